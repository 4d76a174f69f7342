/*
 * Shows purchased movies in a RecyclerView with a picture, a name and a formatted expiry date on
 * each row. The constructor builds two English-locale formatters. onBindViewHolder parses each
 * movie's expiry string with one of them into the shared purchaseDate field, then renders that
 * field with the other. A null list yields zero rows.
 */
package com.caltelix.himalayatv.adapter.purchaseitemlist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.purchase.SingleMovie;
import com.squareup.picasso.Callback;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PurchasedMovieAdapter extends RecyclerView.Adapter<PurchasedMovieAdapter.PurchasedMovieViewHolder>{

    private List<SingleMovie> movies;
    /**
     * Holds the expiry date parsed during the latest bind; the same bind reads it back to fill the
     * expiry text.
     */
    private Date purchaseDate;
    /**
     * Locale.ENGLISH keeps parsing and month names independent of the device language.
     */
    private SimpleDateFormat parseFormat;
    /**
     * The pattern d MMM yyyy prints the day without a leading zero, an abbreviated English month
     * name and a four-digit year.
     */
    private SimpleDateFormat displayFormat;


    public PurchasedMovieAdapter(Context context, List<SingleMovie> packageMovies) {

        this.movies = packageMovies;
        parseFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        displayFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);

    }

    @Override
    public int getItemCount() {

        if(movies != null) {
            return movies.size();
        }else{
            return 0;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final PurchasedMovieViewHolder holder, final int position) {

        //Parsing expiry date
        String dateString = movies.get(position).getExpiryDate();

        // A parse failure is logged and binding goes on without updating the field.
        try {
            purchaseDate = parseFormat.parse(dateString);
        }
        catch (ParseException e) {
            e.printStackTrace();
        }
        // Any exception from image loading is logged, so the title and expiry below are still set.
        try{
            RequestCreator requestCreator = Picasso.get().load(movies.get(position).getMoviePicture());
            requestCreator.b(R.drawable.placeholder_movies);
            // The first request reads only from Picasso's cache. On error, the callback repeats it
            // without the offline policy so the picture can come from the network.
            requestCreator.networkPolicy(NetworkPolicy.OFFLINE);
            requestCreator.into(holder.posterImage, new Callback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(Exception e) {

                    RequestCreator requestCreator = Picasso.get().load(movies.get(position).getMoviePicture());
                    requestCreator.b(R.drawable.placeholder_movies);
                    requestCreator.into(holder.posterImage);

                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        holder.titleText.setText(movies.get(position).getMovieName());
        holder.expiryText.setText(displayFormat.format(purchaseDate));

    }

    @NonNull
    @Override
    public PurchasedMovieViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        LayoutInflater layoutInflater = LayoutInflater.from(viewGroup.getContext());
        // Inflated without a parent, so the layout parameters of the row's root element in the XML
        // are not applied.
        View view = layoutInflater.inflate(R.layout.activity_movie_purchase_items,null);

        PurchasedMovieViewHolder viewHolder = new PurchasedMovieViewHolder(view);
        return viewHolder;

    }

    public class PurchasedMovieViewHolder extends RecyclerView.ViewHolder {

        ImageView posterImage;
        TextView titleText;
        TextView expiryText;

        public PurchasedMovieViewHolder(@NonNull View itemView) {
            super(itemView);

            posterImage = itemView.findViewById(R.id.icon_movie);
            titleText = itemView.findViewById(R.id.title_movie);
            expiryText = itemView.findViewById(R.id.expiry_movie);

        }
    }

}
