/*
 * Holds static helpers for screens: fetching a bitmap over HTTP, building snackbars with a custom
 * layout or the app's colours, and turning HTML into plain text. Each method is independent and
 * keeps no state.
 */
package com.caltelix.himalayatv.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.MainApplication;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class UiHelper {

    /**
     * Blocks while it connects and reads, so it must run off the main thread. It returns null on
     * an IOException, and BitmapFactory also returns null if the bytes are not a decodable image.
     */
    public static Bitmap downloadBitmap(String url) {
        try {

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            return myBitmap;

        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    public static Snackbar createCustomSnackbar(final Activity context, View anchorView, String customText) {

        final Snackbar finalSnackbar = Snackbar.make(anchorView, "", 0);
        View customSnackbarView = LayoutInflater.from(context).inflate(R.layout.snackbar_custom_layout, null);
        // The default snackbar children are removed and the inflated layout takes their place, so
        // only the custom text and close icon show.
        finalSnackbar.getView().setPadding(0, 0, 0, 0);
        ((ViewGroup) finalSnackbar.getView()).removeAllViews();
        ((ViewGroup) finalSnackbar.getView()).addView(customSnackbarView);

        TextView customTextView = (TextView) customSnackbarView.findViewById(R.id.snackbar_text);

        // customText must not be null; an empty string keeps whatever text the custom layout
        // defines.
        if (!customText.equalsIgnoreCase("")) {
            customTextView.setText(customText);
        }


        ImageView actionCloseSnackBarImageView = (ImageView) customSnackbarView.findViewById(R.id.snackbar_action);
        actionCloseSnackBarImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finalSnackbar.dismiss();
            }
        });

        return finalSnackbar;
    }

    public static Snackbar createStyledSnackbar(View anchorView) {
        // Created with empty text; callers such as AmountSubmitListener set the message with
        // setText before show.
        Snackbar finalSnackbar = Snackbar.make(anchorView, "", 0);
        View view = finalSnackbar.getView();
        TextView tv_action = (TextView) view.findViewById(R.id.snackbar_text);
        tv_action.setTextColor(MainApplication.getAppResources().getColor(R.color.white));
        view.setBackgroundColor(MainApplication.getAppResources().getColor(R.color.brand_color_blue));


        return finalSnackbar;
    }

    public static String stripHtmlTags(String htmlText) {
        // Removes each tag: "Hi.<br>there" becomes "Hi.there".
        final String TAG_AFTER_DOT_REGEX = "\\<.*?\\>";
        // The lazy .*? stops at the first closing bracket, so "<b>a</b>" gives "a". Since the dot
        // does not match line breaks, a tag split across lines is left in place.
        String newText = htmlText.replaceAll(TAG_AFTER_DOT_REGEX, "");
        return newText;
    }

    public static String convertHtml(String htmlText) {
        Spanned result = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(htmlText, Html.FROM_HTML_MODE_LEGACY) : Html.fromHtml(htmlText);

        // Appending "" calls toString on the Spanned, which drops styling and returns plain text
        // with entities decoded; for example, "a &amp; b" becomes "a & b".
        return result + "";
    }

    /** Same as convertHtml(..). */
    public static String htmlToText(String htmlText) {
        return convertHtml(htmlText);
    }

    /** Same as convertHtml(..). */
    public static String htmlToTextLegacy(String htmlText) {
        return convertHtml(htmlText);
    }

}
