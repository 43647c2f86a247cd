/*
 * Body that ApiService.booktable posts to the tablebooking endpoint.
 */
package com.lorsara.api.data.model.tableBooking.request

class TableBookingRequest
