/*
 * Callback for closing a progress dialog, given a flag and a message.
 */
package com.telleza.merchantapp.interfaces;

public interface ProgressDialogHandler {
    void cancelProgressDialog(boolean cancel,String message);
}
