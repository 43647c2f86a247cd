/*
 * Stores strings in a private preferences file named after the app's package, and getStringData
 * returns null for a missing key. apply() writes to disk in the background, but a read right after
 * a save still sees the new value in memory.
 */
package com.lorsara.api.utils

import android.content.Context
import android.content.SharedPreferences

class SharedPrefUtils {

    // A null value removes the key, so a later read returns null.
    fun saveData(context: Context, key: String, value: String?) {
        preferences(context).edit().apply { if (value == null) remove(key) else putString(key, value) }.apply()
    }

    fun getStringData(context: Context, key: String): String? = preferences(context).getString(key, null)

    private fun preferences(context: Context): SharedPreferences =
        context.getSharedPreferences(context.packageName, Context.MODE_PRIVATE)
}
