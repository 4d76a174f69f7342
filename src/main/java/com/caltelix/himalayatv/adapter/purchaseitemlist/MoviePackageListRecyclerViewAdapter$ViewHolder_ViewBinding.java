/*
 * Binds the four text views of a package-list row to the holder's fields by resource id, so the
 * holder can use them as soon as the binding is built; unbind clears nothing, so the fields keep
 * their views.
 */
package com.caltelix.himalayatv.adapter.purchaseitemlist;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltelix.abctvnepal.R;

public class MoviePackageListRecyclerViewAdapter$ViewHolder_ViewBinding implements Unbinder {
    public MoviePackageListRecyclerViewAdapter$ViewHolder_ViewBinding(MoviePackageListRecyclerViewAdapter.ViewHolder holder, View view) {
        // Each lookup throws if the id is missing from the row view or is not a TextView, and the
        // quoted string names the field in that error.
        holder.itemSubscribe = Utils.findRequiredViewAsType(view, R.id.subscribe_package, "field 'itemSubscribe'", TextView.class);
        holder.itemPrice = Utils.findRequiredViewAsType(view, R.id.pg_price, "field 'itemPrice'", TextView.class);
        holder.itemText = Utils.findRequiredViewAsType(view, R.id.pg_text, "field 'itemText'", TextView.class);
        holder.itemTxt = Utils.findRequiredViewAsType(view, R.id.text_pack, "field 'itemTxt'", TextView.class);
    }

    @Override
    public void unbind() {
    }
}
