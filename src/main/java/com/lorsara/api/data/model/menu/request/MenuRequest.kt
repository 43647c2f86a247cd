/*
 * Gson request body that asks for a menu by id, optionally for a scheduled date and time given as
 * plain strings.
 */
package com.lorsara.api.data.model.menu.request

import com.google.gson.annotations.SerializedName

data class MenuRequest(
    @SerializedName("id") val id:Int,
    @SerializedName("isScheduleOrder") val isScheduleOrder:Boolean,
    @SerializedName("scheduledOrderDate") val scheduledOrderDate:String,
    @SerializedName("scheduledOrderTime") val scheduledOrderTime:String)
