/*
 * Callback with no arguments that tells the implementer to refresh itself.
 */
package com.telleza.merchantapp.interfaces;

public interface FragmentUpdater {
    void onUpdate();
}
