package com.alnotra.intellilamp.ui.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Wraps a scrolling view T under a spinner row. Pulling down while T is at its top, past a
 * threshold, starts a refresh, and so does setRefreshing(true); a refresh calls the listener
 * once and shows the spinner until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    private final ProgressBar header;
    private final T refreshableView;
    private final int touchSlop;
    private final float pullThreshold;
    private OnRefreshListener<T> listener;
    private boolean listenerEnabled = true;
    private boolean refreshing = false;
    private boolean pulling = false;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        // The pull threshold is 60 dp. At density 1.5 that is 90 px of drag before release starts
        // a refresh.
        pullThreshold = 60 * context.getResources().getDisplayMetrics().density;
        header = new ProgressBar(context);
        header.setVisibility(GONE);
        // super.addView bypasses the override below, which would send the header into the
        // refreshable view. The header goes in first, so it sits above the content.
        super.addView(header, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // This is called from the constructor, so a subclass's own field initializers have not run
        // yet when it executes.
        refreshableView = createRefreshableView(context, attrs);
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Implementations build a new view each time. It must be a ViewGroup, because addView casts
     * it.
     */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    /**
     * Children declared in a layout go into the refreshable view.
     */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.listener = listener;
    }

    /**
     * While false, a refresh shows the spinner without calling the listener.
     */
    public final void setRefreshListenerEnable(boolean enable) {
        listenerEnabled = enable;
    }

    public final void setRefreshing(boolean refresh) {
        if (!refresh) {
            onRefreshComplete();
        } else if (!refreshing) {
            refreshing = true;
            header.setVisibility(VISIBLE);
            if (listenerEnabled && listener != null) {
                listener.onRefresh(this);
            }
        }
    }

    /**
     * Calling this when no refresh is running only hides the header again.
     */
    public final void onRefreshComplete() {
        refreshing = false;
        header.setVisibility(GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Once a pull starts, this returns true and the rest of the gesture is taken from the
        // inner view.
        return startsPull(ev);
    }

    /**
     * Only a downward drag past the touch slop on a view already scrolled to its top is a pull.
     */
    private boolean startsPull(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            pulling = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && !pulling) {
            // The check stops once pulling is true, and it stays true until the next DOWN, UP or
            // CANCEL.
            pulling = !refreshing && ev.getY() - downY > touchSlop && !refreshableView.canScrollVertically(-1);
        }
        return pulling;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!startsPull(ev)) {
            // Taking the down event keeps the gesture here when the inner view leaves it.
            return ev.getAction() == MotionEvent.ACTION_DOWN;
        }
        // Dragging back above the start point counts as 0 rather than as a negative distance.
        float distance = Math.max(0, ev.getY() - downY);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                // The content follows the finger at half speed: a 120 px drag moves it 60 px.
                refreshableView.setTranslationY(distance / 2);
                return true;
            case MotionEvent.ACTION_UP:
                // There is no break, so UP falls through to CANCEL. Both then end the pull and
                // reset the translation.
                if (distance >= pullThreshold) {
                    setRefreshing(true);
                }
            case MotionEvent.ACTION_CANCEL:
                pulling = false;
                refreshableView.setTranslationY(0);
                return true;
            default:
                return true;
        }
    }
}
