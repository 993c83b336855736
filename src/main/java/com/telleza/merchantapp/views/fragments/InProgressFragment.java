/*
 * Lists orders that are still in progress and polls for them while the fragment lives. onCreate
 * builds a self-rescheduling Runnable and an OrderDataPresenter. Each run requests "in_progress"
 * orders and, while refresh is enabled, posts itself again after the stored interval. The
 * presenter delivers an OrdersResponse to showContent, which rebuilds the shared item list with a
 * per-order status line from getTripStatus, leaves out cancelled orders, and switches between the
 * list and an empty or error message. A ViewStub banner shows the dashboard's new-order count and
 * jumps to the first tab when tapped.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.InprogressOrdersAdapter;
import com.telleza.merchantapp.application.RoadRunnrApplication;
import com.telleza.merchantapp.presenter.OrderDataPresenter;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.model.InprogressDataModel;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.order.OrderContact;
import com.telleza.merchantapp.network.response.order.OrderDetails;
import com.telleza.merchantapp.network.response.order.OrderEntry;
import com.telleza.merchantapp.network.response.order.OrdersResponse;
import com.telleza.merchantapp.util.CommonUtils;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.views.activities.DashboardActivity;

import java.util.ArrayList;

public class InProgressFragment extends BaseFragment implements View.OnClickListener, UIUpdateListener {

    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Shared with the adapter; showContent clears and refills it in place.
     */
    private ArrayList<InprogressDataModel> inProgressItems;
    private InprogressOrdersAdapter adapter;
    /**
     * Taken from the application when it supplies one; otherwise created on the thread running
     * onCreate.
     */
    private Handler handler;
    private Runnable refreshRunnable;
    /**
     * Interval of the last scheduled run, passed to postDelayed in milliseconds; when the stored
     * value changes, the Runnable runs again at once.
     */
    private int refreshInterval;
    private Activity activity;
    private TextView emptyTextView;
    private ViewStub stub;
    private final String TAG = InProgressFragment.class.getSimpleName();
    private OrderDataPresenter presenter;
    private int newOrderCount = 0;

    public static InProgressFragment newInstance() {
        return new InProgressFragment();
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Runnable reads presenter only when it runs, which first happens in onResume, so
        // building it before the presenter exists works.
        initRefreshTask();
        presenter = new OrderDataPresenter();
        presenter.attachView(this);
    }

    private void initRefreshTask() {
        handler = (((RoadRunnrApplication) getActivity().getApplication()).getHandler());

        refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getContext());

        if (handler == null) {
            handler = new Handler();
        }

        refreshRunnable = new Runnable() {

            @Override
            public void run() {

                // Every run fetches, including the first one from onResume, whether or not
                // auto-refresh is enabled.
                presenter.fetchInProgressOrders(getActivity(), "in_progress");

                // Suppose the stored interval is 30000 while the last one used was 60000: the run
                // records 30000 and runs again at once, so the next post uses the new delay.
                // Otherwise the same interval is used to reschedule.
                if (MerchantAccountStore.getInstance().isRefreshEnabled(getContext())) {
                    //refresh is enabled so keep checking for the refresh interval.
                    if (MerchantAccountStore.getInstance().getRefreshInterval(getContext()) != refreshInterval) {
                        refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getContext());
                        stopRefresh();
                        refreshNow();
                        return;
                    }

                    refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getContext());

                    // Removing pending posts before scheduling keeps a single polling chain even
                    // when onResume calls refreshNow repeatedly.
                    stopRefresh();
                    handler.postDelayed(refreshRunnable, refreshInterval);
                } else {
                    // With refresh disabled, any pending run is dropped; polling resumes only at
                    // the next onResume.
                    stopRefresh();
                }
            }
        };

    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.layout_recycler_view, container, false);
        initViews(rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.logInfo(TAG, " Inprogress on resume ");
        // Each resume fetches immediately instead of waiting for the next scheduled run.
        refreshNow();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.logInfo(TAG, " OnDestroy called +++++++++++++  ");
        // Removing the callback ends polling so the Runnable cannot fire against a destroyed
        // fragment; detaching stops presenter callbacks.
        stopRefresh();
        presenter.detachView(this);
    }

    private void initViews(View rootView) {
        inProgressItems = new ArrayList<>();
        adapter = new InprogressOrdersAdapter(inProgressItems);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // Left uninflated until a positive new-order count must be shown.
        stub = (ViewStub) rootView.findViewById(R.id.stub);

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so showContent can read string resources from the host.
        this.activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    private void updateNewOrderBanner() {
        View newOrderLayout = null;

        // The cast requires the host to be a DashboardActivity.
        newOrderCount = ((DashboardActivity)getActivity()).getNotificationCount();

        if (newOrderCount > 0){
            // A non-null parent means the stub has not been inflated yet; after inflation the
            // banner is looked up by R.id.newOrder and made visible again.
            if (stub.getParent() != null){
                newOrderLayout = stub.inflate();
            }else {
                newOrderLayout = getView().findViewById(R.id.newOrder);
                newOrderLayout.setVisibility(View.VISIBLE);
            }

            // A count of 2 gives the label "2 - New Orders Received"; a tap on the issues text is
            // handled in onClick.
            if (newOrderLayout != null){
                ((TextView)newOrderLayout.findViewById(R.id.noOrderText)).setText(newOrderCount + " - New Orders Received");
                View orderIssuesTextView = newOrderLayout.findViewById(R.id.issues_text_view);
                orderIssuesTextView.setOnClickListener(this);
            }
        }else {
            // Returns null if the stub was never inflated, in which case there is nothing to hide.
            newOrderLayout = getView().findViewById(R.id.newOrder);
            if (newOrderLayout != null){
                newOrderLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){

            // Reached only from the banner's issues text; it switches the dashboard to its first
            // tab.
            case R.id.issues_text_view:
                ((DashboardActivity) getActivity()).showFirstTab();
                break;
        }

    }

    @Override
    public void showLoading(boolean status) {
    }

    @Override
    public void showContent(Object content) {
        // A null response is ignored entirely, including the banner update.
        if (null != content && isFragmentActive()) {

            updateNewOrderBanner();
            // The list is cleared before the status check, so a non-200 response also empties it
            // while the error text is shown.
            inProgressItems.clear();
            Logger.logInfo(TAG, " Update UI gets called +++++++++++++++");
            OrdersResponse ordersResponse = (OrdersResponse) content;

            String prepaidTitleText = activity.getResources().getString(R.string.prepaid_text).toUpperCase();
            String codTitleText = activity.getResources().getString(R.string.cash_on_delivery).toUpperCase();

            // Only status 200 fills the list; any other code hides it and shows the message
            // ErrorMessages gives for that code.
            if (ordersResponse.getStatus().getCode() == 200) {
                Logger.logInfo(TAG, " Size of the first data is = " + ordersResponse.getOrders().size());
                OrderDetails orderDetails = null;
                OrderContact orderContact;
                OrderEntry order;
                String contactPhone = "";
                String driverName = "";
                String paymentTitle = null;

                ArrayList<OrderEntry> orders = ordersResponse.getOrders();

                String eta = "";
                String tripStatus = "";
                String orderStatus = "";

                for (int i = 0; i < orders.size(); ++i) {
                    // Every per-order value is reset so a missing driver or ETA never carries over
                    // data from the previous order.
                    eta = "";
                    tripStatus = "";
                    orderStatus = "";
                    paymentTitle = prepaidTitleText;
                    contactPhone = "";
                    driverName = "";
                    order = orders.get(i);
                    orderDetails = order.getOrderDetails();

                    orderContact = order.getDriverDetails();

                    if (orderContact != null){
                        driverName = orderContact.getName();
                        contactPhone = orderContact.getPhoneNo();
                    }


                    // A non-null ETA is turned into text, so 12 becomes "12", which getTripStatus
                    // uses for the CREATED state.
                    if (orderDetails.getEta() != null) {
                        eta = "" + orderDetails.getEta();

                    }

                    // getTripStatus switches on the state string, so a null state would throw
                    // here.
                    tripStatus = getTripStatus(orderDetails.getState(), eta, orderDetails.getUpdatedAt());
                    orderStatus = orderDetails.getState();

                    Logger.logInfo(TAG, " trip status before setting =  " + tripStatus);

                    // COD in any letter case selects the cash-on-delivery label; all other payment
                    // types keep the prepaid label.
                    if(orderDetails.getPaymentType().equalsIgnoreCase("COD"))
                        paymentTitle = codTitleText;

                    // Only CANCELLED orders are left out, so unknown states are still listed with
                    // "Status not available"; missing locality and sub-locality ids become 0.
                    if (!orderDetails.getState().equalsIgnoreCase("CANCELLED")) {
                        inProgressItems.add(new InprogressDataModel(orderDetails.getTripId()
                                , orderDetails.getExternalOrderId()
                                , orderDetails.getInternalOrderId()
                                , tripStatus
                                , orderStatus
                                , orderDetails.getAddress()
                                , orderDetails.getAmount().floatValue()
                                , paymentTitle
                                , contactPhone
                                , orderDetails.getCustomerPhoneNo()
                                , driverName
                                , orderDetails.getOrderItems()
                                , orderDetails.getSubLocality()
                                , orderDetails.getNote()
                                , orderDetails.getLocality()
                                , (orderDetails.getLocalityId() != null ? orderDetails.getLocalityId() : 0)
                                , (orderDetails.getSubLocalityId() != null ? orderDetails.getSubLocalityId() : 0)
                                , orderDetails.getIsPartnerOrder()
                                , orderDetails.getAckCode()
                                , orderDetails.getUpdatedAt()
                                , orderDetails.getEta()));
                    }

                    if (orderDetails.getOrderItems() != null){
                        Logger.logInfo(TAG, " Order items is = " + orderDetails.getOrderItems().size());
                    }
                }

                // The adapter is notified only when items exist; with none, the list is hidden and
                // the no-orders text is shown.
                if (inProgressItems.size() > 0) {
                    adapter.notifyDataSetChanged();
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                    emptyTextView.setText(R.string.no_orders);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);


                emptyTextView.setText(ErrorMessages.getErrorMessage(getActivity(), ordersResponse.getStatus().getCode()));
            }
            Logger.logInfo(TAG, " Size of the in progress order list is = " + inProgressItems.size());
        }
    }

    @Override
    public void showError(Throwable t) {
        // Errors are only printed; the screen keeps whatever content it last showed.
        t.printStackTrace();
    }

    private void refreshNow() {
        refreshRunnable.run();
    }

    private void stopRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    /**
     * Maps an order state to its status line. For example, CREATED with ETA "5" gives "Picking up
     * 5 mins", and DISPATCHED gives "Dispatched at " plus the formatted update time. orderStatus
     * must not be null.
     */
    private String getTripStatus(String orderStatus, String eta, String updatedTime) {
        String status = "";
        switch (orderStatus) {
            case "PENDING_PICKUP":
                status = "Reached Pickup";
                break;

            // An empty ETA, which showContent passes when the order has none, gives "Order
            // Accepted".
            case "CREATED":
                if (eta != null && !eta.isEmpty()) {
                    status = "Picking up " + eta + " mins";
                } else {
                    status = "Order Accepted";
                }
                break;

            case "DISPATCHED":
                // The update time is passed through CommonUtils.formatTime for display.
                status = "Dispatched at " + CommonUtils.formatTime(updatedTime);
                break;

            case "REACHED_DROP":
                status = "Reached drop";
                break;

            // Any state not listed above, such as ASSIGN_FAILED, falls through to this text.
            default:
                status = "Status not available";
        }

        return status;
    }
}
