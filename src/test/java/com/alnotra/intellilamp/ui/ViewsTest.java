/*
 * Robolectric tests, drawn with native graphics so pixels can be read back, for GifView playback
 * and the two floating hint views. The draw helper puts a view at a margin inside a 200x100
 * FrameLayout, lays it out, and renders it into a bitmap of its own 100x40 size. TimedMovie
 * shadows Movie, because no GIF is decoded here, and records the last time GifView sets.
 */
package com.alnotra.intellilamp.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.alnotra.intellilamp.ui.floatview.FloatDeviceHint;
import com.alnotra.intellilamp.ui.floatview.FloatRewardHint;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * Native graphics mode makes Canvas drawing write real pixels, which getPixel then reads.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewsTest {

    /** Robolectric decodes no GIF: a movie of a given duration that keeps the time it was last set to. */
    @Implements(Movie.class)
    public static class TimedMovie {
        /**
         * Static, so each case sets it before it builds its GifView.
         */
        static int duration;
        static int time;

        @Implementation protected int width() { return 32; }
        @Implementation protected int height() { return 32; }
        @Implementation protected int duration() { return duration; }
        @Implementation protected boolean setTime(int t) { time = t; return true; }
    }

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    @Config(shadows = TimedMovie.class)
    public void aMovieThatDoesNotRepeatStopsOnFrameZero() {
        for (int duration : new int[] {9000, 0}) { // 9000 ms plays in 5400 ms; 0 is timed as 1000 ms
            TimedMovie.duration = duration;
            GifView gif = new GifView(context);
            // Movie has no public constructor, so one is made by reflection; the shadow supplies
            // its size, duration and setTime.
            gif.setMovie(ReflectionHelpers.callConstructor(Movie.class, ClassParameter.from(long.class, 1L)));
            // The first draw at (0,0) lays out the view and draws it before any time passes, and
            // its bitmap is reused for the second draw.
            Bitmap bitmap = draw(gif, 0, 0);
            // 6000 ms is longer than both playing times in the comment above, so by the second
            // draw the movie has run to its end.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(6000));
            gif.draw(new Canvas(bitmap));
            assertEquals(0, TimedMovie.time);
        }
    }

    @Test
    public void floatHintsDrawTheirShapeWhereverTheyAreLaidOut() {
        // Both hints sit at margin (50, 30) but are sampled in their own bitmap's coordinates, so
        // the test checks drawing relative to the view, not to the parent.
        Bitmap device = draw(new FloatDeviceHint(context, null), 50, 30);
        assertEquals(0xFF000000, device.getPixel(40, 20));
        Bitmap reward = draw(new FloatRewardHint(context, null), 50, 30);
        assertEquals(0xCC, reward.getPixel(50, 20) >>> 24); // filled, as the app's hint box
        assertEquals(0, reward.getPixel(0, 0)); // rounded corner
    }

    /** Lays the view out 100x40 at (left, top) in a parent and draws it. */
    private Bitmap draw(View view, int left, int top) {
        FrameLayout parent = new FrameLayout(context);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(100, 40);
        // For example, with left 50 and top 30 the child lands at (50,30)-(150,70) in the parent.
        params.setMargins(left, top, 0, 0);
        parent.addView(view, params);
        parent.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        // Layout has to run before drawing, or the view keeps zero size and draws nothing.
        parent.layout(0, 0, 200, 100);
        Bitmap bitmap = Bitmap.createBitmap(100, 40, Bitmap.Config.ARGB_8888);
        // View.draw paints in the view's own coordinates, so the bitmap shows the view whatever
        // its position in the parent.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
