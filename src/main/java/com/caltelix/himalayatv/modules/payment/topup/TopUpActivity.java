/*
 * Shows a payment form in a WebView for the payment method named in the launching intent,
 * authenticated with the stored user's Bearer token. A progress bar follows page loading, and a
 * Snackbar reports load errors. From the third finished page onward, the presenter is asked for
 * the balance, and its success callback posts the resulting Volume on the default EventBus. The
 * Realm instance opened here is closed in onDestroy.
 */
package com.caltelix.himalayatv.modules.payment.topup;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.data.balance.BalanceApi;
import com.caltelix.himalayatv.data.balance.BalancePresenter;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.model.audio.Volume;
import com.caltelix.himalayatv.utils.RealmUserStore;

import io.realm.Realm;

import java.util.HashMap;
import java.util.Map;

public class TopUpActivity extends AppCompatActivity implements BalanceApi.BalanceListener {

    BalancePresenter presenter;
    String authorization;
    WebView webView;
    int pageLoadCount = 0;
    String url;
    String paymentMethod;

    Realm realm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topup);
        this.presenter = new BalancePresenter(this);
        this.realm = Realm.getDefaultInstance();
        UserProfile user = RealmUserStore.getUser(realm);
        user.getUserId();
        // The extra is appended to the query string as-is, so a missing extra becomes the text
        // "null" through string concatenation.
        this.paymentMethod = getIntent().getStringExtra("paymentmethod");
        this.authorization = "Bearer " + user.getToken();
        url = "https://payments.example/api/v3/paymentForm/?payment_method="+paymentMethod;
        webView = (WebView) findViewById(R.id.webView);
        ProgressBar progressBar =(ProgressBar)findViewById(R.id.progress_bar);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // The bar is hidden only when loading reaches 100 and shown for every lower value.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.INVISIBLE);

                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }

            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Snackbar.make(findViewById(android.R.id.content), "Something went wrong. Please try again later!", Snackbar.LENGTH_SHORT).show();
            }
        });
        // The extra headers apply to this first request only; later navigations inside the WebView
        // do not carry them.
        webView.loadUrl(url, buildHeaders());

        // A WebView holds a single client, so this one replaces the client set above and handles
        // page-finished and error events from here on.
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // On the first and second finished pages nothing is loaded; on the third and on
                // every finish after it, a balance request is sent.
                pageLoadCount++;
                if(pageLoadCount >= 3){
                    TopUpActivity.this.presenter.loadBalance(TopUpActivity.this.authorization);
                }
                webView.setEnabled(true);
                webView.setVisibility(View.VISIBLE);
            }
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                Snackbar.make(findViewById(android.R.id.content), "Something went wrong. Please try again later!", Snackbar.LENGTH_SHORT).show();
            }
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        });

    }

    private Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("Authorization", this.authorization);
        headers.put("Access-Control-Allow-Headers" , "X-Requested-With");
        headers.put("Access-Control-Allow-Origin" , "*");

        return headers;
    }


    public void onPaymentEvent(Volume volume) {
        org.greenrobot.eventbus.EventBus.getDefault().post(volume);
    }

    @Override
    public void onError(String errorMessage) {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onDestroy() {
        // The isClosed check keeps an already closed instance from being closed again.
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
        super.onDestroy();
    }

    // The listeners call the handlers above under their own names.
    @Override
    public void onSuccess(Volume volume) {
        onPaymentEvent(volume);
    }
}
