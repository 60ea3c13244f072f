/*
 * Polls the device-list endpoint once a second while guideShownD is set and guideShownE is not. It
 * finishes the WiFi setup the first time the first device's first amdevlist entry has the birth
 * date "1970-01-01". Each poll sends its request with a fresh instance of this callback, so only
 * those two flags keep the chain alive. Finishing shares state with WiFiSettingActivity: it
 * replaces deviceList, stores pendingChannel, flips the flags that also stop that activity's
 * bind-query chain, updates the fragment at index 4 and tears down the UDP receive loop.
 */
package com.alnotra.intellilamp.activity;

import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.fragment.WiFiStep4Fragment;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.resultstemp;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

final class DeviceListCallback extends ResponseCallback {
	final WiFiSettingActivity activity;

	DeviceListCallback(WiFiSettingActivity activity) {
		this.activity = activity;
	}

	/**
	 * Nothing happens unless polling is active. A response that fails to parse, or has no status,
	 * lands in the outer catch and schedules no further poll.
	 */
	public final void onSuccess(final String response) {
		try {

			if (SessionState.guideShownD) { //定时查询BIND状态
				if (!SessionState.guideShownE) {
					JSONObject jsonObject = JSON.parseObject(response);
					Log.d("getDeviceList", jsonObject.toString());
					switch (jsonObject.getInteger("status")) {
						case 0: {
							activity.deviceList.clear();
							activity.deviceList = JSONArray.parseArray(jsonObject.getString("results"), resultstemp.class);
							try{
								// Both lists are read at index 0. An empty list throws inside this
								// try; the exception is printed and control falls through to the
								// next poll instead of completing.
								if (activity.deviceList.get(0).getAmdevlist() != null
										&& activity.deviceList.get(0).getAmdevlist().get(0).getChild_birth_date()
										.equals("1970-01-01")) {

									//结束连接计时
									activity.connectEndTime = SystemClock.elapsedRealtime();

									// elapsedRealtime is in milliseconds, so the value passed on
									// is in tenths of a second: 12,345 ms becomes 123.
									long duration = activity.connectEndTime - activity.connectStartTime;
									Map<String, String> param = new HashMap<String, String>();
									param.put("user_phone", SessionState.userPhone);
									param.put("user_id", Integer.toString(SessionState.userId));
									Log.i("WiFiSetting", "connect duration: " + Long.toString(duration));
									com.b.a.b.a(activity.getApplicationContext(), "duration_step3_step4", param, (int) (duration / 100));
									SessionState.pendingChannel = activity.deviceList.get(0).getAmdevlist().get(0).getId();
									// This pair halts this chain and the bind-query chain in
									// WiFiSettingActivity, since both check it before doing
									// anything.
									SessionState.guideShownD = false; //停止定时BIND查询
									SessionState.guideShownE = true;
									if (SessionState.guideShownF) {
										SessionState.guideShownC = true;
										SessionState.guideShownB = true;
										((WiFiStep4Fragment) activity.fragments.get(4))
												.hideTitles();
										((WiFiStep4Fragment) activity.fragments.get(4))
												.showResultIcon(
														(activity.getResources().getDrawable(R.drawable.wifi_true)));
										// The success icon stays on screen for 2.5 s before the
										// move to step 5, which is skipped if the activity was
										// destroyed meanwhile.
										new Handler().postDelayed(new Runnable() {
											public void run() {
												if (!activity.isDestroyed()) {
													activity.setCurrentStep(5);
												}
											}
										}, 2500);
									}

									//关闭接收任务
									if (activity.receiving) {
										// Removing the task first stops ReceiveTask from reposting
										// itself. Quitting the Looper stops the handler's message
										// loop, and closing the socket ends a blocked receive.
										activity.messageHandler
												.removeCallbacks(activity.receiveTask);
										activity.messageHandler
												.getLooper().quit();
										activity.socket.close();
										activity.receiving = false;
									}
									// Leaves the switch and skips the next-poll block below, so a
									// completed setup polls no more.
									break;
								}
							}catch (Exception e){
								e.printStackTrace();
							}

							// Reached when the device is not yet marked or the check threw. The
							// next request goes out after one second.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									// Cleared so the bind-query error path in WiFiSettingActivity
									// does not start a second device-list chain.
									SessionState.guideFirst = false;

									Map<String, String> reqParams = new LinkedHashMap<>();
									try {
										reqParams.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
									} catch (UnsupportedEncodingException encodingError) {
										encodingError.printStackTrace();
									}

									// The map is empty only if encoding failed. In that case no
									// request is sent and the chain ends.
									if (!reqParams.isEmpty()) {
										HttpUtils.getAPIMessageWithoutUi(activity, "https://www.lampcloud.example/lamp/api.php/v1.5/Connectrecord/get_devicelist?", reqParams, new DeviceListCallback(activity));
									}
								}
							}, 1000);
							break;
						}
						case -1:
						case -2:
						default:
							// Any other status is polled again in one second, as a network error is.
							onError(new IOException("status " + jsonObject.getInteger("status")));
					}
				}
			}

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	public void onError(IOException e) {
		Log.w("getDeviceList", "Error!");
		e.printStackTrace();

		if (SessionState.guideShownD) {
			if (!SessionState.guideShownE) {
				new Handler().postDelayed(new Runnable() {
					public void run() {
						SessionState.guideFirst = false;

						Map<String, String> reqParams = new LinkedHashMap<>();
						try {
							reqParams.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
						} catch (UnsupportedEncodingException encodingError) {
							encodingError.printStackTrace();
						}

						if (!reqParams.isEmpty()) {
							HttpUtils.getAPIMessageWithoutUi(activity, "https://www.lampcloud.example/lamp/api.php/v1.5/Connectrecord/get_devicelist?", reqParams, new DeviceListCallback(activity));
						}
					}
				}, 1000);
			}
		}
	}
}
