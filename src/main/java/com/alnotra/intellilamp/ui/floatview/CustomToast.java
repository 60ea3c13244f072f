/*
 * Shows a short text message in the toast_my layout, using one of two mechanisms chosen by device
 * manufacturer. For one manufacturer, makeText builds a regular Toast with the layout as its view,
 * and show reaches the Toast's internal TN object by reflection to call its show and hide.
 * Elsewhere the layout is added straight to the WindowManager as an overlay window. Either way
 * show posts a hide 2 s later that sends message 302 to ToastHandler on the main looper, which
 * hides the window and clears isShowing.
 */
package com.alnotra.intellilamp.ui.floatview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.alnotra.intellilamp.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class CustomToast {
    private final String tag = "myToast";
    private View view;
    private Context context;
    /**
     * Shared by all objects. Each makeText on the reflection path replaces it, and show reads it.
     */
    public static Toast toast = null;
    private int duration;
    private Runnable hideRunnable;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private Method showMethod;
    Method hideMethod;
    boolean isShowing;
    Object tn;
    Handler handler;
    /**
     * Set by every makeText call and returned by getInstance. A new call replaces it even while an
     * earlier toast is showing.
     */
    public static CustomToast instance = null;

    /**
     * Used for the reflection path. It prepares the Toast and its view but leaves windowManager,
     * params and handler for show to set.
     */
    private CustomToast(Context context, CharSequence text){
        this.context = context;
        toast = Toast.makeText(context, text, Toast.LENGTH_SHORT);
        duration = Toast.LENGTH_SHORT;
        view = ((LayoutInflater)this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.toast_my, null);
        TextView title = (TextView) view.findViewById(R.id.mytoast_title);
        TextView content = (TextView) view.findViewById(R.id.mytoast_content);
        title.setVisibility(View.GONE);
        content.setText(text);
    }

    private CustomToast(Context context, String text){
        this.context = context.getApplicationContext();
        windowManager = (WindowManager)this.context.getSystemService(Context.WINDOW_SERVICE);
        duration = Toast.LENGTH_SHORT;
        isShowing = false;
        view = LayoutInflater.from(this.context).inflate(R.layout.toast_my, null);
        TextView title = (TextView) view.findViewById(R.id.mytoast_title);
        TextView content = (TextView) view.findViewById(R.id.mytoast_content);
        title.setVisibility(View.GONE);
        content.setText(text);

        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY is required from Android O, where TYPE_TOAST can no longer
            // be added by apps.
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else{
            params.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        // Not focusable or touchable, so input goes to the windows beneath, and the screen stays
        // on while it is shown.
        params.flags =  WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        params.gravity = Gravity.CENTER_VERTICAL;
        params.windowAnimations = R.style.MyToast;
        // Posted after the display time. It only sends message 302, so the hiding happens inside
        // ToastHandler.
        hideRunnable = new Runnable() {
            public void run() {
                Message message = CustomToast.this.handler.obtainMessage();
                message.what = 302;
                message.sendToTarget();
            }
        };
        // Bound to the main looper, so the delayed hide runs on the UI thread whichever thread
        // called show.
        handler = new ToastHandler(this.context.getMainLooper());

    }


    /**
     * Returns null until makeText has been called at least once.
     */
    public static CustomToast getInstance(){
        if (instance == null){
            Log.d("myToast", "oriToast == null");
            return null;
        }else{
            return instance;
        }
    }

    public void hideOnUiThread(Activity activity){
        activity.runOnUiThread(new Runnable(){
            @Override
            public void run(){
                if (isShowing){
                    try{
                        CustomToast.this.windowManager.removeView(CustomToast.this.view);
                        CustomToast.this.isShowing = false;
                        return;
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    public void show(){
        // Matches the check in makeText, which decides which constructor built this object and so
        // which fields are set.
        if(Build.MANUFACTURER.equals("Xiaomi")){
        if (!this.isShowing) {
            // A fresh runnable and handler are created each time, since the constructor used on
            // this path creates neither.
            hideRunnable = new DismissRunnable(this);
            handler = new ToastHandler(this.context.getMainLooper());
                CustomToast.toast.setView(this.view);
                CustomToast.toast.setGravity(Gravity.CENTER, 0, 0);
                // 通过反射取出Toast内部的TN对象，自行控制显示和隐藏
                try {
                    // mTN, mParams and mNextView are internal Toast fields. Any lookup failure is
                    // caught and printed, and the toast may then not appear.
                    Field tnField = CustomToast.toast.getClass().getDeclaredField("mTN");
                    tnField.setAccessible(true);
                    this.tn = tnField.get(CustomToast.toast);
                    this.showMethod = this.tn.getClass().getMethod("show", new Class[0]);
                    this.hideMethod = this.tn.getClass().getMethod("hide", new Class[0]);

                    Field paramsField = this.tn.getClass().getDeclaredField("mParams");
                    paramsField.setAccessible(true);
                    // These are the TN's own layout params, so the edits below change the toast
                    // window itself.
                    this.params = ((WindowManager.LayoutParams)paramsField.get(this.tn));
                    this.params.format = PixelFormat.TRANSLUCENT;
                    this.params.gravity = Gravity.CENTER_VERTICAL;
                    this.params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
                    this.params.windowAnimations = R.style.MyToast;

                    Field nextField = this.tn.getClass().getDeclaredField("mNextView");
                    nextField.setAccessible(true);
                    // The TN shows whatever mNextView holds, so the custom view is installed there
                    // before show is invoked.
                    nextField.set(this.tn, CustomToast.toast.getView());


                    this.windowManager = ((WindowManager)this.context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE));
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try
                {
                    this.showMethod.invoke(this.tn, new Object[0]);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Set even if the reflective show failed, so the timed hide still runs and clears
                // it.
                this.isShowing = true;
                // Only LENGTH_SHORT is ever set, so 2 s is always used.
                if (this.duration == Toast.LENGTH_SHORT) {
                    this.handler.postDelayed(this.hideRunnable, 2000L);
                } else {
                    this.handler.postDelayed(this.hideRunnable, 3500L);
                }
            }
        } else {
            try {
                // Guards against adding the same view twice, which WindowManager rejects.
                if (!this.isShowing) {
                    // Set before addView; if addView throws, it is cleared again so a later show()
                    // tries anew.
                    this.isShowing = true;
                    Log.i(this.tag, "go ahead to add toast");
                    this.windowManager.addView(this.view, this.params);
                    if (this.duration == Toast.LENGTH_SHORT) {
                        this.handler.postDelayed(this.hideRunnable, 2000L);
                    } else {
                        this.handler.postDelayed(this.hideRunnable, 4500L);
                    }
                }
            }catch (Exception e) {
                    e.printStackTrace();
                    this.isShowing = false;
                }
            }
    }

    public static CustomToast makeText(Context context, String text){

        if (Build.MANUFACTURER.equals("Xiaomi")){
            // The cast picks the CharSequence constructor, since a String argument would select
            // the String overload.
            instance = new CustomToast(context, (CharSequence) text);
        }else{
            instance = new CustomToast(context, text);
        }
        return instance;
    }

    /**
     * Runs on the main looper and hides the toast when message 302 arrives. It uses TN.hide on the
     * reflection path and removeView otherwise.
     */
    private final class ToastHandler extends Handler {
        public ToastHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 302)
                new Runnable() {
                    public void run() {
                        // A false isShowing means the toast is already hidden, so a late message
                        // does nothing.
                        if (CustomToast.this.isShowing)
                            try {
                                if (Build.MANUFACTURER.equals("Xiaomi")) {
                                    CustomToast customToast = CustomToast.this;
                                    if (!customToast.isShowing)
                                        return;
                                    try {
                                        customToast.hideMethod.invoke(customToast.tn, new Object[0]);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    // Cleared even if hide failed, so a later show can run again.
                                    customToast.isShowing = false;
                                    return;
                                }
                                CustomToast.this.windowManager.removeView(CustomToast.this.view);
                                CustomToast.this.isShowing = false;
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                    }
                }.run();
        }
    }
}
