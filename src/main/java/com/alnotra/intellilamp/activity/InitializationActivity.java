/*
 * Initial setup form for a lamp: the user enters a nickname, picks a child's birth date, gender
 * and region, then submits them. The date picker and GenderDialog report back through listeners
 * that write into the info text views. The region is held in the static SessionState fields
 * colorR, colorG and colorB, where "1" means unset; onResume formats them into regionInfo. On next
 * step the inputs are checked, posted with the token and connection record id, and the region
 * fields are reset to "1". On status 0 the lamp session is cleared and the activity finishes,
 * which is the only place it finishes itself, because the back key is consumed.
 */
package com.alnotra.intellilamp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.dialog.GenderDialog;
import com.alnotra.intellilamp.http.HttpUtils;
import com.alnotra.intellilamp.http.ResponseCallback;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.ui.floatview.CustomToast;
import com.alnotra.intellilamp.ui.floatview.LoadingView;
import com.alnotra.intellilamp.utils.CacheUtils;
import com.alnotra.intellilamp.utils.CommonUtil;
import com.zhy.android.percent.support.PercentRelativeLayout;

import java.io.IOException;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * description:台灯初始设置（昵称、孩子生日、性别、地区）
 */
public class InitializationActivity extends BaseFragmentActivity
{
	@Bind(R.id.activity_initialization)
	PercentRelativeLayout rootView;
	@Bind(R.id.init_mainTitle)
	TextView mainTitle;
	@Bind(R.id.init_name)
	EditText name;
	@Bind(R.id.init_nameClear)
	ImageView nameclear;
	@Bind(R.id.init_birth)
	PercentRelativeLayout birth;
	@Bind(R.id.init_birthinfo)
	TextView birthInfo;
	@Bind(R.id.init_gender)
	PercentRelativeLayout gender;
	@Bind(R.id.init_genderinfo)
	TextView genderInfo;
	@Bind(R.id.init_region)
	PercentRelativeLayout region;
	@Bind(R.id.init_regioninfo)
	TextView regionInfo;
	@Bind(R.id.init_nextStep)
	Button nextstep;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState); //父类方法

		setContentView(R.layout.activity_initialization);
		ButterKnife.bind(this);

		name.addTextChangedListener(new CommonUtil.AlnumChineseFilterWatcher());
		name.setOnFocusChangeListener(new NameFocusListener());
		nameclear.setOnClickListener(new ButtonClickListener());
		birth.setOnClickListener(new ButtonClickListener());
		gender.setOnClickListener(new ButtonClickListener());
		region.setOnClickListener(new ButtonClickListener());
		nextstep.setOnClickListener(new ButtonClickListener());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Consumes only the back key's down event, so back never reaches the default handling and
		// cannot close this screen; every other key goes to the superclass.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN)
		{
			return true;
		}
		//继续执行父类其他点击事件
		return super.onKeyDown(keyCode , event);
	}

	/**
	 * The picker calls this with the chosen date, which is written as yyyy-MM-dd, for example
	 * 2015-06-01, into birthInfo; submit sends that text as child_birth_date.
	 */
	private com.github.jjobes.slidedatetimepicker.SlideDateTimeListener dateSetListener = new com.github.jjobes.slidedatetimepicker.SlideDateTimeListener()
	{
		@Override
		public final void onDateTimeSet(Date date)
		{
			DateFormat dateFormat;
			dateFormat = new SimpleDateFormat("yyyy-MM-dd");
			birthInfo.setText(dateFormat.format(date));
		}
	};

	private final class NameFocusListener implements View.OnFocusChangeListener
	{
		@Override
		public final void onFocusChange(View view, boolean hasFocus)
		{
			switch (view.getId())
			{
				case R.id.init_name:
				{
					if (nameclear==null) break;
					// The clear button is visible only while the name field has focus.
					if (hasFocus)
					{
						nameclear.setVisibility(View.VISIBLE);
					}
					else
					{
						nameclear.setVisibility(View.GONE);
					}
					break;
				}
				default:
				{
					break;
				}
			}
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		// A colorB of "1" means no district is set, so regionInfo keeps its current text.
		if (SessionState.colorB.equals("1")) return;
		else
		{
			String endCity;
			// Only these four province names count as municipalities.
			boolean isMunicipality = SessionState.colorR.equals("北京")||
									 SessionState.colorR.equals("上海")||
									 SessionState.colorR.equals("天津")||
									 SessionState.colorR.equals("重庆");
			// For a municipality whose city equals the province, for example colorR and colorG
			// both 上海, the text becomes "上海 - 城区" and the district is not shown.
			if (isMunicipality&&SessionState.colorR.equals(SessionState.colorG))
			{
				endCity = String.format("%s - 城区",SessionState.colorR);
			}
			else if (!SessionState.colorG.equals(SessionState.colorB))
			{
				// When city and district differ, all three parts are joined, for example "A - B -
				// C"; otherwise the repeated value appears once, as province - district.
				endCity = SessionState.colorR+" - "+SessionState.colorG+" - "+SessionState.colorB;
			}
			else
			{
				endCity = SessionState.colorR+" - "+SessionState.colorB;
			}
			regionInfo.setText(endCity);
		}
	}

	private final class ButtonClickListener implements View.OnClickListener
	{
		@Override
		public final void onClick(View view)
		{
			switch (view.getId())
			{
				case R.id.init_nameClear:
				{
					//清空姓名
					name.setText(null);
					break;
				}
				case R.id.init_birth:
				{
					//日期选择
					SimpleDateFormat mFormatter = new SimpleDateFormat("yyyy-MM-dd");
					try
					{
						// The picker opens at today and allows dates from 2000-01-01 up to the
						// current date. The maximum comes from parsing CommonUtil.getCurrentDate
						// with the same pattern, so a date in another format throws ParseException
						// and no picker is shown.
						new com.github.jjobes.slidedatetimepicker.SlideDateTimePicker.Builder(getSupportFragmentManager())
								.setListener(dateSetListener)
								.setInitialDate(new Date())
								.setMinDate(mFormatter.parse("2000-01-01"))
								.setMaxDate(mFormatter.parse(CommonUtil.getCurrentDate()))
								.build()
								.show();
					}
					catch (ParseException error)
					{
						error.printStackTrace();
					}
					break;
				}
				case R.id.init_gender:
				{
					//性别选择
					GenderDialog genderselector = new GenderDialog();
					// The choice comes back through GenderSelectListenerImpl, which writes the
					// label into genderInfo.
					genderselector.listener = new GenderSelectListenerImpl();
					genderselector.show(InitializationActivity.this);
					break;
				}
				case R.id.init_region:
				{
					//城市选择
					startActivity(new Intent(InitializationActivity.this,CitySelectActivity.class));
					overridePendingTransition(R.anim.slide_in_from_right, R.anim.blank);
					break;
				}
				case R.id.init_nextStep:
				{
					//提交更新后进入主界面
					if (birthInfo.getText().toString().trim().equals(""))
					{
						CustomToast.makeText(InitializationActivity.this, "请输入生日").show();
						break;
					}
					if (genderInfo.getText().toString().trim().equals(""))
					{
						CustomToast.makeText(InitializationActivity.this, "请输入孩子性别").show();
						break;
					}
					// If any of the three region fields is still "1", no region is treated as
					// chosen.
					if (SessionState.colorR.equals("1")||
						SessionState.colorG.equals("1")||
						SessionState.colorB.equals("1"))
					{
						CustomToast.makeText(InitializationActivity.this, "请输入所在地区").show();
						break;
					}
					LoadingView loading = new LoadingView(InitializationActivity.this, rootView);
					String postUrl = "https://api.lamp.example/lamp/api.php/v1.5/Connectrecord/post_settings?";
					Map<String,String> postParams = new HashMap<>();
					postParams.put("token", SessionState.token);
					// lampStatus is sent as the connection record id, as a decimal string.
					postParams.put("connrecordid", Integer.toString(SessionState.lampStatus));
					postParams.put("type", "all");
					postParams.put("nickname", name.getText().toString().trim());
					postParams.put("child_birth_date", birthInfo.getText().toString().trim());
					postParams.put("child_sex", genderInfo.getText().toString().trim());
					postParams.put("province", SessionState.colorR);
					postParams.put("city", SessionState.colorG);
					postParams.put("district", SessionState.colorB);
					// code takes colorW, which is reset to "1" together with the region fields
					// once a reply arrives.
					postParams.put("code", SessionState.colorW);
					HttpUtils.postParams(InitializationActivity.this, loading, postUrl, postParams, new ResponseCallback()
					{
						@Override
						public final void onError(IOException error)
						{
							Log.w("postLampSettings", "Error");
							Log.getStackTraceString(error);
							CustomToast.makeText(InitializationActivity.this, "台灯信息修改失败").show();
						}

						@Override
						public final void onSuccess(String response)
						{
							try
							{
								// The region values are reset as soon as any reply arrives, before
								// the status is read, so after a failed status the region must be
								// picked again.
								SessionState.colorR = "1";
								SessionState.colorG = "1";
								SessionState.colorB = "1";
								SessionState.colorW = "1";
								JSONObject responseJSON = JSON.parseObject(response);
								Log.d("postLampSettings", responseJSON.toString());
								int code = responseJSON.getInteger("status");
								switch (code)
								{
									case 0:
									{
										// On success the device's cache entry is dropped and the
										// lamp session is cleared before the screen closes with a
										// slide-out.
										CacheUtils.deleteCache(InitializationActivity.this, SessionState.deviceId, 2);
										SessionState.clearLampSession();
										//清除自己的session，动画
										finish();
										overridePendingTransition( R.anim.blank, R.anim.slide_out_to_right);
										break;
									}
									// Statuses -1 and -2 leave the screen open and show no
									// message.
									case -2:
									case -1:
									{
										break;
									}
									default:
									{
										// Any other status shows the server's msg, encoded with
										// the platform charset and decoded as UTF-8.
										byte[] bytes = responseJSON.getString("msg").getBytes();
										String message = new String(bytes, "UTF-8");
										CustomToast.makeText(InitializationActivity.this, message).show();
										break;
									}
								}
							}
							catch (Exception error)
							{
								// A parse error or missing status is only printed; the region
								// values have already been reset by this point.
								error.printStackTrace();
							}
						}
					});
					break;
				}
				default:
				{
					break;
				}
			}
		}
	}

	private final class GenderSelectListenerImpl implements GenderDialog.Listener
	{
		@Override
		public final void onResult(boolean selection)
		{
			// true sets the boy label and false the girl label; the else-if always holds when it
			// is reached, so one label is always set.
			if (selection)
			{
				//男
				genderInfo.setText(getResources().getString(R.string.Lamp_User_Gender_boy));
			}
			else if (!selection)
			{
				//女
				genderInfo.setText(getResources().getString(R.string.Lamp_User_Gender_girl));
			}
		}
	}
}
