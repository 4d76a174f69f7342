/*
 * Binds the card's title, description and expiry TextViews from the inflated card view by id. Each
 * findRequiredViewAsType call fails with the quoted field name if its view is missing or is not a
 * TextView, and unbind leaves the fields set.
 */
package com.caltelix.himalayatv.modules.purchased;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class MoviePackagePurchaseSubFragment_ViewBinding implements Unbinder {
  public MoviePackagePurchaseSubFragment_ViewBinding(MoviePackagePurchaseSubFragment target,
      View source) {
    target.title_movie = Utils.findRequiredViewAsType(source, R.id.title_movie, "field 'title_movie'", TextView.class);
    target.description_movie = Utils.findRequiredViewAsType(source, R.id.description_movie, "field 'description_movie'", TextView.class);
    target.expiry_movie = Utils.findRequiredViewAsType(source, R.id.expiry_movie, "field 'expiry_movie'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
