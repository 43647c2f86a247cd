/*
 * Coupons of one outlet, read from a top-level JSON array of coupon codes.
 */
package com.lorsara.api.data.model.coupon

import com.google.gson.annotations.SerializedName

class CouponResponse : ArrayList<CouponResponseItem>()

data class CouponResponseItem(@SerializedName("couponCode") val couponCode: String)
