/*
 * Restaurant settings and its outlet list. termUrl may be null, and MainActivity's save of a null
 * value removes the stored key. OutListData subclasses ArrayList so that Gson reads a top-level
 * array.
 */
package com.lorsara.api.data.model.restaurantData

import com.google.gson.annotations.SerializedName

data class restaurantData(
    @SerializedName("isRewardPoints") val isRewardPoints: Boolean,
    @SerializedName("termUrl") val termUrl: String?
)

class OutListData : ArrayList<OutletListDataItem>()

data class OutletListDataItem(
    @SerializedName("id") val id: Int,
    @SerializedName("name") val name: String,
    @SerializedName("address") val address: String,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double
)
