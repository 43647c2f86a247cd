/*
 * Body and result types of the forgotpassword POST in ApiService.
 */
package com.lorsara.api.data.model.forgotpassword

class ForgotPasswordResponse
class ForgotpasswordRequest
