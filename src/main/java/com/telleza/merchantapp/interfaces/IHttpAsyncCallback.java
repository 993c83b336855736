/*
 * Callback that receives the typed result when an HTTP call succeeds.
 */
package com.telleza.merchantapp.interfaces;

public interface IHttpAsyncCallback<T> {
	void onSuccess(T data);
}
