/*
 * Result of adding, updating or deleting an address: an error flag with messages.
 */
package com.lorsara.api.data.model.address.response

import com.google.gson.annotations.SerializedName

data class AddressResponse(
    @SerializedName("hasErrors") val hasErrors: Boolean,
    @SerializedName("errors") val errors: List<String>
)
