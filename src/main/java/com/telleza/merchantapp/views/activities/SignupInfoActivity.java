/*
 * Shows the signup page from the url_sign_up string resource in a WebView. A WebChromeClient
 * subclass passes load progress to a progress bar and hides the bar once progress reaches 100.
 */
package com.telleza.merchantapp.views.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telleza.merchantapp.R;

public class SignupInfoActivity extends ToolbarActivity{

    private WebView webView;
    private ProgressBar progressBar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_signup_info);
        setToolbarTitle(getString(R.string.signup));
        setHomeAsUpEnabled(true);

        webView = (WebView) findViewById(R.id.sign_up_web_view);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // WebChromeClient reports progress from 0 to 100, so a maximum of 100 lets each value be
        // passed straight to the bar.
        progressBar.setMax(100);
        // The client is attached before loadUrl so that progress updates for the first load reach
        // the bar.
        webView.setWebChromeClient(new ProgressWebChromeClient());
        progressBar.setProgress(0);
        webView.loadUrl(getString(R.string.url_sign_up));
    }

    //Provides feedback to user regarding URL loading progress
    private class ProgressWebChromeClient extends WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            progressBar.setProgress(newProgress);
            // Once hidden, the bar is not made visible again in this code, so later page loads
            // show no progress.
            if(newProgress >= 100){
                progressBar.setVisibility(View.GONE);
            }
            super.onProgressChanged(view, newProgress);

        }
    }
}
