/*
 * Base activity that registers each instance with AppManager from onCreate to onDestroy. It
 * consumes any touch that starts within 350 ms of the last accepted one. On resume it passes the
 * activity to b.b and sets the application context on the agent from d.a_2.a(), then calls a_2.a
 * with that context. On pause it hides the soft keyboard and passes the activity to b.a.
 */
package com.alnotra.intellilamp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.MotionEvent;

import com.b.a.a_2;
import com.b.a.b;
import com.b.a.d;
import com.alnotra.intellilamp.common.AppManager;
import com.alnotra.intellilamp.utils.CommonUtil;

public class BaseActivity extends Activity {

    private final String TAG = "BaseActivity";
    private long lastClickTime = 0;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked. Returning true consumes the event, so no view receives that
        // touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (isFastDoubleClick()) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * A tap at 1000 ms is accepted and recorded. One at 1200 ms (gap 200) is rejected and
     * lastClickTime is left unchanged, so one at 1360 ms (gap 360) is accepted. A gap of zero or
     * below is also accepted.
     */
    public boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 350) {
            return true;
        }
        lastClickTime = time;
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        // Unregisters from AppManager before the superclass teardown runs.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
        b.a_2 scenarioType = b.a_2.E_UM_NORMAL;
        d agent = d.a_2.a();
        if (this != null) {
            agent.a = getApplicationContext();
        }
        if (scenarioType != null) {
            a_2.a(agent.a, scenarioType.e);
        }
    }

    @Override
    public void onPause() {
        CommonUtil.hideKeyboard(this);
        // Called before super.onPause, mirroring the b.b call in onResume.
        b.a(this);
        super.onPause();
    }
}
