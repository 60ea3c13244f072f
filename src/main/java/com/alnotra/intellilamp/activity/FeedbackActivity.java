/*
 * Sets the subclass's layout, binds the status view and back button through ButterKnife, and pads
 * the status bar. Subclasses change only layoutId.
 */
package com.alnotra.intellilamp.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.utils.StatusBarUtil;

/** A plain page that opens and goes back; FAQActivity and UserProtocalActivity are the same page with their own layout. */
public class FeedbackActivity extends BaseActivity {
    @Bind(R.id.status)
    View status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before bind, because bind looks views up in it; layoutId is read
        // here, so a subclass override takes effect.
        setContentView(layoutId());
        ButterKnife.bind(this);
        // Runs after bind, which is what fills status.
        StatusBarUtil.applyTranslucentStatusBar(this, status);
    }

    @Override
    public void onDestroy() {
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    /**
     * The default layout; every layout returned here needs status and navibar_ivBack.
     */
    protected int layoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick(R.id.navibar_ivBack)
    public void onclickView() {
        finish();
        // Runs after finish so the closing page slides out to the right.
        overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
    }
}
