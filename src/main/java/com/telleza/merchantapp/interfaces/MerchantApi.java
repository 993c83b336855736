/*
 * Declares the merchant app's REST endpoints as Retrofit service methods: order handling, order
 * history, analytics, support issues, localities, delivery trips, accounts, payments and push
 * registration. Retrofit turns each method into an HTTP request whose relative path is resolved
 * against the base URL of the Retrofit instance. The returned Call sends nothing until it is
 * executed or enqueued. Every method except getMapData and signup carries the session key as the
 * auth_key query parameter. All parameters travel in the query string, on POSTs too, because no
 * method here declares a body or form field.
 */
package com.telleza.merchantapp.interfaces;

import com.telleza.merchantapp.network.response.stats.RatingStats;
import com.telleza.merchantapp.network.response.stats.FeedbackStats;
import com.telleza.merchantapp.network.response.stats.OrderStats;
import com.telleza.merchantapp.network.response.stats.TripTimeline;
import com.telleza.merchantapp.network.response.accounts.LedgerEntry;
import com.telleza.merchantapp.network.response.accounts.PricingResponse;
import com.telleza.merchantapp.network.response.accounts.postpaid.PostpaidDetails;
import com.telleza.merchantapp.network.response.activeorder.ActiveOrdersResponse;
import com.telleza.merchantapp.network.response.address.LocalitiesResponse;
import com.telleza.merchantapp.network.response.address.UserAddressResponse;
import com.telleza.merchantapp.network.response.cancelreason.CancelReasonsResponse;
import com.telleza.merchantapp.network.response.distance.DistanceMatrix;
import com.telleza.merchantapp.network.response.driver.DriverListResponse;
import com.telleza.merchantapp.network.response.estimate.DeliveryEstimate;
import com.telleza.merchantapp.network.response.issue.IssuesResponse;
import com.telleza.merchantapp.network.response.locality.LocalityList;
import com.telleza.merchantapp.network.response.location.LocationInfo;
import com.telleza.merchantapp.network.response.order.OrdersResponse;
import com.telleza.merchantapp.network.response.orderhistory.OrderHistoryResponse;
import com.telleza.merchantapp.network.response.paymentstatus.PaymentStatusResponse;
import com.telleza.merchantapp.network.response.payment.PaymentResponse;
import com.telleza.merchantapp.network.response.payment.StatusResponse;
import com.telleza.merchantapp.network.response.orderstatus2.OrderStatusResponse;
import com.telleza.merchantapp.network.response.statuscheck.StatusCheckResponse;
import com.telleza.merchantapp.network.response.statuscheck.StatusCheckDetails;
import com.telleza.merchantapp.network.response.status.StatusWrapper;
import com.telleza.merchantapp.network.response.ticket.TicketsResponse;
import com.telleza.merchantapp.network.response.ticket2.TicketStatusWrapper;
import com.telleza.merchantapp.network.response.user.MerchantResponse;
import com.telleza.merchantapp.network.response.StatusCode;
import com.telleza.merchantapp.network.response.order2.OrderResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit.create builds the implementation at run time, and each Call it returns can be executed
 * or enqueued only once, so a retry needs clone(). A query parameter whose value is null is left
 * out of the URL. Primitive int, float and boolean parameters are always sent, with floats
 * rendered by Float.toString, so 150.0f goes out as 150.0.
 */
public interface MerchantApi {

    /**
     * The body is left untyped, so the caller must pick the orders out of whatever structure the
     * converter produces.
     */
    @GET("orders")
    Call<Object> getOrders(@Query("auth_key") String auth_key);

    /**
     * The int sub-locality id is always sent, so this estimate can never be requested without one.
     */
    @GET("merchant/get_exp_distance_delivery_time")
    Call<DeliveryEstimate> getETA(@Query("auth_key") String auth_key, @Query("sub_locality_id") int sub_locality_id);

    /**
     * This is the same estimate type as getETA, scoped by a String leg_id; a null leg_id drops
     * only that parameter, not the request.
     */
    @GET("delivery_trip/get_multi_exp_distance_time")
    Call<DeliveryEstimate> getMultiETA(@Query("auth_key") String auth_key, @Query("leg_id") String leg_id, @Query("sub_locality_id") int sub_locality_id);

    /**
     * A null carrier leaves the parameter out, which makes the request identical to the
     * one-argument overload below.
     */
    @GET("merchant/getFreeDeliveryDriversForMerchant")
    Call<DriverListResponse> getFreeDrivers(@Query("auth_key") String auth_key, @Query("carrier") String carrier);

    @GET("merchant/getFreeDeliveryDriversForMerchant")
    Call<DriverListResponse> getFreeDrivers(@Query("auth_key") String auth_key);

    /***********************  Order Processing ********************************/
    @GET("v1/orders/{id}/ship")
    Call<Object> shipOrder(@Path("id") String order_id, @Query("auth_key") String auth_key,
                           @Query("retry") boolean retry);

    /**
     * Although this is a POST, notes, order id and reason go in the query string with no body, and
     * a null notes or reason is simply omitted.
     */
    @POST("cancel_order")
    Call<StatusWrapper> cancelOrder(@Query("auth_key") String auth_key, @Query("notes") String notes,
                                    @Query("order_id") String order_id, @Query("reason") String reason);

    /**
     * preparation_time is an int, so it always appears, even as preparation_time=0. The order id
     * goes out under the key id.
     */
    @POST("v1/orders/confirm")
    Call<StatusCheckResponse> confirmOrder(@Query("auth_key") String auth_key,
                                           @Query("id") String order_id, @Query("preparation_time") int preparation_time);

    /**
     * Uses the same id key as confirmOrder but parses the reply into StatusCheckDetails rather
     * than StatusCheckResponse.
     */
    @POST("v1/orders/reject")
    Call<StatusCheckDetails> rejectOrder(@Query("auth_key") String auth_key, @Query("id") String order_id);

    @GET("delivery_trip/get_scheduled_orders")
    Call<Object> getScheduledOrder(@Query("auth_key") String auth_key);

    /**
     * The caller passes the whole target, absolute or relative to the base URL, and Retrofit only
     * appends auth_key. The reply must fit StatusWrapper.
     */
    @GET
    Call<StatusWrapper> generalOrderUrl(@Url String url, @Query("auth_key") String auth_key);

    /**
     * The server's current time comes back parsed into PaymentStatusResponse.
     */
    @GET("delivery_trip/get_current_server_time")
    Call<PaymentStatusResponse> getServerTime(@Query("auth_key") String auth_key);

    /**
     * The fixed Accept header asks for JSON for the tracking reply, which parses into
     * LocationInfo.
     */
    @GET("tracking/merchant_driver_track")
    @Headers("Accept: application/json")
    Call<LocationInfo> trackOrder(@Query("auth_key") String auth_key, @Query("id") String id);

    @GET("delivery_trip/get_cancellation_reasons")
    Call<CancelReasonsResponse> getCancelationReason(@Query("auth_key") String auth_key);

    /**
     * Every field goes under a trip_order[...] key in the query. Any null String field is dropped,
     * but both float amounts are sent on every edit, for example 0.0 when zero is passed.
     */
    @POST("delivery_trip/updateDeliveryOrder")
    Call<StatusWrapper> editOrder(@Query("trip_order[order_id]") String order_id,
                                  @Query("trip_order[customer_order_id]") String customer_order_id,
                                  @Query("trip_order[delivery_time]") String delivery_time,
                                  @Query("trip_order[delivery_type]") String delivery_type,
                                  @Query("trip_order[amount]") float amount,
                                  @Query("trip_order[amount_to_be_collected]") float amount_to_be_collected,
                                  @Query("trip_order[address]") String address,
                                  @Query("trip_order[phone_no]") String phone_no,
                                  @Query("trip_order[locality_id]") String locality_id,
                                  @Query("trip_order[sub_locality_id]") String sub_locality_id,
                                  @Query("auth_key") String auth_key);

    /**
     * Same endpoint and keys as editOrder; only order_id differs, taken as an int and therefore
     * always present.
     */
    @POST("delivery_trip/updateDeliveryOrder")
    Call<StatusWrapper> editScheduledOrder(@Query("trip_order[order_id]") int order_id,
                                           @Query("trip_order[customer_order_id]") String customer_order_id,
                                           @Query("trip_order[delivery_time]") String delivery_time,
                                           @Query("trip_order[delivery_type]") String delivery_type,
                                           @Query("trip_order[amount]") float amount,
                                           @Query("trip_order[amount_to_be_collected]") float amount_to_be_collected,
                                           @Query("trip_order[address]") String address,
                                           @Query("trip_order[phone_no]") String phone_no,
                                           @Query("trip_order[locality_id]") String locality_id,
                                           @Query("trip_order[sub_locality_id]") String sub_locality_id,
                                           @Query("auth_key") String auth_key);

    @GET("feature/get_feature_list")
    Call<Object> getFeatureList(@Query("auth_key") String auth_key);

    /*******************************  Orders History  ***********************************/
    @GET("shipments")
    Call<OrdersResponse> getMerchantInProgressOrders(
            @Query("order_state") String order_state,
            @Query("auth_key") String auth_key);

    /**
     * Same shipments path as getMerchantInProgressOrders. The order_state value picks the set, and
     * the result parses into ActiveOrdersResponse instead of OrdersResponse.
     */
    @GET("shipments")
    Call<ActiveOrdersResponse> getMerchantCompletedOrders(
            @Query("order_state") String order_state,
            @Query("auth_key") String auth_key);

    @GET("created_orders")
    Call<OrderHistoryResponse> getCreatedOrders(@Query("auth_key") String auth_key);
    /****************************** Analytics *****************************/
    @GET("delivery_trip/shipments_gmv_data.json")
    Call<OrderStats> getShipmentGMVAnalytic(@Query("auth_key") String auth_key);

    /**
     * Like the other analytics calls, this takes only auth_key; the shipment timing data parses
     * into TripTimeline.
     */
    @GET("delivery_trip/shipments_times_data.json")
    Call<TripTimeline> getShipmentTimeAnalytics(@Query("auth_key") String auth_key);

    @GET("customer_feedback/negative_feedback_rating_data.json")
    Call<RatingStats> getCustomerFeedbackQuality(@Query("auth_key") String auth_key);

    @GET("customer_feedback/positive_negative_feedback_data.json")
    Call<FeedbackStats> getPositiveNegativeFeedback(@Query("auth_key") String auth_key);
    /****************************** USER / MERCHANT DETAILS *****************************/
    @GET("merchant/details")
    Call<MerchantResponse> getMerchantDetails(@Query("auth_key") String auth_key);

    /**
     * page is an int and is always sent, while a null filter is omitted, so pagination cannot be
     * skipped.
     */
    @GET("merchant_feedback/fetch_issues")
    Call<TicketsResponse> fetchIssues(@Query("auth_key") String authKey,
                               @Query("filter") String filter, @Query("page") int page);

    /**
     * The int ticketId goes out under the key id.
     */
    @GET("merchant_feedback/show_issue")
    Call<TicketStatusWrapper> fetchIssuesChat(@Query("auth_key") String authKey,
                                        @Query("id") int ticketId);

    /**
     * The reply note travels in the query string, where Retrofit URL-encodes spaces and symbols; a
     * null note is dropped.
     */
    @POST("merchant_feedback/reply_on_issue")
    Call<OrderStatusResponse> replyIssueChat(@Query("auth_key") String authKey,
                                            @Query("id") int ticketId, @Query("note") String note);

    @GET("merchant_feedback/issue_types_data")
    Call<IssuesResponse> getIssuesList(@Query("auth_key") String auth_key);

    @GET("merchant/payment_summary")
    Call<Object> getPaymentSummary(@Query("auth_key") String auth_key);

    /**
     * Shares create_issue with orderIssue. This variant adds driver_rating, always sent as an int,
     * and parses into orderstatus.StatusResponse.
     */
    @POST("merchant_feedback/create_issue")
    Call<com.telleza.merchantapp.network.response.orderstatus.StatusResponse> customerFeedback(@Query("auth_key") String auth_key,
                                          @Query("driver_rating") int gross_rating,
                                          @Query("issue") String issue, @Query("sub_issue") String sub_issue,
                                          @Query("description") String description, @Query("order_id") String order_id);

    /**
     * Same create_issue endpoint as customerFeedback but without driver_rating, so no rating
     * parameter appears. The reply parses into StatusWrapper.
     */
    @POST("merchant_feedback/create_issue")
    Call<StatusWrapper> orderIssue(@Query("auth_key") String auth_key,
                                   @Query("issue") String issue, @Query("sub_issue") String sub_issue,
                                   @Query("description") String description, @Query("order_id") String order_id);

    /***********************  Locality / Sub locality List ********************************/
    @GET("merchant/localities")
    Call<LocalitiesResponse> getLocalities(@Query("auth_key") String auth_key);

    /**
     * The locality id is a String here, and a null one is omitted rather than rejected on the
     * client.
     */
    @GET("locality/get_sub_localities")
    Call<LocalityList> getSublocalties(@Query("locality_id") String locality_id,
                                       @Query("auth_key") String authKey);


    /****************************  Delivery Trip APIs **********************************/
    @GET("delivery_trip/createDeliveryTrip")
    Call<OrderResponse> createTrip(@Query("trip_order[amount]") float amount,
                                         @Query("trip_order[carrier_type]") String carrier_type,
                                         @Query("trip_order[amount_to_be_collected]") float amount_collected,
                                         @Query("trip_order[address]") String address,
                                         @Query("trip_order[phone_no]") String phone_no,
                                         @Query("trip_order[locality_id]") String locality_id,
                                         @Query("trip_order[sub_locality_id]") String sub_locality_id,
                                         @Query("auth_key") String authKey,
                                         @Query("trip_order[internal_order_id]") String internal_order_id,
                                         @Query("force_multi") Boolean force_multi,
                                         @Query("trip_order[order_id]") String merchant_order_id);

    /**
     * Same createDeliveryTrip path as createTrip, but this one adds delivery_time and has no
     * internal_order_id, force_multi or trip_order[order_id] parameters. Both amounts are floats
     * and always sent.
     */
    @GET("delivery_trip/createDeliveryTrip")
    Call<OrderResponse> createScheduledTrip(@Query("trip_order[amount]") float amount,
                                   @Query("trip_order[carrier_type]") String carrier_type,
                                   @Query("trip_order[amount_to_be_collected]") float amount_collected,
                                   @Query("trip_order[address]") String address,
                                   @Query("trip_order[phone_no]") String phone_no,
                                   @Query("trip_order[locality_id]") String locality_id,
                                   @Query("trip_order[sub_locality_id]") String sub_locality_id,
                                   @Query("trip_order[delivery_time]") String delivery_time,
                                   @Query("auth_key") String authKey);

    /**
     * Also calls updateDeliveryOrder, here as a GET with trip_id and landmark and without
     * customer_order_id, delivery_time or delivery_type. The reply stays untyped.
     */
    @GET("delivery_trip/updateDeliveryOrder")
    Call<Object> updateTripOrder(@Query("trip_id") String trip_id,
                             @Query("trip_order[order_id]") String order_id,
                             @Query("trip_order[amount]") float amount,
                             @Query("trip_order[amount_to_be_collected]") float amount_collected,
                             @Query("trip_order[address]") String address,
                             @Query("trip_order[phone_no]") String phone_no,
                             @Query("trip_order[locality_id]") String locality_id,
                             @Query("trip_order[sub_locality_id]") String sub_locality_id,
                             @Query("trip_order[landmark]") String landmark, @Query("auth_key") String authKey);

    /**
     * Adds an order to the trip named by trip_id, using the same trip_order keys as
     * updateTripOrder minus order_id.
     */
    @GET("delivery_trip/addDeliveryOrder")
    Call<Object> createTripOrder(@Query("trip_id") String trip_id,
                                   @Query("trip_order[amount]") float amount,
                                   @Query("trip_order[amount_to_be_collected]") float amount_collected,
                                   @Query("trip_order[address]") String address,
                                   @Query("trip_order[phone_no]") String phone_no,
                                   @Query("trip_order[locality_id]") String locality_id,
                                   @Query("trip_order[sub_locality_id]") String sub_locality_id,
                                   @Query("trip_order[landmark]") String landmark,
                                   @Query("auth_key") String authKey);

    /**
     * The caller must inspect the untyped reply to learn whether the cancel took effect.
     */
    @GET("delivery_trip/cancelTrip")
    Call<Object> cancelTrip(@Query("trip_id") String trip_id,
                                          @Query("auth_key") String authKey);

    /**
     * Each of the four ints becomes its own statusList[] parameter, in argument order. Passing 1,
     * 2, 3 and 4 repeats the key four times with those values, so the server receives a list of
     * four statuses.
     */
    @GET("delivery_trip/getMerchantTripOrders")
    Call<Object> getDriverAssignedTrips(@Query("auth_key") String auth_key,
                                   @Query("statusList[]") int assigned, @Query("statusList[]") int outForPickup,
                                   @Query("statusList[]") int complete, @Query("statusList[]") int parked);

    /**
     * Same path with a single statusList[] entry, so the server sees a one-element status list.
     */
    @GET("delivery_trip/getMerchantTripOrders")
    Call<Object> getCompletedTrips(@Query("auth_key") String auth_key,
                                        @Query("statusList[]") int complete);

    /**
     * There is no auth_key here. The caller supplies the full URL and Retrofit appends only
     * origins, destinations and sensor, with sensor always present as true or false.
     */
    @GET
    Call<DistanceMatrix> getMapData(@Url String url, @Query("origins") String origin, @Query("destinations") String destination,
                                    @Query("sensor") boolean sensor);

    /**
     * A null referral code is left out of the query.
     */
    @POST("referral/merchant_code")
    Call<StatusWrapper> merchantReferralCode(@Query("auth_key") String authKey,
                                             @Query("referral_code") String referralCode);
    /****************************  Accounts  **********************************/
    @GET("merchant/accounting_ledgers.json")
    Call<List<LedgerEntry>> accountLedgers(@Query("auth_key") String auth_key, @Query("page") int page);

    /**
     * Extends accountLedgers with begin_at, end_at and filter. When all three are null they are
     * omitted, and the request equals accountLedgers for the same page. The body parses straight
     * into a List, so its top level is a list, not a wrapper.
     */
    @GET("merchant/accounting_ledgers.json")
    Call<List<LedgerEntry>> accountLedgersFilter(@Query("auth_key") String auth_key, @Query("page") int page,@Query("begin_at") String beginDate, @Query("end_at") String endDate, @Query("filter") String filter);

    /**
     * The float amount is rendered by Float.toString, so 2500.0f goes out as 2500.0, while values
     * of 10,000,000 or more come out in E notation such as 1.0E7.
     */
    @POST("merchant/recharge_account")
    Call<StatusWrapper> rechargeAccount(@Query("amount") float amount,
                                        @Query("bank_name") String bank_name,
                                        @Query("mode") String mode,
                                        @Query("transaction_id") String transaction_id,
                                        @Query("auth_key") String authKey);

    /*************************  Invoice / Postpaid */

    @GET("merchant/invoices")
    Call<PostpaidDetails> getInvoice(@Query("auth_key") String auth_key);

    @GET("merchant/pricing_details")
    Call<PricingResponse> getPricingDetails(@Query("auth_key") String auth_key);

    /*************************  Payments */
    @POST("user_payments/initiate_payment")
    Call<PaymentResponse> initiatePayment(@Query("auth_key") String auth_key,
                                          @Query("amount") float amount);

    /**
     * The phone number is sent as a String, so leading zeros survive unchanged.
     */
    @GET("merchant/get_user_address_by_phone")
    Call<UserAddressResponse> getAddressSuggestionsForPhoneNumber(@Query("auth_key") String auth_key,
                                                                  @Query("phone_no") String phone_no);

    /*************************  Website APIs */
    @POST("website_main/signup")
    Call<String> signup(@Query("name") String name,
                        @Query("email") String email,
                        @Query("business_name") String business_name,
                        @Query("city") String city,
                        @Query("phone") String phone,
                        @Query("is_mobile") boolean is_mobile);

    /****************************  Payment Gateway APIs **********************************/
    @POST("user_payments/mark_authorized")
    Call<PaymentResponse> paymentAuthorised(@Query("external_payment_id") String external_payment_id,
                                            @Query("id") int id, @Query("auth_key") String auth_key);

    /**
     * Unlike initiatePayment's float, amount here is an int. The reply uses the payment package's
     * StatusResponse, not the orderstatus one that customerFeedback returns.
     */
    @POST("user_payments/capture")
    Call<StatusResponse> paymentCapture(@Query("external_payment_id") String external_payment_id,
                                        @Query("id") int id, @Query("amount") int amount, @Query("auth_key") String auth_key);

    /**
     * Sends the device's push registration token under gcm_reg; the reply parses into StatusCode.
     */
    @POST("gcm_registration")
    Call<StatusCode> gcmRegistration(@Query("gcm_reg") String gcmReg,
                                     @Query("auth_key") String auth_key);

}
