/*
 * Result type shared by the last-order and order-details GETs.
 */
package com.lorsara.api.data.model.vieworder

class ViewOrderResponse
