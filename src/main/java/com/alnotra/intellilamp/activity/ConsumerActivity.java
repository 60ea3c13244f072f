/*
 * Shows the activity_consumer layout with a translucent status bar applied through the bound
 * status view. Its one handled interaction is the back icon, whose onclickView closes the screen
 * with a fade-out.
 */
package com.alnotra.intellilamp.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.utils.StatusBarUtil;

public class ConsumerActivity extends BaseActivity {
    private final String tag = "AccountActivity";
    @Bind(R.id.status)
    View status;

    @Override
    public void onCreate(Bundle savedInstanceStata) {
        super.onCreate(savedInstanceStata);
        setContentView(R.layout.activity_consumer);
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(this, status);
    }

    @Override
    public void onDestroy() {
        // Clears the bound status field before the base class runs its own teardown.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @OnClick(R.id.navibar_ivBack)
    public void onclickView(){
        ConsumerActivity.this.finish();
        overridePendingTransition(R.anim.blank, R.anim.fadeout);
    }
}
