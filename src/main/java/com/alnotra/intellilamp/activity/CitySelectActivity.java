/*
 * Walks the user down a three-level region list (province, city, district) read from the asset
 * areaid_v.json, and stores the chosen names and code in SessionState before closing. A single
 * ListView is reused, with its adapter swapped as level changes, and the click handler, the cancel
 * handler and the back key all read and update level. Province, city and district names go to
 * colorR, colorG and colorB, and the final code to colorW. Cancelling from the top level writes
 * "1" into colorR, colorG and colorB, and the back key writes "1" into all four.
 */
package com.alnotra.intellilamp.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONReader;
import com.alnotra.intellilamp.R;
import com.alnotra.intellilamp.model.SessionState;
import com.alnotra.intellilamp.model.city;
import com.alnotra.intellilamp.model.district;
import com.alnotra.intellilamp.model.provlist;
import com.alnotra.intellilamp.ui.adapter.AdapterHelper;
import com.alnotra.intellilamp.ui.adapter.HelperListAdapter;
import com.alnotra.intellilamp.utils.AssetHashUtils;
import com.alnotra.intellilamp.utils.StatusBarUtil;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

public class CitySelectActivity extends BaseActivity {

    private Activity activity;

    /**
     * level always holds one of these three constants and decides how list clicks and cancel are
     * handled.
     */
    private final int LEVEL_PROVINCE = 0;
    private final int LEVEL_CITY = 1;
    private final int LEVEL_DISTRICT = 2;
    private final String TAG = "citySelect";

    @Bind(R.id.city_selector_status)
    View status;
    @Bind(R.id.city_title)
    TextView title;
    @Bind(R.id.city_cancel)
    RelativeLayout cancel;
    @Bind(R.id.city_cancelText)
    TextView cancelText;
    @Bind(R.id.city_listview)
    ListView listView;

    private HelperListAdapter<provlist> provinceAdapter;
    HelperListAdapter<city> cityAdapter;
    HelperListAdapter<district> districtAdapter;
    /**
     * selectedProvince is set on each province click and read by cancel to recognise the four
     * municipalities; selectedProvinceIndex is stored only for the other provinces.
     */
    String selectedProvince;
    int selectedProvinceIndex;

    /**
     * These lists mirror what the adapters show, and onItemClick indexes them by list position, so
     * each one must be replaced together with its adapter's contents.
     */
    List<provlist> provinces = new ArrayList<>();
    List<city> cities = new ArrayList<>();
    List<district> districts = new ArrayList<>();
    int level = LEVEL_PROVINCE;

    /**
     * Steps back one level instead of closing, except at the province level.
     */
    private final class CancelClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.city_cancel:
                    // At the top level the picker closes and colorR, colorG and colorB become "1";
                    // colorW keeps whatever it held.
                    if (level == LEVEL_PROVINCE) {
                        SessionState.colorR = "1";
                        SessionState.colorG = "1";
                        SessionState.colorB = "1";
                        CitySelectActivity.this.finish();
                        overridePendingTransition(R.anim.blank, R.anim.slide_out_to_right);
                    }else if (level == LEVEL_CITY || selectedProvince.equals("北京") || selectedProvince.equals("上海") || selectedProvince.equals("天津") || selectedProvince.equals("重庆")){
                        listView.setAdapter(provinceAdapter);
                        level = LEVEL_PROVINCE;
                        title.setText("选择省市");
                        cancelText.setText(getString(R.string.back));
                    }else {
                        listView.setAdapter(cityAdapter);
                        level = LEVEL_CITY;
                        title.setText("选择市");
                        cancelText.setText("选择省市");
                    }
                    break;
            }
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceStata) {
        super.onCreate(savedInstanceStata);
        activity = this;
        setContentView(R.layout.activity_city_select);
        ButterKnife.bind(this);
        StatusBarUtil.applyTranslucentStatusBar(activity, status);

        cancel.setOnClickListener(new CancelClickListener());

        // The three adapters share the row layout list_city and differ only in the item type whose
        // name fills the row.
        provinceAdapter = new HelperListAdapter<provlist>(activity, R.layout.list_city) {
            @Override
            protected void bindView(AdapterHelper helper, provlist province, int viewType) {
                helper.setText(R.id.city_name, province.getName());
            }
        };
        cityAdapter = new HelperListAdapter<city>(activity, R.layout.list_city) {
            @Override
            protected void bindView(AdapterHelper helper, city city, int viewType) {
                helper.setText(R.id.city_name, city.getName());
            }
        };
        districtAdapter = new HelperListAdapter<district>(activity, R.layout.list_city) {
            @Override
            protected void bindView(AdapterHelper helper, district district, int viewType) {
                helper.setText(R.id.city_name, district.getName());
            }
        };

        listView.setAdapter(provinceAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (level == LEVEL_PROVINCE) {
                    SessionState.colorR = provinces.get(position).getName();
                    selectedProvince = provinces.get(position).getName();
                    // getCity() is serialised back to JSON and parsed as a list of city, which
                    // gives a typed list; cities and cityAdapter are refilled together so their
                    // positions match.
                    cities = JSONArray.parseArray(JSON.toJSONString(provinces.get(position).getCity()), city.class);
                    cityAdapter.clear();
                    cityAdapter.addAll(cities);
                    listView.setAdapter(cityAdapter);
                    level = LEVEL_CITY;
                    // For the four municipalities the province name also becomes colorG, so the
                    // city-level name is already filled in before the next pick.
                    if (selectedProvince.equals("北京")||selectedProvince.equals("上海")||selectedProvince.equals("天津")||selectedProvince.equals("重庆")){
                        SessionState.colorG = SessionState.colorR;
                        title.setText("选择区");
                    }else {
                        selectedProvinceIndex = position;
                        title.setText("选择市");
                    }
                    cancelText.setText("选择省市");
                }else if (level == LEVEL_CITY){
                    // A city without districts ends the selection. Its name fills both colorG and
                    // colorB, except that the name 城区 is replaced by the province name in both;
                    // for example, province P followed by city 城区 gives colorR = colorG = colorB =
                    // P.
                    if (cities.get(position).getDistrict().isEmpty()){
                        SessionState.colorG = cities.get(position).getName();
                        SessionState.colorB = cities.get(position).getName();
                        if (SessionState.colorG.equals("城区")){
                            SessionState.colorG = SessionState.colorB = SessionState.colorR;
                        }
                        SessionState.colorW = cities.get(position).getCode();
                        CitySelectActivity.this.finish();
                        overridePendingTransition(R.anim.slide_in_from_left, R.anim.blank);
                    }else {
                        SessionState.colorG = cities.get(position).getName();
                        // Otherwise the city name is kept as colorG and its districts are loaded
                        // the same way the cities were.
                        districts = JSONArray.parseArray(JSON.toJSONString(cities.get(position).getDistrict()), district.class);
                        districtAdapter.clear();
                        districtAdapter.addAll(districts);
                        listView.setAdapter(districtAdapter);
                        level = LEVEL_DISTRICT;
                        title.setText("选择区");
                        cancelText.setText("选择市");
                    }
                }else {
                    SessionState.colorB = districts.get(position).getName();
                    // A district named 城区 takes the city-level name from colorG instead.
                    if (SessionState.colorB.equals("城区")){
                        SessionState.colorB = SessionState.colorG;
                    }
                    SessionState.colorW = districts.get(position).getCode();
                    CitySelectActivity.this.finish();
                    overridePendingTransition(R.anim.slide_in_from_left, R.anim.blank);
                }
            }
        });

        // A failure while reading or parsing the asset is only printed, so provinces keeps
        // whatever was read before the error, possibly nothing.
        try {
            JSONReader jsonReader = new JSONReader(new StringReader(AssetHashUtils.readAssetFile(activity, "areaid_v.json")));
            jsonReader.startArray();
            while (jsonReader.hasNext()){
                provinces.add(jsonReader.readObject(provlist.class));
            }
            jsonReader.endArray();
            jsonReader.close();
        }catch (Exception e){
            e.printStackTrace();
        }

        provinceAdapter.addAll(provinces);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && event.getAction() == KeyEvent.ACTION_DOWN) {//监控/拦截/屏蔽返回键
            SessionState.colorR = SessionState.colorG = SessionState.colorB = SessionState.colorW = "1";
            CitySelectActivity.this.finish();
            overridePendingTransition(R.anim.slide_in_from_left, R.anim.blank);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
