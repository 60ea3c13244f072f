/*
 * Add-device menu screen whose taps go back, to WiFi setup for an admin device, to guest adding,
 * or to ConsumerActivity. The admin path first requests external storage read and write
 * permissions with code 103. WiFiSettingActivity opens only once onPermissionGranted reports that
 * code. The guest and consumer screens open directly with a fade-in.
 */
package com.alnotra.intellilamp.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class AddingActivity extends MPermissionActivity {
    @Bind(R.id.navibar_ivBack)
    ImageView navibarIvBack;
    @Bind(R.id.navibar_tvDeviceName)
    TextView navibarTvDeviceName;
    @Bind(R.id.adding_logo)
    ImageView addingLogo;
    @Bind(R.id.adding_admin)
    PercentRelativeLayout addingAdmin;
    @Bind(R.id.adding_guest)
    PercentRelativeLayout addingGuest;
    @Bind(R.id.adding_consumer)
    PercentRelativeLayout addingConsumer;
    @Bind(R.id.status)
    View status;
    private final String TAG = "AddingActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_adding);
        // Must follow setContentView so the generated binder can find the layout's views. The
        // status view is then used for the translucent status bar.
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(this, status);
    }

    @OnClick({R.id.navibar_ivBack, R.id.adding_admin, R.id.adding_consumer, R.id.adding_guest})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.navibar_ivBack:
                // Back closes the screen without setting a custom transition, unlike the other
                // paths.
                finish();
                break;
            case R.id.adding_admin:
                String[] perms = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                // Nothing is opened here. 103 must match the case in onPermissionGranted, which
                // starts WiFiSettingActivity.
                checkAndRequestPermissions(perms, 103);
                break;
            case R.id.adding_guest:
                startActivity(new Intent(this, GuestAddingActivity.class));
                overridePendingTransition(R.anim.fadein, R.anim.blank);
                break;
            case R.id.adding_consumer:
                startActivity(new Intent(this, ConsumerActivity.class));
                overridePendingTransition(R.anim.fadein, R.anim.blank);
                break;
            default:
                break;
        }
    }


    @Override
    public void onPermissionGranted(int requestCode) {
        // The superclass handling runs first. Codes other than 103 are ignored.
        super.onPermissionGranted(requestCode);
        switch (requestCode) {
            case 103:
                startActivity(new Intent(this, WiFiSettingActivity.class));
                overridePendingTransition(R.anim.fadein, R.anim.blank);
                break;
            default:
                break;
        }
    }
}
