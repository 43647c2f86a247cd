/*
 * Robolectric tests of the cart screen. setUp calls startServer before each test, and each test
 * puts two items into the activity's held cart and opens the cart from the toolbar. The tests then
 * read and tap rows of the cart's RecyclerView, finding each row by its adapter view type: 1
 * header, 2 item, 3 store credit, 4 coupon, 5 order note, 6 pickup or delivery conditions, 7
 * delivery address, 8 login. The helpers are extensions on MainActivity, so one activity gives
 * each test the cart list, its rows, the nav controller and the shared cart holder.
 */
package com.lorsara.curetomerv3.viewcart

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.lorsara.api.data.model.coupon.CouponResponseItem
import com.lorsara.curetomerv3.HOME
import com.lorsara.curetomerv3.MainActivity
import com.lorsara.curetomerv3.R
import com.lorsara.curetomerv3.WORK
import com.lorsara.curetomerv3.addressRow
import com.lorsara.curetomerv3.currentFragment
import com.lorsara.curetomerv3.idleUntil
import com.lorsara.curetomerv3.launchApp
import com.lorsara.curetomerv3.logIn
import com.lorsara.curetomerv3.navController
import com.lorsara.curetomerv3.startServer
import com.lorsara.curetomerv3.visibleTexts
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CartTest {

    @Before
    fun setUp() = startServer()

    // Two items as the menu screen puts them in the held cart, then the toolbar's "Cart".
    private fun MainActivity.openCart(): ViewCartFragment {
        // The items go into the holder before the toolbar action, so the fragment finds them when
        // it builds its list. Burger is 2 × (5.0 + 1.5 + 0.0) = 13.00 and Fries is 1 × 3.0 = 3.00,
        // the 16.00 total the item test expects.
        cartSaveTempHoldersGlobal.cartSaveTemps.addAll(listOf(
            CartSaveTemp(AddOnDataClass("Burger", 2, "", 5.0), listOf(AddOn("Cheese", 1.5), AddOn("Onion", 0.0))),
            CartSaveTemp(AddOnDataClass("Fries", 1, "", 3.0))))
        findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.cart, 0)
        // The type is nullable because rv_cart is absent until the fragment's view exists; the
        // wait ends once that list has an adapter.
        idleUntil { findViewById<RecyclerView?>(R.id.rv_cart)?.adapter != null }
        return currentFragment() as ViewCartFragment
    }

    private fun MainActivity.cartList() = findViewById<RecyclerView>(R.id.rv_cart)

    /**
     * Keeps, in order, the adapter positions whose view type matches.
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so the !!
     * fails if a wanted row is off screen.
     */
    private fun MainActivity.rows(type: Int): List<View> = cartList().let { list ->
        (0 until list.adapter!!.itemCount).filter { list.adapter!!.getItemViewType(it) == type }
            .map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    /**
     * single throws unless exactly one row has that type, so each use also checks that the row
     * appears once.
     */
    private fun MainActivity.row(type: Int) = rows(type).single()

    private fun MainActivity.rebind() {
        // notifyDataSetChanged makes every row bind again, so values set straight on the activity
        // or holder, such as the scheduled time, reach the views.
        cartList().adapter!!.notifyDataSetChanged()
        idleUntil { true }
    }

    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    /**
     * The id is looked up inside this row only, so ids repeated on other rows don't clash.
     */
    private fun View.tap(id: Int) {
        findViewById<View>(id).performClick()
        idleUntil { true }
    }

    private fun MainActivity.destination() = navController().currentDestination!!.id

    /**
     * Gives null both when the entry has no arguments bundle and when the key is missing.
     */
    private fun MainActivity.argument(key: String) = navController().currentBackStackEntry!!.arguments?.get(key)

    @Test
    fun headerShowsTheOutletAndAScheduledTime() {
        val activity = launchApp()
        activity.openCart()
        val header = activity.row(1)
        assertEquals(listOf("Lorsara Downtown", "12 Main St, Springfield, IL 62701"), listOf(header.text(R.id.txtRestaurantName), header.text(R.id.txtAddress)))
        // With no scheduled order, the date and time line is hidden.
        assertEquals(View.GONE, header.findViewById<View>(R.id.textDateTime).visibility)
        activity.isScheduledOrder = true
        activity.date = "2026-12-20"
        activity.time = "18:30"
        activity.rebind()
        // The label takes its mode from isDeliver and joins the date and time with a space.
        assertEquals("Pickup on 2026-12-20 18:30", activity.row(1).text(R.id.textDateTime))
        activity.isDeliver = true
        activity.rebind()
        assertEquals("Delivery on 2026-12-20 18:30", activity.row(1).text(R.id.textDateTime))
    }

    @Test
    fun itemRowsPriceAddOnsQuantitiesNotesAndRemoval() {
        logIn()
        val activity = launchApp()
        activity.openCart()
        val items = activity.cartSaveTempHoldersGlobal.cartSaveTemps
        val burger = activity.rows(2)[0]
        // Row price is quantity times base price plus add-ons: 2 × (5.0 + 1.5 + 0.0) = $13.00. The
        // total adds Fries' $3.00.
        assertEquals(listOf("Burger", "2", "$13.00"), listOf(R.id.txtTitle, R.id.txtQty, R.id.txtItemPrice).map { burger.text(it) })
        assertEquals("$16.00", activity.findViewById<TextView>(R.id.txtTotal).text)
        assertEquals(View.VISIBLE, burger.findViewById<View>(R.id.layNote).visibility)

        burger.tap(R.id.txtTitle)
        // Tapping the title expands the add-on list. An add-on priced 0.0, here Onion, shows its
        // name with no price.
        assertEquals(listOf("Cheese ($1.50)", "Onion"), visibleTexts(activity.rows(2)[0].findViewById(R.id.recycler_view_menu)))
        activity.rows(2)[0].tap(R.id.iv_arrow)
        assertEquals(View.GONE, activity.rows(2)[0].findViewById<View>(R.id.layDetails).visibility)

        activity.rows(2)[0].tap(R.id.imgQtyPlus)
        // 3 × 6.50 = $19.50, and the total rises by one burger's 6.50 to $22.50.
        assertEquals("3" to "$19.50", activity.rows(2)[0].let { it.text(R.id.txtQty) to it.text(R.id.txtItemPrice) })
        assertEquals("$22.50", activity.findViewById<TextView>(R.id.txtTotal).text)
        activity.rows(2)[0].tap(R.id.imgQtyMinus)
        // Reading from items shows that the adapter changes the held list's own items.
        assertEquals(2, items[0].addOnDataClass!!.quantity)
        activity.rows(2)[0].findViewById<EditText>(R.id.et_note).setText("No onions")
        // The note is stored as soon as the text changes, with no save step.
        assertEquals("No onions", items[0].addOnDataClass!!.note)

        // Minus at quantity 1 removes Fries from the held list instead of leaving 0, and the total
        // falls to Burger's $13.00.
        activity.rows(2)[1].tap(R.id.imgQtyMinus)
        assertEquals(listOf("Burger"), items.map { it.addOnDataClass!!.itemName })
        assertEquals("$13.00", activity.findViewById<TextView>(R.id.txtTotal).text)
        // Two taps take Burger from 2 to 1 and then out of the list; an empty cart leaves for the
        // home dashboard.
        activity.rows(2)[0].tap(R.id.imgQtyMinus)
        activity.rows(2)[0].tap(R.id.imgQtyMinus)
        assertTrue(items.isEmpty())
        assertEquals(R.id.homeFragmentDashboard, activity.destination())
    }

    @Test
    fun storeCreditAsksToLogInThenToggles() {
        val loggedOut = launchApp()
        loggedOut.openCart()
        // Logged out, the credit row shows a login prompt instead of an amount.
        assertEquals(View.VISIBLE, loggedOut.row(3).findViewById<View>(R.id.layLogin).visibility)
        loggedOut.row(3).tap(R.id.btnLogin)
        // The login screen gets from = "cart" in its arguments.
        assertEquals(R.id.loginFragment to "cart", loggedOut.destination() to loggedOut.argument("from"))

        logIn()
        // While the amount is still loading, a tap applies nothing.
        val loading = launchApp().apply { rewardResponse = null }
        loading.openCart()
        assertEquals(View.VISIBLE, loading.row(3).findViewById<View>(R.id.layProgress).visibility)
        loading.row(3).performClick()
        idleUntil { true }
        assertEquals(false to 0.0, loading.cartSaveTempHoldersGlobal.let { it.isCraditApplied to it.rewardPoint })

        val activity = launchApp()
        activity.openCart()
        val cart = activity.cartSaveTempHoldersGlobal
        assertEquals("$12.50", activity.row(3).text(R.id.txtCreditAmount))
        // The row itself is clicked, not the checkbox. Each click flips the checkbox and sets
        // rewardPoint to the full credit, 12.5, or back to 0.0.
        activity.row(3).performClick()
        idleUntil { true }
        assertEquals(true to 12.5, activity.row(3).findViewById<CheckBox>(R.id.checkbox).isChecked to cart.rewardPoint)
        activity.row(3).performClick()
        idleUntil { true }
        assertEquals(false to 0.0, activity.row(3).findViewById<CheckBox>(R.id.checkbox).isChecked to cart.rewardPoint)
    }

    @Test
    fun appliedCouponShowsAndCanBeRemoved() {
        val activity = launchApp()
        // The coupon is set on the holder before the cart opens, so the coupon row binds in its
        // applied state.
        activity.cartSaveTempHoldersGlobal.isCouponApplied = true
        activity.cartSaveTempHoldersGlobal.couponResponseItem = CouponResponseItem("SAVE10")
        activity.openCart()
        assertEquals("SAVE10", activity.row(4).text(R.id.txtCouponCode))
        // Tapping the code drops the coupon, and the row goes back to its apply prompt.
        activity.row(4).tap(R.id.txtCouponCode)
        assertFalse(activity.cartSaveTempHoldersGlobal.isCouponApplied)
        assertEquals(View.VISIBLE, activity.row(4).findViewById<View>(R.id.txtApplyCoupon).visibility)
        // In that state, a click on the row opens the coupon screen.
        activity.row(4).performClick()
        idleUntil { true }
        assertEquals(R.id.applyCouponFragment, activity.destination())
    }

    @Test
    fun orderNoteIsKeptAcrossBinds() {
        val activity = launchApp()
        val cart = activity.openCart()
        assertEquals("Add a note for the restaurant", activity.row(5).text(R.id.txtAddNote))
        // The typed note goes to the fragment's specialNote at once, and a rebind fills the field
        // back from it, so the note survives rows binding again.
        activity.row(5).findViewById<EditText>(R.id.et_note).setText("Ring the bell")
        assertEquals("Ring the bell", cart.specialNote)
        activity.rebind()
        assertEquals("Ring the bell", activity.row(5).text(R.id.et_note))
    }

    @Test
    fun pickupOptionsAreChosenOneAtATime() {
        val activity = launchApp()
        val cart = activity.openCart()
        val options = activity.row(6).findViewById<RecyclerView>(R.id.rv_pickup)
        // The option must be laid out, or the !! fails.
        fun option(i: Int) = options.findViewHolderForAdapterPosition(i)!!.itemView
        // Pickup is the default, so the delivery part of the row is hidden.
        assertEquals(View.GONE, activity.row(6).findViewById<View>(R.id.layDelivery).visibility)
        assertEquals(listOf("Curbside Pickup", "Counter Pickup"), visibleTexts(options))

        // Choosing an option expands its description and an answer field hinted with its question,
        // and it copies the option and its questions onto the fragment.
        option(0).tap(R.id.radioButton)
        assertEquals(listOf("Curbside Pickup", "Park in a marked spot and we bring your order out.", "Counter Pickup"), visibleTexts(options))
        assertEquals("What is the make and colour of your car?", option(0).findViewById<EditText>(R.id.etAnswer).hint)
        assertEquals("Curbside Pickup", cart.selectedPickupInfo!!.title)
        assertEquals(listOf("What is the make and colour of your car?"), cart.pickupQuestions.map { it.question })
        option(0).findViewById<EditText>(R.id.etAnswer).setText("Red sedan")
        assertEquals("Red sedan", cart.pickupAnswer)

        val keyboard = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is shown first, so the last assertion proves that choosing another option
        // hides it.
        keyboard.showSoftInput(option(0).findViewById(R.id.etAnswer), 0)
        option(1).tap(R.id.radioButton)
        // Only the newly chosen radio button stays checked.
        assertEquals(listOf(false, true), (0..1).map { option(it).findViewById<RadioButton>(R.id.radioButton).isChecked })
        assertEquals("Counter Pickup", cart.selectedPickupInfo!!.title)
        assertFalse(shadowOf(keyboard).isSoftInputVisible)
    }

    // Also the profile's job: the address row tapped there is the cart's delivery address.
    @Test
    fun deliveryShowsConditionsAndTheAddressTappedOnTheProfile() {
        // Two saved addresses. Clicking the profile's row at index 1, the work address, selects it
        // for delivery before the cart opens.
        logIn(HOME, WORK)
        val activity = launchApp()
        activity.addressRow(1).performClick()
        activity.isDeliver = true
        activity.openCart()
        // The last condition, Distance, is the one the server's conditions appends, measured from
        // the outlet to the request's point; the others are the outlet's stored delivery info.
        assertEquals(listOf("Delivery Fee", "$2.00", "Minimum Order", "$10.00", "Distance", "1.2 mi"),
            visibleTexts(activity.row(6).findViewById(R.id.rv_delivery)))
        val address = activity.row(7)
        assertEquals(listOf("Delivery Address", "Change", "Work", WORK.address), visibleTexts(address))
        assertEquals(View.VISIBLE, address.findViewById<View>(R.id.iv_check).visibility)
        // The selected address differs from WORK only in isSelected.
        assertEquals(WORK.copy(isSelected = true), activity.addressForDelivery)
        address.tap(R.id.tv_change_address)
        assertEquals(R.id.updateAddressFragment, activity.destination())
        // Change passes the address's fields as arguments and sets no "from" key, unlike the login
        // route.
        assertEquals(listOf(2, "Work", null, WORK.latitude, WORK.pincode), listOf("id", "title", "from", "latitude", "pincode").map { activity.argument(it) })
    }

    @Test
    fun loggedOutCartStartsWithALoginRow() {
        val activity = launchApp()
        activity.openCart()
        // Logged out, adapter position 0 is the login row.
        assertEquals(8, activity.cartList().adapter!!.getItemViewType(0))
        activity.row(8).tap(R.id.btnLogin)
        assertEquals(R.id.loginFragment, activity.destination())
    }
}
