// Stand-in for the Google Places SDK's AutocompleteActivityMode.
package com.google.android.libraries.places.widget.model

enum class AutocompleteActivityMode { FULLSCREEN }
