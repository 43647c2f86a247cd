/*
 * Gives callers the app's remote operations as suspend functions. Each one passes its arguments
 * unchanged to the same-named method of the injected ApiHelper and returns that result as it is.
 * The class keeps no state beyond that helper, so calls are independent and can run in any order.
 * There is no mapping, caching or retry here. Nothing is caught either, so any exception from
 * ApiHelper reaches the caller, and every call must be made from a coroutine or another suspend
 * function.
 */
package com.lorsara.api.data.repository

import com.lorsara.api.data.api.ApiHelper
import com.lorsara.api.data.model.address.request.UpdateAddressRequest
import com.lorsara.api.data.model.address.response.AddressResponse
import com.lorsara.api.data.model.addresslist.AddressList
import com.lorsara.api.data.model.appinfo.AppInfoRequest
import com.lorsara.api.data.model.appinfo.AppInfoResponse
import com.lorsara.api.data.model.cart.CartSaveRequest
import com.lorsara.api.data.model.cart.response.CartSaveResponse
import com.lorsara.api.data.model.changepassword.request.ChangePasswordRequest
import com.lorsara.api.data.model.changepassword.response.ChangePasswordResponse
import com.lorsara.api.data.model.coupon.CouponResponse
import com.lorsara.api.data.model.distance.request.DistanceRequest
import com.lorsara.api.data.model.distance.response.DistanceResponse
import com.lorsara.api.data.model.event.response.EventResponse
import com.lorsara.api.data.model.features.FeatureR
import com.lorsara.api.data.model.features.FeaturesResponse
import com.lorsara.api.data.model.forgotpassword.ForgotPasswordResponse
import com.lorsara.api.data.model.forgotpassword.ForgotpasswordRequest
import com.lorsara.api.data.model.login.response.LoginResponse
import com.lorsara.api.data.model.menu.MenuResponse
import com.lorsara.api.data.model.menu.request.MenuRequest
import com.lorsara.api.data.model.notification.NotificationResponse
import com.lorsara.api.data.model.orders.request.OrderHistoryRequest
import com.lorsara.api.data.model.orders.response.OrderHistoryResponse
import com.lorsara.api.data.model.outletListDataRequest.OutletListDataRequest
import com.lorsara.api.data.model.profileupdate.GetUserProfileResponse
import com.lorsara.api.data.model.profileupdate.UpdateProfileRequest
import com.lorsara.api.data.model.profileupdate.UpdateProfileResponse
import com.lorsara.api.data.model.restaurantData.OutListData
import com.lorsara.api.data.model.restaurantData.restaurantData
import com.lorsara.api.data.model.reward.RewardResponse
import com.lorsara.api.data.model.signup.request.SignupRequest
import com.lorsara.api.data.model.signup.response.SignupResponse
import com.lorsara.api.data.model.tableBooking.request.TableBookingRequest
import com.lorsara.api.data.model.tableBooking.response.TableBookingResponse
import com.lorsara.api.data.model.taxes.TaxesResponse
import com.lorsara.api.data.model.tip.TipResponse
import com.lorsara.api.data.model.vieworder.ViewOrderResponse

import okhttp3.RequestBody

/**
 * The helper comes in through the constructor, so any ApiHelper implementation can be supplied
 * without changing callers.
 */
class MainRepository(private val apiHelper: ApiHelper) {

    /**
     * The id is passed on with no range check, so zero or negative values go straight to
     * ApiHelper.
     */
    suspend fun getRestaurantData(id: Int):restaurantData {
        return apiHelper.getRestaurantData(id)
    }

    /**
     * Keyed by restaurant id and returning FeatureR, whereas getFeatures below takes an outlet id
     * and returns FeaturesResponse; they are separate calls.
     */
    suspend fun getRestaurantFeatures(id: Int):FeatureR{
        return apiHelper.getRestaurantFeatures(id)
    }

    suspend fun getAppInfo(appInfoRequest: AppInfoRequest):AppInfoResponse {
        return apiHelper.getAppInfo(appInfoRequest)
    }

    /**
     * Both outlet-list calls yield OutListData: this one builds the query from a request object,
     * and getOutletListNew from a bare id.
     */
    suspend fun getOutletList(outletListDataRequest: OutletListDataRequest):OutListData {
        return apiHelper.getOutletList(outletListDataRequest)
    }
    suspend fun getOutletListNew(id: Int):OutListData {
        return apiHelper.getOutletListNew(id)
    }

    /**
     * Unlike the other writes, login takes a raw okhttp RequestBody, so the caller must build the
     * body and pick its media type.
     */
    suspend fun login(loginRequest: RequestBody):LoginResponse {
        return apiHelper.login(loginRequest)
    }

    /**
     * One MenuRequest carries the id plus a schedule flag, date and time, so this single call
     * serves both immediate and scheduled menus.
     */
    suspend fun getMenu(menuRequest: MenuRequest):MenuResponse {
        return apiHelper.getMenu(menuRequest)
    }
    suspend fun signup(signupRequest: SignupRequest):SignupResponse {
        return apiHelper.signup(signupRequest)
    }

    suspend fun getMyOrders(orderHistoryRequest: OrderHistoryRequest):OrderHistoryResponse {
        return apiHelper.getMyOrders(orderHistoryRequest)
    }

    suspend fun  changepassword(changePasswordRequest: ChangePasswordRequest):ChangePasswordResponse {
        return apiHelper.changepassword(changePasswordRequest)
    }

    /**
     * This call, getAddressList and getUserProfile take no argument, so the choice of records to
     * return is made inside ApiHelper.
     */
    suspend fun getReward():RewardResponse {
        return apiHelper.getReward()
    }
    suspend fun getAddressList():AddressList {
        return apiHelper.getAddressList()
    }

    /**
     * Coupons, events, taxes, tips and features are each read per outlet id through separate
     * calls, so a screen needing several makes several requests.
     */
    suspend fun getCouponList(outId: Int):CouponResponse {
        return apiHelper.getCouponList(outId)
    }

    suspend fun booktable(tableBookingRequest: TableBookingRequest):TableBookingResponse{
        return apiHelper.booktable(tableBookingRequest)
    }

    suspend fun getEventList(outId: Int):EventResponse {
        return apiHelper.getEventList(outId)
    }

    suspend fun getConditionsByDistance(distanceRequest: DistanceRequest):DistanceResponse{
        return apiHelper.getConditionsByDistance(distanceRequest)
    }

    suspend fun getTaxes(outId: Int):TaxesResponse {
        return apiHelper.getTaxes(outId)
    }

    suspend fun getTip(outId: Int):TipResponse {
        return apiHelper.getTip(outId)
    }

    suspend fun getFeatures(outId: Int):FeaturesResponse {
        return apiHelper.getFeatures(outId)
    }

    suspend fun saveCart(request: CartSaveRequest):CartSaveResponse {
        return apiHelper.saveCart(request)
    }

    /**
     * The add, update and delete address calls share AddressResponse, and add and update also
     * share UpdateAddressRequest, so the method chosen decides the action.
     */
    suspend fun updateAddress(updateAddressRequest: UpdateAddressRequest):AddressResponse {
        return apiHelper.updateAddress(updateAddressRequest)
    }

    suspend fun addAddress(updateAddressRequest: UpdateAddressRequest):AddressResponse {
        return apiHelper.addAddress(updateAddressRequest)
    }

    /**
     * This call and getOrderDetails both take a batch id string and return ViewOrderResponse; they
     * differ only in the ApiHelper method they reach.
     */
    suspend fun getLastOrder(batchid: String):ViewOrderResponse {
        return apiHelper.getLastOrder(batchid)
    }

    suspend fun getOrderDetails(batchid: String):ViewOrderResponse {
        return apiHelper.getOrderDetails(batchid)
    }
    suspend fun forgotPassword(forgotpasswordRequest: ForgotpasswordRequest):ForgotPasswordResponse {
        return apiHelper.forgotPassword(forgotpasswordRequest)
    }

    suspend fun deleteAddress(addressId: Int):AddressResponse {
        return apiHelper.deleteAddress(addressId)
    }

    suspend fun updateProfile(request: UpdateProfileRequest): UpdateProfileResponse {
        return apiHelper.updateProfile(request)
    }

    suspend fun getUserProfile(): GetUserProfileResponse {
        return apiHelper.getUserProfile()
    }

    /**
     * Fetched per id like the outlet reads, with no filtering here.
     */
    suspend fun getNotification(restourantId: Int): NotificationResponse {
        return apiHelper.getNotification(restourantId)
    }

}
