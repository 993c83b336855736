/*
 * Decodes a reply that lists IssueItem entries under issues. The list defaults to empty when the
 * key is absent.
 */
package com.telleza.merchantapp.network.response.issue;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IssuesResponse {
    @SerializedName("issues")
    @com.google.gson.annotations.Expose
    private List<IssueItem> issues = new ArrayList<>();

    public List<IssueItem> getIssues() {
        return issues;
    }
}
