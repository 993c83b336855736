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
import com.telleza.merchantapp.network.response.analytics.FeedbackSummary;
import com.telleza.merchantapp.network.response.analytics.NegativeFeedbackRating;
import com.telleza.merchantapp.network.response.analytics.ShipmentsGmvData;
import com.telleza.merchantapp.network.response.analytics.ShipmentsTimesData;
import com.telleza.merchantapp.network.response.user.CredentialsRequest;
import com.telleza.merchantapp.network.response.user.MerchantResponse;
import com.telleza.merchantapp.network.response.user.StatusMessage;
import com.telleza.merchantapp.network.response.cancelreason.CancelReasonsResponse;
import com.telleza.merchantapp.network.response.distance.DistanceMatrix;
import com.telleza.merchantapp.network.response.driver.DriverListResponse;
import com.telleza.merchantapp.network.response.estimate.DeliveryEstimate;
import com.telleza.merchantapp.network.response.feedback.CreateIssueResponse;
import com.telleza.merchantapp.network.response.orderhistory.OrderHistoryResponse;
import com.telleza.merchantapp.network.response.issue.IssuesResponse;
import com.telleza.merchantapp.network.response.locality.LocalityList;
import com.telleza.merchantapp.network.response.statuscheck.StatusCheckDetails;
import com.telleza.merchantapp.network.response.statuscheck.StatusCheckResponse;
import com.telleza.merchantapp.network.response.order.OrdersResponse;
import com.telleza.merchantapp.network.response.payment.PaymentResponse;
import com.telleza.merchantapp.network.response.payment.StatusResponse;
import com.telleza.merchantapp.network.response.payment.paytm.PaytmPaymentResponse;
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
import com.telleza.merchantapp.network.response.user.UserDetails;

import java.util.List;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

import rx.b_2;

public interface MerchantService {

    /**
     * Login sends its payload as a JSON body, while logout sends the token as a query parameter on
     * a GET.
     */
    @POST("merchant/verify_device_login")
    b_2<SessionConfig> verifyDeviceLogin(@Body LoginRequest payload);

    @GET("merchant/device_logout")
    b_2<EmptyPayload> logoutDevice(@Query("auth_key") String token);

    /**
     * amount goes out through Float.toString, so 100f becomes "100.0" and 99.5f becomes "99.5".
     * capturePayment takes an int and initiatePaytmPayment a String instead.
     */
    @POST("user_payments/initiate_payment")
    b_2<PaymentResponse> initiatePayment(@Query("auth_key") String authKey, @Query("amount") float amount);

    /**
     * The page key is page_no here but page in fetchIssues and the ledger calls.
     */
    @GET("user_payments/recharges")
    b_2<RechargeList> getRecharges(@Query("auth_key") String authKey, @Query("page_no") int pageNo);

    @POST("user_payments/capture")
    b_2<StatusResponse> capturePayment(@Query("external_payment_id") String paymentId,
                                                  @Query("id") int id,
                                                  @Query("amount") int amount,
                                                  @Query("auth_key") String authKey);

    /**
     * Same path, body and result type as submitDeliveryTrip, so a change to the endpoint must be
     * made in both.
     */
    @POST("delivery_trip/createDeliveryTrip")
    b_2<OrderResponse> createDeliveryTrip(@Body TripOrderRequest payload);

    @POST("users/update")
    b_2<StatusWrapper> updateUser(@Query("auth_key") String token,
                                                                                   @Body MerchantProfile payload);

    @POST("delivery_trip/updateDeliveryOrder")
    b_2<StatusWrapper> updateDeliveryOrder(@Body CreateOrderRequest payload);

    /**
     * Shares its path with createIssueFromForm, which sends IssueRequest and parses StatusWrapper.
     * The reply must fit whichever type the caller picks.
     */
    @POST("merchant_feedback/create_issue")
    b_2<CreateIssueResponse> createIssue(@Body DriverRatingRequest payload);

    @POST("merchant_feedback/create_issue")
    b_2<StatusWrapper> createIssueFromForm(@Body IssueRequest payload);

    @POST("merchant/recharge_account")
    b_2<StatusWrapper> rechargeAccount(@Body PaymentRequest payload);

    /**
     * Retrofit percent-encodes these nested keys, brackets included.
     */
    @POST("auth_detail/update_password")
    b_2<StatusInfo> updatePassword(@Query("auth_key") String authKey,
                                            @Query("auth_detail[current_password]") String currentPassword,
                                            @Query("auth_detail[password]") String newPassword,
                                            @Query("auth_detail[password_confirmation]") String confirmPassword);

    @POST("merchant/request_phone_update")
    b_2<ApiResponse> requestPhoneUpdate(@Query("auth_key") String authKey,
                                                 @Query("phone_no") String phoneNo);

    /**
     * No scalars converter is registered, so Gson must read this reply as a JSON string literal.
     * An object body fails to parse.
     */
    @POST("website_main/signup")
    b_2<String> signUp(@Body ProfileRequest request);

    @GET("locality/get_sub_localities")
    b_2<LocalityList> getSubLocalities(@Query("auth_key") String authKey, @Query("locality_id") String localityId);

    @GET("delivery_trip/get_current_server_time")
    b_2<PaymentStatusResponse> getServerTime(@Query("auth_key") String authKey);

    @GET("delivery_trip/get_cancellation_reasons")
    b_2<CancelReasonsResponse> getCancellationReasons(@Query("auth_key") String authKey);

    @GET("merchant/details")
    b_2<MerchantResponse> getMerchantDetails(@Query("auth_key") String authKey);

    @GET("merchant/localities")
    b_2<LocalitiesResponse> getLocalities(@Query("auth_key") String authKey);

    /**
     * sub_locality_id is an int here. getMultiLegDeliveryEstimate adds leg_id as a String.
     */
    @GET("merchant/get_exp_distance_delivery_time")
    b_2<DeliveryEstimate> getDeliveryEstimate(@Query("auth_key") String authKey, @Query("sub_locality_id") int destinationId);

    @GET("delivery_trip/get_multi_exp_distance_time")
    b_2<DeliveryEstimate> getMultiLegDeliveryEstimate(@Query("auth_key") String authKey,
                                                                  @Query("leg_id") String pickupLocId,
                                                                  @Query("sub_locality_id") int destinationId);

    @GET("merchant/pricing_details")
    b_2<PricingResponse> getPricingDetails(@Query("auth_key") String authKey);

    @POST("referral/merchant_code")
    b_2<StatusWrapper> applyReferralCode(@Query("auth_key") String authKey, @Query("referral_code") String code);

    @GET("users/details")
    b_2<UserDetails> getUserDetails(@Query("auth_key") String authKey);

    @GET("created_orders")
    b_2<OrderHistoryResponse> getCreatedOrders(@Query("auth_key") String authKey);

    @GET("merchant/getFreeDeliveryDriversForMerchant")
    b_2<DriverListResponse> getFreeDeliveryDrivers(@Query("auth_key") String authKey);

    /**
     * preparation_time is a whole number. The order id is a String in both confirm and reject.
     */
    @POST("v1/orders/confirm")
    b_2<StatusCheckResponse> confirmOrder(@Query("auth_key") String authKey,
                                                  @Query("id") String orderId,
                                                  @Query("preparation_time") int prepTime);

    @POST("v1/orders/reject")
    b_2<StatusCheckDetails> rejectOrder(@Query("auth_key") String authKey, @Query("id") String orderId);

    @GET("merchant/get_user_address_by_phone")
    b_2<UserAddressResponse> getAddressByPhone(@Query("auth_key") String authKey, @Query("phone_no") String phoneNo);

    @POST("cancel_order")
    b_2<StatusWrapper> cancelOrder(@Query("auth_key") String authKey, @Query("notes") String notes,
                                         @Query("order_id") String orderId, @Query("reason") String reason);

    @GET("shipments")
    b_2<ActiveOrdersResponse> getShipments(@Query("auth_key") String authKey, @Query("order_state") String orderState);

    @GET
    b_2<DistanceMatrix> getDistanceMatrix(@Url String url,
                                              @Query("origins") String origin,
                                              @Query("destinations") String destination,
                                              @Query("sensor") boolean sensor);

    /**
     * Identical request to getShipments.
     */
    @GET("shipments")
    b_2<ActiveOrdersResponse> fetchShipments(@Query("auth_key") String authKey, @Query("order_state") String orderState);

    /**
     * The reply is a top-level JSON array. Passing null for from and to drops begin_at and end_at,
     * giving the same request as getLedgerPage.
     */
    @GET("merchant/accounting_ledgers.json")
    b_2<List<LedgerEntry>> getAccountingLedgers(@Query("auth_key") String authKey,
                                              @Query("page") int pageNum,
                                              @Query("begin_at") String from,
                                              @Query("end_at") String to);

    @GET("merchant_feedback/show_issue")
    b_2<TicketStatusWrapper> getIssue(@Query("auth_key") String authKey, @Query("id") int ticketId);

    @GET("merchant_feedback/fetch_issues")
    b_2<TicketsResponse> fetchIssues(@Query("auth_key") String authKey,
                                             @Query("filter") String filter, @Query("page") int page);

    @POST("merchant_feedback/reply_on_issue")
    b_2<OrderStatusResponse> replyOnIssue(@Query("auth_key") String authKey,
                                               @Query("id") int ticketId,
                                               @Query("note") String response);

    @GET("merchant/accounting_ledgers.json")
    b_2<List<LedgerEntry>> getLedgerPage(@Query("auth_key") String authKey,
                                                    @Query("page") int pageNum);

    /**
     * POST and PUT on admin/password share body and result type; only the method differs.
     */
    @Headers("Accept: application/json")
    @POST("admin/password")
    b_2<StatusMessage> changeAdminPassword(@Body CredentialsRequest payload);

    @Headers("Accept: application/json")
    @PUT("admin/password")
    b_2<StatusMessage> updateAdminPassword(@Body CredentialsRequest payload);

    @GET("merchant_feedback/issue_types_data")
    b_2<IssuesResponse> getIssueTypes(@Query("auth_key") String authKey);

    /**
     * orderId fills {id} percent-encoded, so a "/" in it stays within one segment. Object receives
     * raw Gson output: maps, lists, strings, booleans, and every number as Double.
     */
    @GET("v1/orders/{id}/ship")
    b_2<Object> shipOrder(@Path("id") String orderId, @Query("auth_key") String authToken, @Query("retry") boolean retry);

    @GET("tracking/merchant_driver_track")
    @Headers("Accept: application/json")
    b_2<LocationInfo> trackDriver(@Query("auth_key") String authKey, @Query("id") String orderId);

    /**
     * Takes no auth_key; the email is the only parameter.
     */
    @Headers("Accept: application/json")
    @POST("resend_otp")
    b_2<StatusMessage> resendOtp(@Query("email") String email);

    @POST("delivery_trip/createDeliveryTrip")
    b_2<OrderResponse> submitDeliveryTrip(@Body TripOrderRequest payload);

    /**
     * amount is a String, so the caller's formatting, such as "100.00", is sent unchanged.
     */
    @POST("user_payments/initiate_paytm")
    b_2<PaytmPaymentResponse> initiatePaytmPayment(@Query("auth_key") String authKey,
                                                @Query("channel") String channel,
                                                @Query("amount") String amount);

    @POST("user_payments/paytm_callback")
    b_2<StatusWrapper> handlePaytmCallback(@Body JSONObject body);

    /**
     * Unlike capturePayment, no amount is sent.
     */
    @POST("user_payments/mark_authorized")
    b_2<PaymentResponse> markPaymentAuthorized(@Query("external_payment_id") String paymentId,
                                                        @Query("id") int id,
                                                        @Query("auth_key") String authKey);

    // Analytics data apis
    @GET("delivery_trip/shipments_gmv_data.json")
    b_2<ShipmentsGmvData> getShipmentsGmvData(@Query("auth_key") String authKey);

    @GET("delivery_trip/shipments_times_data.json")
    b_2<ShipmentsTimesData> getShipmentsTimesData(@Query("auth_key") String authKey);

    @GET("customer_feedback/positive_negative_feedback_data.json")
    b_2<FeedbackSummary> getPositiveNegativeFeedback(@Query("auth_key") String authKey);

    @GET("customer_feedback/negative_feedback_rating_data.json")
    b_2<NegativeFeedbackRating> getNegativeFeedbackRating(@Query("auth_key") String authKey);

    /**
     * Third mapping of GET shipments, this one parsed into OrdersResponse rather than
     * ActiveOrdersResponse.
     */
    @GET("shipments")
    b_2<OrdersResponse> getShipmentCounts(@Query("auth_key") String authKey, @Query("order_state") String orderState);

    @GET("merchant/invoices")
    b_2<PostpaidDetails> getInvoices(@Query("auth_key") String authKey);
}
