/*
 * Result type of the restaurant notifications GET in ApiService.getNotification.
 */
package com.lorsara.api.data.model.notification

class NotificationResponse
