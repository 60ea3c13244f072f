/*
 * Fragment-capable base activity that registers each instance with AppManager for its lifetime. It
 * consumes touches that start within 400 ms of the last accepted one. On resume it passes the
 * activity to b.b. On pause it hides the shared CustomToast on the UI thread, hides the keyboard
 * and passes the activity to b.a.
 */
package com.alnotra.intellilamp.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;

import com.b.a.b;
import com.alnotra.intellilamp.common.AppManager;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.utils.CommonUtil;

public class BaseFragmentActivity extends FragmentActivity {

    private final String TAG = "BaseFragmentActivity";
    private long lastClickTime;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            long time = System.currentTimeMillis();
            long timeD = time - lastClickTime;
            boolean flag;
            // This is the BaseActivity rule written inline with a 400 ms window. A rejected touch
            // does not move lastClickTime, so the window counts from the last accepted touch.
            if (0 < timeD && timeD < 400) {
                flag = true;
            } else {
                lastClickTime = time;
                flag = false;
            }
            if (flag) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        // Unregisters from AppManager before the superclass teardown.
        AppManager.getInstance().finishActivity(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        b.b(this);
    }

    @Override
    protected void onPause() {
        CustomToast customToast = CustomToast.getInstance();
        // The shared toast instance is null-checked, and hidden on the UI thread only when it
        // exists.
        if (customToast != null) customToast.hideOnUiThread(this);
        CommonUtil.hideKeyboard(this);
        b.a(this);
        super.onPause();
    }
}
