/*
 * Builds and shows a two-button alert dialog from the given title, message and theme each time
 * show is called. Only the positive button reaches the caller's listener, and nothing is kept once
 * the dialog is up.
 */
package com.lorsara.curetomerv3.helper

import android.app.Activity
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

/** Asks to confirm: the positive button calls the listener, the negative one only closes. */
class ConfirmationAlert(
    private val activity: Activity?,
    private val title: String,
    private val message: String,
    private val listener: DialogInterface.OnClickListener,
    private val theme: Int
) {
    fun show() {
        AlertDialog.Builder(activity!!, theme)
            .setTitle(title)
            .setMessage(message)
            .setPositiveButton(android.R.string.ok, listener)
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
