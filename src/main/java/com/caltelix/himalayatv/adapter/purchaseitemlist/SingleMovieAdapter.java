/*
 * Displays a replaceable list of movies in a RecyclerView, each row showing a picture and name
 * from Movie entries. The list may start null and can be swapped later through setMovies, which
 * redraws every row. getItemCount treats null as empty, so onBindViewHolder is called only for
 * existing entries. Images load from Picasso's cache first and fall back to a network request.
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
import com.caltelix.himalayatv.model.purchase.Movie;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.List;

public class SingleMovieAdapter extends RecyclerView.Adapter<SingleMovieAdapter.SingleMovieViewHolder> {

    private List<Movie> movies;
    private Activity activity;

    public SingleMovieAdapter(Activity activity, List<Movie> movies) {

        this.activity = activity;
        this.movies = movies;

    }

    @Override
    public int getItemCount() {

        // No list (a package without movies, or none selected) shows no rows.
        return movies == null ? 0 : movies.size();
    }

    @Override
    public void onBindViewHolder(final SingleMovieAdapter.SingleMovieViewHolder holder, final int position) {


        //Setting values to card views

        final String title = movies.get(position).getMovieName();

        // An empty picture string means no image request is made; the title is still set.
        if(!movies.get(position).getMoviePicture().equalsIgnoreCase("")){
            RequestCreator requestCreator = Picasso.get().load(movies.get(position).getMoviePicture());
            requestCreator.placeholder(R.drawable.placeholder_movies);
            requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
            requestCreator.into(holder.posterImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                    RequestCreator requestCreator = Picasso.get().load(movies.get(position).getMoviePicture());
                    requestCreator.placeholder(R.drawable.placeholder_movies);
                    requestCreator.into(holder.posterImage);
                }
            });

        }

        holder.titleText.setText(title);
    }

    /**
     * Replaces the list, null included, and notifyDataSetChanged makes the RecyclerView recount
     * the items and rebind the visible rows.
     */
    public void setMovies(List<Movie> movies){
        this.movies = movies;
        notifyDataSetChanged();
    }

    @Override
    public SingleMovieViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Rows are inflated through the stored activity with no parent, so the layout parameters
        // of the root element in the XML are not applied.
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        View view = layoutInflater.inflate(R.layout.package_item_list_single_movie_item,null);

        SingleMovieViewHolder viewHolder = new SingleMovieViewHolder(view);
        return viewHolder;
    }

    public class SingleMovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView posterImage;
        private TextView titleText;



        public SingleMovieViewHolder(final View itemView) {
            super(itemView);

            // The ids videoIcon and tvTitle must exist in the single-movie row layout, or the
            // click setup below fails on a null view.
            posterImage = (ImageView) itemView.findViewById(R.id.videoIcon);
            titleText = (TextView) itemView.findViewById(R.id.tvTitle);

            posterImage.setClickable(true);
            posterImage.setOnClickListener(this);

        }

        @Override
        public void onClick(View view) {



        }
    }

}
