/*
 * Receives JPush broadcasts and routes them by action. A registration id is stored in
 * SessionState.statusText. A custom message is dropped unless SessionState.loggedIn is set. In the
 * foreground it opens InvitationActivity. In the background it is rebroadcast as
 * MyCustomMsg_MESSAGE_RECEIVED_ACTION for MessageReceiver to show. A received notification also
 * opens InvitationActivity in the foreground, and a tapped notification starts MainActivity with
 * the push extras. Other actions are only logged.
 */
package com.alnotra.intellilamp.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.alnotra.intellilamp.activity.InvitationActivity;
import com.alnotra.intellilamp.activity.MainActivity;
import com.alnotra.intellilamp.model.SessionState;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自定义接收器
 */
public class PushReceiver extends BroadcastReceiver {
    /**
     * Builds a log string of every extra. The notification id is read as an int and the connection
     * flag as a boolean, because getString returns null for values of another type. The JSON in
     * EXTRA_EXTRA is expanded one field per line.
     */
    private static String bundleToString(Bundle bundle) {
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            }else if(key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)){
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extra string skips this key, since the JSON parse below would fail on
                // it.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i("JPush", "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it =  json.keys();
                    
                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        // Each line pairs the outer key with one inner field; for example, an
                        // extra of {"a":"1"} gives value: [a - 1].
                        sb.append("\nkey:" + key + ", value: [" +
                                myKey + " - " +json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e("JPush", "Get message extra JSON error!");
                }
                
            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // bundleToString runs for every intent, before the action is checked.
        Log.d("JPush", "[PushReceiver] onReceive - " + intent.getAction() + ", extras: " + bundleToString(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            Log.d("JPush", "[PushReceiver] 接收Registration Id : " + regId);
            SessionState.statusText = regId;
        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
        	Log.d("JPush", "push receiver: " + Boolean.toString(SessionState.loggedIn));
            // Before login a custom message shows neither the activity nor a notification.
            if(!SessionState.loggedIn){
            	return;
            }
            
			boolean isForeground = CommonUtil.isAppInForeground(context.getApplicationContext());
			Log.d("PushReceiver", "isForeground: " + Boolean.toString(isForeground));
			if(isForeground){
				Intent invitationIntent = new Intent(context, InvitationActivity.class);
				// NEW_TASK is needed to start an activity from a receiver's context, which is not
				// an Activity; the message content is not passed along.
				invitationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(invitationIntent);
			}else{
	    		String content = bundle.getString(JPushInterface.EXTRA_MESSAGE);
	    		String extras = bundle.getString(JPushInterface.EXTRA_EXTRA);
	    		Intent msgIntent = new Intent("MyCustomMsg_MESSAGE_RECEIVED_ACTION");
	    		msgIntent.putExtra("message", content);
	    		// Extras are forwarded only when they parse as a non-empty JSON object, so "{}" or
	    		// malformed text reaches MessageReceiver without an extras entry.
	    		if (!StringUtils.isEmpty(extras)) {
	    			try {
	    				JSONObject extraJson = new JSONObject(extras);
	    				if (extraJson.length() > 0) {	    					
	    					msgIntent.putExtra("extras", extras);
	    				}
	    			} catch (JSONException e) {
	    				Log.e("JPush", Log.getStackTraceString(e));
	    			}
	    		}
	    		// The broadcast reaches MessageReceiver only if that receiver is registered for
	    		// this action.
	    		context.sendBroadcast(msgIntent);
			}

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            
			Log.d("JPush", "[PushReceiver] 接收到推送下来的通知");
            Log.d("JPush", "[PushReceiver] 接收到推送下来的通知的ID: " + bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID));
            // Unlike the custom-message path, this path does not check loggedIn, and in the
            // background it does nothing further.
            boolean isForeground = CommonUtil.isAppInForeground(context.getApplicationContext());
            Log.e("PushReceiver", "isForeground: " + Boolean.toString(isForeground));
			if(isForeground){
				Intent invitationIntent = new Intent(context, InvitationActivity.class);
				invitationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(invitationIntent); 
			}
        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 用户点击打开了通知");
           
			/**强制启动主页面*/
	        Intent mainIntent = new Intent(context, MainActivity.class);
			// All push extras are copied so MainActivity can read the tapped notification's data;
			// CLEAR_TOP reuses an existing MainActivity and removes activities above it.
			mainIntent.putExtras(bundle);
	        mainIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TOP);
	        context.startActivity(mainIntent);  
        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d("JPush", "[PushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));
        } else if(JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())){
        	// Read from the intent directly, defaulting to false when the extra is missing.
        	boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
        	Log.w("JPush", "[PushReceiver]" + intent.getAction() +" connected state change to "+connected);
        } else {
        	Log.d("JPush", "[PushReceiver] Unhandled intent - " + intent.getAction());
        }
    }

}
