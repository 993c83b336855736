/*
 * Maps each merchant back-end endpoint to a Retrofit method that returns an RxJava 1 Observable;
 * MerchantApiClient builds the implementation with retrofit.create. Most calls send the session
 * token as the auth_key query parameter. Because the call adapter is created without a scheduler,
 * each subscribe sends a new HTTP request on the subscribing thread. A non-2xx reply reaches
 * onError as an HttpException. Paths without a leading / are appended to the base URL's path, and
 * a null @Query value drops that parameter from the URL.
 */
package com.telleza.merchantapp.network.api;

import com.telleza.merchantapp.network.request.CreateOrderRequest;
import com.telleza.merchantapp.network.request.DriverRatingRequest;
import com.telleza.merchantapp.network.request.IssueRequest;
import com.telleza.merchantapp.network.request.LoginRequest;
import com.telleza.merchantapp.network.request.PaymentRequest;
import com.telleza.merchantapp.network.request.ProfileRequest;
import com.telleza.merchantapp.network.request.TripOrderRequest;
import com.telleza.merchantapp.network.a.profile.MerchantProfile;
import com.telleza.merchantapp.network.response.ApiResponse;
import com.telleza.merchantapp.network.response.accounts.LedgerEntry;
import com.telleza.merchantapp.network.response.accounts.PricingResponse;
import com.telleza.merchantapp.network.response.accounts.StatusInfo;
import com.telleza.merchantapp.network.response.accounts.postpaid.PostpaidDetails;
import com.telleza.merchantapp.network.response.address.LocalitiesResponse;
import com.telleza.merchantapp.network.response.address.UserAddressResponse;
import com.telleza.merchantapp.network.response.stats.FeedbackStats;
import com.telleza.merchantapp.network.response.stats.RatingStats;
import com.telleza.merchantapp.network.response.stats.OrderStats;
import com.telleza.merchantapp.network.response.stats.TripTimeline;
import com.telleza.merchantapp.network.response.user.CredentialsRequest;
import com.telleza.merchantapp.network.response.user.MerchantResponse;
import com.telleza.merchantapp.network.response.user.StatusMessage;
import com.telleza.merchantapp.network.response.cancelreason.CancelReasonsResponse;
import com.telleza.merchantapp.network.response.distance.DistanceMatrix;
import com.telleza.merchantapp.network.response.driver.DriverListResponse;
import com.telleza.merchantapp.network.response.estimate.DeliveryEstimate;
import com.telleza.merchantapp.network.response.orderhistory.OrderHistoryResponse;
import com.telleza.merchantapp.network.response.issue.IssuesResponse;
import com.telleza.merchantapp.network.response.locality.LocalityList;
import com.telleza.merchantapp.network.response.statuscheck.StatusCheckDetails;
import com.telleza.merchantapp.network.response.statuscheck.StatusCheckResponse;
import com.telleza.merchantapp.network.response.order.OrdersResponse;
import com.telleza.merchantapp.network.response.payment.PaymentResponse;
import com.telleza.merchantapp.network.response.payment.StatusResponse;
import com.telleza.merchantapp.network.response.payment.paytm.PaytmOrderResponse;
import com.telleza.merchantapp.network.response.recharge.RechargeList;
import com.telleza.merchantapp.network.response.orderstatus2.OrderStatusResponse;
import com.telleza.merchantapp.network.response.session.EmptyPayload;
import com.telleza.merchantapp.network.response.session.SessionConfig;
import com.telleza.merchantapp.network.response.activeorder.ActiveOrdersResponse;
import com.telleza.merchantapp.network.response.status.StatusWrapper;
import com.telleza.merchantapp.network.response.ticket2.TicketStatusWrapper;
import com.telleza.merchantapp.network.response.ticket.TicketsResponse;
import com.telleza.merchantapp.network.response.paymentstatus.PaymentStatusResponse;
import com.telleza.merchantapp.network.response.location.LocationInfo;
import com.telleza.merchantapp.network.response.order2.OrderResponse;

import java.util.List;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.Observable;

public interface MerchantService {

    /**
     * Sends the LoginRequest as a JSON body and takes no auth_key, unlike most calls below.
     */
    @POST("merchant/verify_device_login")
    Observable<SessionConfig> verifyDeviceLogin(@Body LoginRequest payload);

    @GET("merchant/device_logout")
    Observable<EmptyPayload> logoutDevice(@Query("auth_key") String token);

    /**
     * The float goes through String.valueOf, so 150f is sent as amount=150.0 and 99.5f as
     * amount=99.5.
     */
    @POST("user_payments/initiate_payment")
    Observable<PaymentResponse> initiatePayment(@Query("auth_key") String authKey, @Query("amount") float amount);

    @GET("user_payments/recharges")
    Observable<RechargeList> getRecharges(@Query("auth_key") String authKey, @Query("page_no") int pageNo);

    /**
     * Here amount is an int, unlike the float in initiatePayment and the String in
     * initiatePaytmPayment, so 150 goes out as amount=150 with no decimal part.
     */
    @POST("user_payments/capture")
    Observable<StatusResponse> capturePayment(@Query("external_payment_id") String paymentId,
                                                  @Query("id") int id,
                                                  @Query("amount") int amount,
                                                  @Query("auth_key") String authKey);

    /**
     * Same method, path and body type as submitDeliveryTrip; either name sends an identical
     * request.
     */
    @POST("delivery_trip/createDeliveryTrip")
    Observable<OrderResponse> createDeliveryTrip(@Body TripOrderRequest payload);

    /**
     * The token travels in the query while the MerchantProfile is serialized as the JSON body.
     * This class differs from the response.profile.MerchantProfile that getUserDetails decodes.
     */
    @POST("users/update")
    Observable<StatusWrapper> updateUser(@Query("auth_key") String token,
                                                                                   @Body MerchantProfile payload);

    @POST("delivery_trip/updateDeliveryOrder")
    Observable<StatusWrapper> updateDeliveryOrder(@Body CreateOrderRequest payload);

    /**
     * Shares its path with createIssueFromForm. The two differ in body class (DriverRatingRequest
     * versus IssueRequest) and in reply class, which here is the orderstatus StatusResponse rather
     * than the imported payment one.
     */
    @POST("merchant_feedback/create_issue")
    Observable<com.telleza.merchantapp.network.response.orderstatus.StatusResponse> createIssue(@Body DriverRatingRequest payload);

    @POST("merchant_feedback/create_issue")
    Observable<StatusWrapper> createIssueFromForm(@Body IssueRequest payload);

    @POST("merchant/recharge_account")
    Observable<StatusWrapper> rechargeAccount(@Body PaymentRequest payload);

    /**
     * The passwords go as form fields in the body, not in the URL. Retrofit percent-encodes these
     * nested keys, brackets included.
     */
    @FormUrlEncoded
    @POST("auth_detail/update_password")
    Observable<StatusInfo> updatePassword(@Query("auth_key") String authKey,
                                            @Field("auth_detail[current_password]") String currentPassword,
                                            @Field("auth_detail[password]") String newPassword,
                                            @Field("auth_detail[password_confirmation]") String confirmPassword);

    /**
     * The phone number is a percent-encoded query value, so a leading + is sent as %2B rather than
     * read as a space.
     */
    @POST("merchant/request_phone_update")
    Observable<ApiResponse> requestPhoneUpdate(@Query("auth_key") String authKey,
                                                 @Query("phone_no") String phoneNo);

    /**
     * Sends the ProfileRequest as JSON, and the same Gson converter decodes the reply into a
     * String.
     */
    @POST("website_main/signup")
    Observable<String> signUp(@Body ProfileRequest request);

    /**
     * locality_id is a String here, while getDeliveryEstimate takes its sub_locality_id as an int.
     */
    @GET("locality/get_sub_localities")
    Observable<LocalityList> getSubLocalities(@Query("auth_key") String authKey, @Query("locality_id") String localityId);

    @GET("delivery_trip/get_current_server_time")
    Observable<PaymentStatusResponse> getServerTime(@Query("auth_key") String authKey);

    @GET("delivery_trip/get_cancellation_reasons")
    Observable<CancelReasonsResponse> getCancellationReasons(@Query("auth_key") String authKey);

    @GET("merchant/details")
    Observable<MerchantResponse> getMerchantDetails(@Query("auth_key") String authKey);

    @GET("merchant/localities")
    Observable<LocalitiesResponse> getLocalities(@Query("auth_key") String authKey);

    /**
     * An int query value is written in decimal, so a destinationId of 42 becomes
     * sub_locality_id=42.
     */
    @GET("merchant/get_exp_distance_delivery_time")
    Observable<DeliveryEstimate> getDeliveryEstimate(@Query("auth_key") String authKey, @Query("sub_locality_id") int destinationId);

    /**
     * Adds the pickup leg as leg_id alongside the same sub_locality_id that getDeliveryEstimate
     * sends.
     */
    @GET("delivery_trip/get_multi_exp_distance_time")
    Observable<DeliveryEstimate> getMultiLegDeliveryEstimate(@Query("auth_key") String authKey,
                                                                  @Query("leg_id") String pickupLocId,
                                                                  @Query("sub_locality_id") int destinationId);

    @GET("merchant/pricing_details")
    Observable<PricingResponse> getPricingDetails(@Query("auth_key") String authKey);

    /**
     * The referral code goes in the query string, so any spaces or & in it are percent-encoded
     * instead of splitting parameters.
     */
    @POST("referral/merchant_code")
    Observable<StatusWrapper> applyReferralCode(@Query("auth_key") String authKey, @Query("referral_code") String code);

    /**
     * The fully qualified name is needed because the simple name MerchantProfile is already
     * imported from network.a.profile for updateUser.
     */
    @GET("users/details")
    Observable<com.telleza.merchantapp.network.response.profile.MerchantProfile> getUserDetails(@Query("auth_key") String authKey);

    @GET("created_orders")
    Observable<OrderHistoryResponse> getCreatedOrders(@Query("auth_key") String authKey);

    @GET("merchant/getFreeDeliveryDriversForMerchant")
    Observable<DriverListResponse> getFreeDeliveryDrivers(@Query("auth_key") String authKey);

    /**
     * Query parameters follow parameter order, so confirmOrder("k", "A7", 15) posts to
     * v1/orders/confirm?auth_key=k&id=A7&preparation_time=15.
     */
    @POST("v1/orders/confirm")
    Observable<StatusCheckResponse> confirmOrder(@Query("auth_key") String authKey,
                                                  @Query("id") String orderId,
                                                  @Query("preparation_time") int prepTime);

    /**
     * Takes the same id as confirmOrder but decodes a StatusCheckDetails instead of a
     * StatusCheckResponse.
     */
    @POST("v1/orders/reject")
    Observable<StatusCheckDetails> rejectOrder(@Query("auth_key") String authKey, @Query("id") String orderId);

    @GET("merchant/get_user_address_by_phone")
    Observable<UserAddressResponse> getAddressByPhone(@Query("auth_key") String authKey, @Query("phone_no") String phoneNo);

    /**
     * All four values go in the query, so a note such as "late & cold" is percent-encoded and
     * stays one parameter. A null notes or reason drops that key.
     */
    @POST("cancel_order")
    Observable<StatusWrapper> cancelOrder(@Query("auth_key") String authKey, @Query("notes") String notes,
                                         @Query("order_id") String orderId, @Query("reason") String reason);

    /**
     * Sends the same request as fetchShipments. getShipmentCounts uses the same path but decodes
     * into OrdersResponse instead.
     */
    @GET("shipments")
    Observable<ActiveOrdersResponse> getShipments(@Query("auth_key") String authKey, @Query("order_state") String orderState);

    @GET
    Observable<DistanceMatrix> getDistanceMatrix(@Url String url,
                                              @Query("origins") String origin,
                                              @Query("destinations") String destination,
                                              @Query("sensor") boolean sensor);

    @GET("shipments")
    Observable<ActiveOrdersResponse> fetchShipments(@Query("auth_key") String authKey, @Query("order_state") String orderState);

    /**
     * When from and to are null, Retrofit leaves out begin_at and end_at, which makes this the
     * same request as getLedgerPage. The dates are sent as given, with no formatting here.
     */
    @GET("merchant/accounting_ledgers.json")
    Observable<List<LedgerEntry>> getAccountingLedgers(@Query("auth_key") String authKey,
                                              @Query("page") int pageNum,
                                              @Query("begin_at") String from,
                                              @Query("end_at") String to);

    @GET("merchant_feedback/show_issue")
    Observable<TicketStatusWrapper> getIssue(@Query("auth_key") String authKey, @Query("id") int ticketId);

    @GET("merchant_feedback/fetch_issues")
    Observable<TicketsResponse> fetchIssues(@Query("auth_key") String authKey,
                                             @Query("filter") String filter, @Query("page") int page);

    /**
     * The reply text is sent as the note query parameter rather than in a body, and is
     * percent-encoded like any query value.
     */
    @POST("merchant_feedback/reply_on_issue")
    Observable<OrderStatusResponse> replyOnIssue(@Query("auth_key") String authKey,
                                               @Query("id") int ticketId,
                                               @Query("note") String response);

    @GET("merchant/accounting_ledgers.json")
    Observable<List<LedgerEntry>> getLedgerPage(@Query("auth_key") String authKey,
                                                    @Query("page") int pageNum);

    /**
     * Takes no auth_key. This POST and the PUT in updateAdminPassword target the same path with
     * the same body type. MerchantApiClient's interceptor replaces this Accept header with the
     * same value.
     */
    @Headers("Accept: application/json")
    @POST("admin/password")
    Observable<StatusMessage> changeAdminPassword(@Body CredentialsRequest payload);

    @Headers("Accept: application/json")
    @PUT("admin/password")
    Observable<StatusMessage> updateAdminPassword(@Body CredentialsRequest payload);

    @GET("merchant_feedback/issue_types_data")
    Observable<IssuesResponse> getIssueTypes(@Query("auth_key") String authKey);

    @GET("v1/orders/{id}/ship")
    Observable<Object> shipOrder(@Path("id") String orderId, @Query("auth_key") String authToken, @Query("retry") boolean retry);

    @GET("tracking/merchant_driver_track")
    @Headers("Accept: application/json")
    Observable<LocationInfo> trackDriver(@Query("auth_key") String authKey, @Query("id") String orderId);

    /**
     * Identifies the account by email alone, with no auth_key.
     */
    @Headers("Accept: application/json")
    @POST("resend_otp")
    Observable<StatusMessage> resendOtp(@Query("email") String email);

    /**
     * Same request as createDeliveryTrip.
     */
    @POST("delivery_trip/createDeliveryTrip")
    Observable<OrderResponse> submitDeliveryTrip(@Body TripOrderRequest payload);

    /**
     * amount is sent exactly as the String passed, so the caller chooses its format, for example
     * "150.00".
     */
    @POST("user_payments/initiate_paytm")
    Observable<PaytmOrderResponse> initiatePaytmPayment(@Query("auth_key") String authKey,
                                                @Query("channel") String channel,
                                                @Query("amount") String amount);

    @POST("user_payments/paytm_callback")
    Observable<StatusWrapper> handlePaytmCallback(@Body JSONObject body);

    /**
     * Takes the same external_payment_id and id as capturePayment but sends no amount.
     */
    @POST("user_payments/mark_authorized")
    Observable<PaymentResponse> markPaymentAuthorized(@Query("external_payment_id") String paymentId,
                                                        @Query("id") int id,
                                                        @Query("auth_key") String authKey);

    // Analytics data apis
    @GET("delivery_trip/shipments_gmv_data.json")
    Observable<OrderStats> getShipmentsGmvData(@Query("auth_key") String authKey);

    /**
     * Each analytics call sends only auth_key and names a .json path under the base URL.
     */
    @GET("delivery_trip/shipments_times_data.json")
    Observable<TripTimeline> getShipmentsTimesData(@Query("auth_key") String authKey);

    @GET("customer_feedback/positive_negative_feedback_data.json")
    Observable<FeedbackStats> getPositiveNegativeFeedback(@Query("auth_key") String authKey);

    @GET("customer_feedback/negative_feedback_rating_data.json")
    Observable<RatingStats> getNegativeFeedbackRating(@Query("auth_key") String authKey);

    /**
     * Same path and query as getShipments; only the decoded type differs.
     */
    @GET("shipments")
    Observable<OrdersResponse> getShipmentCounts(@Query("auth_key") String authKey, @Query("order_state") String orderState);

    @GET("merchant/invoices")
    Observable<PostpaidDetails> getInvoices(@Query("auth_key") String authKey);
}
