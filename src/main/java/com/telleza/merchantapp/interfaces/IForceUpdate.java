/*
 * Adds a forced app update hook to ProgressDialogHandler's contract.
 */
package com.telleza.merchantapp.interfaces;

public interface IForceUpdate extends ProgressDialogHandler{
    void forceAppUpdate();
}
