package com.telleza.merchantapp;

import android.content.Context;

/**
 * Common razor pay variables.
 */
public class RazorPayConfig {

  private Context context;

  public RazorPayConfig(Context context) {
    this.context = context;
  }

  /**
   * Get razor pay key
   */
  public String getRazorPayKey() {
    // Always reads the production key resource; no other key is chosen here.
    return context.getString(R.string.razor_pay_key_prod);
  }

}
