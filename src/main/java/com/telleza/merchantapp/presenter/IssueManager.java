/*
 * Each support ticket call goes through BasePresenter.request and passes its arguments on
 * unchanged. The ticket list, a single ticket, a reply and a new issue all reach the listeners
 * through showContent. Five register and unregister names share one listener list.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.repository.ApiRepository;
import com.telleza.merchantapp.network.request.IssueRequest;

/**
 * Support tickets: the list, one ticket's thread, replies and new issues.
 */
public class IssueManager extends BasePresenter {

    public void addListener(UIUpdateListener listener) {
        add(listener);
    }

    public void register(UIUpdateListener listener) {
        add(listener);
    }

    public void detach(UIUpdateListener listener) {
        remove(listener);
    }

    public void removeListener(UIUpdateListener listener) {
        remove(listener);
    }

    public void unregister(UIUpdateListener listener) {
        remove(listener);
    }

    /**
     * Each page is a separate request whose reply arrives alone through showContent; nothing here
     * merges pages.
     */
    public void fetchTickets(Context context, String filter, int page) {
        request(ApiRepository.getInstance().fetchIssues(context, filter, page));
    }

    public void fetchIssueDetails(Context context, int ticketId) {
        request(ApiRepository.getInstance().getIssue(context, ticketId));
    }

    /**
     * The note is sent as given for that ticket id, and the server's answer comes through
     * showContent like the others.
     */
    public void replyToIssue(Context context, int ticketId, String note) {
        request(ApiRepository.getInstance().replyOnIssue(context, ticketId, note));
    }

    public void submitIssue(IssueRequest issueRequest) {
        request(ApiRepository.getInstance().createIssueFromForm(issueRequest));
    }
}
