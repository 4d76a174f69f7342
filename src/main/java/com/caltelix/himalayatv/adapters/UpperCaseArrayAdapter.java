/*
 * Fills a list widget with strings shown in capitals. getView inflates a fresh row from
 * layoutResource on every call instead of reusing convertView. It puts the string at position into
 * the row's R.id.textView and turns on setAllCaps, which changes only the displayed text, not the
 * stored strings.
 */
package com.caltelix.himalayatv.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.caltelix.abctvnepal.R;

import java.util.List;

public class UpperCaseArrayAdapter extends ArrayAdapter<String> {
	
	private Context context;
	private List<String> items;
	private int layoutResource;

	public UpperCaseArrayAdapter(Context context, int layoutResource, List<String> items) {
		super(context, layoutResource, items);
		this.context            = context;
		// This is the same list passed to the superclass, so getView reads the items that
		// ArrayAdapter counts.
		this.items        = items;
		this.layoutResource = layoutResource;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		View view;
		ItemHolder holder;

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		view = inflater.inflate(layoutResource, null);
		holder = new ItemHolder();
		holder.label = (TextView)view.findViewById(R.id.textView);
		holder.label.setText(items.get(position));
		holder.label.setAllCaps(true);
		view.setTag(holder);

		return view;
	}

	static class ItemHolder {		
		private TextView label;		
	}
}
