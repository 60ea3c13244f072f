/*
 * Edits either the account nickname or a device nickname, chosen by the integer type extra of the
 * launching intent. onCreate reads the type and current name, binds views, prefills the text field
 * and asks for the soft keyboard once layout settles; the single onClick handler then cancels,
 * clears or submits. Submitting posts the trimmed text to one of two endpoints and, on status 0,
 * writes it into SessionState (and, for devices, preferences and cache) before closing.
 * confirm.a() is called before each request and confirm.b() on each path that keeps the screen
 * open.
 */
package com.alnotra.intellilamp.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.PrefsHelper;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.quametia.loadingbutton.LoadingButton;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class NicknameActivity extends BaseActivity {

    @Bind(R.id.rootview)
    PercentRelativeLayout rootview;
    @Bind(R.id.nickname_status)
    View status;
    @Bind(R.id.nickname_title)
    TextView title;
    @Bind(R.id.nickname_cancel)
    ImageView cancel;
    @Bind(R.id.nickname_content)
    EditText content;
    @Bind(R.id.nickname_clear)
    ImageView clear;
    @Bind(R.id.confirmChange)
    LoadingButton confirm;

    /**
     * One handler serves three views, told apart by the id of the clicked view passed in from the
     * binder.
     */
    @OnClick({R.id.nickname_clear,R.id.nickname_cancel,R.id.confirmChange})
    public void onClick(View view){
        switch (view.getId()){
            case R.id.nickname_cancel:
                finish();
                overridePendingTransition(R.anim.blank,R.anim.slide_out_to_right);
                break;
            case R.id.nickname_clear:
                // Setting null leaves the field empty, so a confirm right after this is rejected
                // by the length check.
                content.setText(null);
                break;
            case R.id.confirmChange:
                // An empty field shows a toast and sends nothing. The check is on the raw text,
                // while the comparison below and the posted value use the trimmed text.
                if (content.getText().length()==0){
                    CustomToast.makeText(this,"昵称不能为空").show();
                    return;
                }
                // An unchanged name closes the screen without a request. When no name extra was
                // passed, originalName is null and equals never matches, so any non-empty text is
                // posted.
                if (content.getText().toString().trim().equals(originalName)){
                    finish();
                    overridePendingTransition(R.anim.blank,R.anim.slide_out_to_right);
                    return;
                }
                // Any type other than accountType, including deviceType, takes the device branch
                // below.
                if (nicknameType == accountType) {
                    confirm.a();
                    Map<String, String> params = new HashMap<>();
                    // The account branch posts the token as is and the trimmed text as username.
                    params.put("token", SessionState.token);
                    params.put("username", content.getText().toString().trim());
                    HttpUtils.postParams(this,
                            null,
                            "https://api.lamp.example/qdlamp/api.php/v1.5/User/post_userinfo?",
                            params,
                            new ResponseCallback() {
                                @Override
                                public void onError(IOException e) {
                                    Log.w("postAccountName", "Error");
                                    Log.getStackTraceString(e);
                                    confirm.b();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(response);

                                        Log.d("postAccountName", jsonObject.toString());

                                        // Status 0 commits the new name locally and closes; 3
                                        // closes without changing SessionState; -1, -2 and every
                                        // other status, like a network error or a parse exception,
                                        // call confirm.b() and leave the screen open for another
                                        // try.
                                        switch (jsonObject.getInteger("status")) {
                                            case 0:
                                                // The text is read again when the response arrives
                                                // rather than at send time, so it is whatever the
                                                // field holds at that moment.
                                                SessionState.userName = content.getText().toString().trim();
                                                SessionState.saveUserSession();
                                                finish();
                                                overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                                                break;
                                            case 3:
                                                finish();
                                                overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                                                return;
                                            case -1:
                                            case -2:
                                                confirm.b();
                                                break;
                                            default:
                                                confirm.b();
                                                return;
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        confirm.b();
                                    }
                                }
                            }
                    );
                }
                else {
                    confirm.a();
                    Map<String, String> params = new HashMap<>();
                    params.put("token", SessionState.token);
                    // The device branch identifies the lamp by the session's connection record id
                    // and names the setting through the type parameter.
                    params.put("connrecordid", Integer.toString(SessionState.connRecordId));
                    params.put("type", "nickname");
                    params.put("nickname", content.getText().toString().trim());
                    HttpUtils.postParams(this,
                            null,
                            "https://api.lamp.example/qdlamp/api.php/v1.5/Connectrecord/post_settings?",
                            params,
                            new ResponseCallback() {
                                @Override
                                public void onError(IOException e) {
                                    Log.w("postParamNickname", "Error");
                                    Log.getStackTraceString(e);
                                    confirm.b();
                                }

                                @Override
                                public void onSuccess(String response) {
                                    try {
                                        JSONObject jsonObject = JSON.parseObject(response);
                                        Log.d("postParamNickname", jsonObject.toString());
                                        switch (jsonObject.getInteger("status")) {
                                            case 0:
                                                // After a successful rename the device name is
                                                // updated in SessionState and in preferences under
                                                // DEVICE_NAME, and the cached entries 1 and 2 for
                                                // this device id are deleted.
                                                SessionState.deviceName = content.getText().toString().trim();
                                                PrefsHelper.getInstance().putStringPref("DEVICE_NAME",SessionState.deviceName);
                                                CacheUtils.deleteCache(NicknameActivity.this,SessionState.deviceId,1);
                                                CacheUtils.deleteCache(NicknameActivity.this,SessionState.deviceId,2);
                                                finish();
                                                overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                                                break;
                                            // Status 3 also closes the screen, here with the
                                            // slide-in animation pair rather than the slide-out
                                            // pair used on the other closing paths.
                                            case 3:
                                                finish();
                                                overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                                                return;
                                            case -1:
                                            case -2:
                                                confirm.b();
                                                break;
                                            default:
                                                confirm.b();
                                                return;
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        confirm.b();
                                    }
                                }
                            }
                    );
                }
                break;
            default:
                break;
        }
    }

    /**
     * Counts global layout passes of the view tree; the listener set up in onCreate uses it to act
     * on exactly one pass.
     */
    int layoutPassCount = 0;
    private int accountType = 0;
    private int deviceType = 1;
    /**
     * Starts as accountType but is overwritten in onCreate from the type extra, which also falls
     * back to accountType when the extra is missing.
     */
    private int nicknameType = accountType;
    private String originalName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        nicknameType = this.getIntent().getIntExtra("type",accountType);
        // May be null when the caller sends no name; both the prefill below and the unchanged-name
        // check in onClick cope with that.
        originalName = this.getIntent().getStringExtra("name");
        setContentView(R.layout.activity_nickname);
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(this, status);
        // The watcher is added before the preset name is set, so the preset text passes through it
        // too.
        content.addTextChangedListener
                (new CommonUtil.AlnumChineseFilterWatcher());
        if (originalName != null) {
            content.setText(originalName);
            // This puts the cursor at the end of the preset name, as the filter left it.
            content.setSelection(content.getText().length());
        }

        // The title follows the same accountType test as onClick, so every other type gets the
        // second title string.
        if (nicknameType == accountType)
            title.setText("账户昵称");
        else
            title.setText("设备昵称");
        // The listener is never removed, so it runs on every layout pass of the tree.
        content.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The keyboard is requested only on the second pass: the first pass sees 0 and
                // only increments, the second sees 1 and shows the input method for content, and
                // after that the count is 2 or more and nothing happens.
                if(layoutPassCount == 1){
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(content, 0);
                }
                layoutPassCount++;
            }
        });
    }
}
