/*
 * A single test that starts RestaurantServer and MainActivity under Robolectric, then prints every
 * visible text of the window, one per line.
 */
package com.lorsara.curetomerv3

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The start command: starts the server replacement and the app, then prints the screen's texts. */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        startServer()
        visibleTexts(launchApp().window.decorView).forEach(::println)
    }
}
