/*
 * Shows a three-row footer for a shared lamp. The mode and reward rows open ModeGuestActivity and
 * RewardsActivity with a slide-in transition. The delete row asks for confirmation and then posts
 * a cancel request for the share record given by SessionState.token and SessionState.shareId.
 * ButterKnife binds the views in onCreateView and unbinds them in onDestroyView, and the generated
 * binder sends all three row clicks to onViewClicked. A status 0 or 3 reply clears the lamp
 * session and has MainActivity reload its device list, so the fragment must be hosted by
 * MainActivity, which it casts getActivity() to.
 */
package com.alnotra.intellilamp.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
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

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.MainActivity;
import com.alnotra.intellilamp.activity.ModeGuestActivity;
import com.alnotra.intellilamp.activity.RewardsActivity;
import com.alnotra.intellilamp.dialog.ConfirmDialog;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.DisplayUtils;
import com.alnotra.intellilamp.utils.PrefsHelper;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class fmFootbarGuest extends Fragment {
    /**
     * These fields are package-visible so the generated binder can assign them. They are null
     * before bind and after onDestroyView.
     */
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
    @Bind(R.id.footbar_ivDelete)
    ImageView footbarIvDelete;
    @Bind(R.id.footbar_tvDelete)
    TextView footbarTvDelete;
    @Bind(R.id.footbar_rlDelete)
    RelativeLayout footbarRlDelete;
    @Bind(R.id.footbar_llRoot)
    LinearLayout footbarLlRoot;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        // attachToRoot is false, so the container only supplies layout params; the fragment
        // manager adds the view itself.
        View view = inflater.inflate(R.layout.custom_footbar_guest, container, false);
        ButterKnife.bind(this, view);

        // The real screen height minus the usable height is the space taken by a system bar. For
        // example, 1920 minus 1794 gives 126, which is nonzero, so the footer is resized.
        int navigationBarHeight = DisplayUtils.getRealScreenHeight(getActivity()) - DisplayUtils.getScreenHeight(getActivity());
        if (navigationBarHeight != 0) {
            // The cast requires footbarLlRoot's parent in custom_footbar_guest to be a
            // FrameLayout.
            FrameLayout.LayoutParams FrameLayout_params =
                    (FrameLayout.LayoutParams) footbarLlRoot.getLayoutParams();
            // Sets a fixed 72dp height, converted to pixels for the current display before it is
            // applied.
            FrameLayout_params.height = DisplayUtils.dp2px(getActivity(), 72.0F);
            footbarLlRoot.setLayoutParams(FrameLayout_params);
            CommonUtil.scaleChildViews(getActivity(), footbarLlRoot);
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        // Unbinding clears the view fields so the fragment instance, which can outlive its view,
        // does not keep references to destroyed views.
        ButterKnife.unbind(this);
        super.onDestroyView();
    }

    @SuppressWarnings("unused")
    @OnClick({R.id.footbar_rlDelete, R.id.footbar_rlMode, R.id.footbar_rlReward})
    public void onViewClicked(View view) {
        // Dispatches on the clicked row's id. Any other id matches no case and does nothing.
        switch (view.getId()) {
            case R.id.footbar_rlDelete: {
                ConfirmDialog dialog = ConfirmDialog.create(getActivity(), 0);
                // Only a confirmed result sends the cancel request; declining leaves all state
                // untouched.
                dialog.listener = new ConfirmDialog.Listener() {
                    @Override
                    public void onResult(boolean confirmed) {
                        if (confirmed) {
                            sharedCancel();
                        }
                    }
                };
                // setButtonTexts returns the dialog that then receives the title and content
                // before show() is called.
                ConfirmDialog textDialog = dialog.setButtonTexts("暂不删除", "继续删除");
                textDialog.title = "您真的要删除台灯吗？";
                textDialog.content = "删除后，您将不再看到家人分享的台灯。是否继续删除？";
                textDialog.show();
                break;
            }
            case R.id.footbar_rlMode: {
                Intent modeIntent = new Intent(getActivity(), ModeGuestActivity.class);
                startActivity(modeIntent);
                // Called right after startActivity so the slide-in-from-right animation applies to
                // that transition.
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            }
            case R.id.footbar_rlReward: {
                // Writes first-reward-hint as false before opening the rewards screen, so later
                // reads of this flag see it cleared.
                PrefsHelper.getInstance().putBooleanPref("first-reward-hint", false);
                Intent rewardIntent = new Intent(getActivity(), RewardsActivity.class);
                startActivity(rewardIntent);
                getActivity().overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
                break;
            }
        }
    }

    private void sharedCancel() {
        // The loading view is attached to MainActivity's rootView and passed to HttpUtils along
        // with the request.
        LoadingView loadView = new LoadingView(getActivity(), ((MainActivity) (getActivity())).rootView);
        final Map<String, String> params = new HashMap<>();
        // shareId is -1 unless loadSession read SHARE_ID, which it does only for a lamp whose
        // isAdmin flag is false.
        params.put("token", SessionState.token);
        params.put("id", Integer.toString(SessionState.shareId));
        HttpUtils.postParams(getActivity(), loadView, "https://lamp-service.example/lamp/api.php/v1.5/Share/post_cancel?",
                params, new ResponseCallback() {
                    @Override
                    public void onError(IOException e) {
                        // A network error is only logged; no session state changes.
                        Log.w("sharedCancel", "Error");
                        Log.getStackTraceString(e);
                    }

                    @Override
                    public void onSuccess(String content) {
                        try {
                            JSONObject json = JSON.parseObject(content);
                            Log.d("sharedCancel", json.toString());
                            // Status 0 and 3 both clear the lamp session and refresh the device
                            // list, -1 and -2 are ignored, and any other status shows the server's
                            // msg. If status is missing, the switch unboxes null and throws, and
                            // the catch below handles it.
                            switch (json.getInteger("status")) {
                                case 0: {
                                    // clear shared session state
                                    SessionState.clearLampSession();
                                    // refresh main UI
                                    ((MainActivity) getActivity()).requestDeviceList();
                                    CustomToast.makeText(getActivity(), "取消分享成功").show();
                                    break;
                                }
                                // Same cleanup as status 0, but the toast is shown before the
                                // state is cleared.
                                case 3: {
                                    CustomToast.makeText(getActivity(), "台灯已经被取消分享").show();
                                    // clear shared session state
                                    SessionState.clearLampSession();
                                    // refresh main UI
                                    ((MainActivity) getActivity()).requestDeviceList();
                                    break;
                                }
                                // Neither status shows a message or changes state.
                                case -2:
                                case -1: {
                                    // no action
                                    break;
                                }
                                // Any other status code shows the response's msg field as a toast.
                                default: {
                                    String msg = json.getString("msg");
                                    msg = new String(msg.getBytes(), "UTF-8");
                                    CustomToast.makeText(getActivity(), msg).show();
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            // Parse failures and exceptions from the cleanup calls end here. Any
                            // state already cleared before the throw stays cleared.
                            e.printStackTrace();
                        }
                    }
                }
        );
    }
}
