package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for the Paytm payment service (billing, not served). No payment is taken: starting a
 * transaction answers at once through the callback's transaction response with STATUS=TXN_FAILURE
 * for the order given. Only a test's own call to setPaid(true) makes it answer TXN_SUCCESS.
 */
public class d {
    private static boolean paid;
    private c order;

    public static d b() {
        return new d();
    }

    /** For tests only: whether the next transactions are reported as paid. */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    public void a(c order, Object certificate) {
        // The certificate is ignored.
        this.order = order;
    }

    public void a(Context context, boolean hideHeader, boolean sendAllChecksumResponseParams, e callback) {
        // Context and both flags are ignored and the callback runs before this returns; Paytm's
        // SDK first opens its payment page.
        if (order == null || order.params == null) {
            callback.d("No order to pay");
            return;
        }
        Bundle response = new Bundle();
        response.putString("MID", order.params.get("MID"));
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        response.putString("CHECKSUMHASH", order.params.get("CHECKSUMHASH"));
        response.putString("STATUS", paid ? "TXN_SUCCESS" : "TXN_FAILURE");
        response.putString("RESPMSG", paid ? "Payment taken" : "Payment not taken");
        if (paid) {
            response.putString("TXNID", "TXN" + order.params.get("ORDER_ID"));
        }
        callback.a(response);
    }
}
