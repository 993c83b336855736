package com.paytm.pgsdk;

import java.util.Map;

/**
 * Stand-in for the Paytm payment SDK's order (billing, not served): holds the order parameters.
 */
public class c {
    final Map<String, String> params;

    public c(Map<String, String> params) {
        this.params = params;
    }
}
