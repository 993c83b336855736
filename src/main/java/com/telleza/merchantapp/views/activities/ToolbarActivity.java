/*
 * Base activity that, after any of the three setContentView overloads, finds the view with id
 * toolbar in the new layout, installs it as the support action bar and keeps its title, subtitle,
 * confirm icon and wallet balance children in fields. Subclasses must call setContentView first,
 * because the fields stay null until then. After that they fill the toolbar through the setters
 * and getters below.
 */
package com.telleza.merchantapp.views.activities;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.telleza.merchantapp.R;
import com.telleza.merchantapp.views.custom.RunnrTextView;

public class ToolbarActivity extends BaseActivity {

    private Toolbar toolbar;
    private ImageView confirmImage;
    private RunnrTextView titleView, subtitleView, walletBalanceView;

    @Override
    public void setContentView(final int layoutResID) {
        super.setContentView(layoutResID);

        setupToolbar();
    }

    @Override
    public void setContentView(final View view) {
        super.setContentView(view);

        setupToolbar();
    }

    @Override
    public void setContentView(final View view, final ViewGroup.LayoutParams params) {
        super.setContentView(view, params);

        setupToolbar();
    }

    /**
     * Runs after every content change so the lookups search the layout just set. That layout must
     * contain a toolbar view with these child ids.
     */
    protected void setupToolbar() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        titleView = (RunnrTextView) toolbar.findViewById(R.id.tool_bar_title);
        subtitleView = (RunnrTextView) toolbar.findViewById(R.id.tool_bar_text_view);
        confirmImage = (ImageView) toolbar.findViewById(R.id.confirm);
        walletBalanceView = (RunnrTextView) toolbar.findViewById(R.id.wallet_balance);

        setSupportActionBar(toolbar);

        // Turns off the action bar's own title so that only the custom title view inside the
        // toolbar shows text.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
    }

    protected void setHomeAsUpEnabled(boolean enable) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(enable);
        }
    }

    /**
     * A null or empty value is ignored and the current title stays, so "" cannot clear it.
     */
    protected void setToolbarTitle(String value) {
        if (toolbar != null && value != null && value.length() > 0) {
            titleView.setText(value);
        }
    }

    /**
     * The balance view becomes visible on the first non-null value, and an empty string still
     * shows it. Nothing in this class hides it again.
     */
    protected void setWalletBalance(String value) {
        if (toolbar != null && value != null) {
            walletBalanceView.setText(value);
            walletBalanceView.setVisibility(View.VISIBLE);
        }
    }

    protected Toolbar getToolbar() {
        return toolbar;
    }

    /**
     * The confirm icon and subtitle are only looked up here; subclasses set their content,
     * visibility and clicks through these getters.
     */
    protected ImageView getConfirmImage() {
        return confirmImage;
    }

    protected RunnrTextView getSubtitleView() {
        return subtitleView;
    }

    protected RunnrTextView getWalletTextView() {
        return walletBalanceView;
    }
}
