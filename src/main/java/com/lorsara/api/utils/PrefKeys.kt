/*
 * Key names for SharedPrefUtils; each value is spelled the same as its property name.
 */
package com.lorsara.api.utils

class PrefKeys {
    companion object {
        val key_UserDetails = "key_UserDetails"
        val key_Profile = "key_Profile"
        val key_Address = "key_Address"
        val batchNumber = "batchNumber"
        val termUrl = "termUrl"
    }
}
