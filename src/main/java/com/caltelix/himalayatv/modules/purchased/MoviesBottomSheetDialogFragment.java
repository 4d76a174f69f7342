/*
 * Bottom sheet that shows a package's movies in a three-column grid, fed by the movieList
 * parcelable list in its arguments.
 */
package com.caltelix.himalayatv.modules.purchased;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.adapter.purchaseitemlist.SingleMovieAdapter;
import com.caltelix.himalayatv.model.purchase.Movie;

import java.util.List;

public class MoviesBottomSheetDialogFragment extends BottomSheetDialogFragment {

    RecyclerView recyclerView;

    List<Movie> movieList;
    SingleMovieAdapter sheetAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.activity_movie_package_purchase_bottom_sheet, container, false);
        ButterKnife.bind(this, v);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        sheetAdapter = new SingleMovieAdapter(getActivity(), movieList);
        recyclerView.setAdapter(sheetAdapter);

        return v;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read in onCreate, which runs before onCreateView, so movieList is set by the time the
        // adapter is built. The arguments must be set before the sheet is shown, as the card
        // fragment does.
        movieList = getArguments().getParcelableArrayList("movieList");
    }

}
