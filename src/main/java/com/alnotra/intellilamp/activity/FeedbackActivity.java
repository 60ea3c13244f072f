package com.alnotra.intellilamp.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.utils.StatusBarUtil;

public class FeedbackActivity extends BaseActivity {
    @Bind(R.id.status)
    View status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(this, status);
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick(R.id.navibar_ivBack)
    public void onclickView() {
        FeedbackActivity.this.finish();
        overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
    }
}
