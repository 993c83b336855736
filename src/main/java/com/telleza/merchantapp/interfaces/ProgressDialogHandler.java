package com.telleza.merchantapp.interfaces;

public interface ProgressDialogHandler {
    /**
     * Delivers the cancel flag and a message together in one call.
     */
    void cancelProgressDialog(boolean cancel,String message);
}
