/*
 * Supplies AdapterHelper as the holder for BaseListAdapter, so subclasses only implement bindView.
 */
package com.alnotra.intellilamp.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

public abstract class HelperListAdapter<T> extends BaseListAdapter<T, AdapterHelper> {
    public HelperListAdapter(final Context context, final int layoutId) {
        super(context,layoutId);
    }

    @Override
    protected final AdapterHelper createHolder(int position, View convertView, ViewGroup parent, int layoutId) {
        if (convertView == null) {
            return new AdapterHelper(context, parent, layoutId, position);
        } else {
            // AdapterHelper stores itself in its item view's tag, so a recycled view yields its
            // helper. The position is reset because the view last showed another row.
            AdapterHelper adapterHelper = (AdapterHelper) convertView.getTag();
            adapterHelper.position = position;
            return adapterHelper;
        }
    }
}
