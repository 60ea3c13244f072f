package com.alnotra.intellilamp.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnotra.intellilamp.R;

/**
 * Per-row view holder: inflates one row layout and caches child lookups so a recycled row skips
 * repeated findViewById calls.
 */
public final class AdapterHelper {
    public final Context context;

    public View itemView;
    private final SparseArray<View> views;
    int position;
    Object item;


    AdapterHelper(final Context context, final ViewGroup parent, final int layoutId,
                  final int position) {
        this.context = context;
        this.position = position;
        views = new SparseArray<>();
        itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag is how a recycled convertView finds its holder again; HelperListAdapter casts
        // getTag() back to AdapterHelper.
        itemView.setTag(this);
    }

    public final int getPosition() {
        // -1 marks a holder built without a position; reading it then throws rather than returning
        // a meaningless index.
        if (position == -1) {
            throw new IllegalStateException(
                    "Use BaseAdapterHelper constructor " + "with position if you need to retrieve the position.");
        }
        return position;
    }


    /**
     * Retrieve a view by its ID. If the view is not already cached, it is looked up and stored.
     *
     * @param viewId The view id.
     * @return The view corresponding to the ID.
     */
    @SuppressWarnings("unchecked")
    public final <T extends View> T findView(final int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            // A missing id caches null too, so each later call repeats the lookup and returns
            // null.
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Unchecked cast: asking for the wrong view type fails with ClassCastException at the
        // caller's assignment, not here.
        return (T) view;
    }


    /**
     * Will set the text of a TextView.
     *
     * @param viewId The view id.
     * @param value  The text to put in the text view.
     * @return This helper for chaining.
     */
    public final AdapterHelper setText(final int viewId, final String value) {

        TextView view = findView(viewId);
        view.setText(value);
        return this;
    }







    /**
     * Will show or hide a view.
     *
     * @param viewId  The view id.
     * @param visible True to show the view, false to make it gone.
     * @return This helper for chaining.
     */
    public final AdapterHelper setVisible(final int viewId, boolean visible) {
        View view = findView(viewId);
        // False uses GONE, not INVISIBLE, so the hidden view takes no layout space.
        view.setVisibility(visible?View.VISIBLE:View.GONE);
        return this;
    }

    /**
     * Sets the click listener of a view.
     *
     * @param viewId   The view id.
     * @param listener The listener to set.
     * @return This helper for chaining.
     */

    public final AdapterHelper setOnClickListener(final int viewId, final View.OnClickListener listener) {

        View view = findView(viewId);
        view.setOnClickListener(listener);
        return this;
    }

    public final AdapterHelper setTag(final int viewId, final Object tag) {

        View view = findView(viewId);
        view.setTag(tag);
        return this;
    }

    public final AdapterHelper setIcon(Drawable drawable) {
        // Fixed id: only works for rows whose layout contains drawer_list_ivIcon, otherwise
        // findView returns null and this throws.
        ImageView view = findView(R.id.drawer_list_ivIcon);
        view.setImageDrawable(drawable);
        return this;
    }

}
