/*
 * Base fragment with shared helpers: short messages as a toast or a snackbar, the application
 * context, and a check that the fragment is still attached to a live view before touching the UI.
 */
package com.telleza.merchantapp.views.fragments;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v4.app.Fragment;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telleza.merchantapp.application.RoadRunnrApplication;

public class BaseFragment extends Fragment {

    protected void showToast(String message) {
        if (message != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Anchors the snackbar to the first child of the activity's content frame, so it needs an
     * attached activity with content set. A null message shows nothing.
     */
    protected void showSnackbar(String message) {
        if (message != null) {
            Snackbar.make(((ViewGroup) getActivity().findViewById(android.R.id.content)).getChildAt(0), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    protected Context getAppContext() {
        return RoadRunnrApplication.getAppContext();
    }

    /**
     * True only while the fragment has an activity, is added, is neither detached nor being
     * removed, and still has a view. Callbacks check it before updating the UI.
     */
    protected boolean isFragmentActive(){
        return getActivity() != null && isAdded() && !isDetached() && getView() != null && !isRemoving();
    }


}
