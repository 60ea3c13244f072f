/*
 * Drives the about screens under Robolectric. With a Beta upgrade record set, it checks the
 * new-version text and hint, taps each row, launches the screen that tap started and presses that
 * screen's back arrow. Without a record, it checks that the update row is off. The upgrade record
 * is static, so it is set inside a test and cleared after each one.
 */
package com.alnotra.intellilamp.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alnotra.intellilamp.R;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest {

    @After
    public void noUpgrade() {
        // Beta's upgrade record is static, so without this reset the 2.0.1 record from one test
        // would reach the no-upgrade test, depending on run order.
        Beta.setUpgradeInfo(null);
        // Runs ButterKnife's re-enable of clicks (a static flag), which a later test class needs.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the row, then opens the page it started and goes back from it. */
    private static Intent openAndGoBack(Activity from, int row, Class<? extends Activity> page) {
        // ButterKnife's click debounce lets the next click through once the main looper has run.
        shadowOf(Looper.getMainLooper()).idle();
        from.findViewById(row).performClick();
        // Robolectric records started activities instead of running them, so this pops the intent
        // the click produced; if no activity was started, getComponent fails on null.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(page.getName(), next.getComponent().getClassName());
        // The page is built from the captured intent, so it gets whatever extras the row put in
        // it.
        Activity opened = Robolectric.buildActivity(page, next).setup().get();
        opened.findViewById(R.id.navibar_ivBack).performClick();
        assertTrue(opened.isFinishing());
        return next;
    }

    @Test
    public void showsTheNewVersionAndOpensEveryPage() {
        UpgradeInfo info = new UpgradeInfo();
        info.versionName = "2.0.1";
        Beta.setUpgradeInfo(info);
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        assertEquals("新版本：2.0.1", ((TextView) about.findViewById(R.id.tvAppVersion)).getText().toString());
        assertEquals(View.VISIBLE, about.findViewById(R.id.ivUpdateHint).getVisibility());

        openAndGoBack(about, R.id.rlFeedback, FeedbackActivity.class);
        openAndGoBack(about, R.id.rlFAQ, FAQActivity.class);
        // The returned intent builds a fresh AboutUsActivity, because the one opened inside
        // openAndGoBack is already finishing.
        Intent aboutUs = openAndGoBack(about, R.id.rlAboutUs, AboutUsActivity.class);

        AboutUsActivity us = Robolectric.buildActivity(AboutUsActivity.class, aboutUs).setup().get();
        assertEquals(us.getString(R.string.about_version_info) + "1.0",
                ((TextView) us.findViewById(R.id.about_appVersion)).getText().toString());
        openAndGoBack(us, R.id.about_rlAgreement, UserProtocalActivity.class);
        // The back-arrow tap inside openAndGoBack set ButterKnife's static debounce flag again;
        // without this idle the website tap would be dropped.
        shadowOf(Looper.getMainLooper()).idle();
        us.findViewById(R.id.about_rlWebsite).performClick();
        Intent site = shadowOf(us).getNextStartedActivity();
        // The website row starts a view intent for a fixed web address instead of an in-app
        // screen.
        assertEquals(Intent.ACTION_VIEW, site.getAction());
        assertEquals("https://www.vendor.example/lamp/index.html", site.getDataString());
    }

    @Test
    public void withoutUpgradeInfoTheUpdateRowIsOff() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // With no upgrade record, the update row is made non-clickable and its hint is hidden.
        assertFalse(about.findViewById(R.id.rlAppUpdate).isClickable());
        assertEquals(View.GONE, about.findViewById(R.id.ivUpdateHint).getVisibility());
    }
}
