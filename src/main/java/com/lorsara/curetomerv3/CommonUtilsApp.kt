/*
 * Opens a share chooser with the app's store link as plain text. A null activity does nothing, and
 * the link is built from the package name.
 */
package com.lorsara.curetomerv3

import android.app.Activity
import android.content.Intent

object CommonUtilsApp {

    @JvmStatic
    fun shareAppLink(activity: Activity?) {
        activity ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + activity.packageName)
        activity.startActivity(Intent.createChooser(intent, "Share"))
    }
}
