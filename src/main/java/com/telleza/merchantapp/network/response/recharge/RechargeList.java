package com.telleza.merchantapp.network.response.recharge;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 *
 * This class will hold a list of recharges
 */

public class RechargeList {
    @SerializedName("recharges")
    @Expose
    private List<RechargeEntry> recharges;

    public List<RechargeEntry> getRecharges() {
        return recharges;
    }
}
