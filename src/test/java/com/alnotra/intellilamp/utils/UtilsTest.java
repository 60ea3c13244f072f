/*
 * Robolectric checks of three utilities: the square icon bounds MyRadioButton gives a top drawable
 * set in code, CacheUtils.loadCache returning null when the context has no external cache
 * directory, and CrashHandler passing an uncaught exception on to the process's default handler.
 */
package com.alnotra.intellilamp.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;

import com.alnotra.intellilamp.activity.AboutActivity;
import com.alnotra.intellilamp.common.CrashHandler;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void radioButtonMadeInCodeShowsItsIconAsASquare() {
        // Built with null attributes, as a button made in code rather than inflated, inside a
        // set-up AboutActivity.
        MyRadioButton button = new MyRadioButton(Robolectric.buildActivity(AboutActivity.class).setup().get(), null);
        // A ColorDrawable has no intrinsic size (-1 by -1), so the framework alone would leave
        // empty bounds; non-empty square bounds must come from MyRadioButton.
        button.setCompoundDrawablesWithIntrinsicBounds(null, new ColorDrawable(), null, null);
        Rect bounds = button.getCompoundDrawables()[1].getBounds();
        assertFalse(bounds.isEmpty());
        assertEquals(bounds.width(), bounds.height());
    }

    @Test
    public void withoutExternalStorageThereIsNoCache() {
        Context noStorage = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Context getApplicationContext() {
                // Returning this keeps the null external cache dir in place even for code that
                // switches to the application context.
                return this;
            }

            @Override
            public File getExternalCacheDir() {
                return null;
            }
        };
        assertNull(CacheUtils.loadCache(noStorage, 1, 0));
    }

    @Test
    public void crashHandlerPassesTheCrashOnToTheDefaultHandler() {
        // Restored in finally, so the recording handler never outlives this test, whether it
        // passes or fails.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Throwable[] passedOn = new Throwable[1];
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> passedOn[0] = e);
        try {
            RuntimeException crash = new RuntimeException("crash");
            CrashHandler.getInstance().uncaughtException(Thread.currentThread(), crash);
            // assertSame requires the very same Throwable to arrive, not a wrapper or a copy.
            assertSame(crash, passedOn[0]);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }
}
