/*
 * Result type of the outlet tip GET in ApiService.getTip.
 */
package com.lorsara.api.data.model.tip

class TipResponse
