/*
 * Generic view callbacks for the loading, error and content states of T.
 */
package com.telleza.merchantapp.interfaces;

public interface UIUpdateListener<T> {
    void showLoading(boolean pullToRefresh);

    void showError(Throwable e);

    void showContent(T t);
}
