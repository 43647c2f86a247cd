/*
 * Declares the HTTP calls that Retrofit turns into a working client. Each annotation names the
 * verb and a path that is resolved against the base URL, and each return type is the JSON body as
 * read by Gson. Path arguments replace the {name} placeholders. A @Body argument is written to
 * JSON by Gson, except for login, whose RequestBody is sent as is. Because the methods suspend,
 * Retrofit throws on a non-2xx status instead of returning a body, and the exception travels back
 * through ApiHelper to the caller.
 */
package com.lorsara.api.data.api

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
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path

/**
 * The restaurant server's endpoints, relative to the base URL setting; one for each ApiHelper call.
 */
interface ApiService {

    /**
     * Paths have no leading slash, so they are appended to the base URL's path; id 7 requests
     * restaurant/7 under that base.
     */
    @GET("restaurant/{id}")
    suspend fun getRestaurantData(@Path("id") id: Int): restaurantData

    @GET("restaurant/{id}/features")
    suspend fun getRestaurantFeatures(@Path("id") id: Int): FeatureR

    @POST("appinfo")
    suspend fun getAppInfo(@Body appInfoRequest: AppInfoRequest): AppInfoResponse

    /**
     * Returns the same OutListData as getOutletListNew, but the outlet query travels in a JSON
     * body rather than in the path.
     */
    @POST("outlets")
    suspend fun getOutletList(@Body outletListDataRequest: OutletListDataRequest): OutListData

    @GET("restaurant/{id}/outlets")
    suspend fun getOutletListNew(@Path("id") id: Int): OutListData

    @POST("login")
    suspend fun login(@Body loginRequest: RequestBody): LoginResponse

    @POST("menu")
    suspend fun getMenu(@Body menuRequest: MenuRequest): MenuResponse

    @POST("signup")
    suspend fun signup(@Body signupRequest: SignupRequest): SignupResponse

    @POST("orders")
    suspend fun getMyOrders(@Body orderHistoryRequest: OrderHistoryRequest): OrderHistoryResponse

    @POST("changepassword")
    suspend fun changepassword(@Body changePasswordRequest: ChangePasswordRequest): ChangePasswordResponse

    @GET("reward")
    suspend fun getReward(): RewardResponse

    /**
     * The address resource takes four verbs: GET lists, POST adds, PUT updates, and DELETE with an
     * id in the path removes. AddressList is read from a top-level JSON array.
     */
    @GET("address")
    suspend fun getAddressList(): AddressList

    /**
     * The outlet/{outId} calls share one pattern: outId 3 requests outlet/3/coupons,
     * outlet/3/events and so on, each with its own result type.
     */
    @GET("outlet/{outId}/coupons")
    suspend fun getCouponList(@Path("outId") outId: Int): CouponResponse

    @POST("tablebooking")
    suspend fun booktable(@Body tableBookingRequest: TableBookingRequest): TableBookingResponse

    @GET("outlet/{outId}/events")
    suspend fun getEventList(@Path("outId") outId: Int): EventResponse

    /**
     * Posts an outlet id plus a latitude and longitude, and gets back delivery and pickup lists
     * nested under result.
     */
    @POST("conditions")
    suspend fun getConditionsByDistance(@Body distanceRequest: DistanceRequest): DistanceResponse

    @GET("outlet/{outId}/taxes")
    suspend fun getTaxes(@Path("outId") outId: Int): TaxesResponse

    @GET("outlet/{outId}/tip")
    suspend fun getTip(@Path("outId") outId: Int): TipResponse

    @GET("outlet/{outId}/features")
    suspend fun getFeatures(@Path("outId") outId: Int): FeaturesResponse

    @POST("cart")
    suspend fun saveCart(@Body request: CartSaveRequest): CartSaveResponse

    @PUT("address")
    suspend fun updateAddress(@Body updateAddressRequest: UpdateAddressRequest): AddressResponse

    @POST("address")
    suspend fun addAddress(@Body updateAddressRequest: UpdateAddressRequest): AddressResponse

    /**
     * Both order lookups return ViewOrderResponse. The last-order one adds the fixed segment last
     * before the batch id, so batch ABC requests order/last/ABC.
     */
    @GET("order/last/{batchid}")
    suspend fun getLastOrder(@Path("batchid") batchid: String): ViewOrderResponse

    @GET("order/{batchid}")
    suspend fun getOrderDetails(@Path("batchid") batchid: String): ViewOrderResponse

    @POST("forgotpassword")
    suspend fun forgotPassword(@Body forgotpasswordRequest: ForgotpasswordRequest): ForgotPasswordResponse

    /**
     * Deleting returns the same hasErrors and errors shape as adding or updating, so one handler
     * can read all three.
     */
    @DELETE("address/{addressId}")
    suspend fun deleteAddress(@Path("addressId") addressId: Int): AddressResponse

    /**
     * The profile is read with GET and changed with PUT, each with its own body or result type.
     */
    @PUT("profile")
    suspend fun updateProfile(@Body request: UpdateProfileRequest): UpdateProfileResponse

    @GET("profile")
    suspend fun getUserProfile(): GetUserProfileResponse

    @GET("restaurant/{restourantId}/notifications")
    suspend fun getNotification(@Path("restourantId") restourantId: Int): NotificationResponse
}
