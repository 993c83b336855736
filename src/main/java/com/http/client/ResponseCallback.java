/*
 * Two outcomes a request reports: the parsed JSON answer or an HttpError.
 */
package com.http.client;

import org.json.JSONObject;

/**
 * Receives the outcome of a JsonRequest, on the thread that ran it.
 */
public interface ResponseCallback {

  void onSuccess(JSONObject response);

  void onError(HttpError error);
}
