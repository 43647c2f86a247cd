/*
 * Adds the cart screen's own actions to the radio-button and text-field callbacks, for its
 * adapters to call back into.
 */
package com.lorsara.curetomerv3.viewcart

import com.lorsara.api.CardRadioButtonCallback
import com.lorsara.api.utils.EditTextCallback

interface CartCallback : CardRadioButtonCallback, EditTextCallback {
    fun refreshCart()
    fun onDelete(position: Int)
    fun navigateToApplyCoupon()
    fun updateLocation()
}
