/*
 * Address list read from the address endpoint, with a per-row selection flag used by the address
 * adapter.
 */
package com.lorsara.api.data.model.addresslist

import com.google.gson.annotations.SerializedName

/**
 * Subclassing ArrayList keeps the element type for Gson, so a top-level JSON array becomes a list
 * of AddressListItem rows.
 */
class AddressList : ArrayList<AddressListItem>()

/**
 * isSelected has no serialized name and is mutable, like PickupInfo's isExpandable; it starts false.
 */
data class AddressListItem(
    @SerializedName("id") val id: Int,
    @SerializedName("title") val title: String,
    @SerializedName("address") val address: String,
    @SerializedName("latitude") val latitude: Double,
    @SerializedName("longitude") val longitude: Double,
    @SerializedName("pincode") val pincode: String,
    var isSelected: Boolean = false
)
