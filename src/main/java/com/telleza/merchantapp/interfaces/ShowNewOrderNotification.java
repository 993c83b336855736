/*
 * Callback that shows a new-order notification for a given count.
 */
package com.telleza.merchantapp.interfaces;

public interface ShowNewOrderNotification {
    void showNotification(int count);
}
