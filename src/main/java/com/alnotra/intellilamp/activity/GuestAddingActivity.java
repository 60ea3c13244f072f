/*
 * Screen where a user types an eight-character invitation code to accept a shared lamp as a guest.
 * onCreate inflates the layout, binds the views, offsets the content below a translucent status
 * bar and attaches click handling to the back and confirm buttons. On confirm, the code length is
 * checked, and the code and session token are posted to the share-accept endpoint while a loading
 * view covers the root layout. The numeric status in the JSON reply decides the outcome: on
 * success the session is flagged for updating, a cache entry is dropped and the main screen opens
 * after 1.5 seconds; other statuses show a toast or nothing.
 */
package com.alnotra.intellilamp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.StatusBarUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * description:通过邀请码作为访客添加台灯
 */
public class GuestAddingActivity extends BaseActivity
{
    @Bind(R.id.activity_guest_adding)
    RelativeLayout rootView;
    @Bind(R.id.guest_adding_status)
    View status;
    @Bind(R.id.guest_adding_back)
    ImageView back;
    @Bind(R.id.guest_adding_code)
    EditText code;
    @Bind(R.id.guest_adding_confirm)
    Button confirm;

    /**
     * Points at this activity itself, set in onCreate; the inner listener and the response
     * callback use it as their Context.
     */
    Activity hostActivity;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState); //父类方法
        this.hostActivity = this;

        setContentView(R.layout.activity_guest_adding);
        // Must come after setContentView, because binding looks up the views in the inflated
        // layout; the view fields stay null until this runs.
        ButterKnife.bind(this);

        // Uses rootView and status, so it can only run once binding has filled those fields.
        StatusBarUtil.applyTranslucentStatusBarOffset(hostActivity, rootView, status);

        back.setOnClickListener(new ButtonClickListener());
        confirm.setOnClickListener(new ButtonClickListener());
    }

    /**
     * One class serves both buttons by switching on the clicked view's id; each button gets its
     * own instance.
     */
    private final class ButtonClickListener implements View.OnClickListener
    {
        @Override
        public final void onClick(View view)
        {
            switch (view.getId())
            {
                case R.id.guest_adding_back:
                {
                    hostActivity.finish();
                    // Replaces the default exit animation with a fade-out; it is called right
                    // after finish.
                    overridePendingTransition(R.anim.blank, R.anim.fadeout);
                    break;
                }

                case R.id.guest_adding_confirm:
                {
                    // Only the length is checked, not the characters: "abcd1234" is sent, while 7
                    // or 9 characters show a toast and nothing is posted.
                    if (code.getText().toString().length()!=8)
                    {
                        CustomToast.makeText(hostActivity,"邀请码必须为8位").show();
                        break;
                    }
                    // Created over rootView and handed to HttpUtils together with the request.
                    final LoadingView loading = new LoadingView(hostActivity, rootView);
                    String postUrl = "https://api.lamp.example/lamp/api.php/v1.5/Share/post_accept?";
                    Map<String,String> postParams = new HashMap<>();
                    postParams.put("token", SessionState.token);
                    postParams.put("code", code.getText().toString());
                    HttpUtils.postParams(hostActivity, loading, postUrl, postParams, new ResponseCallback()
                    {
                        @Override
                        public final void onError(IOException error)
                        {
                            // A network error is only logged; the user sees no message.
                            Log.w("postGuestCode", "Error!");
                            error.printStackTrace();
                        }

                        @Override
                        public final void onSuccess(String response)
                        {
                            try
                            {
                                JSONObject responseJSON = JSON.parseObject(response);
                                Log.d("postGuestCode", responseJSON.toString());
                                // getInteger returns an Integer, so a reply without a status
                                // unboxes null and throws, which lands in the catch below.
                                int statusCode = responseJSON.getInteger("status");
                                switch (statusCode)
                                {
                                    case 0:
                                    {
                                        // Flags the session as updating and drops the cache entry
                                        // keyed by the current device id and 2.
                                        SessionState.updating = true;
                                        CustomToast.makeText(hostActivity,"添加成功").show();
                                        CacheUtils.deleteCache(GuestAddingActivity.this, SessionState.deviceId, 2);
                                        // The handler runs on the main looper, so the navigation
                                        // happens on the UI thread 1500 ms after the success toast
                                        // is shown.
                                        Handler handler = new Handler(hostActivity.getMainLooper());
                                        Runnable runnable = new Runnable()
                                        {
                                            @Override
                                            public void run()
                                            {
                                                // Starts the main screen on top; this activity is
                                                // not finished here.
                                                startActivity(new Intent(hostActivity,MainActivity.class));
                                                overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                                            }
                                        };
                                        handler.postDelayed(runnable, 1500);
                                        break;
                                    }
                                    // Statuses -1 and -2 end without any message.
                                    case -2:
                                    case -1:
                                    {
                                        break;
                                    }
                                    //已经接受邀请
                                    case -4:
                                    {
                                        CustomToast.makeText(hostActivity,"您已经接受邀请").show();
                                        break;
                                    }
                                    default:
                                    {
                                        // For any other status the server's msg is shown. getBytes
                                        // uses the platform default charset and the bytes are
                                        // decoded as UTF-8, which gives back the same text when
                                        // the default is UTF-8, as it is on Android.
                                        String responseMsg = responseJSON.getString("msg");
                                        byte[] reponseBytes = responseMsg.getBytes();
                                        String message = new String(reponseBytes, "UTF-8");
                                        CustomToast.makeText(hostActivity,message).show();
                                        break;
                                    }
                                }
                            }
                            catch (Exception error)
                            {
                                // A parse failure, a missing status or msg, or a decoding error
                                // ends here and is only printed.
                                error.printStackTrace();
                            }
                        }
                    });
                    break;
                }
                default:
                {
                    break;
                }
            }
        }
    }
}
