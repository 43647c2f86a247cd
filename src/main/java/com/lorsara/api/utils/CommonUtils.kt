/*
 * Small UI and formatting helpers: list layouts for RecyclerView, two-decimal price text, and
 * opening the app's store page.
 */
package com.lorsara.api.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale

class CommonUtils {

    fun setRecyclerView(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context)
    }

    /**
     * The layout is horizontal and not reversed, so the first item sits at the start edge.
     */
    fun setRecyclerViewHorizontal(recyclerView: RecyclerView, context: Context) {
        recyclerView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
    }

    companion object {
        // Two decimals, "12.5" gives "12.50"; a string that is not a number comes back unchanged.
        @JvmStatic
        fun decimalFormatFromSting(string: String): String =
            string.toDoubleOrNull()?.let { String.format(Locale.US, "%.2f", it) } ?: string

        /**
         * A null context makes this do nothing. The store page is found from the running app's
         * package name.
         */
        @JvmStatic
        fun launchMarket(context: Context?) {
            context?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.packageName)))
        }
    }
}
