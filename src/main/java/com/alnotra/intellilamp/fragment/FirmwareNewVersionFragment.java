/*
 * Shows an available firmware upgrade with its notes and a confirm button, inside a
 * pull-to-refresh scroll view. A tap on confirm goes through FirmwareUpgradeConfirmClickListener
 * and FirmwareUpgradeConfirmDialogListener to postUpgradeRequest, whose reply
 * FirmwareUpgradeConfirmCallback handles; a pull runs FirmwareUpgradeInfoRefreshListener. These
 * helpers reach the views through the package-private fields, which are set only between bind in
 * onCreateView and unbind in onDestroyView.
 */
package com.alnotra.intellilamp.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.FirmwareUpgradeActivity;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.ui.pulltorefresh.PullToRefreshScrollView;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirmwareNewVersionFragment extends Fragment {

    /**
     * Package-private so the generated binder and the listeners in this package can use them.
     */
    @Bind(R.id.firmware_new_version)
    TextView newVersion;

    @Bind(R.id.firmware_upgrade_content)
    TextView content;

    @Bind(R.id.firmware_upgrade_confirm)
    Button confirm;

    @Bind(R.id.firmware_new_version_scrollView)
    PullToRefreshScrollView scrollView;


    private String upContent = "";
    private boolean clickable = true;


    //发送确认升级信息
    static void postUpgradeRequest(FirmwareNewVersionFragment fragment) {
        // The cast needs the host activity to be a FirmwareUpgradeActivity, whose rootView holds
        // the loading indicator.
        LoadingView loadingView = new LoadingView(fragment.getActivity(),
                ((FirmwareUpgradeActivity) fragment.getActivity()).rootView);
        // A LinkedHashMap keeps the parameters in insertion order: token, deviceid, isupgrade.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("token", SessionState.token);
        params.put("deviceid", Integer.toString(SessionState.deviceId));
        params.put("isupgrade", "now");
        HttpUtils.postParams(fragment.getActivity(), loadingView,
                "https://api.lamp.example/api.php/v1.5/Devonlines/post_confirmstatus?", params,
                new FirmwareUpgradeConfirmCallback(fragment));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_firmware_new_version, container, false);

        // The fragment must be created with arguments, or this line fails. A missing isClickable
        // reads as false and disables the button.
        Bundle bundle = getArguments();
        upContent = bundle.getString("upcontent");
        clickable = bundle.getBoolean("isClickable");

        ButterKnife.bind(this, view);


        newVersion.setText(getString(R.string.firmware_curVersion) + SessionState.lampNickname);
        content.setText(upContent);


        // The listener is attached first, because setOnClickListener makes the button clickable
        // again; setClickable(false) after it is what blocks the click.
        confirm.setOnClickListener(new FirmwareUpgradeConfirmClickListener(this));
        if(!clickable) {
            confirm.setClickable(false);
            confirm.setBackground(getResources().getDrawable(R.drawable.button_switch_unclickable));
        }
        //下拉刷新监听
        scrollView.setOnRefreshListener(new FirmwareUpgradeInfoRefreshListener(this));

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound fields, so a late callback finds confirm null.
        ButterKnife.unbind(this);
    }

}
