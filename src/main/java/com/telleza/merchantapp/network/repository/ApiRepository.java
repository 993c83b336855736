/*
 * Wraps the merchant backend's remote calls in one process-wide object, so screens get an
 * Observable already bound to a background thread for subscription and the Android main thread for
 * delivery. The constructor fetches the service once from MerchantApiClient. Most methods then
 * read the stored authorization string from MerchantAccountStore through the caller's Context and
 * hand it, with their other arguments, to the matching service method. The rest forward a request
 * object without reading the store. No method caches, transforms or validates data, so results and
 * errors arrive exactly as the service's Observable emits them.
 */
package com.telleza.merchantapp.network.repository;

import android.content.Context;

import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.network.api.MerchantApiClient;
import com.telleza.merchantapp.network.api.MerchantService;
import com.telleza.merchantapp.network.request.CreateOrderRequest;
import com.telleza.merchantapp.network.request.DriverRatingRequest;
import com.telleza.merchantapp.network.request.IssueRequest;
import com.telleza.merchantapp.network.request.LoginRequest;
import com.telleza.merchantapp.network.request.PaymentRequest;
import com.telleza.merchantapp.network.request.ProfileRequest;
import com.telleza.merchantapp.network.request.TripOrderRequest;
import com.telleza.merchantapp.network.response.accounts.LedgerEntry;
import com.telleza.merchantapp.network.response.accounts.PricingResponse;
import com.telleza.merchantapp.network.response.accounts.StatusInfo;
import com.telleza.merchantapp.network.response.accounts.postpaid.PostpaidDetails;
import com.telleza.merchantapp.network.response.ApiResponse;
import com.telleza.merchantapp.network.response.address.LocalitiesResponse;
import com.telleza.merchantapp.network.response.address.UserAddressResponse;
import com.telleza.merchantapp.network.response.stats.FeedbackStats;
import com.telleza.merchantapp.network.response.stats.OrderStats;
import com.telleza.merchantapp.network.response.stats.RatingStats;
import com.telleza.merchantapp.network.response.stats.TripTimeline;
import com.telleza.merchantapp.network.response.cancelreason.CancelReasonsResponse;
import com.telleza.merchantapp.network.response.status.StatusWrapper;
import com.telleza.merchantapp.network.response.statuscheck.StatusCheckDetails;
import com.telleza.merchantapp.network.response.statuscheck.StatusCheckResponse;
import com.telleza.merchantapp.network.response.distance.DistanceMatrix;
import com.telleza.merchantapp.network.response.driver.DriverListResponse;
import com.telleza.merchantapp.network.response.estimate.DeliveryEstimate;
import com.telleza.merchantapp.network.response.orderhistory.OrderHistoryResponse;
import com.telleza.merchantapp.network.response.ticket2.TicketStatusWrapper;
import com.telleza.merchantapp.network.response.issue.IssuesResponse;
import com.telleza.merchantapp.network.response.locality.LocalityList;
import com.telleza.merchantapp.network.response.order2.OrderResponse;
import com.telleza.merchantapp.network.response.order.OrdersResponse;
import com.telleza.merchantapp.network.response.payment.StatusResponse;
import com.telleza.merchantapp.network.response.payment.PaymentResponse;
import com.telleza.merchantapp.network.response.payment.paytm.PaytmOrderResponse;
import com.telleza.merchantapp.network.response.profile.MerchantProfile;
import com.telleza.merchantapp.network.response.recharge.RechargeList;
import com.telleza.merchantapp.network.response.orderstatus2.OrderStatusResponse;
import com.telleza.merchantapp.network.response.session.SessionConfig;
import com.telleza.merchantapp.network.response.activeorder.ActiveOrdersResponse;
import com.telleza.merchantapp.network.response.paymentstatus.PaymentStatusResponse;
import com.telleza.merchantapp.network.response.ticket.TicketsResponse;
import com.telleza.merchantapp.network.response.location.LocationInfo;
import com.telleza.merchantapp.network.response.user.CredentialsRequest;
import com.telleza.merchantapp.network.response.user.MerchantResponse;
import com.telleza.merchantapp.network.response.user.StatusMessage;

import java.util.List;

import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// Every call is subscribed on a new thread and observed on the main thread.
public class ApiRepository {

    /**
     * Created eagerly during class initialisation, so the constructor and its MerchantApiClient
     * lookup run the first time ApiRepository is touched. The JVM's class-initialisation lock
     * publishes this single instance to every thread without extra synchronisation. An exception
     * thrown in the constructor surfaces as ExceptionInInitializerError and leaves the class
     * unusable.
     */
    private static ApiRepository apiRepository = new ApiRepository();
    /**
     * Assigned only in the constructor and read by every call afterwards, so all methods share
     * this one service object. A different service returned later by MerchantApiClient would not
     * be seen here.
     */
    private MerchantService merchantService;

    /**
     * Private, so the static field holds the only instance that can exist.
     */
    private ApiRepository() {

        merchantService = MerchantApiClient.getInstance().getService();
    }


    public static ApiRepository getInstance() {

        return apiRepository;
    }


    public Observable<SessionConfig> verifyDeviceLogin(LoginRequest loginRequest) {

        // The login request is sent as given, with no stored authorization read. In RxJava 1 the
        // position of subscribeOn in the chain does not change where subscription happens: the
        // service Observable is subscribed on a thread created for each subscriber. observeOn
        // moves onNext, onError and onCompleted to the main thread, so subscribers may update
        // views directly.
        return merchantService.verifyDeviceLogin(loginRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<com.telleza.merchantapp.network.response.session.EmptyPayload> logoutDevice(Context context) {

        // readAuth runs synchronously on the caller's thread when logoutDevice is called, not when
        // the Observable is subscribed. A subscription made later therefore still sends the value
        // that was stored at call time. The same holds for every method below that reads
        // authorization.
        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.logoutDevice(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * No Context is taken, so nothing is read from the store and the request object is sent as it
     * is. changeAdminPassword and updateAdminPassword share request and response types but reach
     * two different service methods.
     */
    public Observable<StatusMessage> changeAdminPassword(CredentialsRequest credentialsRequest) {

        return merchantService.changeAdminPassword(credentialsRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusMessage> updateAdminPassword(CredentialsRequest credentialsRequest) {

        return merchantService.updateAdminPassword(credentialsRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * The three password strings are forwarded in this order with no comparison of newPassword and
     * confirmPassword here. Any mismatch check has to happen before this call or in the service.
     */
    public Observable<StatusInfo> updatePassword(Context context,String currentPassword,String newPassword,String confirmPassword) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.updatePassword(authorization,currentPassword,newPassword,confirmPassword).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * The email reaches the service call exactly as given, empty or otherwise.
     */
    public Observable<StatusMessage> resendOtp(String email) {

        return merchantService.resendOtp(email).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * No stored authorization is read; the PaymentRequest is forwarded unchanged.
     */
    public Observable<StatusWrapper> rechargeAccount(PaymentRequest request) {

        return merchantService.rechargeAccount(request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<PricingResponse> getPricingDetails(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getPricingDetails(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<LocalitiesResponse> getLocalities(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getLocalities(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<LocalityList> getSubLocalities(Context context,String localityId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getSubLocalities(authorization,localityId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * page is passed straight through, and this class neither bounds it nor knows the first page
     * number, so paging rules are set by the caller and the service.
     */
    public Observable<RechargeList> getRecharges(Context context,int page) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getRecharges(authorization,page).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * Despite the method name, this calls the service's payment initiation with id and amount and
     * emits the order response. amount is a String that is not parsed or formatted here, so it
     * goes out exactly as the caller built it.
     */
    public Observable<PaytmOrderResponse> fetchInvoiceDetail(Context context, String id, String amount) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.initiatePaytmPayment(authorization, id, amount).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusWrapper> submitJsonPayload(Context context, JSONObject params) {

        // The stored authorization is read but not sent with this call.
        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        // The JSONObject goes to the service's callback handler as it is, with no field added or
        // removed.
        return merchantService.handlePaytmCallback(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<DriverListResponse> getFreeDeliveryDrivers(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getFreeDeliveryDrivers(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * getShipments and fetchShipments have the same parameters and result type but call two
     * different service methods. orderState is free text, so its allowed values are set by the
     * service.
     */
    public Observable<ActiveOrdersResponse> getShipments(Context context,String orderState) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipments(authorization,orderState).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * Differs from getShipments only in the service method it reaches.
     */
    public Observable<ActiveOrdersResponse> fetchShipments(Context context,String orderState) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.fetchShipments(authorization, orderState).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * Takes the same orderState argument as the shipment lists but emits OrdersResponse rather
     * than ActiveOrdersResponse.
     */
    public Observable<OrdersResponse> getShipmentCounts(Context context,String orderState) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipmentCounts(authorization,orderState).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * createDeliveryTrip and submitDeliveryTrip take the same TripOrderRequest and return
     * OrderResponse but reach different service methods. Neither reads stored authorization.
     */
    public Observable<OrderResponse> createDeliveryTrip(TripOrderRequest tripOrderRequest) {

        return merchantService.createDeliveryTrip(tripOrderRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<OrderResponse> submitDeliveryTrip(TripOrderRequest tripOrderRequest) {

        return merchantService.submitDeliveryTrip(tripOrderRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusWrapper> cancelOrder(Context context, String notes, String orderId, String reason) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        // Arguments go out in the order notes, orderId, reason. All three are Strings, so swapping
        // any two still compiles and silently sends each value in the other's place.
        return merchantService.cancelOrder(authorization, notes, orderId, reason).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<OrderHistoryResponse> getCreatedOrders(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getCreatedOrders(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusCheckResponse> confirmOrder(Context context,String orderId,int preparationTime) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        // preparationTime is an int passed unchanged, and its unit is defined by the service, not
        // here.
        return merchantService.confirmOrder(authorization,orderId,preparationTime).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * Emits plain Object, so subscribers must inspect or cast the result themselves.
     */
    public Observable<Object> shipOrder(Context context, String orderId, boolean retry) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        // Unlike most calls here, the service takes orderId before authorization. Both are
        // Strings, so getting the order wrong would still compile.
        return merchantService.shipOrder(orderId, authorization,retry).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusCheckDetails> rejectOrder(Context context,String orderId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.rejectOrder(authorization,orderId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<PaymentStatusResponse> getServerTime(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getServerTime(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<MerchantResponse> getMerchantDetails(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getMerchantDetails(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<MerchantProfile> getUserDetails(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getUserDetails(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<IssuesResponse> getIssueTypes(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getIssueTypes(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * filter and page are forwarded as they are, and each page value is a separate request.
     */
    public Observable<TicketsResponse> fetchIssues(Context context,String filter,int page) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.fetchIssues(authorization,filter,page).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * getIssue and replyOnIssue both take the ticket id as an int, while the issue list is paged
     * by a separate page number.
     */
    public Observable<TicketStatusWrapper> getIssue(Context context,int ticketId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getIssue(authorization,ticketId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<OrderStatusResponse> replyOnIssue(Context context,int ticketId,String note) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.replyOnIssue(authorization,ticketId,note).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * The response type is written out in full because a StatusResponse from the payment package
     * is already imported and both classes share that simple name. The DriverRatingRequest is sent
     * without stored authorization.
     */
    public Observable<com.telleza.merchantapp.network.response.orderstatus.StatusResponse> createIssue(DriverRatingRequest driverRatingRequest) {

        return merchantService.createIssue(driverRatingRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusWrapper> createIssueFromForm(IssueRequest issueRequest) {

        return merchantService.createIssueFromForm(issueRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<LocationInfo> trackDriver(Context context,String orderId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.trackDriver(authorization,orderId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * Emits the page as a bare List of LedgerEntry rather than a wrapper object.
     */
    public Observable<List<LedgerEntry>> getLedgerPage(Context context,int page) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getLedgerPage(authorization,page).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    // filter is accepted but not passed on to the service.
    public Observable<List<LedgerEntry>> getAccountingLedgers(Context context,int page,String fromDate,String toDate,String filter) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        // fromDate and toDate are Strings sent unparsed, so their format must match what the
        // service expects.
        return merchantService.getAccountingLedgers(authorization,page,fromDate,toDate).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * The target url comes from the caller and no stored authorization is read. origins and
     * destinations are each forwarded as a single string.
     */
    public Observable<DistanceMatrix> getDistanceMatrix(String url,String origins,String destinations,boolean sensor) {

        return merchantService.getDistanceMatrix(url,origins,destinations,sensor).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<CancelReasonsResponse> getCancellationReasons(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getCancellationReasons(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * amount is a float here, while capturePayment takes an int. A caller who casts 99.5f to int
     * gets 99, because Java's narrowing conversion truncates toward zero.
     */
    public Observable<PaymentResponse> initiatePayment(Context context,float amount) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.initiatePayment(authorization,amount).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<PaymentResponse> markPaymentAuthorized(Context context,String paymentId,int orderId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        // Authorization goes last here, after paymentId and orderId, to match this service
        // method's parameter order rather than the order most calls in this class use.
        return merchantService.markPaymentAuthorized(paymentId,orderId,authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusResponse> capturePayment(Context context,String paymentId,int orderId,int amount) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        // Authorization trails here as it does in markPaymentAuthorized. orderId and amount are
        // both ints, so the compiler cannot catch them being swapped.
        return merchantService.capturePayment(paymentId,orderId,amount,authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * This and the next three statistics calls take only the stored authorization; they differ
     * only in service method and response type.
     */
    public Observable<OrderStats> getShipmentsGmvData(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipmentsGmvData(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<TripTimeline> getShipmentsTimesData(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipmentsTimesData(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<FeedbackStats> getPositiveNegativeFeedback(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getPositiveNegativeFeedback(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<RatingStats> getNegativeFeedbackRating(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getNegativeFeedbackRating(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<DeliveryEstimate> getDeliveryEstimate(Context context,int subLocalityId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getDeliveryEstimate(authorization,subLocalityId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * Same as getDeliveryEstimate plus legId, which is sent before subLocalityId.
     */
    public Observable<DeliveryEstimate> getMultiLegDeliveryEstimate(Context context,String legId,int subLocalityId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getMultiLegDeliveryEstimate(authorization,legId,subLocalityId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * No stored authorization is read; the CreateOrderRequest is forwarded unchanged.
     */
    public Observable<StatusWrapper> updateDeliveryOrder(CreateOrderRequest orderRequest) {

        return merchantService.updateDeliveryOrder(orderRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<String> signUp(ProfileRequest request) {

        // Emits the response body as a String, so any structure in it must be parsed by the
        // subscriber.
        return merchantService.signUp(request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<PostpaidDetails> fetchPostpaidDetails(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        // Calls the service's getInvoices and emits its result as PostpaidDetails.
        return merchantService.getInvoices(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusWrapper> applyReferralCode(Context context,String referralCode) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.applyReferralCode(authorization,referralCode).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * phoneNo is not trimmed or formatted here, so the service receives the exact text the caller
     * passes, as it does in requestPhoneUpdate.
     */
    public Observable<UserAddressResponse> getAddressByPhone(Context context,String phoneNo) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getAddressByPhone(authorization,phoneNo).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<ApiResponse> requestPhoneUpdate(Context context,String phoneNo) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.requestPhoneUpdate(authorization,phoneNo).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * The parameter type carries its full package name because a MerchantProfile from the profile
     * response package is already imported for getUserDetails; the two are different classes.
     */
    public Observable<StatusWrapper> updateUser(Context context,com.telleza.merchantapp.network.a.profile.MerchantProfile updateUserRequest) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.updateUser(authorization, updateUserRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }


}
