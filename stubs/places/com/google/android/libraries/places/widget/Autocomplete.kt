// Stand-in for the Google Places SDK's Autocomplete: builds the picker's Intent and reads the place
// from its result. The picker screen itself is Google's and is not rebuilt.
package com.google.android.libraries.places.widget

import android.content.Context
import android.content.Intent
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.model.TypeFilter
import com.google.android.libraries.places.widget.model.AutocompleteActivityMode

object Autocomplete {
    const val ACTION = "com.google.android.libraries.places.widget.AUTOCOMPLETE"
    const val EXTRA_PLACE = "place"

    class IntentBuilder(private val mode: AutocompleteActivityMode, private val fields: List<Place.Field>) {
        private var typeFilter: TypeFilter? = null
        private var country: String? = null

        fun setTypeFilter(typeFilter: TypeFilter) = apply { this.typeFilter = typeFilter }

        fun setCountry(country: String) = apply { this.country = country }

        /**
         * Gives an implicit Intent with this action and plain string extras, unlike the SDK, whose
         * Intent names its own picker activity.
         */
        fun build(context: Context): Intent {
            check(Places.isInitialized()) { "Places must be initialized first." }
            return Intent(ACTION)
                .putExtra("mode", mode.name)
                .putExtra("fields", ArrayList(fields.map { it.name }))
                .putExtra("typeFilter", typeFilter?.name)
                .putExtra("country", country)
        }
    }

    @JvmStatic
    fun getPlaceFromIntent(intent: Intent) = intent.getSerializableExtra(EXTRA_PLACE) as Place
}
