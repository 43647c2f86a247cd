/*
 * Gson model for one pickup option, with its nested questions.
 */
package com.lorsara.api.data.model.distance.response

import com.google.gson.annotations.SerializedName

/**
 * isExpandable is the only mutable field and has no SerializedName, so a view can toggle it after
 * parsing.
 */
data class PickupInfo(
    @SerializedName("key") val key: String,
    @SerializedName("value") val value: String,
    @SerializedName("advancePickupId") val advancePickupId: String,
    @SerializedName("pickupType") val pickupType: String,
    @SerializedName("title") val title: String,
    @SerializedName("instruction") val instruction: String,
    @SerializedName("pickupQuestions") val pickupQuestions: List<PickupQuestions>,
    var isExpandable:Boolean = false
)
