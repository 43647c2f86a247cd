/*
 * Checks MainActivity's profile screen end to end against RestaurantServer. It covers what shows
 * when logged out and logged in, where each entry navigates and with which arguments, the rate and
 * share intents, sign-out's confirmation and cleanup, and editing and deleting saved addresses.
 * The top-level fixtures and helpers here are also used by UpdateAddressTest.
 */
package com.lorsara.curetomerv3

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.lorsara.api.data.model.addresslist.AddressList
import com.lorsara.api.data.model.addresslist.AddressListItem
import com.lorsara.api.data.model.login.response.LoginResponse
import com.lorsara.api.utils.PrefKeys
import com.lorsara.api.utils.SharedPrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * These match the ids 1 and 2 that the server's address list holds.
 */
val HOME = AddressListItem(1, "Home", "400 Oak Ave, Springfield, IL 62704", 39.799, -89.644, "62704")
val WORK = AddressListItem(2, "Work", "1 Capitol Ave, Springfield, IL 62701", 39.7983, -89.6544, "62701")

/**
 * Writes the user details and the address list as Gson JSON through SharedPrefUtils before
 * launchApp reads them. With no arguments, the saved list is empty.
 */
fun logIn(vararg addresses: AddressListItem) {
    SharedPrefUtils().saveData(app, PrefKeys.key_UserDetails, Gson().toJson(LoginResponse("Ann Lee", "5550100", "ann@lee.example")))
    SharedPrefUtils().saveData(app, PrefKeys.key_Address, Gson().toJson(AddressList().apply { addAll(addresses) }))
}

fun MainActivity.navController() = Navigation.findNavController(this, R.id.nav_host_fragment)

/**
 * Idles once after the click so that posted navigation and loads run.
 */
fun MainActivity.click(id: Int) {
    findViewById<View>(id).performClick()
    idleUntil { true }
}

/**
 * The row must be attached, or findViewHolderForAdapterPosition returns null and the !! throws.
 */
fun MainActivity.addressRow(position: Int): View =
    findViewById<RecyclerView>(R.id.recyclerView).findViewHolderForAdapterPosition(position)!!.itemView

/**
 * Takes the last fragment added under the primary navigation host.
 */
fun MainActivity.currentFragment() = supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.last()

/**
 * Assumes the latest dialog is an androidx AlertDialog, such as ConfirmationAlert builds.
 */
fun answerLatestDialog(button: Int) {
    (ShadowDialog.getLatestDialog() as AlertDialog).getButton(button).performClick()
    idleUntil { true }
}

@RunWith(RobolectricTestRunner::class)
class ProfileTest {

    @Before
    fun setUp() = startServer()

    private fun MainActivity.visibility(vararg ids: Int) = ids.map { findViewById<View>(it).visibility }

    /**
     * Clicks, checks the destination, and goes back so the next click starts from the profile
     * again. It returns the entry's arguments as a map, which is empty when there are none.
     */
    private fun MainActivity.opens(id: Int, destination: Int): Map<String, Any?> {
        click(id)
        val entry = navController().currentBackStackEntry!!
        assertEquals(destination, entry.destination.id)
        navController().popBackStack()
        idleUntil { true }
        return entry.arguments?.let { args -> args.keySet().associateWith { args.get(it) } }.orEmpty()
    }

    @Test
    fun loggedOutShowsLoginCardAndSettings() {
        val activity = launchApp()
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), activity.visibility(R.id.cv_login, R.id.ll_settings))
        assertEquals(List(4) { View.GONE }, activity.visibility(R.id.detail_layout, R.id.cl_reward, R.id.cl_address, R.id.cv_order_history))
        // Login opened from the profile carries "from" = "profile", while the cart sends "cart".
        assertEquals("profile", activity.opens(R.id.b_login, R.id.loginFragment)["from"])
    }

    @Test
    fun loggedInShowsDetailsRewardAndSavedAddresses() {
        logIn(HOME, WORK)
        val activity = launchApp()
        // The server's reward of 12.5 is shown with the currency and two decimals.
        assertEquals(listOf("Ann Lee", "5550100", "ann@lee.example", "$12.50"),
            listOf(R.id.tv_name, R.id.tv_mob_no, R.id.tv_emial_id, R.id.tv_reward).map { activity.findViewById<TextView>(it).text.toString() })
        assertEquals(List(4) { View.VISIBLE }, activity.visibility(R.id.detail_layout, R.id.cl_reward, R.id.cl_address, R.id.cv_order_history))
        assertEquals(View.GONE, activity.findViewById<View>(R.id.cv_login).visibility)
        assertEquals(listOf("Home", "400 Oak Ave, Springfield, IL 62704", "Work", "1 Capitol Ave, Springfield, IL 62701"),
            visibleTexts(activity.findViewById(R.id.recyclerView)))
    }

    @Test
    fun profileEntriesOpenTheirScreens() {
        // Logged in with no addresses, which is enough to show the logged-in entries.
        logIn()
        val activity = launchApp()
        activity.opens(R.id.tv_order_his, R.id.orderHistoryFragment)
        activity.opens(R.id.tv_change_pass, R.id.changePasswordFragment)
        activity.opens(R.id.detail_layout, R.id.updateProfile)
        // Adding an address from the profile passes "from" = "Profile", with a capital P.
        assertEquals("Profile", activity.opens(R.id.layAddNewAddressSelcted, R.id.updateAddressFragment)["from"])
        activity.click(R.id.txtTerms)
        // The terms screen's root view is a WebView that loads the restaurant's termUrl.
        assertEquals("https://lorsara.example/terms", shadowOf(activity.currentFragment().requireView() as WebView).lastLoadedUrl)
        assertEquals("Terms And Condition", activity.findViewById<Toolbar>(R.id.toolbar).title)
    }

    @Test
    fun rateUsAndShareOpenTheStoreAndAShareChooser() {
        val activity = launchApp()
        activity.click(R.id.txtRateUs)
        assertEquals("market://details?id=com.lorsara.curetomerv3", shadowOf(activity).nextStartedActivity.dataString)
        activity.click(R.id.txtShareApp)
        val chooser = shadowOf(activity).nextStartedActivity
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER to Intent.ACTION_SEND, chooser.action to share.action)
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("details?id=com.lorsara.curetomerv3"))
    }

    @Test
    fun signOutAsksThenClearsTheUserAndRestarts() {
        logIn(HOME)
        // The profile and batch number are saved as well, so the test can show that sign-out
        // clears them together with the user details and addresses.
        SharedPrefUtils().saveData(app, PrefKeys.key_Profile, "{}")
        SharedPrefUtils().saveData(app, PrefKeys.batchNumber, "B1")
        val activity = launchApp()
        val keys = listOf(PrefKeys.key_UserDetails, PrefKeys.key_Profile, PrefKeys.key_Address, PrefKeys.batchNumber)
        activity.click(R.id.tv_signout)
        // Cancel keeps all four keys and starts no activity.
        answerLatestDialog(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(4, keys.mapNotNull { SharedPrefUtils().getStringData(app, it) }.size)
        assertNull(shadowOf(activity).nextStartedActivity)

        activity.click(R.id.tv_signout)
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE)
        assertEquals(emptyList<String>(), keys.mapNotNull { SharedPrefUtils().getStringData(app, it) })
        // Confirming finishes this activity and starts another one. That one is launched here to
        // check that it comes up logged out.
        assertTrue(activity.isFinishing)
        val restarted = launchApp(shadowOf(activity).nextStartedActivity)
        assertEquals(View.VISIBLE, restarted.findViewById<View>(R.id.cv_login).visibility)
    }

    @Test
    fun addressRowsEditAndDelete() {
        logIn(HOME, WORK)
        val activity = launchApp()
        // Edit passes the row's id, title and address as navigation arguments.
        activity.addressRow(0).findViewById<View>(R.id.iv_edit).performClick()
        idleUntil { true }
        assertEquals(R.id.updateAddressFragment, activity.navController().currentDestination!!.id)
        val args = activity.navController().currentBackStackEntry!!.arguments!!
        assertEquals(listOf<Any?>(1, "Home", HOME.address), listOf(args.getInt("id"), args.getString("title"), args.getString("address")))
        activity.navController().popBackStack()
        idleUntil { true }

        activity.addressRow(0).findViewById<View>(R.id.iv_delete).performClick()
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE)
        // Delete goes through the server, so the test waits until the adapter holds one row before
        // checking the screen and the saved list.
        idleUntil { activity.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 1 }
        assertEquals(listOf("Work", WORK.address), visibleTexts(activity.findViewById(R.id.recyclerView)))
        assertEquals(listOf(2), Gson().fromJson(SharedPrefUtils().getStringData(app, PrefKeys.key_Address), AddressList::class.java).map { it.id })

        // Home is gone from the server: deleting it again shows the server's error and keeps the list.
        logIn(HOME, WORK)
        // logIn has put Home back into the saved list only, so the relaunched screen lists it
        // again while the server no longer has it.
        val stale = launchApp()
        stale.addressRow(0).findViewById<View>(R.id.iv_delete).performClick()
        answerLatestDialog(DialogInterface.BUTTON_POSITIVE)
        // Waits for the toast that carries the server's error text.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Address not found", ShadowToast.getTextOfLatestToast())
        // The failed delete leaves both rows in place.
        assertEquals(2, stale.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
    }
}
