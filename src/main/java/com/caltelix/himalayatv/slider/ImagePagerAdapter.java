/*
 * Pager adapter that shows one page per drawable resource id in the list. instantiateItem inflates
 * a page, sets its image, adds it to the container and returns the view itself as the page key.
 * isViewFromObject therefore compares by identity, and destroyItem removes that same view.
 */
package com.caltelix.himalayatv.slider;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;

import com.caltelix.abctvnepal.R;

import java.util.ArrayList;

public class ImagePagerAdapter extends PagerAdapter {
    ArrayList<Integer> images;
    Context context;


    public ImagePagerAdapter(Context context, ArrayList<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Inflating with a null parent means the root's layout_* attributes from XML are not
        // applied; addView then uses the container's default layout params.
        View view = LayoutInflater.from(context).inflate(R.layout.auto_scroll_product_tool, null);
        ImageView imageView = view.findViewById(R.id.img_autoscroll_product_tool);

        // The list holds drawable resource ids, not bitmaps; for example, position 0 shows
        // images.get(0).
        imageView.setImageResource(images.get(position));


        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
