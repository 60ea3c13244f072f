/*
 * Decides at launch between the saved session and the login form. onCreate loads the session and,
 * if it is logged in, forwards to MainActivity before any layout is set. Otherwise it shows the
 * form, and login validates it, posts User/login and fills SessionState from the reply. The
 * confirm button is the only guard against repeat requests. It is disabled when a request starts
 * and enabled again on every failure path. Success saves the session and leaves through openMain.
 */
package com.alnotra.intellilamp.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.utils.AssetHashUtils;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.KeyboardScrollListener;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Launcher. Restores the saved session and goes on to MainActivity when logged in; otherwise logs
 * in with phone, password and the phone's model (User/login) and saves the session. The "branch"
 * extra of the logout paths lands here too and needs no flow of its own.
 */
public class LoginActivity extends BaseActivity {

    EditText phone;
    EditText password;
    Button confirm;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the loggedIn check, which reads the restored state.
        SessionState.loadSession();
        if (SessionState.loggedIn) {
            openMain();
            // Returning here skips the layout, so the form fields stay null on this path.
            return;
        }
        setContentView(R.layout.activity_login);
        phone = (EditText) findViewById(R.id.login_phone);
        password = (EditText) findViewById(R.id.login_password);
        confirm = (Button) findViewById(R.id.login_confirm);
        // Gets a quarter of the screen height in pixels, e.g. 480 on a 1920-pixel-high screen.
        findViewById(R.id.login_scrollView).addOnLayoutChangeListener(new KeyboardScrollListener(this,
                getResources().getDisplayMetrics().heightPixels / 4));
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
    }

    private void login() {
        final String usertel = phone.getText().toString().trim();
        String pwd = password.getText().toString().trim();
        // Values are trimmed first, so input of only spaces counts as empty.
        if (usertel.length() == 0 || pwd.length() == 0) {
            // When both fields are empty, the phone message is shown, since the phone is checked
            // first.
            CustomToast.makeText(this, getString(usertel.length() == 0
                    ? R.string.login_phoneEmpty : R.string.login_passwordEmpty)).show();
            return;
        }
        CommonUtil.hideKeyboard(this);
        // Blocks further taps until the reply or error re-enables it.
        confirm.setClickable(false);
        Map<String, String> map = new HashMap<>();
        map.put("usertel", usertel);
        // The password is sent only as the result of AssetHashUtils.md5, never as typed.
        map.put("password", AssetHashUtils.md5(pwd));
        map.put("phonemodels", Build.MODEL);
        String url = "https://api.service-host.example/app/api.php/v1.5/User/login?";
        HttpUtils.postParams(this, null, url, map, new ResponseCallback() {
            @Override
            public void onError(IOException e) {
                Log.w("login", "Error!");
                e.printStackTrace();
                confirm.setClickable(true);
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject result = JSON.parseObject(response);
                    Log.d("login", result.toString());
                    // getInteger unboxes here, so a reply without status falls to the catch, which
                    // re-enables the button.
                    if (result.getInteger("status") != 0) {
                        CustomToast.makeText(LoginActivity.this, result.getString("msg")).show();
                        confirm.setClickable(true);
                        return;
                    }
                    JSONObject user = result.getJSONObject("results");
                    SessionState.token = user.getString("token");
                    SessionState.userId = user.getIntValue("userid");
                    // The phone number is taken from the typed input, not from the reply.
                    SessionState.userPhone = usertel;
                    SessionState.userName = user.getString("username");
                    SessionState.userAvatarUrl = user.getString("headimgurl");
                    SessionState.loggedIn = true;
                    // Runs after every field is set, so the saved session holds the complete user.
                    SessionState.saveUserSession();
                    openMain();
                } catch (Exception e) {
                    e.printStackTrace();
                    confirm.setClickable(true);
                }
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        // Finishing keeps back on the main screen from returning to login.
        finish();
    }
}
