/*
 * Body that ApiService.changepassword posts to the changepassword endpoint.
 */
package com.lorsara.api.data.model.changepassword.request

class ChangePasswordRequest
