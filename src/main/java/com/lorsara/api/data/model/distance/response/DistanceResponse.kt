/*
 * Result of the conditions POST, nested under result: delivery entries as string key and value
 * pairs, and pickup entries. PickupQuestions holds one question text and is the item type
 * CardRadioButtonCallback passes.
 */
package com.lorsara.api.data.model.distance.response

import com.google.gson.annotations.SerializedName

data class DistanceResponse(@SerializedName("result") val result: DistanceResult)

data class DistanceResult(
    @SerializedName("deliveryInfo") val deliveryInfo: List<DeliveryInfo>,
    @SerializedName("pickupInfo") val pickupInfo: List<PickupInfo>
)

data class DeliveryInfo(@SerializedName("key") val key: String, @SerializedName("value") val value: String)

data class PickupQuestions(@SerializedName("question") val question: String)
