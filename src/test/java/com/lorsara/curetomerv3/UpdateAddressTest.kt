/*
 * Checks the add and edit address screen reached from the profile. It covers the title in each
 * mode, the Places autocomplete intent started when the address field gains focus, how a picker
 * result fills that field, and what is saved after submit. Geocoder lookups go through the
 * SetGeocoder shadow, whose shared results are set by each pick. Every test starts logged in with
 * Home and Work.
 */
package com.lorsara.curetomerv3

import android.app.Activity
import android.content.Intent
import android.graphics.drawable.GradientDrawable
import android.location.Address
import android.location.Geocoder
import android.view.View
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.widget.Autocomplete
import com.google.gson.Gson
import com.lorsara.api.data.model.addresslist.AddressList
import com.lorsara.api.data.model.addresslist.AddressListItem
import com.lorsara.api.utils.PrefKeys
import com.lorsara.api.utils.SharedPrefUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.Locale

/** Android's Geocoder as the test sets it: every lookup answers [results]. */
@Implements(Geocoder::class)
class SetGeocoder {
    /**
     * Returns at most maxResults of the preset list and ignores the coordinates. An empty list
     * models a lookup that finds nothing.
     */
    @Implementation
    protected fun getFromLocation(latitude: Double, longitude: Double, maxResults: Int) = results.take(maxResults)

    companion object {
        // Set by pick just before a picker result is delivered.
        var results = emptyList<Address>()
    }
}

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [SetGeocoder::class])
class UpdateAddressTest {
    /**
     * Every pick returns this place. Its coordinates end up in saved addresses, and its name is
     * used when geocoding finds nothing.
     */
    private val gym = Place("p1", "Springfield Gym", "9 Elm St, Springfield, IL", 39.79, -89.65)

    @Before
    fun setUp() {
        startServer()
        logIn(HOME, WORK)
    }

    private fun openAdd() = launchApp().apply { click(R.id.layAddNewAddressSelcted) }

    /**
     * Opens the edit screen for row 0, which is Home.
     */
    private fun openEdit() = launchApp().apply {
        addressRow(0).findViewById<View>(R.id.iv_edit).performClick()
        idleUntil { true }
    }

    private fun MainActivity.text(id: Int) = findViewById<EditText>(id).text.toString()

    private fun MainActivity.title() = findViewById<Toolbar>(R.id.toolbar).title

    // Focusing the address field starts the picker; the picker's result comes back with the place.
    private fun MainActivity.pick(resultCode: Int, geocoded: List<Address>) {
        SetGeocoder.results = geocoded
        findViewById<View>(R.id.address_ed).requestFocus()
        // Focusing must already have started the picker. Otherwise nextStartedActivityForResult is
        // null and reading its intent throws.
        val picker = shadowOf(this).nextStartedActivityForResult.intent
        // The place is attached even when the result is cancelled, so a cancel shows whether the
        // screen ignores it.
        shadowOf(this).receiveResult(picker, resultCode, Intent().putExtra(Autocomplete.EXTRA_PLACE, gym))
        idleUntil { true }
    }

    /**
     * Reads back the address list the app saves through SharedPrefUtils after the server call.
     */
    private fun savedAddresses(): List<AddressListItem> =
        Gson().fromJson(SharedPrefUtils().getStringData(app, PrefKeys.key_Address), AddressList::class.java)

    /**
     * A geocoding hit with a fuller address line and a postcode that the place lacks.
     */
    private fun geocoded() = Address(Locale.US).apply {
        setAddressLine(0, "9 Elm Street, Springfield, IL 62702")
        postalCode = "62702"
    }

    @Test
    fun addModeStartsThePickerForUsAddresses() {
        val activity = openAdd()
        assertEquals("Add New Address", activity.title())
        activity.findViewById<View>(R.id.address_ed).requestFocus()
        val picker = shadowOf(activity).nextStartedActivityForResult.intent
        // The picker intent carries country, type filter and mode as string extras.
        assertEquals(listOf("US", "ADDRESS", "FULLSCREEN"), listOf("country", "typeFilter", "mode").map { picker.getStringExtra(it) })
        assertTrue(activity.findViewById<View>(R.id.btnSubmit).hasFocus())
        // Without a picked place there is nothing to add.
        activity.click(R.id.btnSubmit)
        assertEquals("Add New Address", activity.title())
    }

    @Test
    fun editModePrefillsTitleAndAddress() {
        val activity = openEdit()
        assertEquals("Update Address", activity.title())
        assertEquals(listOf("Home", HOME.address), listOf(activity.text(R.id.et_address), activity.text(R.id.address_ed)))
        // Submitting without picking a place keeps the prefilled address.
        activity.findViewById<EditText>(R.id.et_address).setText("House")
        activity.click(R.id.btnSubmit)
        // Waits until the server round trip has rewritten the saved list.
        idleUntil { savedAddresses()[0].title == "House" }
        // copy keeps Home's id, address, coordinates and postcode, so only the title may differ.
        assertEquals(HOME.copy(title = "House"), savedAddresses()[0])
    }

    @Test
    fun pickedPlaceFillsTheAddressAndRestylesSubmit() {
        val activity = openAdd()
        activity.pick(Activity.RESULT_CANCELED, listOf(geocoded()))
        // A cancelled result leaves the field empty.
        assertEquals("", activity.text(R.id.address_ed))
        activity.pick(Activity.RESULT_OK, listOf(geocoded()))
        assertEquals(gym.address, activity.text(R.id.address_ed))
        val submit = activity.findViewById<View>(R.id.btnSubmit)
        // Once a place is picked, submit's background is a GradientDrawable with this solid color.
        assertEquals(0xFF2E7D32.toInt(), (submit.background as GradientDrawable).color!!.defaultColor)
        assertTrue(submit.isClickable)
    }

    @Test
    fun submitStoresTheAddressOnTheServer() {
        val adding = openAdd()
        adding.findViewById<EditText>(R.id.et_address).setText("Gym")
        // The title is typed before picking, and the pick geocodes to the fuller line and
        // postcode.
        adding.pick(Activity.RESULT_OK, listOf(geocoded()))
        adding.click(R.id.btnSubmit)
        idleUntil { savedAddresses().size == 3 }
        // The saved entry takes the geocoded line and postcode but the place's coordinates, and
        // gets the next id, 3.
        assertEquals(AddressListItem(3, "Gym", "9 Elm Street, Springfield, IL 62702", 39.79, -89.65, "62702"), savedAddresses()[2])

        // Editing Home; geocoding finds nothing, so the place's name and no postcode are sent.
        val editing = openEdit()
        editing.pick(Activity.RESULT_OK, emptyList())
        editing.click(R.id.btnSubmit)
        idleUntil { savedAddresses()[0].title == "Home" && savedAddresses()[0].address == gym.name }
        // The prefilled title stays. With no geocoding result, the address is the place's name and
        // the postcode is empty.
        assertEquals(AddressListItem(1, "Home", "Springfield Gym", 39.79, -89.65, ""), savedAddresses()[0])
    }
}
