package cn.smssdk.utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Stand-in for the SMS SDK's cache: keeps the contact numbers, friends, new friends and the time
 * of the last new-friends request in SharedPreferences (lists as JSON).
 */
public class SPHelper {

	private static SPHelper instance;
	private final Context context;
	private final SharedPreferences sp;

	private SPHelper(Context context) {
		this.context = context;
		sp = context.getSharedPreferences("SMSSDK", Context.MODE_PRIVATE);
	}

	public static synchronized SPHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new SPHelper(app);
		}
		return instance;
	}

	public String[] getBufferedContactPhones() throws Throwable {
		JSONArray arr = new JSONArray(sp.getString("contactPhones", "[]"));
		String[] phones = new String[arr.length()];
		for (int i = 0; i < phones.length; i++) {
			phones[i] = arr.getString(i);
		}
		return phones;
	}

	public void setBufferedContactPhones(String[] phones) {
		JSONArray arr = new JSONArray();
		for (String phone : phones) {
			arr.put(phone);
		}
		sp.edit().putString("contactPhones", arr.toString()).apply();
	}

	public ArrayList<HashMap<String, Object>> getBufferedFriends() throws Throwable {
		return getList("friends");
	}

	public void setBufferedFriends(ArrayList<HashMap<String, Object>> friends) {
		putList("friends", friends);
	}

	public ArrayList<HashMap<String, Object>> getBufferedNewFriends() throws Throwable {
		return getList("newFriends");
	}

	public void setBufferedNewFriends(ArrayList<HashMap<String, Object>> friends) {
		putList("newFriends", friends);
	}

	public long getLastRequestNewFriendsTime() {
		return sp.getLong("lastRequestNewFriendsTime", 0);
	}

	public void setRequestNewFriendsTime() {
		sp.edit().putLong("lastRequestNewFriendsTime", System.currentTimeMillis()).apply();
	}

	private ArrayList<HashMap<String, Object>> getList(String key) throws Throwable {
		JSONArray arr = new JSONArray(sp.getString(key, "[]"));
		ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < arr.length(); i++) {
			JSONObject obj = arr.getJSONObject(i);
			HashMap<String, Object> map = new HashMap<String, Object>();
			for (Iterator<String> it = obj.keys(); it.hasNext();) {
				String name = it.next();
				map.put(name, obj.get(name));
			}
			list.add(map);
		}
		return list;
	}

	private void putList(String key, ArrayList<HashMap<String, Object>> list) {
		JSONArray arr = new JSONArray();
		for (HashMap<String, Object> map : list) {
			arr.put(new JSONObject(map));
		}
		sp.edit().putString(key, arr.toString()).apply();
	}
}
