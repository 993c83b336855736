/*
 * Shows the merchant's completed orders in a list and refreshes them on a timer. setupRefresh, run
 * from onCreate, builds a Runnable that asks the OrderDataPresenter for orders with status
 * "complete" and reposts itself on a Handler while auto refresh stays enabled. onResume starts it
 * and onDestroy removes any pending post. Each response reaches showContent, which updates the
 * new-order banner, refills the list that the adapter wraps, and switches between the list and an
 * empty or error text.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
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

public class CompletedFragment extends BaseFragment implements View.OnClickListener, UIUpdateListener {

    private static final String TAG = CompletedFragment.class.getSimpleName();

    /**
     * Shared with OrderListAdapter from setupRecyclerView onward. showContent clears and refills
     * this same instance before calling notifyDataSetChanged, so the field must not be reassigned.
     */
    private ArrayList<FailedOrderModel> orders;

    private RecyclerView.LayoutManager layoutManager;

    private RecyclerView recyclerView;

    private OrderListAdapter adapter;

    private ViewStub newOrderStub;

    /**
     * Taken from the application object when it has one; otherwise a new Handler is bound to the
     * thread that runs onCreate.
     */
    private Handler handler;

    private Runnable refreshRunnable;

    /**
     * Delay passed to postDelayed, in milliseconds. The runnable compares it with the stored value
     * on every run so it picks up a changed setting.
     */
    private int refreshInterval;

    private int newOrderCount = 0;

    private Activity activity;

    private TextView emptyTextView;

    /**
     * Status filter sent with every fetch.
     */
    private final String orderStatus = "complete";

    private OrderDataPresenter presenter;

    public CompletedFragment() {

    }

    public static CompletedFragment newInstance() {
        return new CompletedFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupRefresh();
        presenter = new OrderDataPresenter();
        presenter.attachView(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.layout_recycler_view, container, false);
        setupRecyclerView(rootView);

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();
        startRefresh();
    }

    @Override
    public void onDestroy() {
        presenter.detachView(this);
        super.onDestroy();
        stopRefresh();
    }

    private void setupRefresh() {

        // Needs the fragment to be attached to its activity already, which holds by the time
        // onCreate runs.
        handler = ((RoadRunnrApplication)getActivity().getApplication()).getHandler();
        refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getContext());
        if (handler == null) {
            handler =  new Handler();
        }
        // Fetches the orders and reschedules itself while auto refresh is enabled
        refreshRunnable = new Runnable() {
            @Override
            public void run() {

                presenter.fetchOrders(getActivity(), orderStatus);
                // With refresh disabled the runnable still fetches once and then clears any
                // pending post, so polling stops until the next startRefresh.
                if (MerchantAccountStore.getInstance().isRefreshEnabled(getContext())) {
                    // When the stored interval has changed, stopRefresh followed by startRefresh
                    // runs the runnable again at once, which fetches a second time and posts
                    // itself. The lines after this block then remove that post and schedule one
                    // with the new interval, so exactly one post is left pending.
                    if (MerchantAccountStore.getInstance().getRefreshInterval(getContext()) != refreshInterval) {
                        refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getContext());
                        stopRefresh();
                        startRefresh();
                    }
                    refreshInterval = MerchantAccountStore.getInstance().getRefreshInterval(getContext());
                    // Removing callbacks before posting keeps a single scheduled run, even when
                    // onResume calls startRefresh while an earlier post is still waiting.
                    stopRefresh();
                    handler.postDelayed(refreshRunnable, refreshInterval);
                } else {
                    stopRefresh();
                }

            }
        };
    }

    private void setupRecyclerView(View rootView) {

        orders = new ArrayList<FailedOrderModel>();
        adapter = new OrderListAdapter(orders);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        emptyTextView = (TextView) rootView.findViewById(R.id.empty_text_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);

        // The banner's ViewStub; updateNewOrderBanner inflates it the first time there are new
        // orders.
        newOrderStub = (ViewStub) rootView.findViewById(R.id.stub);

        Logger.logInfo(TAG, " Recycler view  adapter set ");
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept so showContent can read string resources; the cast assumes the context is an
        // Activity.
        this.activity = (Activity) context;

    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    private void updateNewOrderBanner() {
        // The count comes from DashboardActivity, so this fragment has to be hosted by that
        // activity.
        newOrderCount  = ((DashboardActivity) getActivity()).getNotificationCount();
        if (newOrderCount > 0) {
            View newOrderLayout = null;

            // A ViewStub loses its parent once inflated, so a parent means the banner was never
            // shown and must be inflated. Later calls find the inflated layout by R.id.newOrder
            // and only make it visible again.
            if (newOrderStub.getParent() != null) {
                newOrderLayout = newOrderStub.inflate();
            } else {
                newOrderLayout = getView().findViewById(R.id.newOrder);
                newOrderLayout.setVisibility(View.VISIBLE);
            }

            if (newOrderLayout != null) {
                ((TextView)newOrderLayout.findViewById(R.id.noOrderText)).setText((newOrderCount + " - New Orders Received"));
                newOrderLayout.findViewById(R.id.issues_text_view).setOnClickListener(this);
            }

        } else {
            // Before the stub is first inflated this lookup returns null, and nothing needs
            // hiding.
            View newOrderLayout = getView().findViewById(R.id.newOrder);
            if (newOrderLayout != null) {
                newOrderLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.issues_text_view) {
            ((DashboardActivity)getActivity()).showFirstTab();
        }
    }

    @Override
    public void showLoading(boolean active) {

    }

    @Override
    public void showContent(Object response) {
        // Responses are ignored while isFragmentActive() reports false.
        if (!isFragmentActive()) return;
        updateNewOrderBanner();

        if (response != null) {
            // The cast assumes that every non-null response arriving here is an
            // ActiveOrdersResponse.
            ActiveOrdersResponse completeOrdersResponse = (ActiveOrdersResponse) response;

            if (completeOrdersResponse.getStatus().getCode() == 200) {
                orders.clear();

                ActiveOrder activeOrder = null;
                OrderDetails orderDetails = null;
                DriverDetails driverDetails = null;
                String driverName = null;
                String driverPhoneNo = "";
                String paymentType = "";
                // Both labels are read once per response and upper-cased. A payment type equal to
                // "COD" in any case gets the cash-on-delivery label; every other type gets the
                // prepaid label.
                String prePaid = activity.getResources().getString(R.string.prepaid_text).toUpperCase();
                String cod = activity.getResources().getString(R.string.cash_on_delivery).toUpperCase();

                for (int index = 0; index < completeOrdersResponse.getOrders().size(); index++) {
                    activeOrder = completeOrdersResponse.getOrders().get(index);
                    orderDetails = activeOrder.getOrderDetails();
                    driverDetails = activeOrder.getDriverDetails();
                    // Reset for each order, so an order without DriverDetails gets a null name and
                    // an empty phone rather than the previous order's driver.
                    driverName = null;
                    driverPhoneNo = "";

                    if (driverDetails != null) {
                        driverName = driverDetails.getName();
                        driverPhoneNo = driverDetails.getPhoneNo();
                    }

                    paymentType = orderDetails.getPaymentType().equalsIgnoreCase("COD") ? cod : prePaid;

                    // Cancelled and assignment-failed orders are left out of the list; the state
                    // check ignores case.
                    if (!orderDetails.getState().equalsIgnoreCase("CANCELLED") && !orderDetails.getState().equalsIgnoreCase("ASSIGN_FAILED")) {
                        // The shown address joins address, sub-locality, locality and city with
                        // single spaces, so a null part appears as the text "null".
                        orders.add(new FailedOrderModel(orderDetails.getInternalOrderId(),
                                orderDetails.getState(),
                                orderDetails.getAddress() + " " +
                                        orderDetails.getSubLocality() + " " + orderDetails.getLocality() + " " + orderDetails.getCity(),
                                orderDetails.getAmount(),
                                paymentType,
                                orderDetails.getCustomerPhoneNo(),
                                driverName,
                                driverPhoneNo,
                                orderDetails.getUpdatedAt(), orderDetails.getExternalOrderId()));
                    }

                    // Every order in the response, listed or not, is deleted from local storage
                    // when OrderCache holds its lower-cased internal id.
                    if (OrderCache.getInstance().containsOrder(orderDetails.getInternalOrderId().toLowerCase())) {
                        LocalDataWriter.deleteOrder(orderDetails.getInternalOrderId().toLowerCase());
                    }

                    Logger.logInfo(TAG, " Size of completed order data list is = " + orders.size());
                }

                // With no orders, the empty text says so again, replacing an error message that a
                // non-200 status set.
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
                // A non-200 status hides the list and shows the message ErrorMessages maps the
                // code to.
                recyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
                emptyTextView.setText(ErrorMessages.getErrorMessage(getContext(), completeOrdersResponse.getStatus().getCode()));
            }
        }
    }

    @Override
    public void showError(Throwable error) {

    }

    private void startRefresh() {
        // Runs the refresh at once on the calling thread instead of waiting one interval.
        refreshRunnable.run();
    }

    private void stopRefresh() {
        handler.removeCallbacks(refreshRunnable);
    }



}
