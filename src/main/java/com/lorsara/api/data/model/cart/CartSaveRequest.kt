/*
 * Body that ApiService.saveCart posts to the cart endpoint.
 */
package com.lorsara.api.data.model.cart

class CartSaveRequest
