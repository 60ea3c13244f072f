/*
 * Stateless static helpers for the app's screens. They decode little-endian ints from byte arrays
 * (extractByte feeds four bytes to bytesToInt) and give today's date as text. They also hide the
 * soft keyboard, resize icon and label children recursively, check the foreground and debuggable
 * states, and finish an activity after a delay. A TextWatcher strips characters other than digits,
 * ASCII letters and CJK ideographs.
 */
package com.alnotra.intellilamp.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Handler;
import android.os.IBinder;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnotra.intellilamp.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public final class CommonUtil {
    /**
     * bytes 转 int
     */
    public static int bytesToInt(byte[] bytes) {
        int res = 0;
        for (int i = 0; i < bytes.length; i++) {
            // Byte i lands at bit 8*i, so the array is read little-endian: {0x01, 0x02} gives 1 +
            // (2 << 8) = 513. The mask keeps a negative byte such as 0xFF from sign-extending and
            // setting every high bit. An empty array returns 0.
            res += (bytes[i]&0xff) << (8 * i);
        }
        return res;
    }

    /**
     * 获得当前日期
     */
    public static String getCurrentDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = simpleDateFormat.format(new Date());
        Calendar calendar = Calendar.getInstance();
        try
        {
            calendar.setTime(simpleDateFormat.parse(date));
        }catch(ParseException e)
        {
            // If parsing fails, the calendar keeps the current instant from getInstance, so the
            // result is still today's date in yyyy-MM-dd form.
            e.printStackTrace();
        }

        return simpleDateFormat.format(calendar.getTime());
    }


    /**
     * 收起软键盘
     */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            try {
                // getCurrentFocus returns null when no view has focus; the resulting
                // NullPointerException is caught below, and the method then does nothing.
                IBinder windowToken = activity.getCurrentFocus().getWindowToken();
                if (windowToken != null) {
                    // 收起软键盘
                    imm.hideSoftInputFromWindow(windowToken, 0);
                }
            } catch (NullPointerException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使控件大小随设备密度变化
     */
    public static void scaleChildViews(Context context, ViewGroup vg)
    {
        for(int i = 0; i < vg.getChildCount(); i++)
        {
            View child = vg.getChildAt(i);
            if(child instanceof ViewGroup)
            {
                // Nested groups are visited depth first, so every image and text view in the tree
                // is reached.
                scaleChildViews(context, (ViewGroup) child);
            }
            if(child instanceof ImageView)
            {
                // Each image or text child must carry RelativeLayout.LayoutParams, or this cast
                // throws ClassCastException. Images become 32 dp squares with a 12 dp top margin.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
                params.width = params.height = DisplayUtils.dpToPx(context, 32.0F);
                params.setMargins(0, DisplayUtils.dpToPx(context, 12.0F), 0, 0);
                child.setLayoutParams(params);
            }
            if(child instanceof TextView)
            {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) child.getLayoutParams();
                // getDimension returns pixels for the resource, so the text size below uses the PX
                // unit and is not scaled a second time.
                params.setMargins(0, DisplayUtils.dpToPx(context, 48.0F), 0, 0);
                child.setLayoutParams(params);
                ((TextView) child).setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimension(R.dimen.text_inputHint));
            }
        }
    }

    /**
     * True while this process's importance is foreground, that is while one of its activities is
     * on top; a receiver or service alone does not count.
     */
    public static boolean isAppInForeground(Context context)
    {
        //获得本进程的状态
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
    

    /**
     * 自定义输入过滤Watcher(汉字数字字符)
     */
    public final static class AlnumChineseFilterWatcher implements TextWatcher {

        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public final void afterTextChanged(Editable s) {
            String editable = s.toString();
            String checkedChar = "";
            boolean match = true;
            int length = s.length();
            // Each character is checked from the end; the last disallowed one is deleted, and the
            // delete calls this again for any earlier one.
            while (match && length != 0) {
                // Characters are taken one at a time, from last toward first, and length drops
                // after each test, so a failed test leaves length at the failing index. For
                // example, "ab#c" passes 'c' (length 3), fails '#' (length 2), and delete(2, 3)
                // removes '#'.
                checkedChar = editable.subSequence(length-1, length).toString();
                // A single character passes if it is a digit, an ASCII letter or in this CJK
                // ideograph range; the starred digit group also accepts the empty string.
                String regExp = "(?:[0-9]*)|(?:[a-zA-Z])|(?:[\u4e00-\u9fa5])";
                Pattern pattern = Pattern.compile(regExp);

                match = pattern.matcher(checkedChar).matches();
                length--;
            }
            if(!match) {
                s.delete(length, length+1);
            }
        }
    }

    /**
     * byte数组中取byte
     */
    public static byte[] extractByte(byte[] src, int begin) {
        // Copies the four bytes of one int from src[begin] on, for bytesToInt; begin + 4 must be
        // within src.
        byte[] bs = new byte[4];
        System.arraycopy(src, begin, bs, 0, 4);
        return bs;
    }


    public static void finishWithDelay(final Activity activity) {
        // The runnable is posted to the activity's main looper, so finish runs on the UI thread
        // 1500 ms later; the runnable holds the activity until then.
        new Handler(activity.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.finish();
                // Called right after finish, so it sets this exit's transition: blank for the
                // incoming screen and a slide out to the right for this one.
                activity.overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
            }
        }, 1500);
    }



    //判断当前版本是否为debugable
    public static boolean isDebuggable(Context context){
        int flags = 0;
        try {
            flags = context.getApplicationInfo().flags;
        }catch (Exception e) {
            // Any failure reading the application info reports the app as not debuggable.
            return false;
        }
        return (flags&ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }
}
