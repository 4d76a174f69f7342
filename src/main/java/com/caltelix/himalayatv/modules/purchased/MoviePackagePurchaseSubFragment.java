/*
 * Shows one card of the purchased-package pager: the package at index tabPos in the
 * moviepackagedata list from its arguments, with its name, its description and an expiry date
 * reformatted for display. Tapping the card opens MoviesBottomSheetDialogFragment listing that
 * package's movies.
 */
package com.caltelix.himalayatv.modules.purchased;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.model.purchase.Movie;
import com.caltelix.himalayatv.model.purchase.MoviePackage;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class MoviePackagePurchaseSubFragment extends Fragment {
    TextView title_movie;
    TextView description_movie;
    TextView expiry_movie;
    //data
    MoviePackage selectedPackage;
    List<MoviePackage> packages;
    int tabPosition;
    private SimpleDateFormat apiDateFormat, displayDateFormat;
    private Date expiryDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_movie_purchase_sub_package, container, false);
        ButterKnife.bind(this, view);

        // Both formats use Locale.ENGLISH, so parsing the API string and the month abbreviation in
        // the shown date do not depend on the device locale. The display pattern d MMM yyyy gives
        // the day without padding, then the short month name and the year.
        apiDateFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.ENGLISH);
        displayDateFormat = new SimpleDateFormat("d MMM yyyy", Locale.ENGLISH);

        //getBundle data
        packages = getArguments().getParcelableArrayList("moviepackagedata");
        // Defaults to 0, the first package, when tabPos is absent. The index must be inside the
        // list, or get throws.
        tabPosition = getArguments().getInt("tabPos",0);

        //bind single item data here
        selectedPackage = packages.get(tabPosition);
        try {
            // On a ParseException only the stack trace is printed; expiryDate stays null and the
            // expiry view keeps its layout text.
            expiryDate = apiDateFormat.parse(selectedPackage.getExpiryDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        title_movie.setText(selectedPackage.getPackageName());
        description_movie.setText(selectedPackage.getPackageDescription());
        if (expiryDate != null) {
            expiry_movie.setText(displayDateFormat.format(expiryDate));
        }
        // A tap on the card lists the package's movies in the movies bottom sheet.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MoviesBottomSheetDialogFragment sheet = new MoviesBottomSheetDialogFragment();
                Bundle arguments = new Bundle();
                // The cast needs getMovies to return an ArrayList at run time. The sheet reads the
                // list back under the same movieList key in its onCreate.
                arguments.putParcelableArrayList("movieList", (ArrayList<Movie>) selectedPackage.getMovies());
                sheet.setArguments(arguments);
                // Shown through the child fragment manager, so the sheet is attached to this
                // card's fragment.
                sheet.show(getChildFragmentManager(), "movies");
            }
        });
        return view;
    }
}
