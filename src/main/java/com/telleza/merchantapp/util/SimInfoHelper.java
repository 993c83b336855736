/*
 * Reports SIM details from the telephony services, mainly as one JSON string built by
 * getSimInfoJson. On Android 5.1 and later it lists every active subscription; on older versions
 * it has only one SIM's data through the single-SIM getters. Each SIM becomes a nested object
 * under a key sim_info_ followed by its index.
 */
package com.telleza.merchantapp.util;

import android.content.Context;
import android.os.Build;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.List;

public class SimInfoHelper {
    private static final String tag = SimInfoHelper.class.getSimpleName();

    /**
     * The three getters each fetch TelephonyManager on every call and return its value unchanged.
     */
    public static String getSimSerial(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getSimSerialNumber();
    }

    public static String getSimOperator(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getSimOperatorName();
    }

    public static String getNetworkOperator(Context context) {
        TelephonyManager mTelephonyMgr = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return mTelephonyMgr.getNetworkOperatorName();
    }

    public static String getSimInfoJson(Context context) {
        String simJson = null;
        JsonObject jsonElement = null;
        try {
            jsonElement = new JsonObject();
            JsonObject simInfo = null;
            Gson gson = new Gson();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
                SubscriptionManager subscriptionManager = (SubscriptionManager) context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE);

                // No subscription manager, no list or an empty list returns null rather than an
                // empty JSON object.
                if (subscriptionManager == null || subscriptionManager.getActiveSubscriptionInfoList() == null
                        || subscriptionManager.getActiveSubscriptionInfoList().size() <= 0) {
                    return null;
                }
                List<SubscriptionInfo> subscription = subscriptionManager.getActiveSubscriptionInfoList();
                int count = subscriptionManager.getActiveSubscriptionInfoList().size();
                // With two active SIMs the result has keys sim_info_0 and sim_info_1, each holding
                // sim_no, carrier_name and display_name.
                for (int i = 0; i < count; i++) {
                    simInfo = new JsonObject();
                    simInfo.addProperty("sim_no", subscription.get(i).getIccId());
                    simInfo.addProperty("carrier_name", subscription.get(i).getCarrierName().toString());
                    simInfo.addProperty("display_name", subscription.get(i).getDisplayName().toString());

                    jsonElement.add("sim_info_" + i, simInfo);
                }
            } else {
                // The older path uses different field names, sim_vendor and network_operator_name,
                // so readers of this JSON must handle both shapes.
                JsonObject simInfo0 = new JsonObject();
                simInfo0.addProperty("sim_no", getSimSerial(context));
                simInfo0.addProperty("sim_vendor", getSimOperator(context));
                simInfo0.addProperty("network_operator_name", getNetworkOperator(context));
                jsonElement.add("sim_info_0", simInfo0);
            }
            simJson = gson.toJson(jsonElement);
        } catch (Exception e) {
            // Any exception while reading SIM data is printed and leaves simJson as null.
            e.printStackTrace();
        }
        return simJson;
    }
}
