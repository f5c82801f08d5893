package com.tormenix.accessoryshopclient.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical LinearLayoutManager for a list inside a scrolling or collapsing container. Its
 * RecyclerView, at wrap_content, measures every row (the manager's auto-measure), so the whole
 * list shows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
