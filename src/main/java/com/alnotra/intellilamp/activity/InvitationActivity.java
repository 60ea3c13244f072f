/*
 * Loads the account's pending invitations once on create and lists them, with an accept and a
 * refuse button on each row. The invitations list is the source of truth: it is replaced by the
 * parsed reply and shrunk by each answer. After every change, showInvitations copies it into the
 * adapter and toggles the empty view. AnswerListener closes over one row's JSONObject and, on a
 * click, posts the answer, drops the lamp cache and removes that row locally.
 */
package com.alnotra.intellilamp.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.adapter.AdapterHelper;
import com.alnotra.intellilamp.ui.adapter.HelperListAdapter;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.StatusBarUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The account's pending share invitations (opened by PushReceiver when an invitation push arrives).
 * Each row is answered with HttpUtils.postIsAccepted; the count of pending invitations is kept in
 * SessionState.countdown and nightMode, which postIsAccepted counts down.
 */
public class InvitationActivity extends BaseActivity {

    RelativeLayout rootView;
    /**
     * Starts empty so showInvitations and remove work before any reply arrives.
     */
    List<JSONObject> invitations = new ArrayList<>();
    HelperListAdapter<JSONObject> adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invitation);
        rootView = (RelativeLayout) findViewById(R.id.invitation_root);
        StatusBarUtil.applyTranslucentStatusBar(this, findViewById(R.id.invitation_status));
        findViewById(R.id.invitation_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
            }
        });
        // bindView runs for each visible row and builds two new listeners for its item.
        adapter = new HelperListAdapter<JSONObject>(this, R.layout.list_invitation) {
            @Override
            public void bindView(AdapterHelper helper, JSONObject item, int viewType) {
                // The string resource gets the inviter's usertel as its first argument and
                // nickname as its second.
                helper.setText(R.id.invitation_text, getString(R.string.invitation_text, item.getString("usertel"), item.getString("nickname")));
                helper.setOnClickListener(R.id.invitation_accept, new AnswerListener(item, true));
                helper.setOnClickListener(R.id.invitation_refuse, new AnswerListener(item, false));
            }
        };
        ((ListView) findViewById(R.id.invitation_list)).setAdapter(adapter);

        Map<String, String> params = new LinkedHashMap<>();
        try {
            params.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // Without an encoded token the screen stays empty and no request is sent.
            return;
        }
        HttpUtils.getAPIMessage(this, new LoadingView(this, rootView), "https://www.lamp-service.example/lamp/api.php/v1.5/Share/get_invitation?", params, new ResponseCallback() {
            @Override
            public void onError(IOException e) {
                Log.w("getInvitation", "Error!");
                e.printStackTrace();
            }

            @Override
            public void onSuccess(String response) {
                try {
                    JSONObject jsonObject = JSON.parseObject(response);
                    Log.d("getInvitation", jsonObject.toString());
                    // -1/-2 and other statuses leave the list empty.
                    if (jsonObject.getInteger("status") != 0) {
                        return;
                    }
                    // The whole list is replaced, not appended to, so the adapter mirrors exactly
                    // this reply.
                    invitations = JSON.parseArray(jsonObject.getString("results"), JSONObject.class);
                    // For example, three invitations set countdown to 3 and nightMode to true; an
                    // empty array sets 0 and false.
                    SessionState.countdown = invitations.size();
                    SessionState.nightMode = !invitations.isEmpty();
                    showInvitations();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showInvitations() {
        // Clearing first keeps rows from being duplicated when the list is shown again after an
        // answer.
        adapter.clear();
        adapter.addAll(invitations);
        // The empty view shows only when no invitation is left, including after the last row is
        // answered.
        findViewById(R.id.invitation_empty).setVisibility(invitations.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Sends the answer and takes the row off the list. The lamp list is dropped from the cache so
     * the main screen asks for it again and shows an accepted lamp.
     */
    private final class AnswerListener implements View.OnClickListener {
        /**
         * The row's own object, used both to read the ids and to find the row to remove.
         */
        final JSONObject invitation;
        final boolean accept;

        AnswerListener(JSONObject invitation, boolean accept) {
            this.invitation = invitation;
            this.accept = accept;
        }

        @Override
        public void onClick(View v) {
            // getIntValue sends 0 for a missing tempid or connrecordid.
            HttpUtils.postIsAccepted(InvitationActivity.this, new LoadingView(InvitationActivity.this, rootView),
                    invitation.getIntValue("tempid"), invitation.getIntValue("connrecordid"), accept);
            CacheUtils.deleteCache(InvitationActivity.this, SessionState.deviceId, 2);
            // remove drops the first element equal to this object. The row goes right after the
            // call, without regard to the request's result.
            invitations.remove(invitation);
            showInvitations();
        }
    }
}
