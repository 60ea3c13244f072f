/*
 * Looks up the seven view fields that WiFiSettingActivity marks with @Bind and assigns each from
 * its resource id, then clears them on unbind. bind needs the activity's layout to be in place,
 * which is why onCreate calls setContentView before ButterKnife.bind.
 */
package com.alnotra.intellilamp.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.ui.mViewPager;

public class WiFiSettingActivity$$ViewBinder<T extends com.alnotra.intellilamp.activity.WiFiSettingActivity>
		implements ButterKnife.ViewBinder<T> {
	/**
	 * findRequiredView looks the id up in source and fails when it is absent, naming the field in
	 * its message. castView then casts the view to the field's type. status is a plain View and
	 * takes no cast.
	 */
	public void bind(final ButterKnife.Finder finder,
			final T target, Object source) {
		target.rootView = finder
				.castView(
						(View) finder.<RelativeLayout> findRequiredView(
								source, R.id.wifi_setting_rootView,
								"field 'rootView'"),
						R.id.wifi_setting_rootView, "field 'rootView'");
		target.status = (View) finder.findRequiredView(source,
				R.id.wifi_setting_status, "field 'status'");
		target.title = finder.castView(
				(View) finder.<TextView> findRequiredView(source,
						R.id.wifi_setting_title, "field 'title'"),
				R.id.wifi_setting_title, "field 'title'");
		target.container = finder.castView(
				(View) finder.<mViewPager> findRequiredView(source,
						R.id.wifi_setting_container, "field 'container'"),
				R.id.wifi_setting_container, "field 'container'");
		target.back = finder.castView(
				(View) finder.<ImageView> findRequiredView(source,
						R.id.wifi_setting_back, "field 'back'"),
				R.id.wifi_setting_back, "field 'back'");
		target.wifi_step_indicator = finder
				.castView(
						(View) finder
								.<com.alnotra.intellilamp.ui.viewpagerindicator.CirclePageIndicator4WiFiSteps> findRequiredView(
										source, R.id.wifi_setting_indicator,
										"field 'wifi_step_indicator'"),
						R.id.wifi_setting_indicator,
						"field 'wifi_step_indicator'");
		target.ivHint = finder.castView(
				(View) finder.<ImageView> findRequiredView(source,
						R.id.wifi_setting_ivHint, "field 'ivHint'"),
				R.id.wifi_setting_ivHint, "field 'ivHint'");
	}

	/**
	 * Nulls the same seven fields so the activity no longer holds these views after unbinding.
	 */
	public void unbind(T target) {
		target.rootView = null;
		target.status = null;
		target.title = null;
		target.container = null;
		target.back = null;
		target.wifi_step_indicator = null;
		target.ivHint = null;
	}
}
