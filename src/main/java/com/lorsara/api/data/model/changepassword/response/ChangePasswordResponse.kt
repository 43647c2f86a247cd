/*
 * Result type that ApiService.changepassword reads from the changepassword endpoint.
 */
package com.lorsara.api.data.model.changepassword.response

class ChangePasswordResponse
