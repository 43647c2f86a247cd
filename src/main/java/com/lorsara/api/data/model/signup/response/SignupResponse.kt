/*
 * Result type that ApiService.signup reads from the signup endpoint.
 */
package com.lorsara.api.data.model.signup.response

class SignupResponse
