/*
 * Shows the about page and fills in the installed app's version name from the package manager. It
 * reacts to three taps: going back, opening the user agreement screen, or handing a fixed web
 * address to whichever app views web links. Views are bound in onCreate after the layout is set,
 * and the translucent status bar is applied to the bound status view.
 */
package com.alnotra.intellilamp.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class AboutUsActivity extends BaseActivity {
    @Bind(R.id.navibar_ivBack)
    ImageView navibarIvBack;
    @Bind(R.id.navibar_tvTitle)
    TextView navibarTvTitle;
    @Bind(R.id.navibar)
    PercentRelativeLayout navibar;
    @Bind(R.id.about_logo)
    ImageView aboutLogo;
    @Bind(R.id.about_overview_content)
    TextView aboutOverviewContent;
    @Bind(R.id.about_website)
    TextView aboutWebsite;
    @Bind(R.id.about_agreement)
    TextView aboutAgreement;
    @Bind(R.id.about_rlAgreement)
    RelativeLayout rlAgreement;
    @Bind(R.id.about_rlWebsite)
    RelativeLayout rlWebsite;
    @Bind(R.id.fragment_account)
    LinearLayout fragmentAccount;
    @Bind(R.id.about_appVersion)
    TextView aboutAppVersion;
    @Bind(R.id.status)
    View status;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aboutus);
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(this, status);
        PackageManager pm = getPackageManager();
        String version;
        try {
            // Flag 0 asks only for the basic package record, which carries versionName. If the
            // lookup throws NameNotFoundException, the label keeps whatever text the layout gives
            // it.
            PackageInfo packageInfo = pm.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            // The label is the about_version_info string followed directly by the version name,
            // with no separator added here.
            aboutAppVersion.setText(getString(R.string.about_version_info) + version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.navibar_ivBack, R.id.about_rlAgreement, R.id.about_rlWebsite})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.navibar_ivBack:
                this.finish();
                this.overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                break;
            case R.id.about_rlAgreement:
                startActivity(new Intent(AboutUsActivity.this, UserProtocalActivity.class));
                // The agreement screen slides in from the bottom, unlike the right-side slide used
                // for the back arrow.
                overridePendingTransition(R.anim.slide_in_from_bottom, R.anim.blank);
                break;
            case R.id.about_rlWebsite:
                // An implicit ACTION_VIEW intent lets the system pick an app for the address. No
                // transition override is applied when leaving to another app.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                Uri content_url = Uri.parse("https://www.vendor.example/lamp/index.html");
                intent.setData(content_url);
                startActivity(intent);
                break;
        }
    }

}
