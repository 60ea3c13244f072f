/*
 * Gives PullToRefreshBase a ListView as its scrolling content.
 */
package com.alnotra.intellilamp.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView with pull-down refresh.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The list is built in code from the context alone, so attributes in the layout do not
        // reach it.
        return new ListView(context);
    }

    /**
     * Forwards to the inner ListView, where the rows live.
     */
    public final void setAdapter(ListAdapter adapter) {
        getRefreshableView().setAdapter(adapter);
    }
}
