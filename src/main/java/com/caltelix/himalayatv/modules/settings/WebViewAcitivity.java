/*
 * Opens the URL passed in the intent's "url" extra in a full-screen WebView and hides the progress
 * bar once a page finishes loading. Without the extra, it shows a short snackbar and finishes.
 */
package com.caltelix.himalayatv.modules.settings;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;

public class WebViewAcitivity extends AppCompatActivity {
    private WebView webView;
    ProgressBar progressBar;
    String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_acitivity);
        webView = findViewById(R.id.webView1);
        progressBar = findViewById(R.id.progress_web);
        url = getIntent().getStringExtra("url");
        timber.log.Timber.d("hancha---->   " + url, new Object[0]);
        if (url != null) {
            webView.loadUrl(url);
        } else {
            Snackbar.make(findViewById(android.R.id.content), "Please try again later!", Snackbar.LENGTH_SHORT).show();
            finish();
        }
        WebSettings webSettings = webView.getSettings();
        // WebView runs no JavaScript by default, so pages that need scripts depend on this line.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // This runs for every finished page, including pages reached through links; once
                // hidden, the bar is not shown again.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }
}
