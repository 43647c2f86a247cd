/*
 * Body that ApiService.getMyOrders posts to the orders endpoint.
 */
package com.lorsara.api.data.model.orders.request

class OrderHistoryRequest
