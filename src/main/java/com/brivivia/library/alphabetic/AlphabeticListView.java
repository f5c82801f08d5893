package com.brivivia.library.alphabetic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * ListView of AlphabeticListItem entries grouped in sections, drawn by an AlphabeticListAdapter.
 * The lists of the data map are read in map order; its keys are not shown.
 */
public class AlphabeticListView extends ListView {

    private AlphabeticListAdapter mAdapter;

    private LinkedHashMap<String, List<? extends AlphabeticListItem>> mData;

    private boolean mIsByIndexKey;

    public AlphabeticListView(Context context) {
        super(context);
    }

    public AlphabeticListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the entries in sections by first letter.
     */
    public void setData(LinkedHashMap<String, List<? extends AlphabeticListItem>> data) {
        show(data, false);
    }

    /**
     * Shows the entries in sections by index key.
     */
    public void setDataByIndexKey(LinkedHashMap<String, List<? extends AlphabeticListItem>> data) {
        show(data, true);
    }

    /**
     * An AlphabeticListAdapter set here shows the data given before or after.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        mAdapter = adapter instanceof AlphabeticListAdapter ? (AlphabeticListAdapter) adapter : null;
        if (mAdapter != null && mData != null) {
            mAdapter.setData(mData, mIsByIndexKey);
        }
    }

    private void show(LinkedHashMap<String, List<? extends AlphabeticListItem>> data, boolean byIndexKey) {
        mData = data;
        mIsByIndexKey = byIndexKey;
        if (mAdapter != null && data != null) {
            mAdapter.setData(data, byIndexKey);
        }
    }
}
