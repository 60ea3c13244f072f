/*
 * Lets a signed-in user change their password by entering the old password and the new one twice.
 * onCreate inflates the layout, binds the views through ButterKnife, and attaches a focus listener
 * to each password field and a click listener to each clickable view. The focus listener only
 * toggles the clear icon beside the focused field, while the click listener handles going back,
 * clearing fields and submitting. Submission checks the new pair locally, then posts the session
 * token and both passwords; the response callback either closes the screen or re-enables the
 * confirm button and shows a message.
 */
package com.alnotra.intellilamp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.utils.AssetHashUtils;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.quametia.loadingbutton.LoadingButton;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ChangePasswordActivity extends BaseActivity {
    private boolean clearable = true;
    private boolean focusable = true;
    private boolean visible = true;
    /**
     * Set to this in onCreate and used as the Context for hiding the keyboard and for the HTTP
     * call.
     */
    private Activity activity;

    @Bind(R.id.activity_change_password)
    PercentRelativeLayout rootView;
    @Bind(R.id.change_password_status)
    View status;
    @Bind(R.id.change_password_back)
    ImageView back;
    @Bind(R.id.change_password_old)
    EditText passwordOld;
    @Bind(R.id.change_password_old_cancel)
    ImageView passwordOldCancel;
    @Bind(R.id.change_password_new)
    EditText passwordNew;
    @Bind(R.id.change_password_new_cancel)
    ImageView passwordNewCancel;
    @Bind(R.id.change_password_check)
    EditText passwordCheck;
    @Bind(R.id.change_password_check_cancel)
    ImageView passwordCheckCancel;

    @Bind(R.id.change_password_confirm)
    LoadingButton confirm;

    private InputMethodManager inputMethodManager;

    /**
     * Shows a password field's clear icon while the field has focus and hides it otherwise;
     * INVISIBLE rather than GONE keeps the icon's space, so the row does not shift.
     */
    private final class FocusChangeListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            switch (v.getId()) {
                case R.id.change_password_old:
                    if (hasFocus) {
                        passwordOldCancel.setVisibility(View.VISIBLE);
                    }else {
                        passwordOldCancel.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.change_password_new:
                    if (hasFocus) {
                        passwordNewCancel.setVisibility(View.VISIBLE);
                    }else {
                        passwordNewCancel.setVisibility(View.INVISIBLE);
                    }
                    break;
                case R.id.change_password_check:
                    if (hasFocus) {
                        passwordCheckCancel.setVisibility(View.VISIBLE);
                    }else {
                        passwordCheckCancel.setVisibility(View.INVISIBLE);
                    }
                    break;
            }
        }
    }

    /**
     * One handler serves the back button, the three clear icons and confirm, choosing its action
     * from the clicked view's id.
     */
    private final class ClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.change_password_back:
                    ChangePasswordActivity.this.finish();
                    overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                    break;
                case R.id.change_password_old_cancel:
                    passwordOld.setText(null);
                    break;
                case R.id.change_password_new_cancel:
                    passwordNew.setText(null);
                    break;
                case R.id.change_password_check_cancel:
                    passwordCheck.setText(null);
                    break;
                case R.id.change_password_confirm:
                    // Clicks are disabled first so a second tap cannot send a second request;
                    // every path below that does not close the screen turns clicking back on.
                    confirm.setClickable(false);
                    CommonUtil.hideKeyboard(activity);
                    final String newPassword = passwordNew.getText().toString().trim();
                    String newPasswordCheck = passwordCheck.getText().toString().trim();
                    // The pair is compared after trimming and before the length check, so "abc"
                    // and "abcd" report a mismatch, while "abc" typed twice passes here and then
                    // fails on length (3 < 6).
                    if (!newPassword.equals(newPasswordCheck)){
                        confirm.setClickable(true);
                        CustomToast.makeText(ChangePasswordActivity.this, "新密码不相同").show();
                        break;
                    }
                    // The two strings are equal by this point, so either length would do; "abcdef
                    // " trims to six characters and passes.
                    if(newPassword.length()<6 ||newPasswordCheck.length()<6){
                        confirm.setClickable(true);
                        CustomToast.makeText(ChangePasswordActivity.this, "新密码小于6位").show();
                        break;
                    }
                    // a() runs only after both checks pass, and b() is called on each failure path
                    // of the request together with re-enabling the button.
                    confirm.a();
                    // Only the new pair is checked locally. The old password is trimmed and passed
                    // through AssetHashUtils.md5 just like the new one, and SessionState.token is
                    // sent with them.
                    Map<String, String> map = new HashMap<>();
                    map.put("token", SessionState.token);
                    map.put("old_password", AssetHashUtils.md5(passwordOld.getText().toString().trim()));
                    map.put("password", AssetHashUtils.md5(newPassword));

                    String url = "https://www.smartlamp.example/lamp/api.php/v1.5/User/modify_password?";

                    HttpUtils.postParams(activity, null, url, map, new ResponseCallback() {
                        @Override
                        public void onError(IOException e) {
                            android.util.Log.w("passwordChange", "Error!");
                            e.printStackTrace();
                            confirm.setClickable(true);
                            confirm.b();
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject result = JSON.parseObject(response);
                                Log.d("passwordChange", result.toString());
                                // getInteger returns an Integer, so a response with no status
                                // makes the unboxing throw, and the catch below restores the
                                // button.
                                int status = result.getInteger("status");
                                // Any non-zero status counts as a failure and its msg is shown as
                                // a toast; zero closes the screen with the same slide-out as the
                                // back button.
                                if (status!=0){
                                    String msg = new String(result.getString("msg").getBytes(), "UTF-8");
                                    CustomToast.makeText(ChangePasswordActivity.this, msg).show();
                                    confirm.setClickable(true);
                                    confirm.b();
                                }else {
                                    ChangePasswordActivity.this.finish();
                                    overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                confirm.setClickable(true);
                                confirm.b();
                            }
                        }
                    });
            }
        }
    }

    /**
     * Order matters here. setContentView must come before ButterKnife.bind so the views exist, and
     * binding must come before the status bar call and the listener setup, which both use the
     * bound fields.
     */
    @Override
    public void onCreate(Bundle savedInstanceStata) {
        super.onCreate(savedInstanceStata);
        activity = this;
        setContentView(R.layout.activity_change_password);
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(this, status);
        inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);

        passwordOld.setOnFocusChangeListener(new FocusChangeListener());
        passwordOldCancel.setOnClickListener(new ClickListener());
        passwordNew.setOnFocusChangeListener(new FocusChangeListener());
        passwordNewCancel.setOnClickListener(new ClickListener());
        passwordCheck.setOnFocusChangeListener(new FocusChangeListener());
        passwordCheckCancel.setOnClickListener(new ClickListener());
        back.setOnClickListener(new ClickListener());
        confirm.setOnClickListener(new ClickListener());
    }
}
