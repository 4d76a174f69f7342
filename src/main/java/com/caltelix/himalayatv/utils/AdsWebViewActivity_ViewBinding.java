/*
 * Binds the webView and progressBar fields of an AdsWebViewActivity to the views with ids webView
 * and progress_web inside source when constructed, and clears those fields again in unbind.
 */
package com.caltelix.himalayatv.utils;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;

import com.caltelix.abctvnepal.R;

public class AdsWebViewActivity_ViewBinding implements  Unbinder{

    private AdsWebViewActivity target;

    public AdsWebViewActivity_ViewBinding(AdsWebViewActivity target, View source) {
        this.target = target;
        target.webView = butterknife.b.c_2.b(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = butterknife.b.c_2.b(source, R.id.progress_web, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        AdsWebViewActivity target = this.target;
        // A second unbind call finds target null and returns at once, so the fields are cleared
        // only once.
        if (target == null) return;
        this.target = null;
        target.webView = null;
        target.progressBar = null;
    }
}
