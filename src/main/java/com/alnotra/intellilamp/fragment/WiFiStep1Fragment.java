/*
 * First step of WiFi setup: shows the name of the network the device has joined, takes its
 * password, and on the next button stores both in SessionState and moves WiFiSettingActivity on.
 * Views are bound through ButterKnife in onCreateView and released in onDestroyView. refreshSsid
 * is the one place that re-reads the network and enables or greys out the next button, and it runs
 * on each tap of the SSID area. The next button stores at once, or only after the user confirms in
 * a dialog when the password is empty. storeCredentials then checks the combined length before
 * advancing.
 */
package com.alnotra.intellilamp.fragment;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.dialog.ConfirmDialog;
import com.alnotra.intellilamp.dialog.Step1HintDialog;
import com.alnotra.intellilamp.activity.WiFiSettingActivity;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class WiFiStep1Fragment extends Fragment {
    @Bind(R.id.wifi_step1_SSID)
    PercentRelativeLayout SSID;
    @Bind(R.id.wifi_step1_textSSID)
    TextView textSSID;
    @Bind(R.id.wifi_step1_password)
    EditText password;
    @Bind(R.id.wifi_step1_passwordClear)
    ImageView passwordClear;

    @Bind(R.id.wifi_step1_showPassword)
    ImageView passwordShow;
    @Bind(R.id.wifi_step1_hint)
    TextView hint;
    @Bind(R.id.wifi_step1_nextStep)
    Button step1_nextstep;

    private final String TAG = "Step1";
    private boolean nextEnabled = true;
    private boolean hintVisible = true;
    /**
     * Tracks whether the password is shown as plain text; it starts false to match the masked
     * input and is flipped by the show-password click.
     */
    private boolean passwordVisible = false;

    /**
     * Set in onCreateView, before any tap can reach refreshSsid.
     */
    private WifiManager wifiManager;

    public WiFiStep1Fragment() {
    }

    /**
     * Re-reads the connected network. If WiFi is off, or the SSID is empty or the placeholder
     * given while no network is joined, the next button is greyed out and made unclickable.
     */
    final void refreshSsid() {
        // On Android, getSSID returns the name in double quotes when it is valid UTF-8, or
        // WifiManager.UNKNOWN_SSID when no network is joined.
        String ssid = wifiManager.getConnectionInfo().getSSID();

        Log.d(TAG, "ssid: " + wifiManager.getConnectionInfo().getSSID());

        if (!wifiManager.isWifiEnabled() || ssid.isEmpty() || ssid.equals(WifiManager.UNKNOWN_SSID)) {
            textSSID.setText(getString(R.string.step1_SSID_hint));
            textSSID.setTextColor(getResources().getColor(R.color.greyHint));
            step1_nextstep.setClickable(false);
            step1_nextstep.setBackgroundColor(getResources().getColor(R.color.greyUnclickable));
            return;
        }

        try {
            // Strips the surrounding quotes, so "Home" becomes Home. The button gets its drawable
            // back here because the disabled path replaced the background with a flat colour.
            ssid = ssid.substring(1, ssid.length() - 1);
            textSSID.setText(ssid);
            textSSID.setTextColor(getResources().getColor(R.color.blackGeneral));
            step1_nextstep.setClickable(true);
            step1_nextstep.setBackground(getResources().getDrawable(R.drawable.button_switch));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void storeCredentials() {
        // SSID和密码末尾附加标识
        SessionState.pendingSsid = textSSID.getText().toString().trim() + "`0l";
        SessionState.pendingPassword = password.getText().toString().trim() + "`o1" + Integer.toString(SessionState.userId);

        // 检查总长度
        if ((SessionState.pendingSsid.length() + SessionState.pendingPassword.length()) >= 40) {
            CustomToast.makeText(getActivity(), "WiFi名称和密码总数不能超过34个字符").show();
            return;
        }

        ((WiFiSettingActivity) getActivity()).setCurrentStep(1);

        // The password field is emptied only after the step has advanced; a failed length check
        // returns early and leaves it for editing.
        password.setText(null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wifi_step1,
                container, false);
        // ButterKnife.bind must run before any bound field below is used.
        ButterKnife.bind(this, rootView);

        ((WiFiSettingActivity) getActivity()).back.setVisibility(View.VISIBLE);

        String title = getResources().getString(R.string.wifi_title1);
        ((WiFiSettingActivity) getActivity()).setTitle(title);

        SpannableString ss = new SpannableString(getString(R.string.wifi_step1_hint));
        ss.setSpan(new UnderlineSpan(), 0, ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        hint.setText(ss);

        // Returning false leaves the event to the view's normal handling, so after ACTION_UP the
        // click still reaches onViewClicked, which calls refreshSsid a second time.
        SSID.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 按下时清空SSID，抬起时重新读取
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    textSSID.setText(null);
                }
                else if (event.getAction() == MotionEvent.ACTION_UP) {
                    refreshSsid();
                }
                return false;
            }
        });

        // Removing the key listener keeps the SSID text from being edited from the keyboard.
        textSSID.setKeyListener(null);

        password.setOnKeyListener(new DismissKeyListener());
        password.setOnFocusChangeListener(new FocusVisibilityListener());

        wifiManager = (WifiManager) getActivity().getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // When WiFi is unavailable or joined to no network, the view is returned early with the
        // next button disabled. The user can retry by tapping the SSID area.
        if (wifiManager == null || !wifiManager.isWifiEnabled()
                || WifiManager.UNKNOWN_SSID.equals(wifiManager.getConnectionInfo().getSSID())) {
            CustomToast.makeText(getActivity(), "请接入WiFi，然后点击WiFi区域刷新").show();

            step1_nextstep.setClickable(false);
            step1_nextstep.setBackgroundColor(getResources().getColor(R.color.greyUnclickable));

            return rootView;
        } else {
            Log.d("wifiStep1", "wifi enable");
            try {
                // A network is reported as joined here, so the quoted name is stripped as in
                // refreshSsid; unlike refreshSsid, this path leaves the next button untouched.
                String ssid = wifiManager.getConnectionInfo().getSSID();
                ssid = ssid.substring(1, ssid.length() - 1);
                textSSID.setText(ssid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields once the view is gone; FocusVisibilityListener checks for these
        // nulls.
        ButterKnife.unbind(this);
    }

    @Override
    public void onPause() {
        // The same page name is passed here and in onResume, so the two calls bracket the span
        // between resume and pause.
        com.b.a.b.b("WiFiStep1");
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        com.b.a.b.a("WiFiStep1");
    }

    @OnClick({R.id.wifi_step1_SSID, R.id.wifi_step1_hint, R.id.wifi_step1_nextStep,
            R.id.wifi_step1_passwordClear, R.id.wifi_step1_showPassword})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.wifi_step1_SSID:
                refreshSsid();
                break;
            case R.id.wifi_step1_hint:
                new Step1HintDialog(getActivity());
                break;
            case R.id.wifi_step1_nextStep:
                // Only surrounding whitespace is ignored, so a password made only of spaces counts
                // as empty and asks for confirmation. storeCredentials runs only on confirm;
                // cancelling leaves the page as it is.
                if (password.getText().toString().trim().length() == 0) {
                    ConfirmDialog dialog = ConfirmDialog.create(getActivity(), 0);
                    dialog.listener = new ConfirmDialog.Listener() {
                        @Override
                        public void onResult(boolean confirmed) {
                            if (confirmed) {
                                storeCredentials();
                            }
                        }
                    };
                    ConfirmDialog buttonDialog = dialog.setButtonTexts("取消", "确定");
                    buttonDialog.title = "温馨提示";
                    buttonDialog.content = "确定此WiFi没有设置密码吗？";
                    buttonDialog.show();
                } else {
                    storeCredentials();
                }
                break;
            case R.id.wifi_step1_passwordClear:
                password.setText(null);
                break;
            case R.id.wifi_step1_showPassword:
                if (this.passwordVisible) {
                    // The icon shows the action the next tap will take: once the password is
                    // hidden it offers to display it, and once shown it offers to hide it.
                    passwordShow.setImageResource(R.drawable.icon_password_todisplay);
                    password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    this.passwordVisible = false;
                } else {
                    passwordShow.setImageResource(R.drawable.icon_password_tohide);
                    password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    this.passwordVisible = true;
                }
                // 否则是去首字符之前了
                password.setSelection(password.getText().length());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 避免在onCreateView中取String时出现空指针异常
        if (isVisibleToUser) {
            if (!isAdded()) {
                return;
            }
            // Resets the activity's title, hint image and back button so they match this step
            // whenever it is shown again.
            String title = getResources().getString(R.string.wifi_title1);
            ((WiFiSettingActivity) getActivity()).setTitle(title);
            ((WiFiSettingActivity) getActivity()).setHintImage(R.drawable.img_group_wifi_1);
            ((WiFiSettingActivity) getActivity()).back.setVisibility(View.VISIBLE);
        }
    }

    private final class DismissKeyListener implements View.OnKeyListener {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // If the event is a key-down event on the "enter" button, or the back key
            if ((keyCode == KeyEvent.KEYCODE_ENTER)
                    && (event.getAction() == KeyEvent.ACTION_DOWN) || event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
                SSID.clearFocus();
                password.clearFocus();
                CommonUtil.hideKeyboard(getActivity());
                return true;
            }
            return false;
        }
    }

    private final class FocusVisibilityListener implements View.OnFocusChangeListener {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            switch (view.getId()) {
                case R.id.wifi_step1_password:
                    // The icons are null after unbind has cleared them, and in that case the
                    // listener changes nothing.
                    if (passwordClear == null || passwordShow == null) {
                        return;
                    }

                    // The clear and show icons are visible only while the password field has
                    // focus; INVISIBLE keeps their layout space.
                    if (hasFocus) {
                        passwordClear.setVisibility(View.VISIBLE);
                        passwordShow.setVisibility(View.VISIBLE);
                    } else {
                        passwordClear.setVisibility(View.INVISIBLE);
                        passwordShow.setVisibility(View.INVISIBLE);
                    }
            }
        }
    }
}
