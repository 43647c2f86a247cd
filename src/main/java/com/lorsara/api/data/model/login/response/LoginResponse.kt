/*
 * Result of the login POST: the user's full name, mobile number and email.
 */
package com.lorsara.api.data.model.login.response

import com.google.gson.annotations.SerializedName

data class LoginResponse(
    @SerializedName("fullName") val fullName: String,
    @SerializedName("mobile") val mobile: String,
    @SerializedName("email") val email: String
)
