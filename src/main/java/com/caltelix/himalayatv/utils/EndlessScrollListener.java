package com.caltelix.himalayatv.utils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

    // The minimum amount of items to have below your current scroll position
    // before loading more.
    private int visibleThreshold = 5;
    // The current page of data you have loaded
    private int currentPage = 1;
    // The total number of items in the dataset after the last load
    private int previousTotalItemCount = 0;
    // True if we are still waiting for the last set of data to load.
    private boolean loading = true;

    int visibleItemCount, totalItemCount, lastVisibleItem;
    private LinearLayoutManager layoutManager;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        visibleItemCount = recyclerView.getChildCount();
        totalItemCount = layoutManager.getItemCount();
        lastVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // loading starts true, so nothing fires until totalItemCount grows past
        // previousTotalItemCount, which starts at 0.
        if (loading) {
            if (totalItemCount > previousTotalItemCount) {
                loading = false;
                previousTotalItemCount = totalItemCount;
            }
        }
        // Fires when few items remain past lastVisibleItem: total 20, visible 6 and last 10 give
        // 14 <= 15, so it loads. The first call passes page 2.
        if (!loading && ((totalItemCount - visibleItemCount) <= lastVisibleItem + visibleThreshold)) {
            // End has been reached

            currentPage++;

            onLoadMore(currentPage);

            loading = true;
        }
    }

    public abstract void onLoadMore(int currentPage);
}
