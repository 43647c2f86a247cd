/*
 * Drives the view models directly against RestaurantServer, without any screens. Each call's
 * LiveData is awaited until it leaves LOADING, and then its data or status is checked. The address
 * test adds, updates and deletes in sequence, so its later asserts rely on the earlier steps. The
 * other tests cover start-up loads, distance conditions, error status and price formatting.
 */
package com.lorsara.api

import com.lorsara.api.data.api.ApiHelper
import com.lorsara.api.data.api.RetrofitBuilder
import com.lorsara.api.data.model.address.request.UpdateAddressRequest
import com.lorsara.api.data.model.distance.request.DistanceRequest
import com.lorsara.api.ui.base.ViewModelFactory
import com.lorsara.api.ui.main.viewmodel.AddressListViewModel
import com.lorsara.api.ui.main.viewmodel.DeleteAddressViewModel
import com.lorsara.api.ui.main.viewmodel.MainViewModel
import com.lorsara.api.ui.main.viewmodel.UpdateAddressViewModel
import com.lorsara.api.utils.CommonUtils
import com.lorsara.api.utils.Status
import com.lorsara.curetomerv3.app
import com.lorsara.curetomerv3.await
import com.lorsara.curetomerv3.startServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DataLayerTest {
    /**
     * Lazy, so the factory and its API service are first built inside a test, after setUp has
     * started the server.
     */
    private val factory by lazy { ViewModelFactory(ApiHelper(RetrofitBuilder.getApiService(app))) }
    private val main by lazy { factory.create(MainViewModel::class.java) }

    @Before
    fun setUp() = startServer()

    @Test
    fun addressBookListsAddsUpdatesAndDeletes() {
        val list = factory.create(AddressListViewModel::class.java)
        val update = factory.create(UpdateAddressViewModel::class.java)
        val delete = factory.create(DeleteAddressViewModel::class.java)
        assertEquals(listOf("Home", "Work"), list.getAddressList().await().data!!.map { it.title })

        // A new address is sent with id 0. It then appears last in the list with id 3.
        assertEquals(false, update.addNewAddress(UpdateAddressRequest("9 Elm St", 0, 39.7, -89.6, "Gym", "62702")).await().data!!.hasErrors)
        val added = list.getAddressList().await().data!!.last()
        assertEquals(listOf(3, "Gym", "9 Elm St", 39.7, -89.6, "62702"),
            listOf(added.id, added.title, added.address, added.latitude, added.longitude, added.pincode))

        // The list is fetched again after updating, to see the new title.
        update.updateAddress(UpdateAddressRequest("10 Elm St", 3, 39.7, -89.6, "Gym 2", "62702")).await()
        assertEquals("Gym 2", list.getAddressList().await().data!!.single { it.id == 3 }.title)

        assertEquals(false, delete.deleteAddress(3).await().data!!.hasErrors)
        assertEquals(listOf(1, 2), list.getAddressList().await().data!!.map { it.id })
        // Deleting the same id again still gives a response body, so hasErrors and the server's
        // message are read from data.
        val unknown = delete.deleteAddress(3).await().data!!
        assertEquals(true to listOf("Address not found"), unknown.hasErrors to unknown.errors)
        // An unknown id on update is reported the same way, through hasErrors.
        assertEquals(true, update.updateAddress(UpdateAddressRequest("x", 42, 0.0, 0.0, "x", "")).await().data!!.hasErrors)
    }

    @Test
    fun startUpLoadsComeFromTheServer() {
        val restaurant = main.getRestaurantData(1).await().data!!
        assertEquals(true to "https://lorsara.example/terms", restaurant.isRewardPoints to restaurant.termUrl)
        assertEquals("Lorsara Downtown", main.getOutletList(1).await().data!!.first().name)
        assertEquals(true, main.getFeatures(10).await().data!!.menuNote)
        // A delta of 0.0 requires the reward value to be exactly equal.
        assertEquals(12.5, main.getReward().await().data!!.value, 0.0)
    }

    @Test
    fun conditionsHoldPickupOptionsAndTheComputedDistance() {
        // One degree of latitude north of the outlet is 69.1 miles away.
        val result = main.getConditionsByDistance(DistanceRequest(10, 40.7817, -89.6501)).await().data!!.result
        assertEquals(listOf("Curbside Pickup", "Counter Pickup"), result.pickupInfo.map { it.title })
        assertEquals(listOf("Delivery Fee", "Minimum Order", "Distance"), result.deliveryInfo.map { it.key })
        // The distance is the last delivery entry, sent already formatted with one decimal and its
        // unit.
        assertEquals("69.1 mi", result.deliveryInfo.last().value)
    }

    @Test
    fun serverErrorsSurfaceAsErrorStatus() {
        // An unknown restaurant or outlet id gives Status.ERROR from the view model, not a body
        // with hasErrors.
        assertEquals(Status.ERROR, main.getRestaurantData(999).await().status)
        assertEquals(Status.ERROR, main.getConditionsByDistance(DistanceRequest(999, 0.0, 0.0)).await().status)
    }

    @Test
    fun pricesAreFormattedWithTwoDecimals() {
        assertEquals("12.50", CommonUtils.decimalFormatFromSting("12.5"))
        // A reward that has not loaded yet comes as "null" and stays as it is.
        assertEquals("null", CommonUtils.decimalFormatFromSting("null"))
        assertEquals("3.00", CommonUtils.decimalFormatFromSting("3"))
    }
}
