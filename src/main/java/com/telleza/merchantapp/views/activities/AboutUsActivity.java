/*
 * Loads a fixed web page from a string resource into a WebView and mirrors its loading progress on
 * a progress bar through a WebChromeClient, hiding the bar once loading completes.
 */
package com.telleza.merchantapp.views.activities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.telleza.merchantapp.R;

public class AboutUsActivity extends ToolbarActivity
{

	private ProgressBar progressBar;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		webView = (WebView) findViewById(R.id.about_us_web_view);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
        // WebChromeClient reports progress as 0 to 100, so a max of 100 lets each value pass
        // straight through.
        progressBar.setMax(100);
		webView.setWebChromeClient(new ProgressChromeClient());
        progressBar.setProgress(0);
		webView.loadUrl(getString(R.string.url_roadrunnr_home));
	}

	private class  ProgressChromeClient extends WebChromeClient
	{
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

            progressBar.setProgress(newProgress);
            // Hidden once loading reaches 100; nothing here makes it visible again.
            if(newProgress >= 100){
                progressBar.setVisibility(View.GONE);
            }

            super.onProgressChanged(view, newProgress);
        }
	}
}
