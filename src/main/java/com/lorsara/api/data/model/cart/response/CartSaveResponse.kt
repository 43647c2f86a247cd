/*
 * Result type that ApiService.saveCart reads back from the cart endpoint.
 */
package com.lorsara.api.data.model.cart.response

class CartSaveResponse
