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
        activity.getWindow().getDecorView().findViewsWithText(found,
                activity.getString(R.string.consumer_content), View.FIND_VIEWS_WITH_TEXT);
        assertEquals(1, found.size());

        activity.findViewById(R.id.navibar_ivBack).performClick();
        assertTrue(activity.isFinishing());
        // ButterKnife's click debounce is shared: let it open again before the next test.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
