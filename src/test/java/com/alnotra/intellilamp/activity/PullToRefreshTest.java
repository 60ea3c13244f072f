/*
 * Counts get_family requests by adding an OkHttp interceptor to the app's static shared client.
 * The test sets the session token and lamp directly instead of logging in through the screens. It
 * opens the share screen and expects exactly one load. It then adds a family member on the cloud,
 * pulls the list down, and expects a second load and one more row. The interceptor is removed in
 * tearDown because the client outlives each test.
 */
package com.alnotra.intellilamp.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.alnotra.intellilamp.CloudTestSupport;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.model.SessionState;
import com.squareup.okhttp.Interceptor;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.CloudState;

/** The family list of MyShareActivity: its opening refresh and a pull down each load get_family once. */
@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {

    /**
     * Counts get_family requests seen by the shared client during this test only.
     */
    private final AtomicInteger familyLoads = new AtomicInteger();
    /**
     * Matches on the URL text, so any request whose URL contains the path counts, whatever its
     * query.
     */
    private final Interceptor counter = chain -> {
        if (chain.request().urlString().contains("Share/get_family")) {
            familyLoads.incrementAndGet();
        }
        // Passes the request on unchanged; returning without proceed would stop the call.
        return chain.proceed(chain.request());
    };
    /**
     * Kept so tearDown removes the counter from the same list; stays null if the test fails before
     * adding it.
     */
    private List<Interceptor> interceptors;

    @After
    public void tearDown() {
        if (interceptors != null) {
            interceptors.remove(counter);
        }
        CloudTestSupport.stop();
    }

    @Test
    public void openingAndPullingDownEachLoadTheFamilyOnce() throws Exception {
        CloudState state = CloudTestSupport.start();
        CloudState.Lamp lamp = state.lamps.values().iterator().next();
        interceptors = HttpUtils.httpClient.interceptors();
        interceptors.add(counter);
        // Logs in on the stub directly and stores its token, so no login screen is needed.
        SessionState.token = state.login(lamp.owner, "test");
        SessionState.connRecordId = lamp.id;
        // The screen is launched with a null intent, so it reads the lamp from SessionState alone.
        MyShareActivity share = CloudTestSupport.launch(MyShareActivity.class, null);
        // Advances the main looper clock by 300 ms, so work posted with a delay up to then runs
        // before the replies are settled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        CloudTestSupport.settle();
        assertEquals(1, familyLoads.get());
        // Row count after the first load, the baseline for the pull below.
        int rows = share.ptrListView.getRefreshableView().getAdapter().getCount();

        // The new member exists only on the cloud until the list loads again.
        state.invite(lamp, "13800000002", "爸爸");
        pullDown(share.ptrListView);
        CloudTestSupport.settle();
        assertEquals(2, familyLoads.get());
        assertEquals(rows + 1, share.ptrListView.getRefreshableView().getAdapter().getCount());
    }

    /** A finger drags the list 400 px down from its top and lifts. */
    private static void pullDown(View list) {
        // Every event shares one timestamp, so the drag carries no time between steps.
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        // Twenty moves, from y 30 to 410 in 20 px steps, after a touch down at y 10.
        for (int y = 30; y <= 410; y += 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 100, 410, 0));
    }
}
