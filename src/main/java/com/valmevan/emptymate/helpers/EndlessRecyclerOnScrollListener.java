package com.valmevan.emptymate.helpers;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * Asks for the next page (2, then 3, ...) once the list is scrolled down near its end, and asks
 * again only after the page asked for has added rows to the list.
 */
public abstract class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener {
    // rows that may still lie below the visible ones when the next page is asked for
    private static final int VISIBLE_THRESHOLD = 5;

    private final LinearLayoutManager layoutManager;
    /**
     * The item count when the last page was requested. A larger count means that page has arrived.
     */
    private int previousTotal = 0;
    private boolean loading = false;
    /**
     * Page 1 counts as already loaded, so the first request is for page 2.
     */
    private int currentPage = 1;

    public EndlessRecyclerOnScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        // Upward scrolls and passes with dy 0 never request a page.
        if (dy <= 0)
            return;
        int visibleItemCount = recyclerView.getChildCount();
        int totalItemCount = layoutManager.getItemCount();
        int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

        // If a page adds no rows, loading stays true and no further page is ever requested.
        if (loading && totalItemCount > previousTotal)
            loading = false;
        // For example, with 20 items, 6 visible and the first visible at 9, 20 - 6 = 14 <= 9 + 5,
        // so the next page is requested.
        if (!loading && totalItemCount - visibleItemCount <= firstVisibleItem + VISIBLE_THRESHOLD) {
            previousTotal = totalItemCount;
            loading = true;
            currentPage++;
            onLoadMore(currentPage);
        }
    }

    public abstract void onLoadMore(int current_page);
}
