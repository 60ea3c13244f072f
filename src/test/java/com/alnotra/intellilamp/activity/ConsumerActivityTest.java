/*
 * Opens ConsumerActivity, checks that the consumer_content string appears in exactly one view, and
 * checks that the back arrow finishes the activity.
 */
package com.alnotra.intellilamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import com.alnotra.intellilamp.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConsumerActivityTest {

    @Test
    public void showsThePageAndBackClosesIt() {
        ConsumerActivity activity = Robolectric.buildActivity(ConsumerActivity.class).setup().get();
        ArrayList<View> found = new ArrayList<>();
        // Searches every view in the window for text equal to the string resource.
        activity.getWindow().getDecorView().findViewsWithText(found,
                activity.getString(R.string.consumer_content), View.FIND_VIEWS_WITH_TEXT);
        // Exactly one match, so the text is shown once.
        assertEquals(1, found.size());

        activity.findViewById(R.id.navibar_ivBack).performClick();
        assertTrue(activity.isFinishing());
        // Runs ButterKnife's re-enable of clicks (a static flag), which a later test class needs.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
