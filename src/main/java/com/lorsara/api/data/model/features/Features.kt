/*
 * FeatureR answers the restaurant features GET; FeaturesResponse answers the outlet one and
 * carries menuNote.
 */
package com.lorsara.api.data.model.features

import com.google.gson.annotations.SerializedName

class FeatureR

data class FeaturesResponse(@SerializedName("menuNote") val menuNote: Boolean)
