/*
 * newInstance returns a new fragment with no arguments set, and the class adds nothing to
 * Fragment.
 */
package com.telleza.merchantapp.views.fragments;

import android.support.v4.app.Fragment;

/**
 * The store manager's "Store Timings" tab. No endpoint serves store hours, so the tab holds no
 * view and does nothing.
 */
public class StoreTimingsFragment extends Fragment {

    public static StoreTimingsFragment newInstance() {
        return new StoreTimingsFragment();
    }
}
