/*
 * Turns the app's own "MyCustomMsg_MESSAGE_RECEIVED_ACTION" broadcast into a notification;
 * PushReceiver sends this broadcast for custom push messages while the app is in the background.
 * The message text is placed in a custom RemoteViews layout. Both the layout and the notification
 * open MainActivity through one PendingIntent. Every message is posted with id 1, so a newer one
 * replaces a notification that is still showing.
 */
package com.alnotra.intellilamp.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.activity.MainActivity;

/**
 * 自定义接收器
 */
public class MessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
    	// Intents with any other action are ignored.
    	if("MyCustomMsg_MESSAGE_RECEIVED_ACTION".equals(intent.getAction())){
        	Log.e("MessageReceiver", "onReceive");
    		String content = intent.getStringExtra("message");
    		String extras = intent.getStringExtra("extras");
    		StringBuilder showMsg = new StringBuilder();
    		showMsg.append("message : " + content + "\n");
    		if (!StringUtils.isEmpty(extras)) {
    			showMsg.append("extras : " + extras + "\n");
    		}
    		Log.e("MessageReceiver", "setNotification");
    		RemoteViews remoteViews = new RemoteViews(context.getPackageName(),R.layout.custom_notitfication_layout);
			remoteViews.setImageViewResource(R.id.icon, R.drawable.icon_logo);
			remoteViews.setTextViewText(R.id.title, "示例智能台灯");
			remoteViews.setTextViewText(R.id.text, content);
			Intent resultIntent = new Intent(context, MainActivity.class); 
			resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Request code 0 with FLAG_UPDATE_CURRENT makes every message reuse the same
			// PendingIntent.
			PendingIntent resultPendingIntent = PendingIntent.getActivity( 
				context, 
				0, 
				resultIntent, 
				PendingIntent.FLAG_UPDATE_CURRENT); 
			remoteViews.setOnClickPendingIntent(R.id.MyCustomNotification, resultPendingIntent);
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			mBuilder.setOngoing(false);
			mBuilder.setAutoCancel(false);
			mBuilder.setContent(remoteViews);
			mBuilder.setTicker("示例智能台灯：新用户邀请");
			mBuilder.setSmallIcon(R.drawable.icon_logo);
			try {
				// The builder's notification gets the default sound, cancels on a tap and opens
				// MainActivity from anywhere on it before it is posted.
				Notification mNotification = mBuilder.build();
				// 设置默认声音
				mNotification.defaults |= Notification.DEFAULT_SOUND;
				// Plain assignment replaces whatever flags build() set, so FLAG_AUTO_CANCEL is the
				// only flag left; it overrides setAutoCancel(false) above.
				mNotification.flags = Notification.FLAG_AUTO_CANCEL;
				mNotification.contentIntent = resultPendingIntent;
				((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1, mNotification);
			} catch (Exception e) {
				e.printStackTrace();
			}
			Log.e("MessageReceiver", "notify");
    	}
    }
}
