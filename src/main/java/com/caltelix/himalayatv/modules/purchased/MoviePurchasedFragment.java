/*
 * Lists single purchased movies in a two-column grid, taking them from the parcelable movieList
 * entry and showing an error text when that list is empty.
 */
package com.caltelix.himalayatv.modules.purchased;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.adapter.purchaseitemlist.PurchasedMovieAdapter;
import com.caltelix.himalayatv.model.purchase.SingleMovie;

import java.util.List;

public class MoviePurchasedFragment extends Fragment {

    RecyclerView movieRecyclerView;
    TextView movieError;
    PurchasedMovieAdapter movieAdapter;
    List<SingleMovie> movies;

    /**
     * The framework re-creates fragments through this no-argument constructor, so the data travels
     * in a bundle rather than in constructor parameters.
     */
    public MoviePurchasedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_purchased, container, false);
        ButterKnife.bind(this, view);

        //getBundleData
        movies = m().getParcelableArrayList("movieList");
        // A null list leaves movieError as the layout sets it; an empty list shows it and a
        // non-empty list hides it.
        if (movies != null) {
            if (movies.size() == 0) {
                movieError.setVisibility(View.VISIBLE);
            }
            else {
                movieError.setVisibility(View.GONE);
            }
        }
        // setHasFixedSize tells RecyclerView that item changes do not alter its own size. Turning
        // nested scrolling off keeps the grid from passing its scrolls to a scrolling parent.
        movieRecyclerView.setHasFixedSize(true);
        movieRecyclerView.setNestedScrollingEnabled(false);
        movieAdapter = new PurchasedMovieAdapter(h(), movies);
        movieRecyclerView.setLayoutManager(new GridLayoutManager(h(),2));
        movieRecyclerView.setAdapter(movieAdapter);

        return view;
    }
}
