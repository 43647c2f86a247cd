// Stand-in for the restaurant's server, which is not part of this app: the endpoints the app calls,
// served from memory and seeded from seed.json beside this file. Tests and the start command start it.
package com.lorsara.stubs.server

import com.google.gson.Gson
import com.lorsara.api.data.model.address.request.UpdateAddressRequest
import com.lorsara.api.data.model.address.response.AddressResponse
import com.lorsara.api.data.model.addresslist.AddressList
import com.lorsara.api.data.model.addresslist.AddressListItem
import com.lorsara.api.data.model.distance.request.DistanceRequest
import com.lorsara.api.data.model.distance.response.DeliveryInfo
import com.lorsara.api.data.model.distance.response.DistanceResponse
import com.lorsara.api.data.model.distance.response.DistanceResult
import com.lorsara.api.data.model.distance.response.PickupInfo
import com.lorsara.api.data.model.features.FeaturesResponse
import com.lorsara.api.data.model.restaurantData.OutListData
import com.lorsara.api.data.model.restaurantData.restaurantData
import com.lorsara.api.data.model.reward.RewardResponse
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.util.Locale
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

object RestaurantServer {

    private class Seed(
        val restaurants: Map<String, restaurantData>,
        val outlets: Map<String, OutListData>,
        val features: Map<String, FeaturesResponse>,
        val reward: RewardResponse,
        val addresses: AddressList,
        val pickupInfo: Map<String, List<PickupInfo>>,
        val deliveryInfo: Map<String, List<DeliveryInfo>>
    )

    private val gson = Gson()
    private lateinit var seed: Seed
    private var server: MockWebServer? = null
    private var basePath = "/"

    /** Starts the server on the port of [baseUrl], once, and sets its data back to the seed. */
    fun start(baseUrl: String) {
        seed = gson.fromJson(File("stubs/server/seed.json").readText(), Seed::class.java)
        if (server != null) return
        val url = baseUrl.toHttpUrl()
        basePath = url.encodedPath
        server = MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest) = handle(request)
            }
            start(url.port)
        }
    }

    private fun handle(request: RecordedRequest): MockResponse {
        val segments = request.requestUrl!!.encodedPath.removePrefix(basePath).split("/")
        val id = segments.firstOrNull { it.toIntOrNull() != null }
        val route = segments.joinToString("/") { if (it == id) "{}" else it }
        val body = request.body.readUtf8()
        val result: Any? = when ("${request.method} $route") {
            "GET restaurant/{}" -> seed.restaurants[id]
            "GET restaurant/{}/outlets" -> seed.outlets[id]
            "GET outlet/{}/features" -> seed.features[id]
            "GET reward" -> seed.reward
            "GET address" -> seed.addresses
            "POST address" -> addAddress(gson.fromJson(body, UpdateAddressRequest::class.java))
            "PUT address" -> updateAddress(gson.fromJson(body, UpdateAddressRequest::class.java))
            "DELETE address/{}" -> answer(seed.addresses.removeIf { it.id == id!!.toInt() })
            "POST conditions" -> conditions(gson.fromJson(body, DistanceRequest::class.java))
            else -> null
        }
        return if (result == null) MockResponse().setResponseCode(404) else MockResponse().setBody(gson.toJson(result))
    }

    private fun answer(found: Boolean) =
        if (found) AddressResponse(false, emptyList()) else AddressResponse(true, listOf("Address not found"))

    private fun UpdateAddressRequest.toItem(id: Int) = AddressListItem(id, title, address, latitude, longitude, pincode)

    private fun addAddress(request: UpdateAddressRequest): AddressResponse {
        seed.addresses.add(request.toItem((seed.addresses.maxOfOrNull { it.id } ?: 0) + 1))
        return answer(true)
    }

    private fun updateAddress(request: UpdateAddressRequest): AddressResponse {
        val index = seed.addresses.indexOfFirst { it.id == request.id }
        if (index >= 0) seed.addresses[index] = request.toItem(request.id)
        return answer(index >= 0)
    }

    // The outlet's pickup options and delivery info, with the distance from the outlet to the request's point.
    private fun conditions(request: DistanceRequest): DistanceResponse? {
        val outlet = seed.outlets.values.flatten().firstOrNull { it.id == request.outId } ?: return null
        val key = outlet.id.toString()
        val miles = haversineMiles(outlet.latitude, outlet.longitude, request.latitude, request.longitude)
        val distance = DeliveryInfo("Distance", String.format(Locale.US, "%.1f mi", miles))
        return DistanceResponse(DistanceResult(seed.deliveryInfo[key].orEmpty() + distance, seed.pickupInfo[key].orEmpty()))
    }

    private fun haversineMiles(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(dLon / 2).pow(2)
        return 2 * 3958.8 * asin(sqrt(a))
    }
}
