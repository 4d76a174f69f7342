/*
 * Fills the fragment's movieRecyclerView and movieError fields, each from a Utils.b call given the
 * root view, the view id, a description naming the field and the expected class.
 */
package com.caltelix.himalayatv.modules.purchased;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class MoviePurchasedFragment_ViewBinding implements Unbinder {
  public MoviePurchasedFragment_ViewBinding(MoviePurchasedFragment target, View source) {
    target.movieRecyclerView = Utils.b(source, R.id.movie_recycler_view, "field 'movieRecyclerView'", RecyclerView.class);
    target.movieError = Utils.b(source, R.id.movie_error, "field 'movieError'", TextView.class);
  }
}
