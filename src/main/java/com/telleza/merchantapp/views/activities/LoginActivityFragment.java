/*
 * Inflates the login layout and wires only its signup text, which opens SignupInfoActivity from
 * the host activity.
 */
package com.telleza.merchantapp.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telleza.merchantapp.R;

public class LoginActivityFragment extends Fragment implements View.OnClickListener {

    private TextView signupText;

    /**
     * The framework needs an empty public constructor to recreate the fragment.
     */
    public LoginActivityFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);
        bindViews(rootView);
        return rootView;
    }

    /**
     * Must run on the inflated root, since the fragment has no view of its own until onCreateView
     * returns.
     */
    private void bindViews(View view) {
        signupText = (TextView) view.findViewById(R.id.signup);
        signupText.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.signup:
                Intent signupInfoIntent = new Intent(getActivity(), SignupInfoActivity.class);
                startActivity(signupInfoIntent);
                break;
            default:
                break;
        }
    }
}
