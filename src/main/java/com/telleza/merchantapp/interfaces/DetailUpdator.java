/*
 * Callback that gives a typed detail response to its implementer.
 */
package com.telleza.merchantapp.interfaces;

/**
 * Takes a generic argument for the details to be updated.
 */
public interface DetailUpdator<T> {
    void updateDetails(T detailResponse);
}
