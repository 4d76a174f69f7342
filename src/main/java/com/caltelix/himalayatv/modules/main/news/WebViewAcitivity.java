/*
 * Opens the address given in the "url" intent extra in a WebView with JavaScript and automatic
 * image loading enabled, and hides the progress bar once a page finishes. Without the extra it
 * shows a short snackbar and closes. Links followed inside the page load in the same WebView.
 */
package com.caltelix.himalayatv.modules.main.news;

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

    ProgressBar progressBar;
    private WebView webView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view_acitivity);


        progressBar = findViewById(R.id.progress_web);
        webView=findViewById(R.id.webView1);


        // getStringExtra returns null when the intent carries no "url" extra.
        if(getIntent().getStringExtra("url") != null)

          webView.loadUrl(getIntent().getStringExtra("url"));
        else{
            Snackbar snackbar = Snackbar.make(findViewById(android.R.id.content), "Please try again later!", Snackbar.LENGTH_SHORT);
            snackbar.show();
            // finish() does not end onCreate, so the settings below still run after the screen
            // starts closing.
            finish();
        }

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);

            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the link keeps navigation inside this WebView; no
                // code here makes the progress bar visible again.
                view.loadUrl(url);
                progressBar.setVisibility(View.GONE);

                return true;
            }
        });




    }



}
