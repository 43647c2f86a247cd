// Stand-in for the Google Places SDK's TypeFilter.
package com.google.android.libraries.places.api.model

enum class TypeFilter { ADDRESS }
