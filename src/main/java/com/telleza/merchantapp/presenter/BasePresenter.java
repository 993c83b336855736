/*
 * Keeps an ordered list of listeners and the two request helpers every subclass uses; subclasses
 * only choose which Observable to pass. The Subscription that subscribe returns is dropped, so a
 * request runs to its end even after every listener has left. Its result then reaches nobody.
 */
package com.telleza.merchantapp.presenter;

import com.telleza.merchantapp.interfaces.UIUpdateListener;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Action1;

/**
 * What every presenter shares: the listeners of this one instance, and a request reported to them
 * as showLoading(true), then showContent(result) or showError(e), then showLoading(false). The
 * repositories observe every call on the main thread, so the answer arrives there, after the
 * method that asked for it has returned.
 */
abstract class BasePresenter {

    /**
     * Listeners are told in the order they were attached, and membership is decided by each
     * listener's equals.
     */
    private final List<UIUpdateListener> listeners = new ArrayList<>();

    void add(UIUpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    void remove(UIUpdateListener listener) {
        listeners.remove(listener);
    }

    boolean contains(UIUpdateListener listener) {
        return listeners.contains(listener);
    }

    /**
     * A copy, so that a listener may detach itself while it is being told.
     */
    List<UIUpdateListener> listeners() {
        return new ArrayList<>(listeners);
    }

    <T> void request(Observable<T> observable) {
        request(observable, new Action1<T>() {
            @Override
            public void call(T result) {
                showContent(result);
            }
        });
    }

    /**
     * As request(observable), with onResult telling the listeners of the result.
     */
    <T> void request(Observable<T> observable, final Action1<T> onResult) {
        // Sent before subscribing, so loading is on before any result arrives. With two requests
        // in flight, the first to finish already sends showLoading(false) while the second is
        // still waiting.
        showLoading(true);
        observable.subscribe(new Action1<T>() {
            @Override
            public void call(T result) {
                // The result is delivered before loading is switched off, so listeners see the
                // content while loading is still on. An Observable that emits twice runs both
                // lines twice.
                onResult.call(result);
                showLoading(false);
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                // The copy is taken when the error arrives, so a listener attached after the
                // request began still hears of it.
                for (UIUpdateListener listener : listeners()) {
                    listener.showError(error);
                }
                showLoading(false);
            }
        });
    }

    void showContent(Object result) {
        for (UIUpdateListener listener : listeners()) {
            listener.showContent(result);
        }
    }

    private void showLoading(boolean loading) {
        for (UIUpdateListener listener : listeners()) {
            listener.showLoading(loading);
        }
    }
}
