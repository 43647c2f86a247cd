/*
 * Body that ApiService.signup posts to the signup endpoint.
 */
package com.lorsara.api.data.model.signup.request

class SignupRequest
