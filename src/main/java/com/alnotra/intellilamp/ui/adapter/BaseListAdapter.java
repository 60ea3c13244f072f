/*
 * Backs a ListView from an in-memory list, optionally followed by one extra loading row when
 * showLoading is true. getView asks the subclass for a holder through createHolder, attaches the
 * row's item to it and hands both to bindView, returning the holder's itemView. clear and addAll
 * change the list and call notifyDataSetChanged so the list redraws, and item ids are simply
 * positions.
 */
package com.alnotra.intellilamp.ui.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, H extends AdapterHelper> extends BaseAdapter {
    protected static final String TAG = BaseListAdapter.class.getSimpleName();
    protected final Context context;
    protected final List<T> items = new ArrayList<>();
    protected int viewType;
    protected int layoutId;
    protected boolean showLoading = false;

    public BaseListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    public final void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public final void addAll(List<T> sources) {
        items.addAll(sources);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // With 3 items and showLoading true this gives 4, and position 3 is the loading row.
        return items.size() + (showLoading ? 1 : 0);
    }

    @Override
    public T getItem(int position) {
        // The loading row lies past the data, so it gets null instead of an index exception.
        if (position >= items.size()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * getViewTypeCount方法返回视图的类型数目
     */
    @Override
    public int getViewTypeCount() {
        // getItemViewType only produces 0 and 1, both below this count.
        return 8;
    }

    /**
     * getItemViewType方法限定了item视图的类型，超出数据范围的位置（“加载中...”提示）type=0，普通item type=1
     */
    @Override
    public int getItemViewType(int position) {
        return position >= items.size() ? 0 : 1;
    }

    /**
     * getView方法中，视图类型小于类型数目时返回普通子View，否则返回带ProgressBar的“加载中...”视图
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        viewType = getItemViewType(position);
        if (viewType < getViewTypeCount()) {
            final H holder = createHolder(position, convertView, parent, layoutId);
            holder.item = getItem(position);
            // On the loading row the item is null and viewType is 0, so bindView implementations
            // see a null item there.
            bindView(holder, (T) holder.item, viewType);
            return holder.itemView;
        } else {
            if (convertView == null) {
                FrameLayout layout = new FrameLayout(context);
                layout.setForegroundGravity(Gravity.CENTER);
                layout.addView(new ProgressBar(context));
                return layout;
            }
            return convertView;
        }
    }

    /**
     * 只有数据范围内的item可以点击
     */
    @Override
    public boolean isEnabled(int position) {
        // Keeps the loading row from being clicked or selected.
        return position < items.size();
    }

    protected abstract H createHolder(int position, View convertView, ViewGroup parent, int layoutId);

    protected abstract void bindView(H adapterHelper, T item, int viewType);
}
