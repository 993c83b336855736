/*
 * Lists the five runtime permissions the app groups as required: fine location, phone state,
 * accounts, and external storage read and write.
 */
package com.telleza.merchantapp.permissions;

import android.Manifest;

public interface PermissionConstants {

  interface Permissions {

    String[] required = {
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.GET_ACCOUNTS,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };
  }
}
