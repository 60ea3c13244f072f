/*
 * Shows a notice that the account was signed in on another phone, and lets the user sign in again
 * or change the password. The message depends on loginTime: "-1" gives a default string resource,
 * and any other value builds a sentence with the phone model and login time. Back and outside taps
 * are disabled, so the dialog closes only through its two buttons. Each button reports to listener
 * before dismissing: confirm gives true and change password gives false.
 */
package com.alnotra.intellilamp.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.alnotra.intellilamp.R;

public final class LogoutDialog {

    private Activity activity;
    private String loginTime, phoneModel;
    private TextView contentView;
    private Button confirmButton, changePwButton;

    AlertDialog dialog;

    public LogoutDialog(String loginTime, String phoneModel) {
        this.loginTime = loginTime;
        this.phoneModel = phoneModel;
    }

    /**
     * height is the reference for the upward shift below, which is 12% of it in pixels.
     */
    public final void show(Activity activity, int height) {

        this.activity = activity;

        dialog = new AlertDialog.Builder(activity).create();

        LayoutInflater inflater = LayoutInflater.from(this.activity);
        View dialogView = inflater.inflate(R.layout.dialog_logout, null);

        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();

        Window window = dialog.getWindow();

        try
        {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // move the dialog up by 12% of the given height
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Integer math, so the offset truncates: height 1920 gives 1920*120 = 230400, /1000 = 230, so
        // y = -230. Negative y moves the window up from its default centred spot.
        windowParams.y = -1 * (height * 120 / 1000);
        window.setAttributes(windowParams);

        // Set after show, this layout replaces the view given to setView, and the ids below are
        // looked up in it.
        window.setContentView(R.layout.dialog_logout);

        contentView = (TextView) window.findViewById(R.id.logout_content);

        confirmButton = (Button) window.findViewById(R.id.dialog_logout_confirm);
        changePwButton = (Button) window.findViewById(R.id.dialog_logout_changePw);

        // loginTime must not be null, since equals is called on it.
        String mainContent = loginTime.equals("-1") ?
                activity.getString(R.string.logout_default) :
                "您的智能台灯账号在另一台手机上登录，手机型号：" + phoneModel + "，" +
                        "登录时间：" + loginTime +
                        activity.getString(R.string.logout_content2);

        contentView.setText(mainContent);

        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                // listener is not null-checked, so it must be set before a button is tapped.
                listener.onResult(true);
                dialog.dismiss();
            }
        });

        changePwButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                listener.onResult(false);
                dialog.dismiss();
            }
        });
    }

    public Listener listener;

    public interface Listener {
        void onResult(boolean toLogin);
    }
}
