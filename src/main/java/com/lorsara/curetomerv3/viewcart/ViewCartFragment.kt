/*
 * Shows the cart screen. When the view is created, it asks for conditions by distance, stores the
 * answer on MainActivity, then builds the row list and hands it to ViewCart_Adapter. The fragment
 * is itself the adapter's callback for totals, deletion, navigation and pickup choices. It keeps
 * the chosen pickup option, its questions and the typed answer in its own fields. Cart items
 * themselves stay in MainActivity's cartSaveTempHoldersGlobal, which onDelete trims to match rows.
 */
package com.lorsara.curetomerv3.viewcart

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.recyclerview.widget.RecyclerView
import com.lorsara.api.data.model.distance.request.DistanceRequest
import com.lorsara.api.data.model.distance.response.PickupInfo
import com.lorsara.api.data.model.distance.response.PickupQuestions
import com.lorsara.api.utils.CommonUtils
import com.lorsara.api.utils.PrefKeys
import com.lorsara.api.utils.SharedPrefUtils
import com.lorsara.api.utils.Status
import com.lorsara.curetomerv3.MainActivity
import com.lorsara.curetomerv3.R
import com.lorsara.curetomerv3.UpdateAddressFragment
import com.lorsara.curetomerv3.helper.BaseFragment

class ViewCartFragment : BaseFragment(), CartCallback, PickupKeysAdapter.PickupInfoListener {

    var specialNote = ""
    var pickupKeysAdapter: PickupKeysAdapter? = null
    /**
     * Set through setPickupInfo when an option is clicked, and null until then.
     */
    var selectedPickupInfo: PickupInfo? = null
    /**
     * Replaced on each radioButtonClick. An option without questions calls hideView instead, so
     * the previous list stays.
     */
    var pickupQuestions = ArrayList<PickupQuestions>()
    /**
     * Holds the latest text from any answer field, updated on every change.
     */
    var pickupAnswer = ""
    /**
     * Cleared and refilled by showRows. onDelete reads it to learn which items are still listed.
     */
    private val rows = ArrayList<CartViewHelper>()
    private lateinit var navController: NavController
    private lateinit var mainActivity: MainActivity

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_view_cart, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        navController = Navigation.findNavController(view)
        mainActivity = activity as MainActivity
        setuptoolbar("Cart", navController)
        // The outlet must be set before this screen opens, or the !! throws.
        val outlet = mainActivity.outletListDataItem!!
        // Conditions are asked for the delivery address, or else for the outlet itself.
        val address = mainActivity.viewModel.locationLiveData.value
        val request = DistanceRequest(outlet.id, address?.latitude ?: outlet.latitude, address?.longitude ?: outlet.longitude)
        // Tied to the view's lifecycle. Every emission that is not LOADING rebuilds the rows, and
        // an error leaves data null, so showRows then omits the type 6 row.
        mainActivity.viewModel.getConditionsByDistance(request).observe(viewLifecycleOwner) {
            // MainActivity's waiting bar and its background are visible only while the load is in
            // progress.
            val waiting = if (it.status == Status.LOADING) View.VISIBLE else View.GONE
            mainActivity.findViewById<View>(R.id.waiting_bar).visibility = waiting
            mainActivity.findViewById<View>(R.id.view_bg).visibility = waiting
            if (it.status == Status.LOADING) return@observe
            mainActivity.distanceConditionResponse = it.data
            showRows(view.findViewById(R.id.rv_cart))
        }
    }

    private fun showRows(recyclerView: RecyclerView) {
        val cart = mainActivity.cartSaveTempHoldersGlobal
        rows.clear()
        // A type 8 row leads the list only when no user details are saved.
        if (SharedPrefUtils().getStringData(requireContext(), PrefKeys.key_UserDetails) == null) rows.add(CartViewHelper(8, null))
        rows.add(CartViewHelper(1, null))
        // One type 2 row per held item, in cart order, each pointing at the same CartSaveTemp
        // object the cart holds.
        cart.cartSaveTemps.forEach { rows.add(CartViewHelper(2, it)) }
        if (mainActivity.resturantData.isRewardPoints) {
            // The credit row gets its own CartSaveTemp, which is never added to the held cart, so
            // refreshCart does not count it.
            rows.add(CartViewHelper(3, CartSaveTemp(cradit = mainActivity.rewardResponse?.value ?: -1.0)))
        }
        rows.add(CartViewHelper(4, null))
        rows.add(CartViewHelper(5, null))
        // The type 6 row needs loaded conditions, and the type 7 row needs isDeliver.
        if (mainActivity.distanceConditionResponse != null) rows.add(CartViewHelper(6, null))
        if (mainActivity.isDeliver) rows.add(CartViewHelper(7, null))
        CommonUtils().setRecyclerView(recyclerView, requireContext())
        // The fragment fills all three callback parameters itself.
        recyclerView.adapter = ViewCart_Adapter(rows, navController, mainActivity, this, this, this)
        refreshCart()
    }

    override fun refreshCart() {
        // Two items totalling 13.0 and 4.5 give 17.5, shown as the currency followed by 17.50.
        val total = mainActivity.cartSaveTempHoldersGlobal.cartSaveTemps.sumOf { it.total() }
        requireView().findViewById<TextView>(R.id.txtTotal).text =
            mainActivity.currency + CommonUtils.decimalFormatFromSting(total.toString())
    }

    // The adapter has already dropped the item's row: keep in the held cart only the items still
    // listed, and close the cart when none is left.
    override fun onDelete(position: Int) {
        val cartSaveTemps = mainActivity.cartSaveTempHoldersGlobal.cartSaveTemps
        // CartSaveTemp keeps the default equals, so retainAll matches by identity. Because rows
        // hold the same objects, only the item whose row is gone drops out.
        cartSaveTemps.retainAll(rows.filter { it.viewType == 2 }.map { it.cartSaveTemp })
        if (cartSaveTemps.isEmpty()) navController.popBackStack() else refreshCart()
    }

    /**
     * Passes "from" = "cart", so the login screen knows it was opened from the cart.
     */
    fun moveToLogin() {
        navController.navigate(R.id.action_viewCartFragment_to_loginFragment, bundleOf("from" to "cart"))
    }

    override fun navigateToApplyCoupon() {
        navController.navigate(R.id.action_viewCartFragment_to_applyCouponFragment)
    }

    // Opens the delivery address in edit mode.
    override fun updateLocation() {
        // Does nothing when no delivery address is set.
        val address = mainActivity.addressForDelivery ?: return
        navController.navigate(R.id.action_viewCartFragment_to_updateAddressFragment,
            UpdateAddressFragment.editArguments(address))
    }

    override fun setPickupInfo(pickupInfo: PickupInfo) {
        selectedPickupInfo = pickupInfo
    }

    override fun radioButtonClick(i: Int, list: ArrayList<PickupQuestions>) {
        pickupQuestions = list
    }

    override fun edtTextClick(string: String) {
        pickupAnswer = string
    }

    /**
     * Runs when the chosen pickup option has no questions, and closes the keyboard for the view's
     * window.
     */
    override fun hideView() {
        val inputMethodManager = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        inputMethodManager.hideSoftInputFromWindow(requireView().windowToken, 0)
    }
}
