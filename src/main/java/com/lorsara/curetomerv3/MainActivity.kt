/*
 * Single activity that hosts navigation and the toolbar, and holds session data that other screens
 * read from its public fields. onCreate builds one API client and factory, then starts loading
 * restaurant data, the outlet list and, if user details are stored, rewards. The first outlet's
 * features load after the outlet list arrives. Results come back through onSuccess, which stores
 * them in fields; restaurant data and rewards also rebuild the profile screen if it is showing.
 * Errors show a toast and loading states are ignored, while fragments fetch saved addresses on
 * demand through getAddressListFromApi.
 */
package com.lorsara.curetomerv3

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import com.lorsara.api.data.api.ApiHelper
import com.lorsara.api.data.api.RetrofitBuilder
import com.lorsara.api.data.model.addresslist.AddressListItem
import com.lorsara.api.data.model.distance.response.DistanceResponse
import com.lorsara.api.data.model.features.FeaturesResponse
import com.lorsara.api.data.model.restaurantData.OutletListDataItem
import com.lorsara.api.data.model.restaurantData.restaurantData
import com.lorsara.api.data.model.reward.RewardResponse
import com.lorsara.api.ui.base.ViewModelFactory
import com.lorsara.api.ui.main.viewmodel.AddressListViewModel
import com.lorsara.api.ui.main.viewmodel.MainViewModel
import com.lorsara.api.utils.PrefKeys
import com.lorsara.api.utils.Resource
import com.lorsara.api.utils.SharedPrefUtils
import com.lorsara.api.utils.Status
import com.lorsara.curetomerv3.viewcart.CartSaveTempHolders

class MainActivity : AppCompatActivity() {

    @JvmField var currency = "$"
    // Order time, delivery and schedule are set by the ordering screens, which this app does not hold.
    @JvmField var date = ""
    @JvmField var time = ""
    var isDeliver = false
    var isScheduledOrder = false
    /**
     * Starts with no rewards and a null term URL, so readers have a value before the request
     * returns.
     */
    var resturantData = restaurantData(false, null)
    /**
     * Stays null until the outlets arrive, and stays null if the list is empty; featuresResponse
     * follows it.
     */
    var outletListDataItem: OutletListDataItem? = null
    var featuresResponse: FeaturesResponse? = null
    var rewardResponse: RewardResponse? = null
    @JvmField var distanceConditionResponse: DistanceResponse? = null
    @JvmField var cartSaveTempHoldersGlobal = CartSaveTempHolders()
    @JvmField var addressForDelivery: AddressListItem? = null
    lateinit var viewModel: MainViewModel
    private lateinit var addressListViewModel: AddressListViewModel
    private lateinit var navController: NavController

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        // The layout's nav_host_fragment must be a NavHostFragment, or this cast throws.
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment).navController
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.inflateMenu(R.menu.main_menu)
        // The listener ignores which item was tapped, so every toolbar menu item opens the cart.
        toolbar.setOnMenuItemClickListener {
            navController.navigate(R.id.viewCartFragment)
            true
        }
        // Each screen starts with its own title and no up icon; BaseFragment screens set theirs.
        navController.addOnDestinationChangedListener { _, destination, _ ->
            toolbar.title = destination.label
            toolbar.navigationIcon = null
        }

        val factory = ViewModelFactory(ApiHelper(RetrofitBuilder.getApiService(this)))
        viewModel = ViewModelProvider(this, factory).get(MainViewModel::class.java)
        // Both view models come from the activity's store, so fragments that ask the activity for
        // them get these same instances.
        addressListViewModel = ViewModelProvider(this, factory).get(AddressListViewModel::class.java)

        // One resource id drives both the restaurant request and the outlet request.
        val restaurantId = resources.getInteger(R.integer.restaurant_id)
        viewModel.getRestaurantData(restaurantId).onSuccess {
            resturantData = it
            SharedPrefUtils().saveData(this, PrefKeys.termUrl, it.termUrl)
            refreshProfile()
        }
        // Only the first outlet is kept. Outlets [a, b] keep a and fetch features for a.id, while
        // an empty list leaves both fields null.
        viewModel.getOutletList(restaurantId).onSuccess { outlets ->
            outletListDataItem = outlets.firstOrNull()
            outletListDataItem?.let { outlet -> viewModel.getFeatures(outlet.id).onSuccess { featuresResponse = it } }
        }
        // Rewards are fetched only when something is stored under key_UserDetails; otherwise
        // rewardResponse stays null.
        if (SharedPrefUtils().getStringData(this, PrefKeys.key_UserDetails) != null) {
            viewModel.getReward().onSuccess {
                rewardResponse = it
                refreshProfile()
            }
        }
    }

    /**
     * Observed with the activity as owner, so updates stop when the activity is destroyed. A
     * success with null data is skipped.
     */
    private fun <T> LiveData<Resource<T>>.onSuccess(block: (T) -> Unit) = observe(this@MainActivity) {
        when (it.status) {
            Status.SUCCESS -> it.data?.let(block)
            Status.ERROR -> Toast.makeText(this@MainActivity, it.message, Toast.LENGTH_SHORT).show()
            Status.LOADING -> {}
        }
    }

    // The profile reads the start-up data when its view is made: show it again once data arrives.
    private fun refreshProfile() {
        // Navigates to the profile itself, popping the old copy first. This rebuilds its view with
        // the new fields without making the back stack grow.
        if (navController.currentDestination?.id == R.id.homeFragmentDashboard) {
            navController.navigate(R.id.homeFragmentDashboard, null,
                NavOptions.Builder().setPopUpTo(R.id.homeFragmentDashboard, true).build())
        }
    }

    /**
     * Starts a fresh instance and finishes this one, so every start-up request runs again and back
     * does not return here.
     */
    fun restartApp() {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    // With a fragment, loads the address list for its view's lifetime and posts it to locationLiveData.
    fun getAddressListFromApi(fragment: Fragment? = null): AddressListViewModel {
        // Without a fragment nothing is loaded. With one, its view must exist, because
        // viewLifecycleOwner throws otherwise, and observation ends with that view. Each call
        // sends a new request.
        fragment?.let {
            addressListViewModel.getAddressList().observe(it.viewLifecycleOwner) { resource ->
                if (resource.status == Status.SUCCESS) addressListViewModel.locationLiveData.postValue(resource.data)
            }
        }
        return addressListViewModel
    }
}
