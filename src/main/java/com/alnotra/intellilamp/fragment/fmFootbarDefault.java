/*
 * Fragment for the footer bar shown when no lamp exists, with a single add entry. onCreateView
 * inflates custom_footbar_default, binds the views, and forces fixed sizes for the bar, the add
 * icon and its label. A tap on the add container opens AddingActivity with a slide-in transition.
 */
package com.alnotra.intellilamp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.AddingActivity;
import com.alnotra.intellilamp.utils.DisplayUtils;

/**
 * 自定义默认状态的工具条（无灯状态）
 */
public class fmFootbarDefault extends Fragment {

    @Bind(R.id.footbar_ivAdd)
    ImageView footbarIvAdd;
    @Bind(R.id.footbar_tvAdd)
    TextView footbarTvAdd;
    @Bind(R.id.footbar_rlAdd)
    RelativeLayout footbarRlAdd;
    @Bind(R.id.footbar_llRoot)
    LinearLayout footbarDefault;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_footbar_default, container, false);
        ButterKnife.bind(this, view);

        int mScreenHeight = DisplayUtils.getScreenHeight(getActivity());
        if ((mScreenHeight - DisplayUtils.getStatusBarHeight(getActivity())) != 0) {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) footbarDefault.getLayoutParams(); //取控件当前的布局参数
            params.height = DisplayUtils.dpToPx(getActivity(), 72.0F);// 控件的高强制设成72dp
            footbarDefault.setLayoutParams(params); //使设置好的布局参数应用到控件

            // The icon is fixed at 32x32dp with a 12dp top margin. The label's 48dp top margin
            // below equals 12 + 32 + 4, which leaves a 4dp gap under the icon when both margins
            // count from the same top edge.
            RelativeLayout.LayoutParams paramsAdd = (RelativeLayout.LayoutParams) footbarIvAdd.getLayoutParams();
            paramsAdd.height = DisplayUtils.dpToPx(getActivity(), 32.0F);// 控件的高强制设成32dp
            paramsAdd.width = DisplayUtils.dpToPx(getActivity(), 32.0F);// 控件的宽强制设成32dp
            paramsAdd.setMargins(0, DisplayUtils.dpToPx(getActivity(), 12.0F), 0, 0);
            footbarIvAdd.setLayoutParams(paramsAdd); //使设置好的布局参数应用到控件

            RelativeLayout.LayoutParams paramstvAdd = (RelativeLayout.LayoutParams) footbarTvAdd.getLayoutParams();
            paramstvAdd.setMargins(0, DisplayUtils.dpToPx(getActivity(), 48.0F), 0, 0);
            footbarTvAdd.setLayoutParams(paramstvAdd); //使设置好的布局参数应用到控件
            // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps setTextSize from
            // scaling the value a second time.
            footbarTvAdd.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.text_inputHint));
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * The generated binder wires this to footbar_rlAdd with debouncing, so this method receives no
     * view.
     */
    @OnClick(R.id.footbar_rlAdd)
    public void onClick() {
        startActivity(new Intent(getActivity(), AddingActivity.class));
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
    }
}
