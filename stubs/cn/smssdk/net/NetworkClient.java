package cn.smssdk.net;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * Stand-in for the SMS service: its users are those whose contact was uploaded to it (held here,
 * per application); asked for phone numbers, it answers which of them belong to its users,
 * matching the numbers by their digits.
 */
public class NetworkClient {

	private static NetworkClient instance;
	private final Context context;
	private final LinkedHashMap<String, HashMap<String, Object>> users = new LinkedHashMap<String, HashMap<String, Object>>();

	private NetworkClient(Context context) {
		this.context = context;
	}

	public static synchronized NetworkClient getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new NetworkClient(app);
		}
		return instance;
	}

	/** 返回这些号码中是本服务用户的那些 */
	public synchronized ArrayList<HashMap<String, Object>> queryFriends(String[] phones) {
		ArrayList<HashMap<String, Object>> friends = new ArrayList<HashMap<String, Object>>();
		for (String phone : phones == null ? new String[0] : phones) {
			HashMap<String, Object> user = phone == null ? null : users.get(digits(phone));
			if (user != null && !friends.contains(user)) {
				friends.add(new HashMap<String, Object>(user));
			}
		}
		return friends;
	}

	/** 把一个联系人登记为本服务的用户 */
	public synchronized void uploadContact(String zone, String phone, String uid,
			String nickName, String avatar) {
		HashMap<String, Object> user = new HashMap<String, Object>();
		user.put("zone", zone);
		user.put("phone", digits(phone));
		user.put("uid", uid);
		user.put("nickname", nickName);
		user.put("avatar", avatar);
		users.put(digits(phone), user);
	}

	private static String digits(String phone) {
		return phone.replaceAll("[^0-9]", "");
	}
}
