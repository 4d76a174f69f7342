/*
 * Butter Knife binding for MainActivity: finds four views in the inflated layout by id and stores
 * them in the activity's fields, each cast to its expected type. findRequiredViewAsType throws
 * while binding if an id is missing or the view has another type. unbind does nothing, so the
 * fields keep their views.
 */
package com.caltelix.himalayatv.modules.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.caltelix.abctvnepal.R;

public class MainActivity_ViewBinding implements Unbinder {

    public MainActivity_ViewBinding(MainActivity mainActivity, View view) {
        mainActivity.adFrame = Utils.findRequiredViewAsType(view, R.id.adFrame, "field 'adFrame'", FrameLayout.class);
        mainActivity.nitvAdImageView = Utils.findRequiredViewAsType(view, R.id.nitvAdImageView, "field 'nitvAdImageView'", ImageView.class);
        mainActivity.main_progress = Utils.findRequiredViewAsType(view, R.id.main_progress, "field 'main_progress'", ProgressBar.class);
        // The field is named bottomNavigationView, but it binds the view with id bottom_navigaion,
        // exactly as spelled in the layout.
        mainActivity.bottomNavigationView = Utils.findRequiredViewAsType(view, R.id.bottom_navigaion, "field 'bottomNavigationView'", BottomNavigationView.class);
    }

    @Override
    public void unbind() {
    }
}
