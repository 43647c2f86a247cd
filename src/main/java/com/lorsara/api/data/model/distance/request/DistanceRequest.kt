/*
 * Body of the conditions POST: an outlet id plus a latitude and longitude.
 */
package com.lorsara.api.data.model.distance.request

import com.google.gson.annotations.SerializedName

data class DistanceRequest(
    @SerializedName("outId") val outId: Int,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
)
