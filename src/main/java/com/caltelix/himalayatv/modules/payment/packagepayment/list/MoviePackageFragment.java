/*
 * Lists purchasable packages in one tab of a package screen, choosing the request by the tabPos
 * argument: tab 0 loads channel packages, and any other tab loads movie plans. The presenter
 * answers with onChannelDataReceived or onMovieDataReceived, each of which installs a pager of
 * per-package sub-fragments. For movies, a three-column grid under the pager shows the films of
 * the plan on the current page. Without a network the fragment makes no request and offers a Retry
 * that restarts from the splash screen. The Realm instance opened for the profile lives until
 * onDestroyView.
 */
package com.caltelix.himalayatv.modules.payment.packagepayment.list;

import android.content.Intent;
import android.os.Bundle;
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

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.adapter.movie.MovieAdapter;
import com.caltelix.himalayatv.ui.subscription.packages.MoviePackageApi;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.subscription2.ChannelInfo;
import com.caltelix.himalayatv.subscription2.PackageList;
import com.caltelix.himalayatv.subscription2.PlanList;
import com.caltelix.himalayatv.modules.package_new_design.ChannelPackageNewSubFragment;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.CachedFragmentPagerAdapter;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class MoviePackageFragment extends Fragment
        implements MoviePackageApi.ChannelPackageView {

    ViewPager viewPager;
    RecyclerView recyclerView;
    ProgressBar progressBar;
    TextView noPackageAvailable;

    final String TAG = MoviePackageFragment.class.getSimpleName();

    /**
     * Last movie plan list received; the page listener reads it to refill the grid.
     */
    PlanList packageData;
    MovieAdapter movieAdapter;
    /**
     * Movies shown in the grid; the list is empty until the first plan arrives.
     */
    List<ChannelInfo> packages = new ArrayList<>();

    PackagePresenter packagePresenter;
    PackagePagerAdapter pagerAdapter;
    String authToken;
    Realm realm;
    int tabPos;

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_movie_package, container, false);
        ButterKnife.bind(this, view);
        // The creator must set arguments; a missing tabPos reads as 0 and selects the channel
        // request.
        tabPos = this.getArguments().getInt("tabPos", 0);
        realm = Realm.getDefaultInstance();
        UserProfile userProfile = UserRepository.getUserProfile(realm);
        userProfile.getUserId();
        authToken = "Bearer " + userProfile.getToken();
        packagePresenter = new PackagePresenter(this);
        if (new NetworkChecker(getActivity()).isOnline()) {
            // PackageActivity's "Channels" tab (tabPos 0) lists the channel packages, its "Movies" tab
            // the movie plans.
            if (tabPos == 0) packagePresenter.loadPackages(authToken, "1", false, true, "channels");
            else
            packagePresenter.loadPackages(authToken, "1", true, false, "movies");
        } else {
            View rootView = getActivity().findViewById(android.R.id.content);
            // The snackbar is indefinite, so the message stays until Retry is tapped or it is
            // dismissed.
            final Snackbar snackbar = Snackbar.make(rootView, "No Internet Connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new View.OnClickListener() {
                @Override
                public void onClick (View v) {
                    Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    getActivity().finish();
                }
            });
            snackbar.show();
        }
        // The grid gets an adapter over the empty list at once, and the data callbacks later
        // replace its contents through setMovies.
        final RecyclerView.LayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        movieAdapter = new MovieAdapter(getActivity(), packages);
        recyclerView.setAdapter(movieAdapter);
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(12);
        // Keeps the grid in step with the pager: selecting page n shows the movies of plan n.
        // packageData is assigned before the movie pager adapter is set, so no page can be
        // selected while it is null.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged (int position) {

            }

            @Override
            public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected (int position) {
                Log.d(TAG, "onPageSelected: position: " + position);
                packages = packageData.getPlans().get(position).getMovies();
                movieAdapter.setMovies(packages);
            }
        });

        return view;
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView();
        if (realm != null && !realm.isClosed()) {
            realm.close();
        }
    }


    @Override
    public void onChannelDataReceived (PackageList data) {
        Log.d(TAG, "onFinishedGettingPackageData: channel");
        // One channel package page per package, as on the channel package screen.
        progressBar.setVisibility(View.GONE);
        // Null and empty lists both end here with only the no-package message shown; the pager
        // gets no adapter.
        if (data.getPackages() == null || data.getPackages().size() == 0) {
            noPackageAvailable.setVisibility(View.VISIBLE);
            return;
        }
        // Channel pages have no movie grid to follow the page.
        viewPager.clearOnPageChangeListeners();
        // The pager takes the full height, since the grid is never made visible on this path.
        viewPager.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
        // Each page gets the whole PackageList plus its own index under tabPos, and the page count
        // follows the list size.
        viewPager.setAdapter(new CachedFragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount () {
                return data.getPackages().size();
            }

            @Override
            public Fragment getItem (int position) {
                Fragment fragment = new ChannelPackageNewSubFragment();
                Bundle arguments = new Bundle();
                arguments.putParcelable("channelpackagedata", data);
                arguments.putInt("tabPos", position);
                fragment.setArguments(arguments);
                return fragment;
            }
        });
        viewPager.setVisibility(View.VISIBLE);
    }

    @Override
    public void onMovieDataReceived (PlanList data) {
        Log.d(TAG, "onFinishedGettingPackageData: movie");
        // Stored before any check, so the page listener always sees the latest response.
        packageData = data;
        if (data.getPlans() == null || data.getPlans().size() == 0) {
            progressBar.setVisibility(View.GONE);
            noPackageAvailable.setVisibility(View.VISIBLE);
        } else {
            // The grid starts on plan 0, matching the pager's first page.
            packages = data.getPlans().get(0).getMovies();
            pagerAdapter = new PackagePagerAdapter(getChildFragmentManager(), data);
            // Keeps one page on each side alive, enough for the neighbours that show at the 0.93
            // page width.
            viewPager.setOffscreenPageLimit(1);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setClipToPadding(false);
            // Replaces the 12-pixel margin set in onCreateView with 36 for the movie pages.
            viewPager.setPageMargin(36);
            viewPager.setVisibility(View.VISIBLE);
            movieAdapter.setMovies(packages);

            viewPager.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPackageError (String error) {
        Log.d(TAG, "onErrorGettingPackageData: ");
        // Only the spinner is hidden; the error text is not shown to the user.
        progressBar.setVisibility(View.GONE);
    }

    /**
     * Movie pager that holds one MoviePackageSubFragment per plan, each titled with the plan's
     * name.
     */
    private class PackagePagerAdapter extends CachedFragmentPagerAdapter {
        final String TAG = PackagePagerAdapter.class.getSimpleName();
        PlanList packageData;

        public PackagePagerAdapter (FragmentManager fm, PlanList data) {
            super(fm);
            packageData = data;
        }

        @Override
        public int getCount () {
            return packageData.getPlans().size();
        }

        @Override
        public CharSequence getPageTitle (int position) {
            return packageData.getPlans().get(position).getName();
        }

        @Override
        public Fragment getItem (int position) {
            Log.d(TAG, "getItem: ");
            Fragment fragment = new MoviePackageSubFragment();
            Bundle androidData = new Bundle();
            // Passes the whole plan list and the page index; the sub-fragment picks its plan by
            // that index.
            androidData.putParcelable("moviepackagedata", packageData);
            androidData.putInt("tabPos", position);
            fragment.setArguments(androidData);
            return fragment;
        }

        @Override
        public float getPageWidth (int position) {
            // Each page fills 93% of the pager width, leaving part of the next page visible.
            return 0.93f;
        }
    }

}
