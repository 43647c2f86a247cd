/*
 * Result type that ApiService.getMyOrders reads from the orders endpoint.
 */
package com.lorsara.api.data.model.orders.response

class OrderHistoryResponse
