/*
 * Scrolls the login screen when the soft keyboard opens or closes, judged by how far a watched
 * view's bottom edge moves between layouts. A shrink larger than the threshold means the keyboard
 * is showing. After layout, the scroll view then moves up just enough to bring the registration
 * view's bottom above the new edge. A growth larger than the threshold scrolls back to the top.
 */
package com.alnotra.intellilamp.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.Window;
import android.widget.ScrollView;

import com.alnotra.intellilamp.R;

public final class KeyboardScrollListener implements View.OnLayoutChangeListener {

    final Activity activity;

    final int scrollViewId;

    final int threshold;

    final int registrationViewId;

    public KeyboardScrollListener(Activity activity, int minimumKeyboardHeight) {
        this.activity = activity;
        this.scrollViewId = R.id.login_scrollView;
        this.threshold = minimumKeyboardHeight;
        this.registrationViewId = R.id.login_registration;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // This is positive when the bottom edge moved up: oldBottom 1920 and bottom 1100 give 820.
        int detectHeight = oldBottom - bottom;
        final ScrollView scrollView = (ScrollView) activity.findViewById(scrollViewId);
        if (detectHeight > threshold) {
            // keyboard shown
            scrollView.post(new Runnable() {
                @Override
                public void run() {
                    ScrollView scrollView1 = (ScrollView) activity.findViewById(scrollViewId);
                    View registration = activity.findViewById(registrationViewId);
                    int[] location = new int[2];
                    registration.getLocationOnScreen(location);
                    Rect rect = new Rect();
                    Window window = activity.getWindow();
                    View decorView = window.getDecorView();
                    decorView.getWindowVisibleDisplayFrame(rect);
                    int statusBarHeight = rect.top;
                    // The screen Y of the registration view's bottom, less the new bottom and the
                    // status bar height. For example, 1100 + 150 - 1100 - 60 = 90 scrolls 90 px,
                    // while zero or less means it is already visible.
                    int registrationButtomY = location[1] + registration.getHeight() - bottom - statusBarHeight;
                    if (registrationButtomY > 0) {
                        scrollView1.scrollBy(0, registrationButtomY);
                    }
                }
            });
        } else if (-detectHeight > threshold){
            // keyboard hidden
            scrollView.scrollTo(0, 0);
        }
    }
}
