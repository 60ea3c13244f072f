/*
 * Fragment for the admin-mode footer bar with four entries: rewards, mode admin, invitation
 * sharing and lamp settings. onCreateView inflates custom_footbar_admin, binds the fields through
 * the generated ViewBinder, then forces the bar to 72dp and scales its children. onDestroyView
 * unbinds. Every click lands in onViewClicked, which picks the target activity from the clicked
 * view's id and opens it with a slide-in-from-right animation.
 */
package com.alnotra.intellilamp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.alnotra.intellilamp.activity.LampSettingActivity;
import com.alnotra.intellilamp.activity.ModeAdminActivity;
import com.alnotra.intellilamp.activity.MyShareActivity;
import com.alnotra.intellilamp.activity.RewardsActivity;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.DisplayUtils;
import com.alnotra.intellilamp.utils.PrefsHelper;

/**
 * 自定义管理员模式下的工具条
 */
public class fmFootbarAdmin extends Fragment {
    private final String tag = "fmAdmin";
    @Bind(R.id.footbar_ivReward)
    ImageView footbarIvReward;
    @Bind(R.id.footbar_tvReward)
    TextView footbarTvReward;
    @Bind(R.id.footbar_rlReward)
    RelativeLayout footbarRlReward;
    @Bind(R.id.footbar_ivMode)
    ImageView footbarIvMode;
    @Bind(R.id.footbar_tvMode)
    TextView footbarTvMode;
    @Bind(R.id.footbar_rlMode)
    RelativeLayout footbarRlMode;
    @Bind(R.id.footbar_ivInvitation)
    ImageView footbarIvInvitation;
    @Bind(R.id.footbar_tvInvitation)
    TextView footbarTvInvitation;
    @Bind(R.id.footbar_rlInvitation)
    RelativeLayout footbarRlInvitation;
    @Bind(R.id.footbar_ivSetting)
    ImageView footbarIvSetting;
    @Bind(R.id.footbar_tvSetting)
    TextView footbarTvSetting;
    @Bind(R.id.footbar_rlSetting)
    RelativeLayout footbarRlSetting;
    @Bind(R.id.footbar_llRoot)
    LinearLayout footbarLlRoot;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.custom_footbar_admin, container, false);
        // Binding must come before the resizing below, which reads footbarLlRoot.
        ButterKnife.bind(this, view);
        int mScreenHeight = DisplayUtils.getScreenHeight(getActivity());

        if ((mScreenHeight - DisplayUtils.getStatusBarHeight(getActivity())) != 0) {
            // The cast requires footbarLlRoot's layout params to be FrameLayout ones; otherwise a
            // ClassCastException is thrown.
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) footbarLlRoot.getLayoutParams(); //取控件当前的布局参数
            params.height = DisplayUtils.dpToPx(getActivity(), 72.0F);// 控件的高强制设成72dp
            footbarLlRoot.setLayoutParams(params); //使设置好的布局参数应用到控件

            // Inside the same height check, so children are scaled only when the bar itself was
            // resized.
            CommonUtil.scaleChildViews(getActivity(), footbarLlRoot);

        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind every bound field is null, so nothing may touch them once the view is
        // destroyed.
        ButterKnife.unbind(this);
    }

    @OnClick({R.id.footbar_rlReward, R.id.footbar_rlMode, R.id.footbar_rlInvitation, R.id.footbar_rlSetting})
    public void onViewClicked(View view) {
        Intent intent = null;
        switch (view.getId()) {
            case R.id.footbar_rlReward:
                // The first-reward-hint flag is stored as false on every tap of the rewards entry,
                // before the activity opens.
                PrefsHelper.getInstance().putBooleanPref("first-reward-hint", false);
                intent = new Intent(getActivity(), RewardsActivity.class);
                break;
            case R.id.footbar_rlMode:
                intent = new Intent(getActivity(), ModeAdminActivity.class);
                break;
            case R.id.footbar_rlInvitation:
                intent = new Intent(getActivity(), MyShareActivity.class);
                break;
            // Settings starts its activity and applies the same transition inline, then returns so
            // the shared code below is skipped.
            case R.id.footbar_rlSetting:
                startActivity(new Intent(getActivity(), LampSettingActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                return;
            // Unknown ids return early, so startActivity never receives the null intent.
            default:
                return;
        }
        startActivity(intent);
        getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
    }
}
