/*
 * Binds a list of ChannelInfo entries to RecyclerView rows that each show a logo and a title. When
 * an entry has a non-empty id, the logo is first requested from Picasso's cache only. If that
 * fails, a second request is made with the normal network policy. setMovies replaces the whole
 * list and makes every visible row rebind.
 */
package com.caltelix.himalayatv.adapter.movie;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.subscription2.ChannelInfo;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class MovieAdapter extends RecyclerView.Adapter<MovieAdapter.MovieViewHolder> {

    private Activity activity;
    private List<ChannelInfo> movies;

    public MovieAdapter(Activity activity, List<ChannelInfo> movies) {
        this.activity = activity;
        this.movies = movies;
    }

    @NonNull
    @Override
    public MovieViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The layout is inflated with a null parent, so the root's XML layout params are not
        // applied and RecyclerView supplies default ones.
        View view = LayoutInflater.from(activity)
                .inflate(R.layout.package_item_list_single_movie_item, null);

        return new MovieViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MovieViewHolder movieViewHolder, final int position) {
        String title = movies.get(position).getName();
        // The logo is loaded only when the id is not the empty string, while the title is set in
        // every case. A null id would throw here.
        if (!movies.get(position).getId().equalsIgnoreCase("")) {
            RequestCreator pic;
            pic = Picasso.get().load(movies.get(position).getLogo());
            pic.placeholder(R.drawable.placeholder_movies);
            // OFFLINE restricts this first attempt to Picasso's caches, so a cached logo appears
            // without a network round trip.
            pic.networkPolicy( NetworkPolicy.OFFLINE);
            pic.into(movieViewHolder.thumbnail, new Callback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onError(Exception exception) {
                    // The retry drops the offline policy so the logo can come from the network. It
                    // reads the entry at the position captured when this row was bound.
                    RequestCreator pic;
                    pic = Picasso.get().load(movies.get(position).getLogo());
                    pic.placeholder(R.drawable.placeholder_movies);
                    pic.into(movieViewHolder.thumbnail);
                }
            });
        }
        movieViewHolder.title.setText(title);
    }

    @Override
    public int getItemCount() {
        return movies.size();
    }

    /**
     * Swaps the list reference rather than copying it, then tells RecyclerView that every row may
     * have changed.
     */
    public void setMovies(List<ChannelInfo> movies) {
        this.movies = movies;
        notifyDataSetChanged();
    }

    public class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView thumbnail;
        private TextView title;

        public MovieViewHolder(View itemView) {
            super(itemView);

            thumbnail = (ImageView) itemView.findViewById(R.id.videoIcon);
            title = (TextView) itemView.findViewById(R.id.tvTitle);

            // The thumbnail, not the whole row, is made clickable and routed to this holder's
            // onClick.
            thumbnail.setClickable(true);
            thumbnail.setOnClickListener(this);

        }


        @Override
        public void onClick(View v) {
        }
    }
}
