/*
 * Callback that delivers a typed ETA response to its implementer.
 */
package com.telleza.merchantapp.interfaces;

public interface GetETA<T> {


    void etaResponse(T etaDetailResponse);

}
