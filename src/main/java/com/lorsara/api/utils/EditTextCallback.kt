/*
 * Callback that hands a piece of text back to its listener.
 */
package com.lorsara.api.utils

interface EditTextCallback {
    fun edtTextClick(string: String)
}
