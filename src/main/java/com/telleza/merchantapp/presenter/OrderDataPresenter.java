/*
 * Order lists and order actions, each one request through BasePresenter.request whose reply goes
 * to attached listeners through showContent. The list methods differ by repository call rather
 * than by the state string they pass. fetchOrders with a state uses getShipments,
 * fetchFailedOrders uses fetchShipments, and fetchInProgressOrders uses getShipmentCounts.
 * fetchOrders without a state asks for the created orders.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.repository.ApiRepository;

/**
 * Orders: the new, in-progress, completed and failed lists, accepting, rejecting and cancelling
 * an order, and tracking its driver.
 */
public class OrderDataPresenter extends BasePresenter {

    public void attachView(UIUpdateListener listener) {
        add(listener);
    }

    public void attachListener(UIUpdateListener listener) {
        add(listener);
    }

    public void registerListener(UIUpdateListener listener) {
        add(listener);
    }

    public void detachView(UIUpdateListener listener) {
        remove(listener);
    }

    public void detachListener(UIUpdateListener listener) {
        remove(listener);
    }

    public void unregisterListener(UIUpdateListener listener) {
        remove(listener);
    }

    /** Shipments in one state (ActiveOrdersResponse). */
    public void fetchOrders(Context context, String orderState) {
        request(ApiRepository.getInstance().getShipments(context, orderState));
    }

    /** New customer orders (OrderHistoryResponse). */
    public void fetchOrders(Context context) {
        request(ApiRepository.getInstance().getCreatedOrders(context));
    }

    public void fetchFailedOrders(Context context, String orderState) {
        request(ApiRepository.getInstance().fetchShipments(context, orderState));
    }

    public void fetchInProgressOrders(Context context, String orderState) {
        request(ApiRepository.getInstance().getShipmentCounts(context, orderState));
    }

    /**
     * preparationTime is passed on as an int, unchanged. The reply to accepting, rejecting or
     * cancelling arrives the same way a list does, through showContent.
     */
    public void acceptOrder(Context context, String orderId, int preparationTime) {
        request(ApiRepository.getInstance().confirmOrder(context, orderId, preparationTime));
    }

    public void rejectOrder(Context context, String orderId) {
        request(ApiRepository.getInstance().rejectOrder(context, orderId));
    }

    /**
     * The argument order, notes before orderId and then reason, is kept in the repository call.
     */
    public void cancelOrder(Context context, String notes, String orderId, String reason) {
        request(ApiRepository.getInstance().cancelOrder(context, notes, orderId, reason));
    }

    /**
     * Each call yields one tracking reply; nothing here polls, so following a driver means calling
     * again.
     */
    public void fetchTrackingData(Context context, String orderId) {
        request(ApiRepository.getInstance().trackDriver(context, orderId));
    }
}
