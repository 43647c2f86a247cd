/*
 * Result of the reward GET: one numeric value, read as a Double.
 */
package com.lorsara.api.data.model.reward

import com.google.gson.annotations.SerializedName

data class RewardResponse(@SerializedName("value") val value: Double)
