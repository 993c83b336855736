package com.paytm.pgsdk;

import android.os.Bundle;

/**
 * Stand-in for the Paytm payment SDK's transaction callback (billing, not served), under the
 * names the app implements: a(Bundle) the transaction response, c(String) a UI error, d() no
 * network, d(String) authentication failed, a(int, String, String) a page failed to load, e() the
 * user cancelled.
 */
public interface e {
    void a(Bundle response);

    void c(String message);

    void d();

    void d(String message);

    void a(int errorCode, String message, String failingUrl);

    void e();
}
