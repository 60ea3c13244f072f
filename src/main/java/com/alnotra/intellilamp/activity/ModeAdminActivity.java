/*
 * Shows and edits one lamp's mode settings: a learning-mode switch, a lamp height adjusted in
 * steps, and rows that open SoundActivity. Each onResume fetches the control info from the server,
 * fills the views, syncs the switch and records the server's height and mode as the confirmed
 * state in static fields. Height buttons only change the displayed text. A posting request is sent
 * when the switch is flipped or the screen is left, and only if the mode or the displayed height
 * differs from the confirmed state. A status-0 reply to a post then moves the confirmed state to
 * the posted values. ignoreSwitchChange keeps switch updates made by code from posting.
 */
package com.alnotra.intellilamp.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.common.AppManager;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.results;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.StatusBarUtil;
import com.suke.widget.SwitchButton;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ModeAdminActivity extends Activity {

	@Bind(R.id.mode_admin_rootview)
	RelativeLayout rootview;
	@Bind(R.id.status)
	View status;
	@Bind(R.id.navibar_ivBack)
	ImageView ivBack;
	@Bind(R.id.sbMode)
	SwitchButton sbMode;
	@Bind(R.id.navibar_tvTitle)
	TextView navibarTvTitle;
	@Bind(R.id.mode_navibar)
	RelativeLayout modeNavibar;
	@Bind(R.id.mode_divider1)
	View modeDivider1;
	@Bind(R.id.mode_modeBox)
	RelativeLayout modeModeBox;
	@Bind(R.id.mode_divider2)
	View modeDivider2;
	@Bind(R.id.mode_tvSoundPosture)
	TextView modeTvSoundPosture;
	@Bind(R.id.mode_rlSoundPosture)
	RelativeLayout modeRlSoundPosture;
	@Bind(R.id.mode_tvDuration)
	TextView modeTvDuration;
	@Bind(R.id.mode_rlDuration)
	RelativeLayout modeRlDuration;
	@Bind(R.id.mode_tvSoundDuration)
	TextView modeTvSoundDuration;
	@Bind(R.id.mode_rlSoundDuration)
	RelativeLayout modeRlSoundDuration;
	@Bind(R.id.mode_masker)
	View modeMasker;
	@Bind(R.id.mode_tvHeight)
	TextView modeTvHeight;
	@Bind(R.id.mode_ivSubtract)
	ImageView modeIvSubtract;
	@Bind(R.id.mode_ivPlus)
	ImageView modeIvPlus;
	@Bind(R.id.mode_rlHeight)
	RelativeLayout modeHeight;

	private final String logTag = "ModeAdminActivity";
	private Activity activity;
	private List<results> resultList;

	/**
	 * Set just before code calls sbMode.setChecked, so the listener's next call only clears it and
	 * returns, with no post and no control update.
	 */
	boolean ignoreSwitchChange = false;

	/** 页面数据是否已成功获取标识 */
	private boolean dataLoaded = false;

	/** 当前灯高 */
	private static int height = -1;

	/** 当前模式 */
	private static int preMode = -1;

	/** 提交的灯珠高度 */
	private static int submitHeight = -1;

	private final int minHeight = 18;
	private final int maxHeight = 30;

	private final int heightStep = 2;

	/**
	 * 提交灯高参数
	 */
	final void postHeight() {
		// && binds tighter than ||, so this returns when the mode and the shown height both match
		// the confirmed values, or when the height text is empty. Example: preMode 1, lastMsgId 1,
		// height 24 and text "24" returns early; text "26" goes on to post.
		if (SessionState.lastMsgId == preMode &&
				modeTvHeight.getText().toString().trim().equals(Integer.toString(height)) ||
				modeTvHeight.getText().toString().trim().isEmpty()) {
			return;
		}

		// 当前请求参数
		Map<String, String> current = new HashMap<>();
		current.put("token", SessionState.token);
		current.put("connrecordid", Integer.toString(SessionState.connRecordId));
		current.put("pattern", Integer.toString(SessionState.lastMsgId));
		current.put("height", modeTvHeight.getText().toString().trim());

		for(Map.Entry entry : current.entrySet()){
			String mapKey = (String) entry.getKey();
			// token 不写入日志
			String mapValue = "token".equals(mapKey) ? "***" : (String) entry.getValue();
			Log.d("postParams", "key:" + mapKey + " & value:" + mapValue);
		}
		// 从页面上拿到最新灯高
		submitHeight = Integer.valueOf(modeTvHeight.getText().toString().trim());
		postParams(activity, current, false);
	}

	/**
	 * Static so other screens can call it without this activity. A preValue of -1 means no value
	 * is known yet, so nothing is sent; an unchanged value is not sent either.
	 */
	public static void postLearnInterval(Activity activity, int preValue, int newValue) {
		if(preValue == -1) return;

		if(newValue != preValue){
			Map<String, String> current = new HashMap<>();
			current.put("token", SessionState.token);
			current.put("connrecordid", Integer.toString(SessionState.connRecordId));
			// This request always sends pattern 1 together with the new learninterval, and it
			// carries no height key.
			current.put("pattern", 1 + "");
			current.put("learninterval",  Integer.toString(newValue));
			postParams(activity, current, true);
		}
	}

	/**
	 * Shared poster. Status 0 commits submitHeight (when a height was posted) and the current mode
	 * as the confirmed state. Statuses -1 and -2 are silent. Any other status shows the server's
	 * msg as a toast. Parse errors are only printed.
	 */
	private static void postParams(final Activity activity, final Map<String, String> current, final boolean doRefresh) {
		HttpUtils.postParams(activity, null, "https://api.lamp.example/lamp/api.php/v1.5/Connectrecord/post_patterninfo?",
				current, new ResponseCallback() {
					@Override
					public void onSuccess(String response) {
						try {
							JSONObject jsonObject = JSON.parseObject(response);
							Log.d("postLampParams", jsonObject.toString());
							switch (jsonObject.getInteger("status")){
								case 0:
									// 更新缓存中的height值
									if (current.containsKey("height")) height = submitHeight;
									// 更新缓存中的模式
									preMode = SessionState.lastMsgId;
									break;
								case -1:
								case -2:
									break;
								default:
									String msg = new String(jsonObject.getString("msg").getBytes(), "UTF-8");
									CustomToast.makeText(activity, msg).show();
									break;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(IOException e) {
						Log.w("postLampParams", "Error!");
						e.printStackTrace();
					}
				});
	}

	/**
	 * 灰化部分控件
	 */
	final void greyOutControls() {
		// Grey text, grey arrows and a visible masker over the height row show that height is not
		// editable while the switch is off.
		modeTvHeight.setTextColor(getResources().getColor(R.color.greyDivider));
		modeIvSubtract.setImageResource(R.drawable.icon_pin_left_group2_grey);
		modeIvPlus.setImageResource(R.drawable.icon_pin_right_group2_grey);
		modeMasker.setVisibility(View.VISIBLE);
	}

	/**
	 * 恢复部分控件（学习模式）
	 */
	final void enableControls() {
		// With a height shown, the arrows follow its bounds; with no height yet, both arrows are
		// shown active.
		if(!modeTvHeight.getText().toString().trim().isEmpty()) {
			updateHeightIcons(Integer.valueOf(modeTvHeight.getText().toString().trim()));
		}
		else {
			modeIvSubtract.setImageResource(R.drawable.icon_pin_left_group2);
			modeIvPlus.setImageResource(R.drawable.icon_pin_right_group2);
		}
		modeTvHeight.setTextColor(getResources().getColor(R.color.greenGeneral));
		modeMasker.setVisibility(View.GONE);
	}

	/**
	 * Greys the arrow that would move past a bound. Example: 18 greys subtract and keeps plus
	 * active; 30 greys plus; 24 keeps both active.
	 */
	private void updateHeightIcons(int height) {
		if(height <= minHeight){
			modeIvPlus.setImageResource(R.drawable.icon_pin_right_group2);
			modeIvSubtract.setImageResource(R.drawable.icon_pin_left_group2_grey);
		}
		else if(height >= maxHeight){
			modeIvPlus.setImageResource(R.drawable.icon_pin_right_group2_grey);
			modeIvSubtract.setImageResource(R.drawable.icon_pin_left_group2);
		}
		else{
			modeIvPlus.setImageResource(R.drawable.icon_pin_right_group2);
			modeIvSubtract.setImageResource(R.drawable.icon_pin_left_group2);
		}
	}

	/**
	 * 获取模式管理控制信息
	 */
	private void fetchControlInfo() {
		// 加载控件
		final LoadingView loadingView = new LoadingView(activity, rootview);

		// A LinkedHashMap keeps token before connrecordid in the request.
		Map<String, String> params = new LinkedHashMap<>();

		try {
			params.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// If encoding the token fails, params stays empty and no request is made.
		if (params.isEmpty()) return;
		params.put("connrecordid", Integer.toString(SessionState.connRecordId));

		HttpUtils.getAPIMessage(activity, loadingView, "https://api.lamp.example/lamp/api.php/v1.5/Vlampdetail/get_controlinfo?", params, new ResponseCallback() {
			@Override
			public void onSuccess(String response) {
				try {
					JSONObject jsonObject = JSON.parseObject(response);
					Log.d("getControlInfo", jsonObject.toString());
					switch (jsonObject.getInteger("status")) {
						case 0:
							resultList = JSONArray.parseArray(jsonObject.getString("results"), results.class);
							// Only the first result is used; an empty list throws, and the catch
							// below prints it.
							results controlInfo = resultList.get(0);
							// The whole reply is cached under SessionState.deviceId before any
							// view is updated.
							CacheUtils.saveCache(activity, jsonObject, SessionState.deviceId, 0);

							// 显示之前保存的值; a height edited here and not yet posted stays
							if (!dataLoaded || modeTvHeight.getText().toString().trim().equals(Integer.toString(height))) {
								// The server height replaces the text on the first load, or when
								// the text still equals the confirmed height. Example: confirmed
								// 24, user taps plus to 26 and opens SoundActivity; on return the
								// refetch leaves "26" in place.
								modeTvHeight.setText(Integer.toString(controlInfo.getHeight()));
							}

							// An empty music name shows a fixed label instead of a blank row; the
							// same rule applies to the duration sound below.
							if(controlInfo.getPmusicname().equals(""))
								modeTvSoundPosture.setText("静音");
							else
								modeTvSoundPosture.setText(controlInfo.getPmusicname());

							if(controlInfo.getLmusicname().equals(""))
								modeTvSoundDuration.setText("静音");
							else
								modeTvSoundDuration.setText(controlInfo.getLmusicname());

							modeTvDuration.setText(controlInfo.getLearninterval()+"min");

							// 显示灯高
							updateHeightIcons(Integer.parseInt(modeTvHeight.getText().toString().trim()));

							// 更新开关状态
							Boolean current = sbMode.isChecked();
							// The flag is set only when the switch must actually move. Server
							// pattern 0 with the switch on turns it off; pattern 1 with it off
							// turns it on; an unchanged off switch is greyed again; pattern 1 with
							// the switch already on changes nothing.
							if (controlInfo.getPattern() == 0 &&
									current) { // 开关为开，需关闭
								ignoreSwitchChange = true;
								sbMode.setChecked(false);
								greyOutControls();
							}else if(controlInfo.getPattern() == 1 &&
									!current){ // 开关为关，需打开
								ignoreSwitchChange = true;
								sbMode.setChecked(true);
								enableControls();
							} else if(!current){
								greyOutControls();
							}
							// Copies the posture music id, the duration music id and the learn
							// interval into SessionState fields.
							SessionState.pendingDeviceId = controlInfo.getPmusicid();
							SessionState.pendingShareId = controlInfo.getLmusicid();
							SessionState.retryCount = controlInfo.getLearninterval();
							// Makes the server's values the confirmed state, so postHeight
							// compares later edits against them.
							height = controlInfo.getHeight();
							preMode = controlInfo.getPattern();
							SessionState.lastMsgId = preMode;
							dataLoaded = true;

							// 如果标志位为真，则再发一次请求（只再发一次）
							if(SessionState.voiceOn){
								// The flag is cleared before the nested call, so the refetch
								// happens once and cannot repeat.
								SessionState.voiceOn = false;
								fetchControlInfo();
							}
							break;
						case -1:
						case -2:
							break;
						default:
							String msg = new String(jsonObject.getString("msg").getBytes(), "UTF-8");
							CustomToast.makeText(activity, msg).show();
							break;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}

			@Override
			public void onError(IOException e) {
				Log.w("getControlInfo", "Error!");
				e.printStackTrace();
			}
		});
	}

	@OnClick({R.id.navibar_ivBack, R.id.mode_rlSoundPosture,
			R.id.mode_rlDuration, R.id.mode_rlSoundDuration,
			R.id.mode_ivSubtract, R.id.mode_ivPlus})
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.navibar_ivBack:
				// Posting waits for a first load, so an unfilled screen sends nothing; finish runs
				// either way.
				if(dataLoaded){
					postHeight();
				}
				finish();
				activity.overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
				break;
			case R.id.mode_rlSoundPosture:
				// Each row passes its own branch number to SoundActivity: posture 0, sound
				// duration 1, learn duration 2.
				openSoundActivity(0);
				break;
			case R.id.mode_rlDuration:
				openSoundActivity(2);
				break;
			case R.id.mode_rlSoundDuration:
				openSoundActivity(1);
				break;
			case R.id.mode_ivSubtract:
				if(!modeTvHeight.getText().toString().isEmpty()) {
					// This local height shadows the static confirmed height; only the text and
					// icons change here.
					int height = Integer.parseInt(modeTvHeight.getText().toString());
					// The condition amounts to any value above minHeight, so 20 becomes 18 and 18
					// stays 18.
					if(height >= maxHeight ||
							(height > minHeight && height < maxHeight)){
						height -= heightStep;
					}

					updateHeightIcons(height);

					modeTvHeight.setText(Integer.toString(height));
				}
				break;
			case R.id.mode_ivPlus:
				if(!modeTvHeight.getText().toString().isEmpty()) {
					int height = Integer.parseInt(modeTvHeight.getText().toString());
					// The condition amounts to any value below maxHeight, so 28 becomes 30 and 30
					// stays 30.
					if(height <= minHeight ||
							(height > minHeight && height < maxHeight)){
						height += heightStep;
					}

					updateHeightIcons(height);

					modeTvHeight.setText(Integer.toString(height));
				}
				break;
			default:
				break;
		}
	}

	private void openSoundActivity(int branch) {
		Intent intent = new Intent(activity, SoundActivity.class);
		Bundle extras = new Bundle();
		// SoundActivity receives the branch in the extra named sound_branch.
		extras.putInt("sound_branch", branch);
		//将Bundle对象放入Intent中
		intent.putExtras(extras);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity is registered with AppManager here and removed again in onDestroy.
		AppManager.getInstance().addActivity(this);
		activity = this;
		setContentView(R.layout.activity_mode_admin);
		// Binding must follow setContentView, and the status bar call needs the bound status view.
		ButterKnife.bind(this);
		StatusBarUtil.applyTranslucentStatusBar(this, status);

		// A flip made by the user sets the mode in SessionState.lastMsgId (1 on, 0 off), updates
		// the height controls and calls postHeight. That posts because lastMsgId now differs from
		// preMode.
		sbMode.setOnCheckedChangeListener(new SwitchButton.a_2() {
			@Override
			public void a(boolean isChecked) {
				if(ignoreSwitchChange){
					ignoreSwitchChange = false;
					return;
				}

				if (isChecked) {
					/** @设置当前模式 */
					SessionState.lastMsgId = 1;
					enableControls();
				} else {
					/** @设置当前模式 */
					SessionState.lastMsgId = 0;
					greyOutControls();
				}
				postHeight();
			}
		});
	}

	@Override
	public void onDestroy() {
		// Clearing voiceOn here means a pending extra refetch cannot carry over to the next time
		// this screen opens.
		SessionState.voiceOn = false;
		AppManager.getInstance().finishActivity(this);
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if (event.getAction() == KeyEvent.ACTION_DOWN) {
				// Same exit as the back arrow in onClick. Returning true consumes the key, so the
				// default back handling does not run as well.
				if(dataLoaded){
					postHeight();
				}
				finish();
				activity.overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onPause(){
		CommonUtil.hideKeyboard(this);
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including the return from SoundActivity, so changes made there are
		// shown again.
		fetchControlInfo();
	}
}
