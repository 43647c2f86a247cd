/*
 * Result type of the outlet taxes GET in ApiService.getTaxes.
 */
package com.lorsara.api.data.model.taxes

class TaxesResponse
