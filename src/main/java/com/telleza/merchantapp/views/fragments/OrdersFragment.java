/*
 * Shows the merchant's orders in a list and keeps them current by fetching them again on a
 * repeating timer. The fragment is the view for an OrderDataPresenter and a BookingPresenter.
 * onCreate attaches both presenters and builds the refresh runnable, and onResume runs that
 * runnable at once. Each run fetches orders and, while refresh is enabled, posts itself again
 * after the stored interval. Fetched orders come back through showContent, which rebuilds the
 * shared orders list, counts pending partner orders and reports that count to the host activity.
 * onDestroy removes the queued run and detaches both presenters.
 */
package com.telleza.merchantapp.views.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.adapters.OrderListAdapter2;
import com.telleza.merchantapp.application.RoadRunnrApplication;
import com.telleza.merchantapp.presenter.BookingPresenter;
import com.telleza.merchantapp.presenter.OrderDataPresenter;
import com.telleza.merchantapp.util.Logger;
import com.telleza.merchantapp.database.MerchantAccountStore;
import com.telleza.merchantapp.interfaces.FragmentUpdater;
import com.telleza.merchantapp.interfaces.IOrderAdapter;
import com.telleza.merchantapp.interfaces.ShowNewOrderNotification;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.model.OrderDataModel;
import com.telleza.merchantapp.network.response.orderhistory.OrderHistoryDetails;
import com.telleza.merchantapp.network.response.orderhistory.OrderHistoryItem;
import com.telleza.merchantapp.network.response.orderhistory.OrderHistoryResponse;

import java.util.ArrayList;

/**
 * Serves three roles. As FragmentUpdater, onUpdate triggers a refresh. As IOrderAdapter, it is
 * handed to the adapter in setupViews, and onShipCalled forwards ship requests. As
 * UIUpdateListener, it receives loading state, results and errors from both presenters.
 */
public class OrdersFragment extends BaseFragment implements FragmentUpdater, IOrderAdapter, UIUpdateListener {

    private final static String TAG = OrdersFragment.class.getSimpleName();
    private RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    private OrderListAdapter2 adapter;
    private ProgressDialog progressDialog;
    private Activity activity;
    private ShowNewOrderNotification notificationListener;
    /**
     * The list is created in setupViews and handed to the adapter. showContent clears and refills
     * this same instance instead of assigning a new list, then notifies the adapter.
     */
    private ArrayList<OrderDataModel> orders;
    private OrderDataPresenter orderSyncManager;
    private BookingPresenter shipCallManager;
    private Handler handler;
    private Runnable refreshTask;
    /**
     * Cached interval in milliseconds, used for the next postDelayed. The refresh task compares it
     * with the stored setting to notice when the interval has changed.
     */
    private int refreshIntervalMs;
    private TextView emptyTextView;



    /**
     * Number of partner orders in state CREATED in the latest successful response. It is reset to
     * zero before each count.
     */
    private int pendingCount =0;

    public OrdersFragment() {
        //Default public constructor
    }

    public static OrdersFragment newInstance() {
        return new OrdersFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onAttach runs before onCreate, so getActivity() is available for the dialog here.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setMessage("Hang On...");
        progressDialog.setCancelable(false);
        orderSyncManager = new OrderDataPresenter();
        shipCallManager = new BookingPresenter();
        orderSyncManager.attachView(this);
        shipCallManager.attachView(this);
        // Must come after the presenters are created, because the runnable calls orderSyncManager
        // when it runs.
        setupRefreshTask();

    }


    private void setupRefreshTask(){
        // The host's Application must be a RoadRunnrApplication or this cast throws. A new Handler
        // is created only when the application supplies none.
        handler = ((RoadRunnrApplication)getActivity().getApplication()).getHandler();
        refreshIntervalMs = MerchantAccountStore.getInstance().getRefreshInterval(getContext());
        if (handler == null) {
            handler = new Handler();
        }

        // Each run fetches orders first, then decides whether to run again. Example with refresh
        // enabled and 30000 ms cached: if the store now returns 60000, the cache becomes 60000,
        // any queued run is removed and the task runs again at once, fetching a second time. That
        // second run sees equal values and posts itself after 60000 ms. With refresh disabled, the
        // queued run is removed and nothing is posted.
        refreshTask = new Runnable() {
            @Override
            public void run() {
                orderSyncManager.fetchOrders(getActivity());
                if(MerchantAccountStore.getInstance().isRefreshEnabled(getContext())){
                    if (MerchantAccountStore.getInstance().getRefreshInterval(getContext())!=refreshIntervalMs){
                        refreshIntervalMs = MerchantAccountStore.getInstance().getRefreshInterval(getContext());
                        stopRefreshTask();
                        refreshOrders();
                        return;
                    }
                    refreshIntervalMs = MerchantAccountStore.getInstance().getRefreshInterval(getContext());
                    // Removing before posting keeps at most one queued run of this task, even when
                    // onResume or onUpdate starts a run while another is already waiting.
                    stopRefreshTask();
                    handler.postDelayed(refreshTask, refreshIntervalMs);
                }else{
                    stopRefreshTask();
                }

            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_recycler_view, container, false);
        setupViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs the task synchronously on resume: it fetches now and, if refresh is enabled,
        // schedules the next run.
        refreshOrders();
    }

    /**
     * Setup all the views for this  fragment
     * @param view Base view of this fragment
     */
    private void setupViews(View view) {
        orders = new ArrayList<>();
        adapter = new OrderListAdapter2(
                orders,
                getActivity(),
                this);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_view);
        emptyTextView = (TextView) view.findViewById(R.id.empty_text_view);
        recyclerView.setHasFixedSize(true);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
        // The host must implement ShowNewOrderNotification, otherwise this cast throws
        // ClassCastException during attach.
        notificationListener = (ShowNewOrderNotification) context;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the queued run before the presenters are detached, so this handler holds no
        // further run of the task.
        stopRefreshTask();
        orderSyncManager.detachView(this);
        shipCallManager.detachView(this);

    }

    @Override
    public void onUpdate() {
        // Same as onResume: fetches at once and reschedules.
        refreshOrders();
    }

    @Override
    public void showLoading(boolean loading) {
        if (loading) {
            progressDialog.show();
        } else {
            progressDialog.dismiss();
        }
    }

    @Override
    public void showContent(Object data) {
        if (data != null) {
            OrderHistoryResponse orderHistoryResponse = (OrderHistoryResponse) data;

            // Only a 200 status rebuilds the list and the count. For any other code both keep
            // their previous values, which are still reported and displayed below.
            if(orderHistoryResponse.getStatus().getCode() == 200){
                String prepaidString = activity.getResources().getString(R.string.prepaid_text).toUpperCase();
                String codString = activity.getResources().getString(R.string.cash_on_delivery).toUpperCase();
                String notAssigned = activity.getResources().getString(R.string.not_assigned_driver);
                pendingCount=0;
                orders.clear();
                Logger.logInfo(TAG, "Size of the model is = "+orderHistoryResponse.getOrders().size());
                for (OrderHistoryItem historyItem : orderHistoryResponse.getOrders()) {

                    OrderHistoryDetails orderDetails = historyItem.getOrderDetails();

                    // A pending order is a partner order whose state is CREATED, ignoring case.
                    // Example: three orders, two of them partner orders in CREATED and one in
                    // SCHEDULED, give pendingCount 2, so showNotification(2) is called and the
                    // sound plays.
                    if(orderDetails.getPartnerOrder() && orderDetails.getState().equalsIgnoreCase("CREATED")){
                        pendingCount = pendingCount+1;
                    }
                    String paymentType;
                    // COD, ignoring case, maps to the uppercased cash-on-delivery label. Every
                    // other payment type gets the uppercased prepaid label.
                    if (orderDetails.getPaymentType().equalsIgnoreCase("COD")) {
                        paymentType = codString;
                    } else {
                        paymentType = prepaidString;
                    }
                    Logger.logInfo(TAG," order id is = "+orderDetails.getInternalOrderId());
                    Logger.logInfo(TAG, "Source name is = " + orderDetails.getSourceName());
                    Logger.logInfo(TAG, "Drop user address is   = " + orderDetails.getAddress());

                    boolean isPreScheduled = orderDetails.getState().equalsIgnoreCase("SCHEDULED");

                    // The not-assigned label is passed for each order. The amount text is trimmed
                    // and must parse as a float, or Float.valueOf throws NumberFormatException.
                    orders.add(new OrderDataModel(
                            0,
                            orderDetails.getExternalOrderId(),
                            orderDetails.getInternalOrderId(),
                            orderDetails.getSourceName().trim(),
                            orderDetails.getState(),
                            orderDetails.getAddress().trim(),
                            Float.valueOf(orderDetails.getAmount().trim()),
                            paymentType.trim(),
                            orderDetails.getCustomerPhoneNo().trim(),
                            notAssigned.trim(),
                            isPreScheduled,
                            orderDetails.getPartnerOrder(),
                            orderDetails.getNote(),
                            orderDetails.getOrderItems(),
                            orderDetails.getLocality(),
                            orderDetails.getSubLocality(),
                            orderDetails.getLocalityId(),
                            orderDetails.getSubLocalityId(),
                            orderDetails.getTimeLeftInPreparation(),
                            orderDetails.getExpectedPickupTime(),
                            orderDetails.getUpdatedAt()
                    ));


                }
            }

            /*
            * Let the holding activity show the necessary notification icon
            * */
            notificationListener.showNotification(pendingCount);

            /**
             * Play the notification sound if the pending orders is greater than
             * 0
             */
            if(pendingCount>0){
                playNotificationSound();
            }
            // When there are no orders, the list is hidden and the empty-state text is shown. The
            // adapter is notified only when orders exist.
            if (orders.size()>0){
                recyclerView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
                adapter.notifyDataSetChanged();
            }else{
                recyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            }

        }

    }

    @Override
    public void showError(Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void onShipCalled(String orderId) {
        // Passes the order id, together with the adapter, to the booking presenter. The fragment
        // itself does not change the list here.
        shipCallManager.shipOrder(getActivity(), orderId, adapter);
    }

    private void refreshOrders(){
        // Runs the task directly on the calling thread instead of posting it.
        refreshTask.run();

    }
    private void stopRefreshTask() {
        // Removes only queued runs of this runnable, so other work posted on a shared application
        // handler stays.
        handler.removeCallbacks(refreshTask);
    }

    private void playNotificationSound(){
        try {
            // MediaPlayer.create returns null when it cannot create the player, and start() then
            // throws. The catch keeps that exception from reaching showContent.
            MediaPlayer.create(getActivity(), R.raw.notif_sound).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
