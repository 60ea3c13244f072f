package com.alnotra.intellilamp.ui.floatview;

import android.app.Activity;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Xml;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.ui.GifView;
import com.alnotra.intellilamp.utils.DisplayUtils;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Puts a blocking loading overlay, a rounded background with a looping GIF, into a parent view. It
 * only appears after a 500 ms delay, so quick operations never show it. The constructor builds the
 * views and schedules two tasks: the delayed show, done by ShowRunnable on the UI thread, and a 10
 * s timeout that shows a connection hint toast and removes the overlay. dismiss cancels a pending
 * show or removes the overlay, keeping it up until at least 1.5 s after construction once it has
 * appeared.
 */
public final class LoadingView
{
    private final String tag = "Loading";
    /**
     * Sizes in pixels: the GIF is size square and its background is size plus padding, 214 px.
     */
    private int size = 164;
    private int padding = 50;
    Activity activity;
    ViewGroup parent;
    RelativeLayout container;
    RelativeLayout.LayoutParams containerParams;
    GifView gifView;
    RelativeLayout.LayoutParams gifParams;
    ImageView bgView;
    RelativeLayout.LayoutParams bgParams;
    private Handler timeoutHandler;
    private Runnable timeoutRunnable;
    private Handler showHandler;
    private Runnable showRunnable;
    private long startTime = 0;
    private long showDelay = 500;
    boolean isShowing = false;


    public LoadingView(Activity activity, ViewGroup parent) {
        if (parent == null) {
            return;
        }

        this.activity = activity;
        this.parent = parent;
        container = new RelativeLayout(activity);
        container.setBackgroundColor(Color.parseColor("#00000000"));
        containerParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Fills the screen below the status bar and a 42 dp strip, and the top margin is that same
        // amount, so the strip stays uncovered.
        containerParams.height = DisplayUtils.getScreenHeight(activity) - DisplayUtils.getStatusBarHeight(activity)
                - DisplayUtils.dp2px(activity,42.0F);
        containerParams.setMargins(0, DisplayUtils.getStatusBarHeight(activity) + DisplayUtils.dp2px(activity,42.0F), 0, 0);
        // Consumes every touch, so views under the overlay cannot be used while it shows.
        container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        bgView = new ImageView(activity);
        bgView.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.toast_round_edge));
        bgParams = new RelativeLayout.LayoutParams(size + padding, size + padding);
        bgParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        // 读取布局文件的属性用于创建GifView
        Resources res = activity.getResources();
        XmlResourceParser xmlParser = res.getXml(R.layout.dialog_loading);
        AttributeSet attrs = Xml.asAttributeSet(xmlParser);
        try
        {
            int xmlEventType = -1;
            // Advances to the root element, so the AttributeSet reports that element's attributes,
            // which are passed to GifView.
            while ((xmlEventType = xmlParser.next()) != XmlPullParser.START_TAG
                    && xmlEventType != XmlPullParser.END_DOCUMENT)
            {

            }

            if (xmlEventType != XmlPullParser.START_TAG)
            {
                Log.w("", "the xml file is error!\n");
            }
        }
        catch (XmlPullParserException ex)
        {
            ex.printStackTrace();

        }
        catch (IOException ex)
        {
            ex.printStackTrace();
        }
        gifView = new GifView(activity, attrs);
        // Closed only after GifView is constructed, since the AttributeSet reads from this parser.
        xmlParser.close();
        gifView.setRepeated(true);
        gifParams = new RelativeLayout.LayoutParams(size, size);
        gifParams.addRule(RelativeLayout.CENTER_IN_PARENT);


        // Reference point for both the show delay and dismiss's minimum display time.
        startTime = System.currentTimeMillis();
        this.showHandler = new Handler(this.activity.getMainLooper());
        showRunnable = new Runnable() {
            @Override
            public void run() {
                if(activity == null) return;
                if(container == null) return;
                if(parent == null) return;
                activity.runOnUiThread(new ShowRunnable(LoadingView.this));
            }
        };
        // If dismiss runs before this fires, the callback is removed and the overlay never
        // appears.
        this.showHandler.postDelayed(this.showRunnable, showDelay);

        timeoutHandler = new Handler(this.activity.getMainLooper());
        timeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // Acts only if dismiss has not cancelled it within 10 s and the overlay is on
                // screen.
                if(isShowing){
                    CustomToast toast = CustomToast.makeText(activity, "请检查WiFi能否连通互联网");
                    toast.show();
                    parent.removeView(container);
                }
            }
        };
        timeoutHandler.postDelayed(timeoutRunnable, 10000);
    }


    public void dismiss(boolean removeNow) {
        try{
            // Not shown yet, so the pending show is cancelled. The timeout stays posted, but its
            // isShowing check makes it do nothing.
            if(!isShowing && showHandler != null){
                Log.d(tag, "Loading view is null");
                this.showHandler.removeCallbacks(showRunnable);
                return;
            }
            // Removes the overlay at once, skipping the minimum display time.
            if(removeNow){
                Log.d(tag, "Loading view is removed now");
                parent.removeView(container);
                isShowing = false;
                return;
            }
            final long showTime = System.currentTimeMillis() - startTime;
            long delayTime;
            if(showTime < showDelay){
                this.showHandler.removeCallbacks(showRunnable);
                delayTime = showTime;
            } else {
                //已显示不足1.5秒时，补足到1.5秒再移除
                if(showTime <= (showDelay + 1000)){
                    delayTime = (showDelay + 1000) - showTime;
                }else{
                    delayTime = 0;
                }
            }
            new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    Log.d(tag, "Loading view is removed by runnable");
                    parent.removeView(container);
                    isShowing = false;
                }
            }, delayTime);
            // Cancelled here so the timeout toast cannot appear after a normal dismiss.
            timeoutHandler.removeCallbacks(timeoutRunnable);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
