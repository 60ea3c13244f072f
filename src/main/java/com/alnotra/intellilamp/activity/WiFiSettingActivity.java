/*
 * Runs the lamp's WiFi setup as a pager of step fragments and plays a voice prompt for each step.
 * It learns that the lamp is online from two sources. One is UDP messages, which ReceiveTask reads
 * and WiFiMessageHandler decodes. The other is HTTP polling started by queryBindDevice, whose
 * error path can also start the DeviceListCallback chain. The SessionState flags are the shared
 * state: guideShownD keeps polling alive, guideShownE marks completion, and guideShownF gates the
 * step-4 updates. On completion the socket loop is torn down and, outside the reset flow, the
 * pager moves to step 5.
 */
package com.alnotra.intellilamp.activity;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.support.annotation.DrawableRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.dialog.WifiReplaceDialog;
import com.alnotra.intellilamp.fragment.WiFiStep1Fragment;
import com.alnotra.intellilamp.fragment.WiFiStep2Fragment;
import com.alnotra.intellilamp.fragment.WiFiStep2SecondFragment;
import com.alnotra.intellilamp.fragment.WiFiStep3Fragment;
import com.alnotra.intellilamp.fragment.WiFiStep4Fragment;
import com.alnotra.intellilamp.fragment.WiFiStep5Fragment;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.resultstemp;
import com.alnotra.intellilamp.ui.mViewPager;
import com.alnotra.intellilamp.ui.viewpagerindicator.CirclePageIndicator4WiFiSteps;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.alnotra.intellilamp.utils.StatusBarUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.DatagramSocket;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * WiFiSettingActivity guides the user through the WiFi configuration of the lamp, shown as a ViewPager with one fragment per step.
 */
public class WiFiSettingActivity extends BaseFragmentActivity {
	@Bind(R.id.wifi_setting_rootView)
	public RelativeLayout					rootView;
	@Bind(R.id.wifi_setting_status)
	View									status;
	@Bind(R.id.wifi_setting_title)
	TextView								title;
	@Bind(R.id.wifi_setting_container)
	public mViewPager						container;
	@Bind(R.id.wifi_setting_back)
	public ImageView						back;
	@Bind(R.id.wifi_setting_indicator)
	CirclePageIndicator4WiFiSteps			wifi_step_indicator;
	@Bind(R.id.wifi_setting_ivHint)
	ImageView								ivHint;
	private final String					tag					= "WiFiSetting";
	private Fragment						step1Fragment;
	private Fragment						step2Fragment;
	private Fragment						step2SecondFragment;
	private Fragment						step3Fragment;
	public WiFiStep4Fragment				step4Fragment;
	private Fragment						step5Fragment;
	List<Fragment>							fragments;
	private FragmentManager					fragmentManager;
	/**
	 * True while the ReceiveTask loop and the socket are live. Each teardown path checks it before
	 * removing the task, quitting the Looper and closing the socket.
	 */
	public boolean							receiving			= false;
	public HandlerThread					workerThread;
	public DatagramSocket					socket;
	/**
	 * Runs on the Looper it is built with. ReceiveTask is posted on it, and quitting that Looper
	 * on completion stops its message loop.
	 */
	public WiFiMessageHandler				messageHandler;
	public Runnable							receiveTask;
	private final int						pollInterval		= 200;
	/**
	 * Start of the connect timing in elapsedRealtime milliseconds. Completion subtracts it from
	 * connectEndTime.
	 */
	public long								connectStartTime	= 0;
	long									connectEndTime		= 0;
	private MediaPlayer						mediaPlayer			= new MediaPlayer();
/**
 * Replaced by DeviceListCallback on each status-0 device-list poll.
 */
List<resultstemp> deviceList = new ArrayList<resultstemp>();

	public final class WiFiMessageHandler extends Handler {
		public WiFiMessageHandler(Looper looper) {
			super(looper);
		}

		@Override
		public final void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 303, the one ReceiveTask sends, is handled. The int at offset 0 selects
			// the request and the int at offset 4 is the bind flag.
			if (msg.what == 303) {
				byte[] requestBytes = CommonUtil.extractByte((byte[]) msg.obj, 0);
				final int request = CommonUtil.bytesToInt(requestBytes);
				Log.d(tag, "request:" + Integer.toString(request));
				byte[] ifBinded = CommonUtil.extractByte((byte[]) msg.obj, 4);
				final int flagIfBinded = CommonUtil.bytesToInt(ifBinded);

				//处理结果回调
				WiFiSettingActivity.this.runOnUiThread(new Runnable() {
					@Override
					public final void run() {
						// Runs through runOnUiThread, so the session flags and fragment calls are
						// applied on the UI thread, not on this handler's Looper.
						switch (request) {
							case 21: {
								SessionState.guideShownC = true;
								break;
							}
							case 22: {
								// In the reset flow a request-22 message marks success at once,
								// without reading the bind flag.
								if (SessionState.resetPending) {
									Log.d(tag, "SOCK_MSG_CONNECT_CLOUD: isResetWiFi");
									SessionState.guideShownC = true;
									SessionState.guideShownB = true;
									if (SessionState.guideShownF) {
										Log.d(tag, "SOCK_MSG_CONNECT_CLOUD: updateStep4Enable");
										// Clearing guideShownF first makes later 22 messages skip
										// this block, so step 4 is updated only once.
										SessionState.guideShownF = false;
										step4Fragment.applyState();
									}
								} else {
									Log.d(tag, "flagIfBinded:" + Integer.toString(flagIfBinded));
									//判断是否已注册
									if (flagIfBinded == 1) {
										// Flag value 1 stops bind polling. If guideShownF is set,
										// it also cancels step 4's tickTask and shows
										// WifiReplaceDialog, whose listener belongs to step 4.
										SessionState.guideShownC = false;
										SessionState.guideShownB = false;
										SessionState.guideShownD = false; //停止定时BIND查询

										if (SessionState.guideShownF) {
											Log.d(tag, "SOCK_MSG_CONNECT_BINDED: updateStep4Enable");
											SessionState.guideShownF = false;
											step4Fragment.applyState();
											step4Fragment.handler.removeCallbacks(step4Fragment.tickTask);
											WifiReplaceDialog dialog = WifiReplaceDialog.create(step4Fragment.getActivity(), true,
													SessionState.resetPending);
											dialog.listener = step4Fragment.new ConnectResultListener();
											dialog.show();
										}
									}
								}
								break;
							}

						}
					}
				});
			}
		}
	}

	/**
	 * 查询注册状态
	 */
	public final void queryBindDevice() {
		// An encoding failure leaves this map empty, and the request is still sent.
		Map<String, String> reqParams = new HashMap<>();
		try {
			reqParams.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		HttpUtils.getAPIMessageWithoutUi(this, "https://www.lampcloud.example/lamp/api.php/v1.5/Connectrecord/get_binddevice?", reqParams, new ResponseCallback() {
			@Override
			public void onSuccess(final String response) {
				try {

					if (SessionState.guideShownD) { //定时查询BIND状态
						if (!SessionState.guideShownE) {
							WiFiSettingActivity.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									JSONObject jsonObject = JSON.parseObject(response);
									Log.d("bindDevice", jsonObject.toString());
									// Status 0 completes the setup, and 1 queries again after one
									// second. Any other status ends this chain with no retry.
									switch (jsonObject.getInteger("status")) {
										case 0: {
											//结束连接计时
											connectEndTime = SystemClock.elapsedRealtime();

											long duration = connectEndTime - connectStartTime;
											Map<String, String> param = new HashMap<String, String>();
											param.put("user_phone", SessionState.userPhone);
											param.put("user_id", Integer.toString(SessionState.userId));
											Log.i(tag, "connect duration: " + Long.toString(duration));
											com.b.a.b.a(getApplicationContext(), "duration_step3_step4", param, (int) (duration / 100));
											// Unlike the device-list path, the channel id here
											// comes from results.id of this response.
											SessionState.pendingChannel = jsonObject.getJSONObject("results").getInteger("id");
											SessionState.guideShownD = false; //停止定时BIND查询
											SessionState.guideShownE = true;
											if (SessionState.guideShownF) {
												SessionState.guideShownC = true;
												SessionState.guideShownB = true;
												((WiFiStep4Fragment) fragments.get(4))
														.hideTitles();
												((WiFiStep4Fragment) fragments.get(4))
														.showResultIcon(
																(getResources().getDrawable(R.drawable.wifi_true)));
												new Handler().postDelayed(new Runnable() {
													public void run() {
														if (!WiFiSettingActivity.this.isDestroyed()) {
															// Step 5 exists only outside the reset flow; here
															// guideShownF gates the move.
															WiFiSettingActivity.this.setCurrentStep(5);
														}
													}
												}, 2500);
											}
											//关闭接收任务
											if (WiFiSettingActivity.this.receiving) {
												WiFiSettingActivity.this.messageHandler
														.removeCallbacks(WiFiSettingActivity.this.receiveTask);
												WiFiSettingActivity.this.messageHandler
														.getLooper().quit();
												WiFiSettingActivity.this.socket.close();
												WiFiSettingActivity.this.receiving = false;
											}
											break;
										}
										case 1: {
											//如果不成功则继续查询设备状态
											new Handler().postDelayed(new Runnable() {
												public void run() {
													queryBindDevice();
												}
											}, 1000);
										}
										case -1:
										case -2:
										default:
									}
								}
							});
						}
					}

				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}

			@Override
			public void onError(IOException e) {
				Log.w("bindDevice", "Error!");
				e.printStackTrace();

				// While polling is active, each error queries again after one second. When
				// guideFirst is set, the error also starts the DeviceListCallback chain, and
				// clearing guideFirst keeps that to a single chain.
				if (SessionState.guideShownD) {
					if (!SessionState.guideShownE) {
						new Handler().postDelayed(new Runnable() {
							public void run() {
								queryBindDevice();
							}
						}, 1000);
						if(SessionState.guideFirst) {
							SessionState.guideFirst = false;

							Map<String, String> reqParams = new LinkedHashMap<>();
							try {
								reqParams.put("token", URLEncoder.encode(SessionState.token, "UTF-8"));
							} catch (UnsupportedEncodingException encodingError) {
								encodingError.printStackTrace();
							}

							if (!reqParams.isEmpty()) {
								HttpUtils.getAPIMessageWithoutUi(WiFiSettingActivity.this, "https://www.lampcloud.example/lamp/api.php/v1.5/Connectrecord/get_devicelist?", reqParams, new DeviceListCallback(WiFiSettingActivity.this));
							}
						}
					}
				}
			}
		});
	}

	public final void setHintImage(@DrawableRes int hintImageResource) {
		ivHint.setImageResource(hintImageResource);
	}

	//关闭音频
	public final void stopAudio() {
		// Stops the player only if it is playing. reset then returns it to idle so playVoicePrompt
		// can load a new source, and any exception is printed.
		if (mediaPlayer != null) {
			try {
				if (mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
				mediaPlayer.reset();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	//播放提示音
	public final void playVoicePrompt(int step) {
		if (mediaPlayer != null) {
			if (mediaPlayer.isPlaying())
				mediaPlayer.stop();
			// The reset is needed because MediaPlayer accepts setDataSource only in the idle
			// state.
			mediaPlayer.reset();
			try {
				// The asset name follows the step, so step 3 plays "wifi3.mp3". A missing asset
				// throws and is caught, and nothing plays.
				AssetFileDescriptor afd = getAssets().openFd("wifi" + Integer.toString(step) + ".mp3");
				mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
				afd.close();
				mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					@Override
					public void onCompletion(MediaPlayer mp) {
						if (mediaPlayer.isPlaying())
							mediaPlayer.stop();
					}
				});
				// Preparation is asynchronous and playback starts in onPrepared, so this method
				// returns without waiting.
				mediaPlayer.prepareAsync();
				mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
					@Override
					public void onPrepared(MediaPlayer mp) {
						mediaPlayer.start();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Swallows all touch events while the step pager is not idle.
	 */
	@Override
	public boolean dispatchTouchEvent(android.view.MotionEvent event) {
		// enabled is set false while the pager drags or settles and true when idle; see the
		// page change listener in onCreate.
		if (container.enabled) {
			return super.dispatchTouchEvent(event);
		} else {
			// Returning true marks the event as handled, so no view receives it, the back button
			// included.
			return true;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 104 closes this activity whatever the result code.
		if (requestCode == 104)
			finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before ButterKnife.bind looks up the views. Binding must come
		// before the status bar offset, which uses rootView and status.
		setContentView(R.layout.activity_wifi_setting);
		ButterKnife.bind(this);
		StatusBarUtil.applyTranslucentStatusBarOffset(this, rootView, status);

		//如果是重连flow，第五步没有，只有四步
		step1Fragment = new WiFiStep1Fragment();
		step2Fragment = new WiFiStep2Fragment();
		step2SecondFragment = new WiFiStep2SecondFragment();
		step3Fragment = new WiFiStep3Fragment();
		step4Fragment = new WiFiStep4Fragment();
		Fragment[] pageArray;
		// Step 4 sits at index 4 in both arrays, which the completion code relies on when it casts
		// fragments.get(4). Index 5 exists only outside the reset flow.
		if (SessionState.resetPending) {
			pageArray = new Fragment[] { step1Fragment, step2Fragment, step2SecondFragment, step3Fragment, step4Fragment };
		} else {
			step5Fragment = new WiFiStep5Fragment();
			pageArray = new Fragment[] { step1Fragment, step2Fragment, step2SecondFragment, step3Fragment, step4Fragment, step5Fragment };
		}
		// Arrays.asList gives a fixed-size list, so the page count is set here for the activity's
		// lifetime.
		fragments = Arrays.asList(pageArray);
		fragmentManager = getSupportFragmentManager();

		back.setOnClickListener(new BackButtonListener());
		// The adapter reads fragments, so the list must exist before this call.
		container.setAdapter(new StepPagerAdapter(fragmentManager));
		container.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
				Log.d(tag, "onPageScrollStateChanged state: " + Integer.toString(state));
				switch (state) {
					case ViewPager.SCROLL_STATE_IDLE:
						container.enabled = true;
						break;
					case ViewPager.SCROLL_STATE_DRAGGING:
					case ViewPager.SCROLL_STATE_SETTLING:
						container.enabled = false;
						break;
					default:
				}
			}
		});
		// Step changes are made through setCurrentStep on this indicator, which setViewPager links
		// to the pager.
		wifi_step_indicator.setViewPager(container);
		wifi_step_indicator.setFillColor(getResources().getColor(R.color.greenGeneral)); // SET CIRCLEINDICATOR COLOR
		wifi_step_indicator.setClickable(false);
		wifi_step_indicator.setFocusable(false);

		Log.e(tag, "wifiSetting clear devices cache");
		// Drops cached data for SessionState.deviceId each time the activity is created.
		CacheUtils.deleteCache(this, SessionState.deviceId, 2);
	}

	@Override
	protected void onDestroy() {
		// Same teardown as on completion and in the same order, so ReceiveTask cannot repost after
		// the Looper quits. The receiving flag is left set.
		if (receiving) {
			messageHandler.removeCallbacks(receiveTask);
			messageHandler.getLooper().quit();
			socket.close();
		}
		if (mediaPlayer != null)
			mediaPlayer.release();
		SessionState.resetPendingLampState();
		super.onDestroy();
	}

	/**
	 * This is for stopping audio when stopping WiFiSettingActivity.
	 */
	@Override
	protected void onStop() {
		if(mediaPlayer != null && mediaPlayer.isPlaying()) {
			mediaPlayer.stop();
		}
		super.onStop();
	}

	private final class BackButtonListener implements View.OnClickListener {
		@Override
		public final void onClick(View v) {
			switch (v.getId()) {
				case R.id.wifi_setting_back: {
					// Disabling the pager swallows touches until the page change listener sees
					// idle again. From any step but 0, the press moves back one step, for example
					// from 3 to 2.
					container.enabled = false;
					//leave with a fade-out animation on the first step
					if (container.getCurrentItem() == 0) {
						finish();
						overridePendingTransition(R.anim.blank, R.anim.fadeout);
					}
					else {
						setCurrentStep(container.getCurrentItem() - 1);
					}
				}
				default:
					break;
			}
		}
	}

	private final class StepPagerAdapter extends FragmentPagerAdapter {
		StepPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public final int getCount() {
			// Five pages in the reset flow, six otherwise.
			return fragments.size();
		}

		@Override
		public final Fragment getItem(int position) {
			Log.d("wifiSetting", "pager position: " + Integer.toString(position));
			// Returns the fragments built in onCreate rather than new ones. FragmentPagerAdapter
			// asks for a position only when it holds no fragment for it.
			return fragments.get(position);
		}
	}
	
	public final void setCurrentStep(int currentStep) {
		wifi_step_indicator.setCurrentItem(currentStep);
	}
	
	/**
	 * Overloads Activity.setTitle(CharSequence) and writes to the layout's title TextView, not the
	 * window title.
	 */
	public final void setTitle(String message) {
		title.setText(message);
	}
}
