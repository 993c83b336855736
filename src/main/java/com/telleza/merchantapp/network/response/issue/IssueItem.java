/*
 * Describes one issue label with its list of sub-issue labels. subIssues starts empty, so an issue
 * without them iterates as zero entries.
 */
package com.telleza.merchantapp.network.response.issue;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class IssueItem {
    @SerializedName("issue")
    @com.google.gson.annotations.Expose
    private String issue;

    @SerializedName("subIssues")
    @com.google.gson.annotations.Expose
    private List<String> subIssues = new ArrayList<>();

    public String getIssue() {
        return issue;
    }

    public List<String> getSubIssues() {
        return subIssues;
    }
}
