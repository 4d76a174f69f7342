/*
 * Shows the user's channel packages as a horizontal pager with a three-column grid of the selected
 * package's channels below it. onCreateView reads the stored profile from Realm and, when online
 * and the profile's pending flag is set, loads packages. It uses NcellChannelViewModel or
 * ContentViewModel depending on the operator held in the profile's extra info. Both observers
 * apply the same handling, building a ChannelPagerAdapter and filling ChannelAdapter, and page
 * changes swap the grid to that package's channels. Offline, an indefinite Snackbar offers a Retry
 * that restarts from the splash screen. The Realm instance opened in onCreateView is closed in
 * onDestroyView.
 */
package com.caltelix.himalayatv.modules.ncell.ncelllogin.ncellpackage;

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
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.caltelix.abctvnepal.R;
import com.caltelix.himalayatv.livetv.ChannelAdapter;
import com.caltelix.himalayatv.data.viewmodel.ContentViewModel;
import com.caltelix.himalayatv.model.UserProfile;
import com.caltelix.himalayatv.subscription.Channel;
import com.caltelix.himalayatv.subscription.ChannelPackageResponse;
import com.caltelix.himalayatv.modules.splash.SplashScreenActivity;
import com.caltelix.himalayatv.utils.AppConstants;
import com.caltelix.himalayatv.utils.CachedFragmentPagerAdapter;
import com.caltelix.himalayatv.utils.NetworkChecker;
import com.caltelix.himalayatv.utils.RealmUserStore.UserRepository;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

public class NcellChannelPackageFragment extends Fragment {

    /**
     * These four views are assigned by ButterKnife.bind in onCreateView through
     * NcellChannelPackageFragment_ViewBinding, so they are null before that call and after that
     * binding's unbind.
     */
    ViewPager viewPager;
    RecyclerView recyclerView;
    ProgressBar package_progress;
    TextView noPackageAvailable;
    /**
     * Created after the observers are registered. This is safe because LiveData delivers only once
     * the view lifecycle is started, after onCreateView has returned.
     */
    ChannelAdapter channelAdapter;
    /**
     * Opened in onCreateView and closed in onDestroyView, so profile reads must happen between the
     * two.
     */
    Realm realm;
    /**
     * Null until a "200" response with at least one package arrives. The page listener reads its
     * channelData to pick the grid contents.
     */
    ChannelPagerAdapter pagerAdapter;
    final String tag = NcellChannelPackageFragment.class.getSimpleName();
    /**
     * Static, so the latest response from either observer, including null, is shared by every
     * instance of this fragment.
     */
    static ChannelPackageResponse currentChannelData;

    /**
     * Channels shown in the grid. It starts empty, becomes package 0's channels when data loads,
     * and becomes package i's channels on each page selection.
     */
    List<Channel> packages = new ArrayList<>();

    UserProfile userSession;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_channel_package, container, false);
        ButterKnife.bind(this, view);
        // getDefaultInstance opens a reference that must be closed; onDestroyView does this.
        realm = Realm.getDefaultInstance();
        userSession = UserRepository.getUserProfile(realm);

        // Check if network connection is available
        NetworkChecker checker = new NetworkChecker(getActivity());

        // If network connections is available then fetch the data. Otherwise display Snackbar with error message
        if (checker.isOnline()){

            // Loads only when a profile exists and its pending flag is set. Otherwise no request
            // is made and the views keep their layout state.
            if (userSession != null && userSession.isPendingFlag()) {

                // Build the bearer authorization header
                String auth = "Bearer " + userSession.getToken();

                // Smartcell users get the content view model, everyone else the Ncell channel view model
                if(!userSession.getExtraInfo().equalsIgnoreCase(AppConstants.smartcellOperator))
                {
                    // Scoped to the activity, so the view model outlives this view.
                    // loadChannelData still replaces its LiveData, so every onCreateView issues a
                    // new request, and it must run before observeChannelData reads getChannelData.
                    NcellChannelViewModel channelViewModel = ViewModelProviders.of(getActivity()).get(NcellChannelViewModel.class);
                    channelViewModel.loadChannelData(auth);

                    // Observe the channel data and assign it to the viewpager
                    observeChannelData(channelViewModel);
                }
                else {
                    // Scoped to the activity in the same way as the other branch, and fetchContent
                    // runs before the observer is attached.
                    ContentViewModel contentViewModel = ViewModelProviders.of(getActivity()).get(ContentViewModel.class);
                    contentViewModel.fetchContent(auth);

                    // Observe the content and update the adapter items
                    observeContentData(contentViewModel);
                }
            }
        }

        else{
            // Attached to the activity's content view because getView() is still null while
            // onCreateView runs.
            Snackbar snackbar = Snackbar.make(getActivity().findViewById(android.R.id.content),"No Internet Connection!", Snackbar.LENGTH_INDEFINITE);
            snackbar.setAction("Retry", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Restart from the splash screen and finish the current activity
                            Intent intent = new Intent(getActivity(), SplashScreenActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    });

            snackbar.show();
        }

        // Three channels per grid row.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(layoutManager); // set LayoutManager to RecyclerView

        // The adapter starts with the empty packages list; observers and the page listener later
        // hand it new lists through setChannels.
        channelAdapter = new ChannelAdapter(getActivity(), packages);

        recyclerView.setAdapter(channelAdapter);

        // The 12 px margin holds only until data arrives, when the observers set 36 px.
        viewPager.setClipToPadding(false);
        viewPager.setPageMargin(12);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Keeps the grid in step with the pager: page i shows the channels of package i.
                // Pages exist only after an observer has stored a response with packages in
                // the pager adapter.
                Log.d(tag, "onPageSelected: position: " + i);
                packages = pagerAdapter.channelData.getChannelPackages().get(i).getChannels();
                channelAdapter.setChannels(packages);

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        return view;
    }

    /**
     * Closing Realm here matches the open in onCreateView. Observers bound to the view lifecycle
     * owner are removed at this point as well.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (realm != null) {
            realm.close();
        }
    }

    /**
     * Reads the response's message as a status string: "SelfErrorCode" shows the error text, "200"
     * fills the pager and grid, and anything else shows the error text inside a try block.
     */
    private void observeContentData(ContentViewModel viewModel) {
        // Bound to the view lifecycle owner, so updates stop once the view is destroyed and no
        // view fields are touched afterwards.
        viewModel.getContent().observe(getViewLifecycleOwner(), new Observer<ChannelPackageResponse>() {
            @Override
            public void onChanged(ChannelPackageResponse response) {
                // Stored before the null check, so a null response also clears the shared static.
                currentChannelData = response;



                if (response != null) {

                    if (response.getMessage().equalsIgnoreCase("SelfErrorCode")) {
                        Snackbar.make(getView(), response.getError(), Snackbar.LENGTH_SHORT).show();
                    } else if (response.getMessage().equalsIgnoreCase("200")) {

                        Log.d(tag, "onFinishedGettingPackageData: channel");
                        // With at least one package, the first package's channels go into the grid
                        // and the pager is built from the whole response. A null or empty list
                        // shows the no-package text and hides the progress bar.
                        if(response.getChannelPackages() != null && response.getChannelPackages().size() !=0)
                        {

                            packages = response.getChannelPackages().get(0).getChannels();
                            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), response);
                            // One offscreen page on each side stays alive. The 36 px margin and
                            // the adapter's 0.93 page width let the edge of the next page show.
                            viewPager.setOffscreenPageLimit(1);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setClipToPadding(false);
                            viewPager.setPageMargin(36);
                            channelAdapter.setChannels(packages);

                            // Loading ends here: the progress bar is hidden and both the pager and
                            // the grid become visible.
                            package_progress.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);

                        }
                        else
                        {
                            noPackageAvailable.setVisibility(View.VISIBLE);
                            package_progress.setVisibility(View.GONE);
                        }




                        if (response.getChannelPackages() != null && response.getChannelPackages().size() > 0) {
                            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), response);
                            viewPager.setOffscreenPageLimit(1);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setClipToPadding(false);
                            viewPager.setPageMargin(36);

                            package_progress.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noPackageAvailable.setVisibility(View.VISIBLE);
                            package_progress.setVisibility(View.GONE);
                        }

                        timber.log.Timber.d("show Dialog now", new Object[0]);

                    } else {
                        try {

                            Snackbar.make(getView(), response.getError(), Snackbar.LENGTH_SHORT).show();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles NcellChannelViewModel responses the same way observeContentData handles
     * ContentViewModel ones. From NcellPackageRepository the message is the HTTP status string, so
     * a non-200 status reaches the last branch with the parsed error text. A null post, when the
     * error body could not be read, is ignored.
     */
    private void observeChannelData(NcellChannelViewModel channelViewModel) {
        channelViewModel.getChannelData().observe(getViewLifecycleOwner(), new Observer<ChannelPackageResponse>() {
            @Override
            public void onChanged(ChannelPackageResponse response) {
                currentChannelData = response;



                if (response != null) {

                    if (response.getMessage().equalsIgnoreCase("SelfErrorCode")) {
                        Snackbar.make(getView(), response.getError(), Snackbar.LENGTH_SHORT).show();
                    } else if (response.getMessage().equalsIgnoreCase("200")) {

                        Log.d(tag, "onFinishedGettingPackageData: channel");

                        if(response.getChannelPackages() != null && response.getChannelPackages().size() !=0)
                        {

                            // Index 0 is safe because the surrounding check requires a non-empty
                            // package list.
                            packages = response.getChannelPackages().get(0).getChannels();
                            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), response);
                            viewPager.setOffscreenPageLimit(1);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setClipToPadding(false);
                            viewPager.setPageMargin(36);
                            channelAdapter.setChannels(packages);

                            package_progress.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);

                        }
                        else
                        {
                            noPackageAvailable.setVisibility(View.VISIBLE);
                            package_progress.setVisibility(View.GONE);
                        }




                        if (response.getChannelPackages() != null && response.getChannelPackages().size() > 0) {
                            pagerAdapter = new ChannelPagerAdapter(getChildFragmentManager(), response);
                            viewPager.setOffscreenPageLimit(1);
                            viewPager.setAdapter(pagerAdapter);
                            viewPager.setClipToPadding(false);
                            viewPager.setPageMargin(36);

                            package_progress.setVisibility(View.GONE);
                            viewPager.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                        } else {
                            noPackageAvailable.setVisibility(View.VISIBLE);
                            package_progress.setVisibility(View.GONE);
                        }

                        timber.log.Timber.d("show Dialog now", new Object[0]);

                    } else {
                        try {

                            // The exception is caught so that a failure while building or showing
                            // the Snackbar does not escape the observer.
                            Snackbar.make(getView(), response.getError(), Snackbar.LENGTH_SHORT).show();
                        }
                        catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Builds one NcellChannelPackageSubFragment per package in the response. Titles and the page
     * count come from the same package list the page listener indexes, so page i always maps to
     * package i.
     */
    private class ChannelPagerAdapter extends CachedFragmentPagerAdapter {
        /**
         * Also read by the fragment's page listener to find the channels of the selected page.
         */
        ChannelPackageResponse channelData;
        final String tag = ChannelPagerAdapter.class.getSimpleName();

        public ChannelPagerAdapter(FragmentManager fm, ChannelPackageResponse data) {
            super(fm);
            this.channelData = data;
        }


        @Override
        public CharSequence getPageTitle(int position) {

            return channelData.getChannelPackages().get(position).getPackageName();
        }

        @Override
        public float getPageWidth(int position) {

            // Each page fills 93% of the pager width, so 7% of the neighbouring page stays
            // visible.
            return 0.93f;
        }

        @Override
        public Fragment getItem(int i) {
            Log.d(tag, "getItem: ");
            Fragment fragment = new NcellChannelPackageSubFragment();
            Bundle args = new Bundle();
            // Every page receives the whole response under "channelpackagedata" and its own
            // position under "tabPos".
            args.putParcelable("channelpackagedata", channelData);
            args.putInt("tabPos", i);
            fragment.setArguments(args);
            return fragment;

        }

        @Override
        public int getCount() {
            // Never zero in practice, because the adapter is only created when the list has at
            // least one package.
            return channelData.getChannelPackages().size();
        }

    }
}
