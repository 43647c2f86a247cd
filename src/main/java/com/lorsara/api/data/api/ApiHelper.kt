/*
 * Forwarding layer over Retrofit: each method passes its arguments unchanged to the ApiService
 * method of the same name and returns what that suspend call returns. The return types are
 * inferred, so changing a result type in ApiService changes it here too. Every method suspends, so
 * it must be called from a coroutine. In the shown view models that coroutine is resourceLiveData,
 * which turns a thrown exception, such as a failed HTTP status or unreadable JSON, into an error
 * Resource.
 */
package com.lorsara.api.data.api

import com.lorsara.api.data.model.address.request.UpdateAddressRequest
import com.lorsara.api.data.model.appinfo.AppInfoRequest
import com.lorsara.api.data.model.cart.CartSaveRequest
import com.lorsara.api.data.model.changepassword.request.ChangePasswordRequest
import com.lorsara.api.data.model.distance.request.DistanceRequest
import com.lorsara.api.data.model.forgotpassword.ForgotpasswordRequest
import com.lorsara.api.data.model.menu.request.MenuRequest
import com.lorsara.api.data.model.orders.request.OrderHistoryRequest
import com.lorsara.api.data.model.outletListDataRequest.OutletListDataRequest
import com.lorsara.api.data.model.profileupdate.UpdateProfileRequest
import com.lorsara.api.data.model.signup.request.SignupRequest
import com.lorsara.api.data.model.tableBooking.request.TableBookingRequest
import okhttp3.RequestBody

/**
 * apiService comes from RetrofitBuilder.getApiService in MainActivity. One ApiHelper serves every
 * view model made by the same ViewModelFactory.
 */
class ApiHelper(private val apiService: ApiService) {

    suspend fun getRestaurantData(id: Int) = apiService.getRestaurantData(id)

    suspend fun getRestaurantFeatures(id: Int) = apiService.getRestaurantFeatures(id)

    suspend fun getAppInfo(appInfoRequest: AppInfoRequest) = apiService.getAppInfo(appInfoRequest)

    /**
     * Posts a request body, while getOutletListNew puts the restaurant id in the path. Both read
     * the same OutListData array, and MainViewModel uses only the path form.
     */
    suspend fun getOutletList(outletListDataRequest: OutletListDataRequest) = apiService.getOutletList(outletListDataRequest)

    suspend fun getOutletListNew(id: Int) = apiService.getOutletListNew(id)

    /**
     * Unlike the other calls, login takes a ready-made okhttp RequestBody, so Gson does not
     * convert it and the caller chooses its content type and encoding.
     */
    suspend fun login(loginRequest: RequestBody) = apiService.login(loginRequest)

    suspend fun getMenu(menuRequest: MenuRequest) = apiService.getMenu(menuRequest)

    suspend fun signup(signupRequest: SignupRequest) = apiService.signup(signupRequest)

    suspend fun getMyOrders(orderHistoryRequest: OrderHistoryRequest) = apiService.getMyOrders(orderHistoryRequest)

    suspend fun changepassword(changePasswordRequest: ChangePasswordRequest) = apiService.changepassword(changePasswordRequest)

    suspend fun getReward() = apiService.getReward()

    suspend fun getAddressList() = apiService.getAddressList()

    suspend fun getCouponList(outId: Int) = apiService.getCouponList(outId)

    suspend fun booktable(tableBookingRequest: TableBookingRequest) = apiService.booktable(tableBookingRequest)

    suspend fun getEventList(outId: Int) = apiService.getEventList(outId)

    suspend fun getConditionsByDistance(distanceRequest: DistanceRequest) = apiService.getConditionsByDistance(distanceRequest)

    suspend fun getTaxes(outId: Int) = apiService.getTaxes(outId)

    suspend fun getTip(outId: Int) = apiService.getTip(outId)

    suspend fun getFeatures(outId: Int) = apiService.getFeatures(outId)

    suspend fun saveCart(request: CartSaveRequest) = apiService.saveCart(request)

    /**
     * updateAddress and addAddress send the same UpdateAddressRequest. Only the HTTP verb differs:
     * PUT versus POST on the same address path.
     */
    suspend fun updateAddress(updateAddressRequest: UpdateAddressRequest) = apiService.updateAddress(updateAddressRequest)

    suspend fun addAddress(updateAddressRequest: UpdateAddressRequest) = apiService.addAddress(updateAddressRequest)

    /**
     * Both order calls take the batch id as text. Retrofit URL-encodes it into the path, so a
     * value containing a slash stays one path segment.
     */
    suspend fun getLastOrder(batchid: String) = apiService.getLastOrder(batchid)

    suspend fun getOrderDetails(batchid: String) = apiService.getOrderDetails(batchid)

    suspend fun forgotPassword(forgotpasswordRequest: ForgotpasswordRequest) = apiService.forgotPassword(forgotpasswordRequest)

    suspend fun deleteAddress(addressId: Int) = apiService.deleteAddress(addressId)

    suspend fun updateProfile(request: UpdateProfileRequest) = apiService.updateProfile(request)

    suspend fun getUserProfile() = apiService.getUserProfile()

    suspend fun getNotification(restourantId: Int) = apiService.getNotification(restourantId)
}
