/*
 * Shows orders that ended as cancelled or assignment-failed in a RecyclerView and keeps them
 * current by polling. onCreate builds a refresh Runnable and an OrderDataPresenter. onResume runs
 * the Runnable, which asks the presenter for "failed" orders and, while refresh is enabled,
 * reposts itself on a Handler at the stored refresh interval. The presenter answers through the
 * UIUpdateListener callbacks: showContent rebuilds the shared orders list, deletes matching
 * entries from local storage, and switches between the list and an empty or error message. A
 * banner inflated from a ViewStub shows the dashboard's new-order count and jumps to the first tab
 * when tapped.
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
import com.telleza.merchantapp.adapters.OrderListAdapter;
import com.telleza.merchantapp.application.RoadRunnrApplication;
import com.telleza.merchantapp.presenter.OrderDataPresenter;
import com.telleza.merchantapp.database.LocalDataWriter;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.model.FailedOrderModel;
import com.telleza.merchantapp.network.response.ErrorMessages;
import com.telleza.merchantapp.network.response.activeorder.ActiveOrder;
import com.telleza.merchantapp.network.response.activeorder.ActiveOrdersResponse;
import com.telleza.merchantapp.network.response.activeorder.DriverDetails;
import com.telleza.merchantapp.network.response.activeorder.OrderDetails;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.util.OrderCache;
import com.telleza.merchantapp.views.activities.DashboardActivity;

import java.util.ArrayList;

public class FailedFragment extends BaseFragment implements View.OnClickListener, UIUpdateListener {

    /**
     * Order status sent with every fetch request made by the refresh Runnable.
     */
    private final String status = "failed";
    private static final String TAG = FailedFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Same list instance the adapter holds, so showContent changes it in place and only has to
     * notify the adapter.
     */
    private ArrayList<FailedOrderModel> orders;
    private OrderListAdapter adapter;
    /**
     * Taken from the application when it supplies one; otherwise a Handler bound to the thread
     * that ran onCreate.
     */
    private Handler handler;
    private Runnable refreshRunnable;
    /**
     * Interval used for the last scheduled run, passed to postDelayed in milliseconds; each run
     * compares it with the stored value to detect a change.
     */
    private int refreshInterval;
    /**
     * Host activity captured in onAttach; showContent reads string resources from it.
     */
    private Activity activity;
    private TextView emptyTextView;
    private ViewStub stub;
    private OrderDataPresenter orderPresenter;
    private int newOrderCount = 0;

    public static FailedFragment newInstance() {
        return new FailedFragment();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Runnable is built before the presenter exists, which works because it reads
        // orderPresenter only when it runs, and that first happens in onResume.
        initRefreshTask();
        orderPresenter = new OrderDataPresenter();
        orderPresenter.attachView(this);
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
        // Fetches at once on every resume; because the Runnable removes pending posts before
        // scheduling, repeated resumes do not stack several polling chains.
        refreshNow();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.activity = (Activity) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        // Detaching stops presenter callbacks into this fragment, and removing the callback ends
        // the polling chain so the Runnable no longer fires after destruction.
        orderPresenter.detachView(this);
        super.onDestroy();
        stopRefresh();
    }

    private void initViews(View rootView) {
        orders = new ArrayList<>();
        // The adapter is given the very list that showContent clears and refills.
        adapter = new OrderListAdapter(orders);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);

        recyclerView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The stub stays uninflated until a positive new-order count first has to be shown.
        stub = (ViewStub) rootView.findViewById(R.id.stub);

        Logger.logInfo(TAG, " Recycler view  adapter set ");
    }

    private void updateNewOrderBanner(){
        View newOrderLayout = null;
        // The cast requires the fragment to be hosted by a DashboardActivity.
        newOrderCount = ((DashboardActivity)getActivity()).getNotificationCount();

        if (newOrderCount > 0){
            // A ViewStub has a parent only until it is inflated; after that it is gone from the
            // hierarchy, so later calls find the inflated banner by R.id.newOrder and make it
            // visible again.
            if (stub.getParent() != null){
                newOrderLayout = stub.inflate();
            }else {
                newOrderLayout = getView().findViewById(R.id.newOrder);
                newOrderLayout.setVisibility(View.VISIBLE);
            }

            // With a count of 3 the label reads "3 - New Orders Received", and a tap on the issues
            // text is handled in onClick.
            if (newOrderLayout != null) {
                ((TextView) newOrderLayout.findViewById(R.id.noOrderText)).setText(newOrderCount + " - New Orders Received");
                View orderIssuesTextView = newOrderLayout.findViewById(R.id.issues_text_view);

                orderIssuesTextView.setOnClickListener(this);
            }
        }else {
            // If the stub was never inflated, this lookup returns null and there is nothing to
            // hide.
            newOrderLayout = getView().findViewById(R.id.newOrder);

            if (newOrderLayout != null) {
                newOrderLayout.setVisibility(View.GONE);
            }
        }

    }

    @Override
    public void showLoading(boolean status) {

    }

    @Override
    public void showContent(Object content) {
        if (isFragmentActive()) {

            // The banner is refreshed even for a null response, before the early return.
            updateNewOrderBanner();

            if (content == null) {
                return;
            }

            ActiveOrdersResponse ordersResponse = (ActiveOrdersResponse) content;

            // Only a 200 status rebuilds the list; any other code hides it and shows the message
            // ErrorMessages maps that code to.
            if (ordersResponse.getStatus().getCode() == 200) {
                orders.clear();
                OrderDetails orderDetails = null;
                DriverDetails driverDetails = null;
                ActiveOrder failedOrder;
                String driverPhone = "";
                String driverName = null;

                // Payment labels are read once per response and upper-cased for display.
                String prepaidTitle = activity.getResources().getString(R.string.prepaid_text).toUpperCase();
                String codTitle = activity.getResources().getString(R.string.cash_on_delivery).toUpperCase();
                String paymentTitle = null;

                ArrayList<ActiveOrder> failedOrders = ordersResponse.getOrders();

                for (int i = 0; i < failedOrders.size(); ++i) {
                    failedOrder = failedOrders.get(i);
                    // Per-order values are reset on each pass so an order with no driver does not
                    // inherit the previous order's driver name or phone.
                    paymentTitle = prepaidTitle;
                    driverName = null;
                    driverPhone = "";

                    orderDetails = failedOrder.getOrderDetails();
                    driverDetails = failedOrder.getDriverDetails();

                    if (driverDetails != null) {
                        driverName = driverDetails.getName();
                        driverPhone = driverDetails.getPhoneNo();
                    }

                    // A payment type of COD in any letter case gets the cash-on-delivery label;
                    // every other type keeps the prepaid label.
                    if (orderDetails.getPaymentType().equalsIgnoreCase("COD"))
                        paymentTitle = codTitle;

                    // Only orders in state CANCELLED or ASSIGN_FAILED are listed; the displayed
                    // address joins address, sub-locality, locality and city with single spaces.
                    if (orderDetails.getState().equalsIgnoreCase("CANCELLED") || orderDetails.getState().equalsIgnoreCase("ASSIGN_FAILED")) {
                        orders.add(new FailedOrderModel(
                                orderDetails.getInternalOrderId(),
                                orderDetails.getState(),
                                orderDetails.getAddress() + " " + orderDetails.getSubLocality() + " " + orderDetails.getLocality() + " " + orderDetails.getCity(),
                                orderDetails.getAmount().floatValue(),
                                paymentTitle,
                                orderDetails.getCustomerPhoneNo(),
                                driverName,
                                driverPhone,
                                orderDetails.getUpdatedAt(),
                                orderDetails.getExternalOrderId()));
                    }

                    // Runs for every order in the response, whatever its state: if the lower-cased
                    // internal id is in OrderCache, that order is deleted from local storage.
                    if (OrderCache.getInstance().containsOrder(orderDetails.getInternalOrderId().toLowerCase())) {
                        LocalDataWriter.deleteOrder(orderDetails.getInternalOrderId().toLowerCase());
                    }

                    Logger.logInfo(TAG, " Size of completed order data list is = " + orders.size());
                }

                // An empty result hides the list and shows the no-orders text instead of an empty
                // RecyclerView.
                if (orders.size() > 0) {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyTextView.setVisibility(View.GONE);
                    adapter.notifyDataSetChanged();
                } else {
                    recyclerView.setVisibility(View.GONE);
                    emptyTextView.setVisibility(View.VISIBLE);
                    emptyTextView.setText(R.string.no_orders);
                }
            } else {
                recyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);

                emptyTextView.setText(ErrorMessages.getErrorMessage(getContext(), ordersResponse.getStatus().getCode()));
            }

        }
    }

    @Override
    public void showError(Throwable t) {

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

                // Every run fetches, including the first one from onResume, even when auto-refresh
                // is turned off.
                orderPresenter.fetchFailedOrders(getActivity(), status);

                // While refresh is enabled the Runnable reschedules itself; if the stored interval
                // differs from the last one used, it records the new value and runs again at once,
                // fetching a second time and then scheduling with the new delay.
                if (MerchantAccountStore.getInstance().isRefreshEnabled(getContext())) {
                    //refresh is enabled so keep checking for the refresh interval.
                    if (MerchantAccountStore.getInstance().getRefreshInterval(getContext()) != refreshInterval) {
                        refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getContext());
                        stopRefresh();
                        refreshNow();
                        return;
                    }

                    refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getContext());

                    // Clearing pending posts first keeps at most one scheduled run of this
                    // Runnable on the handler.
                    stopRefresh();
                    handler.postDelayed(refreshRunnable, refreshInterval);
                } else {
                    // With refresh disabled, any pending run is dropped and polling stops until
                    // the next onResume.
                    stopRefresh();
                }
            }
        };
    }

    @Override
    public void onClick(View v) {
        // Only the banner's issues text is registered with this listener; tapping it switches the
        // dashboard to its first tab.
        switch (v.getId()) {
            case R.id.issues_text_view:
                ((DashboardActivity) getActivity()).showFirstTab();
                break;
        }

    }

    private void stopRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }

    private void refreshNow() {
        refreshRunnable.run();
    }
}
