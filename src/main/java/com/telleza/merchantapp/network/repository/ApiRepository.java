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
import com.telleza.merchantapp.network.request.profile.UpdateUserRequest;
import com.telleza.merchantapp.network.response.accounts.LedgerEntry;
import com.telleza.merchantapp.network.response.accounts.PricingResponse;
import com.telleza.merchantapp.network.response.accounts.StatusInfo;
import com.telleza.merchantapp.network.response.accounts.postpaid.PostpaidDetails;
import com.telleza.merchantapp.network.response.ApiResponse;
import com.telleza.merchantapp.network.response.address.LocalitiesResponse;
import com.telleza.merchantapp.network.response.address.UserAddressResponse;
import com.telleza.merchantapp.network.response.analytics.FeedbackResponse;
import com.telleza.merchantapp.network.response.analytics.GmvResponse;
import com.telleza.merchantapp.network.response.analytics.NegativeFeedbackResponse;
import com.telleza.merchantapp.network.response.analytics.ShipmentTimesResponse;
import com.telleza.merchantapp.network.response.cancellation.CancellationReasonsResponse;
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
import com.telleza.merchantapp.network.response.payment.PaymentCaptureResponse;
import com.telleza.merchantapp.network.response.payment.PaymentResponse;
import com.telleza.merchantapp.network.response.payment.paytm.PaytmPaymentResponse;
import com.telleza.merchantapp.network.response.profile.MerchantProfile;
import com.telleza.merchantapp.network.response.rating.DriverRatingResponse;
import com.telleza.merchantapp.network.response.recharge.RechargeList;
import com.telleza.merchantapp.network.response.orderstatus2.OrderStatusResponse;
import com.telleza.merchantapp.network.response.session.SessionConfig;
import com.telleza.merchantapp.network.response.activeorder.ActiveOrdersResponse;
import com.telleza.merchantapp.network.response.paymentstatus.PaymentStatusResponse;
import com.telleza.merchantapp.network.response.ticket.TicketsResponse;
import com.telleza.merchantapp.network.response.tracking.Voucher;
import com.telleza.merchantapp.network.response.user.CredentialsRequest;
import com.telleza.merchantapp.network.response.user.MerchantResponse;
import com.telleza.merchantapp.network.response.user.StatusMessage;

import java.util.List;

import org.json.JSONObject;

import rx.b_2;
import rx.schedulers.Schedulers;

// Every call is subscribed on a new thread and observed on the main thread.
public class ApiRepository {

    /**
     * Created eagerly when the class loads, so MerchantApiClient.getInstance() runs once and every
     * caller of getInstance shares this single merchantService.
     */
    private static ApiRepository apiRepository = new ApiRepository();
    private MerchantService merchantService;

    /**
     * Private, so getInstance is the only way in; another instance would fetch a separate service
     * from the client.
     */
    private ApiRepository() {

        merchantService = MerchantApiClient.getInstance().getService();
    }


    /**
     * Always returns the instance built at class load; it is never replaced.
     */
    public static ApiRepository getInstance() {

        return apiRepository;
    }


    /**
     * No stored authorization is read; the login request is the only thing sent.
     */
    public b_2<SessionConfig> fetchReport(LoginRequest loginRequest) {

        return merchantService.verifyDeviceLogin(loginRequest).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<com.telleza.merchantapp.network.response.session.EmptyPayload> fetchProfile(Context context) {

        // readAuth runs synchronously when this method is called, not later, so the value sent is
        // fixed here; the store can change afterwards without affecting this request. The same
        // holds for every method that reads the authorization.
        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.logoutDevice(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * Sends only the credentials request; the stored authorization is not read.
     */
    public b_2<StatusMessage> postRecord(CredentialsRequest credentialsRequest) {

        return merchantService.changeAdminPassword(credentialsRequest).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * Same as postRecord: only the credentials request goes out, with no stored authorization.
     */
    public b_2<StatusMessage> cancelOrder(CredentialsRequest credentialsRequest) {

        return merchantService.submitDeliveryTrip(credentialsRequest).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * startDate, endDate and action follow the authorization in this order; all four are Strings,
     * so a swapped argument still compiles and reaches the server unchanged.
     */
    public b_2<StatusInfo> fetchAccountSummary(Context context,String startDate,String endDate,String action) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.updatePassword(authorization,startDate,endDate,action).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * version is the only argument; no stored authorization is read.
     */
    public b_2<StatusMessage> fetchSessionDetails(String version) {

        return merchantService.resendOtp(version).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * Only the payment request is sent; the stored authorization is not read.
     */
    public b_2<StatusWrapper> fetchStatement(PaymentRequest request) {

        return merchantService.rechargeAccount(request).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<PricingResponse> fetchAccounts(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getPricingDetails(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<LocalitiesResponse> fetchSettings(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getLocalities(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<LocalityList> fetchPaymentMethod(Context context,String localityId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getSubLocalities(authorization,localityId).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * page is forwarded as given, with no lower bound or base check applied here.
     */
    public b_2<RechargeList> fetchTransactionPage(Context context,int page) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getRecharges(authorization,page).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<PaytmPaymentResponse> fetchInvoiceDetail(Context context, String id, String amount) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.initiatePaytmPayment(authorization, id, amount).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * params is forwarded without any validation in this method.
     */
    public b_2<StatusWrapper> submitJsonPayload(Context context, JSONObject params) {

        // The stored authorization is read but not sent with this call.
        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.handlePaytmCallback(params).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<DriverListResponse> fetchNotifications(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getFreeDeliveryDrivers(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<ActiveOrdersResponse> fetchTicket(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipments(authorization,version).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<ActiveOrdersResponse> fetchTicketHistory(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.fetchShipments(authorization, version).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<OrdersResponse> fetchReceipt(Context context,String status) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipmentCounts(authorization,status).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * Only the trip request is sent; the stored authorization is not read.
     */
    public b_2<OrderResponse> postTripOrder(TripOrderRequest tripOrderRequest) {

        return merchantService.createTripOrder(tripOrderRequest).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * Takes the same TripOrderRequest type as postTripOrder but goes to a different service call.
     */
    public b_2<OrderResponse> cancelTripOrder(TripOrderRequest tripOrderRequest) {

        return merchantService.submitTripOrder(tripOrderRequest).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * id, reasonId and notes follow the authorization in this order; all are Strings, so a
     * mixed-up order compiles silently.
     */
    public b_2<StatusWrapper> fetchMerchantInfo(Context context, String id, String reasonId, String notes) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.cancelOrder(authorization, id, reasonId, notes).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<OrderHistoryResponse> fetchLocations(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getCreatedOrders(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * network is an int passed through unchanged after the authorization and version.
     */
    public b_2<StatusCheckResponse> fetchCatalogPage(Context context,String version,int network) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.confirmOrder(authorization,version,network).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * Unlike most calls here, id comes before the authorization; both are Strings, so swapping
     * them still compiles. The result is typed Object, so callers must cast or ignore it.
     */
    public b_2<Object> updateStatus(Context context, String id, boolean busy) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.shipOrder(id, authorization,busy).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<StatusCheckDetails> fetchOrderStatus(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.rejectOrder(authorization,version).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<PaymentStatusResponse> fetchBalance(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getServerTime(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<MerchantResponse> fetchLimits(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getMerchantDetails(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<MerchantProfile> fetchSubscription(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getUserDetails(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<IssuesResponse> fetchSupportInfo(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getIssueTypes(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * length is sent as given; no range is enforced here.
     */
    public b_2<TicketsResponse> fetchTerminals(Context context,String issueType,int length) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.fetchIssues(authorization,issueType,length).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<TicketStatusWrapper> fetchCategories(Context context,int issueId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getIssue(authorization,issueId).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<OrderStatusResponse> fetchReports(Context context,int id,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.replyOnIssue(authorization,id,version).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * Only the rating request is sent; the stored authorization is not read.
     */
    public b_2<DriverRatingResponse> submitPayment(DriverRatingRequest driverRatingRequest) {

        return merchantService.createIssue(driverRatingRequest).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * Only the issue request is sent; the stored authorization is not read.
     */
    public b_2<StatusWrapper> submitRefund(IssueRequest issueRequest) {

        return merchantService.createIssueFromForm(issueRequest).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<Voucher> fetchVoucher(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.trackDriver(authorization,version).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * index is passed through as given; no paging bounds are applied here.
     */
    public b_2<List<LedgerEntry>> fetchCustomerAccounts(Context context,int index) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getLedgerPage(authorization,index).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    // status is accepted but not passed on to the service.
    public b_2<List<LedgerEntry>> fetchAccountList(Context context,int offset,String startDate,String endDate,String status) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getAccountingLedgers(authorization,offset,startDate,endDate).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * The credentials go straight to the service without reading the stored authorization; terms
     * is sent as the caller passes it.
     */
    public b_2<DistanceMatrix> login(String email,String password,String countryCode,boolean terms) {

        return merchantService.getDistanceMatrix(email,password,countryCode,terms).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<CancellationReasonsResponse> fetchDeliverySlots(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getCancellationReasons(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * distance is sent as a float exactly as given, with no rounding here.
     */
    public b_2<PaymentResponse> fetchRate(Context context,float distance) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.initiatePayment(authorization,distance).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * The authorization is the last argument here, after mobile and locality; mobile and
     * authorization are both Strings, so an order slip compiles.
     */
    public b_2<PaymentResponse> fetchPage(Context context,String mobile,int locality) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.markPaymentAuthorized(mobile,locality,authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * The same trailing-authorization order applies: type, shift, branch, then authorization. type
     * and authorization are both Strings.
     */
    public b_2<PaymentCaptureResponse> fetchRange(Context context,String type,int shift,int branch) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.capturePayment(type,shift,branch,authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<GmvResponse> fetchCurrency(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipmentsGmvData(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<ShipmentTimesResponse> fetchTaxInfo(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipmentsTimesData(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<FeedbackResponse> fetchCompany(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getPositiveNegativeFeedback(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<NegativeFeedbackResponse> fetchBranch(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getNegativeFeedbackRating(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<DeliveryEstimate> fetchRecentItems(Context context,int index) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getDeliveryEstimate(authorization,index).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * categoryId precedes index, the reverse of nothing else here; index alone is what
     * fetchRecentItems sends.
     */
    public b_2<DeliveryEstimate> fetchFilteredItems(Context context,String categoryId,int index) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getMultiLegDeliveryEstimate(authorization,categoryId,index).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * Only the order request is sent; the stored authorization is not read.
     */
    public b_2<StatusWrapper> submitDocument(CreateOrderRequest orderRequest) {

        return merchantService.updateDeliveryOrder(orderRequest).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * Yields a plain String rather than a response model, and reads no stored authorization.
     */
    public b_2<String> fetchDisplay(ProfileRequest request) {

        return merchantService.playCancelledAudio(request).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<PostpaidDetails> fetchPostpaidDetails(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getInvoices(authorization).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<StatusWrapper> fetchTransactions(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.applyReferralCode(authorization,version).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<UserAddressResponse> fetchDevices(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getAddressByPhone(authorization,version).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    public b_2<ApiResponse> fetchMerchantProfile(Context context,String emailId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.requestPhoneUpdate(authorization,emailId).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }

    /**
     * updateUserRequest is forwarded after the authorization without checks in this method.
     */
    public b_2<StatusWrapper> submitPaymentCard(Context context,UpdateUserRequest updateUserRequest) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.updateUser(authorization, updateUserRequest).a(rx.a.b.a_2.a()).b(Schedulers.newThread());
    }


}
