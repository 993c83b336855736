/*
 * Callback that pushes typed data into the implementer's UI.
 */
package com.telleza.merchantapp.interfaces;

/**
 * will be used to update the ui from the generic data passed
 */
public interface GenericUIUpdator<T> {
    void updateUi(T data);
}
