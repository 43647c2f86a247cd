/*
 * Result type that ApiService.booktable reads from the tablebooking endpoint.
 */
package com.lorsara.api.data.model.tableBooking.response

class TableBookingResponse
