/*
 * Connects the views of a LampDataFragment's layout to the fragment's fields, and later lets go of
 * them. bind looks up each id under source through the finder, requires it to exist, casts it to
 * the field's type and stores it on the target. It also gives the rate FAQ icon a click listener
 * that calls target.onViewClicked. unbind sets all twenty fields back to null. bind has to run
 * before the fragment reads any of these fields, and after unbind they are null again.
 */
package com.alnotra.intellilamp.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.ui.RoundProgressBar;

/**
 * The type bound lets one binder serve LampDataFragment and any subclass; fields are assigned
 * directly, so none of them can be private.
 */
public class LampDataFragment$$ViewBinder<T extends LampDataFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * source is the root view handed to ButterKnife.bind, and finder says how to search it; each
   * lookup is required, so a missing id stops bind with an exception that quotes the description
   * string.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swipeRefresh, "field 'swipeRefresh'");
    target.swipeRefresh = finder.castView(view, R.id.swipeRefresh, "field 'swipeRefresh'");
    view = finder.findRequiredView(source, R.id.data_topSpace, "field 'topSpace'");
    // topSpace is declared as a plain View, so it needs no cast.
    target.topSpace = view;
    view = finder.findRequiredView(source, R.id.data_rlRate, "field 'dataRlDial'");
    // The field name and the id differ; the view bound here is the one with id data_rlRate.
    target.dataRlDial = finder.castView(view, R.id.data_rlRate, "field 'dataRlDial'");
    view = finder.findRequiredView(source, R.id.mainScrollView, "field 'scrollView'");
    target.scrollView = finder.castView(view, R.id.mainScrollView, "field 'scrollView'");
    view = finder.findRequiredView(source, R.id.data_tvDurationHour, "field 'dataTvDurationHour'");
    target.dataTvDurationHour = finder.castView(view, R.id.data_tvDurationHour, "field 'dataTvDurationHour'");
    view = finder.findRequiredView(source, R.id.data_tvDurationMin, "field 'dataTvDurationMin'");
    target.dataTvDurationMin = finder.castView(view, R.id.data_tvDurationMin, "field 'dataTvDurationMin'");
    view = finder.findRequiredView(source, R.id.data_tvMode, "field 'dataTvMode'");
    target.dataTvMode = finder.castView(view, R.id.data_tvMode, "field 'dataTvMode'");
    view = finder.findRequiredView(source, R.id.data_tvRateRatio, "field 'dataTvRateRatio'");
    target.dataTvRateRatio = finder.castView(view, R.id.data_tvRateRatio, "field 'dataTvRateRatio'");
    view = finder.findRequiredView(source, R.id.data_tvAverageRatio, "field 'dataTvAverageRatio'");
    target.dataTvAverageRatio = finder.castView(view, R.id.data_tvAverageRatio, "field 'dataTvAverageRatio'");
    view = finder.findRequiredView(source, R.id.data_flChartDuration, "field 'dataFlChartDuration'");
    target.dataFlChartDuration = finder.castView(view, R.id.data_flChartDuration, "field 'dataFlChartDuration'");
    view = finder.findRequiredView(source, R.id.data_flChartRate, "field 'dataFlChartRate'");
    target.dataFlChartRate = finder.castView(view, R.id.data_flChartRate, "field 'dataFlChartRate'");
    view = finder.findRequiredView(source, R.id.data_pbRate, "field 'dataPbRate'");
    target.dataPbRate = finder.castView(view, R.id.data_pbRate, "field 'dataPbRate'");
    view = finder.findRequiredView(source, R.id.data_tvRateTitle, "field 'dataTvRateTitle'");
    target.dataTvRateTitle = finder.castView(view, R.id.data_tvRateTitle, "field 'dataTvRateTitle'");
    // The description names both the field and the method, because this one view feeds both.
    view = finder.findRequiredView(source, R.id.data_ivRateFAQ, "field 'dataIvRateFAQ' and method 'onViewClicked'");
    target.dataIvRateFAQ = finder.castView(view, R.id.data_ivRateFAQ, "field 'dataIvRateFAQ'");
    // ButterKnife's debouncing listener drops a second click that arrives before the first one has
    // been handled.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View clickedView
        ) {
          // The clicked view is ignored; onViewClicked takes no arguments.
          target.onViewClicked(
          );
        }
      });
    view = finder.findRequiredView(source, R.id.data_tvQualified, "field 'dataTvQualified'");
    target.dataTvQualified = finder.castView(view, R.id.data_tvQualified, "field 'dataTvQualified'");
    view = finder.findRequiredView(source, R.id.data_rlQualified, "field 'dataRlQualified'");
    target.dataRlQualified = finder.castView(view, R.id.data_rlQualified, "field 'dataRlQualified'");
    view = finder.findRequiredView(source, R.id.data_tvGood, "field 'dataTvGood'");
    target.dataTvGood = finder.castView(view, R.id.data_tvGood, "field 'dataTvGood'");
    view = finder.findRequiredView(source, R.id.data_rlGood, "field 'dataRlGood'");
    target.dataRlGood = finder.castView(view, R.id.data_rlGood, "field 'dataRlGood'");
    view = finder.findRequiredView(source, R.id.data_tvExcellent, "field 'dataTvExcellent'");
    target.dataTvExcellent = finder.castView(view, R.id.data_tvExcellent, "field 'dataTvExcellent'");
    view = finder.findRequiredView(source, R.id.data_rlExcellent, "field 'dataRlExcellent'");
    target.dataRlExcellent = finder.castView(view, R.id.data_rlExcellent, "field 'dataRlExcellent'");
  }

  /**
   * Only the fields are cleared; the click listener stays on the FAQ view, which the fragment then
   * no longer references.
   */
  @Override public void unbind(T target) {
    target.swipeRefresh = null;
    target.topSpace = null;
    target.dataRlDial = null;
    target.scrollView = null;
    target.dataTvDurationHour = null;
    target.dataTvDurationMin = null;
    target.dataTvMode = null;
    target.dataTvRateRatio = null;
    target.dataTvAverageRatio = null;
    target.dataFlChartDuration = null;
    target.dataFlChartRate = null;
    target.dataPbRate = null;
    target.dataTvRateTitle = null;
    target.dataIvRateFAQ = null;
    target.dataTvQualified = null;
    target.dataRlQualified = null;
    target.dataTvGood = null;
    target.dataRlGood = null;
    target.dataTvExcellent = null;
    target.dataRlExcellent = null;
  }
}
