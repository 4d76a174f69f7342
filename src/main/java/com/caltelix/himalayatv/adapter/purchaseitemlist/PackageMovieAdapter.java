/*
 * Lists the items of a package in a RecyclerView, each row showing a picture and a name taken from
 * ChannelInfo entries, with a movie placeholder while loading. onCreateViewHolder inflates the row
 * through the stored activity, and the holder finds its image and title views. onBindViewHolder
 * fills them for the entry at the row's position.
 */
package com.caltelix.himalayatv.adapter.purchaseitemlist;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.subscription2.ChannelInfo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class PackageMovieAdapter extends  RecyclerView.Adapter<PackageMovieAdapter.PackageMovieViewHolder> {
    private List<ChannelInfo> packageMovies;
    private Activity activity;

    public PackageMovieAdapter(Activity activity, List<ChannelInfo> packageMovies) {

        this.activity = activity;
        this.packageMovies = packageMovies;

    }

    @Override
    public int getItemCount() {

        return packageMovies.size();
    }

    @Override
    public void onBindViewHolder(final PackageMovieAdapter.PackageMovieViewHolder holder, final int position) {


        //Setting values to card views

        final String title = packageMovies.get(position).getName();

        // Rows whose logo is an empty string get no image request, only the title.
        if(!packageMovies.get(position).getLogo().equalsIgnoreCase("")){
            RequestCreator requestCreator = Picasso.get().load(packageMovies.get(position).getLogo());
            requestCreator.placeholder(R.drawable.placeholder_movies);
            // Tries Picasso's cache alone first through the OFFLINE network policy; the movie
            // placeholder shows until a result arrives.
            requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
            requestCreator.into(holder.posterImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                    RequestCreator requestCreator2 = Picasso.get().load(packageMovies.get(position).getLogo());
                    requestCreator2.placeholder(R.drawable.placeholder_movies);
                    requestCreator2.into(holder.posterImage);
                }
            });

        }



        holder.titleText.setText(title);
    }

    @Override
    public PackageMovieAdapter.PackageMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // Inflated without a parent, so the layout parameters of the row's root element in the XML
        // are not applied.
        View view = layoutInflater.inflate(R.layout.package_movie_item_dailog,null);

        PackageMovieAdapter.PackageMovieViewHolder viewHolder = new PackageMovieAdapter.PackageMovieViewHolder(view);
        return viewHolder;
    }

    public class PackageMovieViewHolder extends RecyclerView.ViewHolder {

        private ImageView posterImage;
        private TextView titleText;



        public PackageMovieViewHolder(final View itemView) {
            super(itemView);

            posterImage = (ImageView) itemView.findViewById(R.id.package_videoIcon);
            titleText = (TextView) itemView.findViewById(R.id.package_tvTitle);

            posterImage.setClickable(true);


        }

    }

}
