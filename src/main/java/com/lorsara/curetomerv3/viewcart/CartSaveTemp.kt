/*
 * Holds the cart data. A row pairs a view type with an optional item, an item pairs one
 * AddOnDataClass with its add-ons, and CartSaveTempHolders keeps the item list with the coupon and
 * credit state.
 */
package com.lorsara.curetomerv3.viewcart

import com.lorsara.api.data.model.coupon.CouponResponseItem

/** One row of the cart list: its view type and, for item and credit rows, what it shows. */
class CartViewHelper(@JvmField val viewType: Int, @JvmField val cartSaveTemp: CartSaveTemp?) {
    /**
     * Starts false on every new row, and showRows creates new rows each time it runs.
     */
    var isExpanded = false
}

/** A cart item with its add-ons; the credit row carries only cradit, -1.0 until it is loaded. */
class CartSaveTemp(
    @JvmField val addOnDataClass: AddOnDataClass? = null,
    @JvmField val addOnDataClassList: List<AddOn> = emptyList(),
    @JvmField var cradit: Double = -1.0
) {
    // Unit price times quantity, plus each add-on times quantity.
    fun total() = addOnDataClass!!.let { item -> (item.unitPrice + addOnDataClassList.sumOf { it.price }) * item.quantity }
}

/**
 * quantity is read on every total() call, so edits count at once: unit 5.0, add-ons 1.0 and 0.5,
 * quantity 2 gives 13.0.
 */
class AddOnDataClass(val itemName: String, var quantity: Int, var note: String, val unitPrice: Double)

class AddOn(val name: String, val price: Double)

/** The cart held by MainActivity; the menu screen, not part of this app, puts its items here. */
class CartSaveTempHolders {
    @JvmField val cartSaveTemps = ArrayList<CartSaveTemp>()
    @JvmField var isCouponApplied = false
    @JvmField var couponResponseItem: CouponResponseItem? = null
    @JvmField var isCraditApplied = false
    @JvmField var rewardPoint = 0.0
}
