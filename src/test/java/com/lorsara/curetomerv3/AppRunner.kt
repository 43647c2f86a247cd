/*
 * Lets tests run MainActivity under Robolectric against RestaurantServer at the app's base_url.
 * Asynchronous results are waited for by idling the main looper repeatedly until a condition
 * holds. Launching the app, awaiting a LiveData resource and checking the loads all build on that
 * one polling loop.
 */
package com.lorsara.curetomerv3

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.lorsara.api.utils.PrefKeys
import com.lorsara.api.utils.Resource
import com.lorsara.api.utils.SharedPrefUtils
import com.lorsara.api.utils.Status
import com.lorsara.stubs.server.RestaurantServer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the app as Android does, under Robolectric, against the server replacement. */
val app: Application get() = RuntimeEnvironment.getApplication()

fun startServer() = RestaurantServer.start(app.getString(R.string.base_url))

// Work posted by the loads arrives only while the main looper idles.
fun idleUntil(condition: () -> Boolean) {
    // Ten seconds of wall-clock time. After that, check throws IllegalStateException with "timed
    // out".
    val deadline = System.currentTimeMillis() + 10_000
    while (true) {
        // The looper is idled before the condition is tested, so a condition of true still runs
        // all posted work once. That is how the tests settle after a click.
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
    }
}

fun <T> LiveData<Resource<T>>.await(): Resource<T> {
    var last: Resource<T>? = null
    observeForever { last = it }
    // last holds the newest emission. Waiting ends at the first one that is not LOADING, whether
    // success or error.
    idleUntil { last != null && last!!.status != Status.LOADING }
    return last!!
}

/** Starts the launcher activity from its launch intent and waits for its start-up loads. */
fun launchApp(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): MainActivity {
    val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    val loggedIn = SharedPrefUtils().getStringData(app, PrefKeys.key_UserDetails) != null
    // Waits for the reward only when user details are saved.
    idleUntil { activity.featuresResponse != null && activity.resturantData.termUrl != null && (!loggedIn || activity.rewardResponse != null) }
    return activity
}

fun visibleTexts(view: View): List<String> = when {
    // Hidden views add nothing, blank texts are skipped, and children are read in child order.
    !view.isShown -> emptyList()
    view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
    view is TextView && view.text.isNotBlank() -> listOf(view.text.toString())
    else -> emptyList()
}
