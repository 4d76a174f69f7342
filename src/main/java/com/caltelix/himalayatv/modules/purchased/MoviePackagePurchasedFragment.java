/*
 * Shows purchased movie packages as a horizontal pager of package cards above a three-column grid
 * of movies. The moviePackageList argument feeds both: the grid starts with the first package's
 * movies. Each page selection looks up the package at the same index and swaps its movies into the
 * shared SingleMovieAdapter. MovieTabPagerAdapter builds one MoviePackagePurchaseSubFragment per
 * page, handing each the full list plus its own index.
 */
package com.caltelix.himalayatv.modules.purchased;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.adapter.purchaseitemlist.SingleMovieAdapter;
import com.caltelix.himalayatv.model.purchase.Movie;
import com.caltelix.himalayatv.model.purchase.MoviePackage;
import com.caltelix.himalayatv.utils.CachedFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MoviePackagePurchasedFragment extends Fragment {

    ViewPager moviePackageViewpager;
    RecyclerView moviePackageRecyclerView;
    ProgressBar moviePackageProgress;
    TextView moviePackageError;
    List<MoviePackage> packageList;
    /**
     * Movies of the package currently shown in the pager; null until a non-empty list arrives.
     */
    List<Movie> selectedPackageId;
    SingleMovieAdapter itemAdapter;
    MovieTabPagerAdapter pagerAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_package_purchased, container, false);
        ButterKnife.bind(this, view);

        //getBundleData
        packageList = getArguments().getParcelableArrayList("moviePackageList");
        // A null list leaves the progress and error views as the layout has them. An empty list
        // swaps the progress bar for the error text. A non-empty list hides both and shows the
        // pager and the grid.
        if (packageList != null){
            if (packageList.size()==0){
                moviePackageProgress.setVisibility(View.GONE);
                moviePackageError.setVisibility(View.VISIBLE);
            }
            else {
                selectedPackageId = packageList.get(0).getMovies();
                moviePackageProgress.setVisibility(View.GONE);
                moviePackageError.setVisibility(View.GONE);
                moviePackageViewpager.setVisibility(View.VISIBLE);
                moviePackageRecyclerView.setVisibility(View.VISIBLE);
            }
        }
        // set up the RecyclerView
        moviePackageRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        itemAdapter = new SingleMovieAdapter(getActivity(),selectedPackageId);
        moviePackageRecyclerView.setAdapter(itemAdapter);
        itemAdapter.setMovies(selectedPackageId);

        pagerAdapter = new MovieTabPagerAdapter(getChildFragmentManager(), packageList);
        // Keeps one card on each side of the current one alive.
        moviePackageViewpager.setOffscreenPageLimit(1);
        moviePackageViewpager.setAdapter(pagerAdapter);
        moviePackageViewpager.setClipToPadding(false);
        moviePackageViewpager.setPageMargin(36);
        moviePackageViewpager.setClipToPadding(false);
        // The margin ends at 12 pixels, the value set last. With a page width of 0.93, this leaves
        // the edge of the next card in view.
        moviePackageViewpager.setPageMargin(12);
        moviePackageViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // show the movies of the selected package
                selectedPackageId = packageList.get(i).getMovies();
                itemAdapter.setMovies(selectedPackageId);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return view;
    }

    private class MovieTabPagerAdapter extends CachedFragmentPagerAdapter {
        /**
         * Tag for the debug line written each time getItem builds a card.
         */
        final String logTag = MovieTabPagerAdapter.class.getSimpleName();

        List<MoviePackage> movies;

        public MovieTabPagerAdapter(FragmentManager fragmentManager, List<MoviePackage> movies) {
            super(fragmentManager);
            this.movies = movies;
        }

        @Override
        public int getCount() {
            return movies.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return movies.get(position).getPackageName();
        }

        @Override
        public float getPageWidth(int position) {
            // Each page takes 93% of the pager width, so the remaining 7% shows part of the
            // neighbouring card.
            return 0.93f;
        }

        @Override
        public Fragment getItem(int position) {
            Log.d(logTag, "getItem: ");
            Fragment fragment = new MoviePackagePurchaseSubFragment();
            Bundle bundle = new Bundle();
            // Each card receives the whole list plus its own index rather than a single package.
            // The cast holds because the list came from getParcelableArrayList, which returns an
            // ArrayList.
            bundle.putParcelableArrayList("moviepackagedata", (ArrayList<? extends Parcelable>) movies);
            bundle.putInt("tabPos", position);
            fragment.setArguments(bundle);
            return fragment;
        }
    }
}
