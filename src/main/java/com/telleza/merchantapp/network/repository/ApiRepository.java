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

    private static ApiRepository apiRepository = new ApiRepository();
    private MerchantService merchantService;

    private ApiRepository() {

        merchantService = MerchantApiClient.getInstance().getService();
    }


    public static ApiRepository getInstance() {

        return apiRepository;
    }


    public Observable<SessionConfig> fetchReport(LoginRequest loginRequest) {

        return merchantService.verifyDeviceLogin(loginRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<com.telleza.merchantapp.network.response.session.EmptyPayload> fetchProfile(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.logoutDevice(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusMessage> postRecord(CredentialsRequest credentialsRequest) {

        return merchantService.changeAdminPassword(credentialsRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusMessage> cancelOrder(CredentialsRequest credentialsRequest) {

        return merchantService.updateAdminPassword(credentialsRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusInfo> fetchAccountSummary(Context context,String startDate,String endDate,String action) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.updatePassword(authorization,startDate,endDate,action).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusMessage> fetchSessionDetails(String version) {

        return merchantService.resendOtp(version).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusWrapper> fetchStatement(PaymentRequest request) {

        return merchantService.rechargeAccount(request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<PricingResponse> fetchAccounts(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getPricingDetails(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<LocalitiesResponse> fetchSettings(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getLocalities(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<LocalityList> fetchPaymentMethod(Context context,String localityId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getSubLocalities(authorization,localityId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<RechargeList> fetchTransactionPage(Context context,int page) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getRecharges(authorization,page).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<PaytmOrderResponse> fetchInvoiceDetail(Context context, String id, String amount) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.initiatePaytmPayment(authorization, id, amount).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    /**
     * params is forwarded without any validation in this method.
     */
    public Observable<StatusWrapper> submitJsonPayload(Context context, JSONObject params) {

        // The stored authorization is read but not sent with this call.
        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.handlePaytmCallback(params).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<DriverListResponse> fetchNotifications(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getFreeDeliveryDrivers(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<ActiveOrdersResponse> fetchTicket(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipments(authorization,version).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<ActiveOrdersResponse> fetchTicketHistory(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.fetchShipments(authorization, version).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<OrdersResponse> fetchReceipt(Context context,String status) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipmentCounts(authorization,status).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<OrderResponse> postTripOrder(TripOrderRequest tripOrderRequest) {

        return merchantService.createDeliveryTrip(tripOrderRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<OrderResponse> cancelTripOrder(TripOrderRequest tripOrderRequest) {

        return merchantService.submitDeliveryTrip(tripOrderRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusWrapper> fetchMerchantInfo(Context context, String id, String reasonId, String notes) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.cancelOrder(authorization, id, reasonId, notes).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<OrderHistoryResponse> fetchLocations(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getCreatedOrders(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusCheckResponse> fetchCatalogPage(Context context,String version,int network) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.confirmOrder(authorization,version,network).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<Object> updateStatus(Context context, String id, boolean busy) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.shipOrder(id, authorization,busy).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusCheckDetails> fetchOrderStatus(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.rejectOrder(authorization,version).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<PaymentStatusResponse> fetchBalance(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getServerTime(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<MerchantResponse> fetchLimits(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getMerchantDetails(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<MerchantProfile> fetchSubscription(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getUserDetails(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<IssuesResponse> fetchSupportInfo(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getIssueTypes(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<TicketsResponse> fetchTerminals(Context context,String issueType,int length) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.fetchIssues(authorization,issueType,length).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<TicketStatusWrapper> fetchCategories(Context context,int issueId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getIssue(authorization,issueId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<OrderStatusResponse> fetchReports(Context context,int id,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.replyOnIssue(authorization,id,version).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<com.telleza.merchantapp.network.response.orderstatus.StatusResponse> submitPayment(DriverRatingRequest driverRatingRequest) {

        return merchantService.createIssue(driverRatingRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusWrapper> submitRefund(IssueRequest issueRequest) {

        return merchantService.createIssueFromForm(issueRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<LocationInfo> fetchVoucher(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.trackDriver(authorization,version).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<List<LedgerEntry>> fetchCustomerAccounts(Context context,int index) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getLedgerPage(authorization,index).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    // status is accepted but not passed on to the service.
    public Observable<List<LedgerEntry>> fetchAccountList(Context context,int offset,String startDate,String endDate,String status) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getAccountingLedgers(authorization,offset,startDate,endDate).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<DistanceMatrix> login(String email,String password,String countryCode,boolean terms) {

        return merchantService.getDistanceMatrix(email,password,countryCode,terms).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<CancelReasonsResponse> fetchDeliverySlots(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getCancellationReasons(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<PaymentResponse> fetchRate(Context context,float distance) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.initiatePayment(authorization,distance).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<PaymentResponse> fetchPage(Context context,String mobile,int locality) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.markPaymentAuthorized(mobile,locality,authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusResponse> fetchRange(Context context,String type,int shift,int branch) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.capturePayment(type,shift,branch,authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<OrderStats> fetchCurrency(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipmentsGmvData(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<TripTimeline> fetchTaxInfo(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getShipmentsTimesData(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<FeedbackStats> fetchCompany(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getPositiveNegativeFeedback(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<RatingStats> fetchBranch(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getNegativeFeedbackRating(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<DeliveryEstimate> fetchRecentItems(Context context,int index) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getDeliveryEstimate(authorization,index).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<DeliveryEstimate> fetchFilteredItems(Context context,String categoryId,int index) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getMultiLegDeliveryEstimate(authorization,categoryId,index).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusWrapper> submitDocument(CreateOrderRequest orderRequest) {

        return merchantService.updateDeliveryOrder(orderRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<String> fetchDisplay(ProfileRequest request) {

        return merchantService.signUp(request).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<PostpaidDetails> fetchPostpaidDetails(Context context) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getInvoices(authorization).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusWrapper> fetchTransactions(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.applyReferralCode(authorization,version).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<UserAddressResponse> fetchDevices(Context context,String version) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.getAddressByPhone(authorization,version).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<ApiResponse> fetchMerchantProfile(Context context,String emailId) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.requestPhoneUpdate(authorization,emailId).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }

    public Observable<StatusWrapper> submitPaymentCard(Context context,com.telleza.merchantapp.network.a.profile.MerchantProfile updateUserRequest) {

        String authorization = MerchantAccountStore.getInstance().readAuth(context);

        return merchantService.updateUser(authorization, updateUserRequest).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.newThread());
    }


}
