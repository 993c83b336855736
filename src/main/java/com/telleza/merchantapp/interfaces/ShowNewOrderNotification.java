package com.telleza.merchantapp.interfaces;

public interface ShowNewOrderNotification {
    /**
     * count is a plain int, so nothing here stops it being zero.
     */
    void showNotification(int count);
}
