/*
 * Wires AboutUsActivity's twelve view fields to its layout for ButterKnife, and routes clicks on
 * the back arrow, the agreement row and the website row to target.onClick. bind runs each lookup
 * through findRequiredView, which fails with the quoted field name if an id is absent. It then
 * casts with castView, which fails if the view has another type. unbind sets every field that bind
 * assigned back to null.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;
import com.zhy.android.percent.support.PercentRelativeLayout;

public class AboutUsActivity$$ViewBinder<T extends AboutUsActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // status is kept as a plain View, so it needs no cast.
        target.status = finder.findRequiredView(source, R.id.status, "field 'status'");
        // view is reused for each clickable lookup, so the same instance is both stored on the
        // field and given a listener.
        View view;
        view = finder.findRequiredView(source, R.id.navibar_ivBack, "field 'navibarIvBack' and method 'onClick'");
        target.navibarIvBack = (ImageView) finder.castView(view, R.id.navibar_ivBack, "field 'navibarIvBack'");
        // The debouncing wrapper ignores a repeated tap that lands before the earlier one is
        // released. It forwards the rest to onClick, which branches on the view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.navibarTvTitle = (TextView) finder.castView(finder.findRequiredView(source, R.id.navibar_tvTitle, "field 'navibarTvTitle'"), R.id.navibar_tvTitle, "field 'navibarTvTitle'");
        target.navibar = (PercentRelativeLayout) finder.castView(finder.findRequiredView(source, R.id.navibar, "field 'navibar'"), R.id.navibar, "field 'navibar'");
        target.aboutLogo = (ImageView) finder.castView(finder.findRequiredView(source, R.id.about_logo, "field 'aboutLogo'"), R.id.about_logo, "field 'aboutLogo'");
        target.aboutOverviewContent = (TextView) finder.castView(finder.findRequiredView(source, R.id.about_overview_content, "field 'aboutOverviewContent'"), R.id.about_overview_content, "field 'aboutOverviewContent'");
        target.aboutWebsite = (TextView) finder.castView(finder.findRequiredView(source, R.id.about_website, "field 'aboutWebsite'"), R.id.about_website, "field 'aboutWebsite'");
        target.aboutAgreement = (TextView) finder.castView(finder.findRequiredView(source, R.id.about_agreement, "field 'aboutAgreement'"), R.id.about_agreement, "field 'aboutAgreement'");
        // The id here is about_rlAgreement while the field is rlAgreement; the quoted description
        // uses the field name, so an error points at the Java side.
        view = finder.findRequiredView(source, R.id.about_rlAgreement, "field 'rlAgreement' and method 'onClick'");
        target.rlAgreement = (RelativeLayout) finder.castView(view, R.id.about_rlAgreement, "field 'rlAgreement'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.about_rlWebsite, "field 'rlWebsite' and method 'onClick'");
        target.rlWebsite = (RelativeLayout) finder.castView(view, R.id.about_rlWebsite, "field 'rlWebsite'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // fragment_account must also exist in this layout, or bind fails.
        target.fragmentAccount = (LinearLayout) finder.castView(finder.findRequiredView(source, R.id.fragment_account, "field 'fragmentAccount'"), R.id.fragment_account, "field 'fragmentAccount'");
        target.aboutAppVersion = (TextView) finder.castView(finder.findRequiredView(source, R.id.about_appVersion, "field 'aboutAppVersion'"), R.id.about_appVersion, "field 'aboutAppVersion'");
    }

    @Override
    public void unbind(T target) {
        // The listeners set in bind stay on the views; only the activity's references are dropped.
        target.status = null;
        target.navibarIvBack = null;
        target.navibarTvTitle = null;
        target.navibar = null;
        target.aboutLogo = null;
        target.aboutOverviewContent = null;
        target.aboutWebsite = null;
        target.aboutAgreement = null;
        target.rlAgreement = null;
        target.rlWebsite = null;
        target.fragmentAccount = null;
        target.aboutAppVersion = null;
    }
}
