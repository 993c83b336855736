/*
 * Four methods pass a repository call straight to BasePresenter.request. shipOrder instead
 * supplies its own result action, which skips showContent, so attached listeners see only loading
 * on and off for it. bookTrip and scheduleTrip take the same TripOrderRequest but reach different
 * endpoints: createDeliveryTrip and submitDeliveryTrip.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.interfaces.ProgressDialogHandler;
import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.repository.ApiRepository;
import com.telleza.merchantapp.network.request.CreateOrderRequest;
import com.telleza.merchantapp.network.request.TripOrderRequest;

import java.util.Map;

import rx.functions.Action1;

/**
 * Booking, scheduling and editing delivery trips, and shipping an order.
 */
public class BookingPresenter extends BasePresenter {

    public void attach(UIUpdateListener listener) {
        add(listener);
    }

    public void attachView(UIUpdateListener listener) {
        add(listener);
    }

    public void detach(UIUpdateListener listener) {
        remove(listener);
    }

    public void detachView(UIUpdateListener listener) {
        remove(listener);
    }

    /** The server time the booking screen checks before booking (PaymentStatusResponse). */
    public void requestInitialData(Context context) {
        request(ApiRepository.getInstance().getServerTime(context));
    }

    public void bookTrip(TripOrderRequest tripOrderRequest) {
        request(ApiRepository.getInstance().createDeliveryTrip(tripOrderRequest));
    }

    public void scheduleTrip(TripOrderRequest tripOrderRequest) {
        request(ApiRepository.getInstance().submitDeliveryTrip(tripOrderRequest));
    }

    public void editOrder(CreateOrderRequest orderRequest) {
        request(ApiRepository.getInstance().updateDeliveryOrder(orderRequest));
    }

    /**
     * The ship endpoint answers untyped: Gson reads {"status": {"code": n, ...}} as maps. The
     * order list's handler is told whether the server shipped the order. No caller asks for a retry.
     */
    public void shipOrder(Context context, String orderId, final ProgressDialogHandler handler) {
        request(ApiRepository.getInstance().shipOrder(context, orderId, false), new Action1<Object>() {
            @Override
            public void call(Object result) {
                // Untyped Gson reading gives nested objects as maps and numbers as Double, hence
                // the cast through Number. A code of 200.0 becomes 200 and closes the dialog as a
                // success; any other value closes it as a failure.
                Map<?, ?> status = (Map<?, ?>) ((Map<?, ?>) result).get("status");
                // The handler gets no message. On a network error it is not called at all, and
                // only attached listeners receive showError.
                handler.cancelProgressDialog(((Number) status.get("code")).intValue() == 200, null);
            }
        });
    }
}
