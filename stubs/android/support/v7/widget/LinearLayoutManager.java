/*
 * Stand-in for the support library's android.support.v7.widget.LinearLayoutManager, which no
 * registry here serves: the vertical list of the RecyclerView stand-in lays the rows out, and this
 * reports on them.
 */
package android.support.v7.widget;

import android.content.Context;

public class LinearLayoutManager {
    RecyclerView recyclerView;

    public LinearLayoutManager(Context context) {
    }

    public int getItemCount() {
        RecyclerView.Adapter adapter = recyclerView == null ? null : recyclerView.adapter;
        return adapter == null ? 0 : adapter.getItemCount();
    }

    public int findFirstVisibleItemPosition() {
        return recyclerView == null || recyclerView.getChildCount() == 0 ? -1 : recyclerView.getFirstVisiblePosition();
    }
}
