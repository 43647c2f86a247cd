/*
 * Result type of the outlet events GET in ApiService.getEventList.
 */
package com.lorsara.api.data.model.event.response

class EventResponse
