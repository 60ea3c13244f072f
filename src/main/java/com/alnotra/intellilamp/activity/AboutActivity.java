/*
 * Shows the About screen's option rows. After binding views, it asks the upgrade SDK whether a
 * newer build is known and, if so, shows that build's version name and an update badge. The rows
 * open the feedback, FAQ and about-us screens, trigger an upgrade check, or close this screen,
 * each with a slide animation.
 */
package com.alnotra.intellilamp.activity;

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
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class AboutActivity extends BaseActivity {
    private final String pageName = "AboutUs";
    @Bind(R.id.navibar_ivBack)
    ImageView navibarIvBack;
    @Bind(R.id.navibar_tvDeviceName)
    TextView navibarTvDeviceName;
    @Bind(R.id.ivUpdateHint)
    ImageView ivUpdateHint;
    @Bind(R.id.rlAppUpdate)
    PercentRelativeLayout rlAppUpdate;
    @Bind(R.id.rlFeedback)
    PercentRelativeLayout rlFeedback;
    @Bind(R.id.rlFAQ)
    PercentRelativeLayout rlFAQ;
    @Bind(R.id.rlAboutUs)
    PercentRelativeLayout rlAboutUs;
    @Bind(R.id.tvAppVersion)
    TextView tvAppVersion;
    @Bind(R.id.status)
    View status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // This must follow setContentView, because binding looks views up in the content just set.
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(this, status);
        // A null result means no newer build is known, and the update row is then made
        // unclickable. That call has to come after bind, because setting the click listener during
        // bind marks the view clickable again. The early return leaves the version text and the
        // hint badge as the layout defines them.
        UpgradeInfo upgradeInfo = Beta.getUpgradeInfo();
        if (upgradeInfo == null) {
            rlAppUpdate.setClickable(false);
            return;
        }
        tvAppVersion.setText("新版本：" + upgradeInfo.versionName);
        ivUpdateHint.setVisibility(View.VISIBLE);
    }


    @Override
    public void onDestroy() {
        // Clears the bound fields before the base teardown runs.
        ButterKnife.unbind(this);
        super.onDestroy();
    }

    @OnClick({R.id.navibar_ivBack, R.id.rlAppUpdate, R.id.rlFeedback, R.id.rlFAQ, R.id.rlAboutUs})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navibar_ivBack:
                this.finish();
                // Called right after finish, so the slide to the right applies to this exit.
                this.overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                break;
            case R.id.rlAppUpdate:
                Beta.checkUpgrade();
                break;
            case R.id.rlFeedback:
                startActivity(new Intent(this, FeedbackActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            case R.id.rlFAQ:
                startActivity(new Intent(this, FAQActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            case R.id.rlAboutUs:
                startActivity(new Intent(this, AboutUsActivity.class));
                overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
        }
    }
}
