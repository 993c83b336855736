/*
 * Each method hands one repository call to BasePresenter.request, and every list arrives through
 * showContent. A screen showing several lists therefore tells them apart by their type.
 * fetchPostpaidDetails and loadPostpaidDetails make the identical call, and the three attach names
 * and two detach names reach the same add and remove.
 */
package com.telleza.merchantapp.presenter;

import android.content.Context;

import com.telleza.merchantapp.interfaces.UIUpdateListener;
import com.telleza.merchantapp.network.repository.ApiRepository;
import com.telleza.merchantapp.network.repository.ItemCatalogRepository;

/**
 * Lists the screens show: localities, postpaid details and invoices, the item catalog, pricing
 * and the ledger.
 */
public class ContentPresenter extends BasePresenter {

    public void attach(UIUpdateListener listener) {
        add(listener);
    }

    public void attachView(UIUpdateListener listener) {
        add(listener);
    }

    public void registerListener(UIUpdateListener listener) {
        add(listener);
    }

    public void detach(UIUpdateListener listener) {
        remove(listener);
    }

    public void detachView(UIUpdateListener listener) {
        remove(listener);
    }

    public void loadLocalities(Context context) {
        request(ApiRepository.getInstance().getLocalities(context));
    }

    public void fetchPostpaidDetails(Context context) {
        request(ApiRepository.getInstance().fetchPostpaidDetails(context));
    }

    public void loadPostpaidDetails(Context context) {
        request(ApiRepository.getInstance().fetchPostpaidDetails(context));
    }

    /**
     * The catalog repository sends its own fixed credentials and no argument of this call.
     */
    public void loadItemCatalog(Context context) {
        request(ItemCatalogRepository.getInstance().fetchItemCatalog(null));
    }

    public void fetchPricing(Context context) {
        request(ApiRepository.getInstance().getPricingDetails(context));
    }

    /**
     * The page is passed on as given, with no bounds check here. Each page comes back as its own
     * showContent, and nothing here joins pages together.
     */
    public void fetchLedgers(Context context, int page) {
        request(ApiRepository.getInstance().getLedgerPage(context, page));
    }

    /**
     * The ledger endpoint takes a page and a date range only, so filter is not sent.
     */
    public void fetchFilteredLedgers(Context context, int page, String fromDate, String toDate, String filter) {
        // The dates go on exactly as the caller formatted them; nothing here parses them or checks
        // that fromDate comes before toDate.
        request(ApiRepository.getInstance().getAccountingLedgers(context, page, fromDate, toDate, filter));
    }
}
