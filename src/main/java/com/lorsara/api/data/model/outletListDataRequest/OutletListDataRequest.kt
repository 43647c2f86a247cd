/*
 * Body that ApiService.getOutletList posts to the outlets endpoint.
 */
package com.lorsara.api.data.model.outletListDataRequest

class OutletListDataRequest
