/*
 * Body sent both when adding and when updating an address. Gson writes each property under the
 * name given in its SerializedName.
 */
package com.lorsara.api.data.model.address.request

import com.google.gson.annotations.SerializedName

data class UpdateAddressRequest(
    @SerializedName("address") val address: String,
    @SerializedName("id") val id: Int,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("title") val title: String,
    @SerializedName("pincode") val pincode: String
)
