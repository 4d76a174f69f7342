/*
 * Fills ProductToolActivity's pager, indicator, arrow and skip fields from the root view given by
 * ButterKnife.bind. Each findRequiredViewAsType call looks up one id and casts the view, failing
 * with the quoted field name if the view is absent or of another type. unbind does nothing, so the
 * fields keep their views.
 */
package com.caltelix.himalayatv.modules.productguide;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

import me.relex.circleindicator.CircleIndicator;

public class ProductToolActivity_ViewBinding implements Unbinder {
  public ProductToolActivity_ViewBinding(ProductToolActivity target, View source) {
    target.productionToolSlider = Utils.findRequiredViewAsType(source, R.id.production_toll_slider, "field 'productionToolSlider'", ViewPager.class);
    target.indicator = Utils.findRequiredViewAsType(source, R.id.production_indicator, "field 'indicator'", CircleIndicator.class);
    target.imgPrevious = Utils.findRequiredViewAsType(source, R.id.img_previous, "field 'imgPrevious'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.img_next, "field 'imgNext'", ImageView.class);
    target.txtSkip = Utils.findRequiredViewAsType(source, R.id.txt_skip, "field 'txtSkip'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
