/*
 * Binds the four view fields of MultiLoginActivity from the given root view, one
 * findRequiredViewAsType lookup each, which throws if an id is missing or the view has another
 * type.
 */
package com.caltelix.himalayatv;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class MultiLoginActivity_ViewBinding implements Unbinder {
    public MultiLoginActivity_ViewBinding(MultiLoginActivity target, View source) {
        target.exit_multilogin_text = Utils.findRequiredViewAsType(source, R.id.exit_multilogin_text, "field 'exit_multilogin_text'", TextView.class);
        target.relogin = Utils.findRequiredViewAsType(source, R.id.relogin, "field 'relogin'", Button.class);
        target.exit = Utils.findRequiredViewAsType(source, R.id.exit, "field 'exit'", Button.class);
        target.multilogin_progress = Utils.findRequiredViewAsType(source, R.id.multilogin_progress, "field 'multilogin_progress'", ProgressBar.class);
    }

    /**
     * Does nothing, so the bound fields keep their view references after unbind.
     */
    @Override
    public void unbind() {
    }
}
