package com.telleza.merchantapp.network.response.profile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for one category_subscriptions entry: the category and its type, both kept as the
 * strings received.
 */
public class CategorySubscription {

    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("type")
    @Expose
    private String type;

    public String getCategory() {
        return category;
    }

    public String getType() {
        return type;
    }
}
