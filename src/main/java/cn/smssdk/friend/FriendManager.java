/*
 * Finds which phone contacts are friends on a server and caches friends, new friends, contact
 * phones and the last request time through SPHelper, behind one shared instance. getFriends and
 * getNewFriends obtain phone numbers through loadContactPhones, query the server with them, and
 * pass the reply through mergeFriends, which drops phones already cached as friends and adds
 * cached new friends. getNewFriends skips the server when a request is already recorded for today
 * and answers from the cache. scheduleSync hands background syncing to FriendSyncHandler, which
 * reuses mergeFriends.
 */
package cn.smssdk.friend;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.smssdk.contact.ContactHelper;
import cn.smssdk.net.NetworkClient;
import cn.smssdk.utils.SMSLog;
import cn.smssdk.utils.SPHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

public final class FriendManager {

	private NetworkClient httpClient; // HTTP请求客户端
	private FriendSyncHandler handler; // 新朋友处理程序
	private SPHelper preferences; // 缓存机制类
	private ContactHelper contactManager; // 手机联系人的管理器类
	private static FriendManager inst; // 当前类的实例

	/** 获得当前类的实例 */
	public static FriendManager getInstance(Context context) {
		// The instance is built with the context of the first call; contexts passed later are
		// ignored.
		if (inst == null) {
			inst = new FriendManager(context);
		}
		return inst;
	}

	private FriendManager(Context context) {
		httpClient = NetworkClient.getInstance(context);
		preferences = SPHelper.getInstance(context);
		// The handler receives this instance so its sync can call mergeFriends.
		handler = new FriendSyncHandler(context, this);
		contactManager = ContactHelper.getInstance(context);
	}

	/**
	 * 判断上次请求新朋友的时间是否已过期，如果今天没有请求过，就是过期的
	 * 
	 * @return true表示过期，否则false。
	 * */
	private boolean isNewFriendsTimeExpired() {
		// Calendar.getInstance uses the default time zone, so "today" is the local calendar day.
		Calendar c = Calendar.getInstance();
		// 当前系统时间
		c.setTimeInMillis(System.currentTimeMillis());
		// 时间信息
		int nowYear = c.get(Calendar.YEAR);
		int nowMonth = c.get(Calendar.MONTH);
		int nowDay = c.get(Calendar.DAY_OF_MONTH);
		// 根据上次的请求时间，取得时间信息
		c.setTimeInMillis(preferences.getLastRequestNewFriendsTime());
		int lastYear = c.get(Calendar.YEAR);
		int lastMonth = c.get(Calendar.MONTH);
		int lastDay = c.get(Calendar.DAY_OF_MONTH);

		// 判断这两个时间是否相等
		// 如果年份不一样，或者月份不一样，就是过期了
		if (nowYear != lastYear || nowMonth != lastMonth) {
			return true;
		} else {
			// 年月相同时，日不同也是过期了
			if (nowDay != lastDay) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 加载缓存的所有手机号码，没有缓存时重新读取通讯录，并在回调时返回
	 * 
	 * @param callback
	 *            回调
	 * */
	private void loadContactPhones(final Handler.Callback callback) {
		// 创建一个消息，用于通知回调的
		final Message msg = new Message();
		String[] phonesOnPhone = null;
		try {
			// 首先加载所有缓存的手机号码
			phonesOnPhone = preferences.getBufferedContactPhones();
		} catch (Throwable t) {
			SMSLog.getInstance().w(t);
		}
		// An empty cached array counts as no cache, so the address book is read again.
		if (phonesOnPhone != null && phonesOnPhone.length > 0) {
			msg.obj = phonesOnPhone;
			// 把数据包装在消息中，并在后台线程中回调
			new Thread() {
				public void run() {
					callback.handleMessage(msg);
				}
			}.start();
			return;
		}
		//此时，说明没有缓存手机号，准备新的获取手机联系人
		contactManager.requestContacts(new Runnable() {
			// 执行任务
			public void run() {
				// 获取系统通讯录的联系人，并且回调
				new Thread() {
					public void run() {
						// 先取得现有的全部
						String[] phonesOnPhoneInTask = contactManager.getContactPhones();
						try {
							// 覆盖手机联系人的全量
							preferences.setBufferedContactPhones(phonesOnPhoneInTask);
						} catch (Throwable t) {
							SMSLog.getInstance().w(t);
						}
						msg.obj = phonesOnPhoneInTask;
						callback.handleMessage(msg);
					}
				}.start();
			}
		}, new Runnable() {
			// 跳过任务
			public void run() {
				// 不带号码直接回调
				new Thread() {
					public void run() {
						// msg.obj stays null on this path, so callers pass null phones to
						// queryFriends.
						callback.handleMessage(msg);
					}
				}.start();
			}
		});
	}

	/** 剔除已是朋友的电话，并合并缓存的新朋友 */
	protected final ArrayList<HashMap<String, Object>> mergeFriends(
			ArrayList<HashMap<String, Object>> contactsOnServer) {
		// 已经存在的朋友
		ArrayList<HashMap<String, Object>> friendsOnServerOld = null;
		try {
			friendsOnServerOld = preferences.getBufferedFriends();
		} catch (Throwable t) {
			SMSLog.getInstance().w(t);
			// When the friend cache can't be read, no server entry is excluded.
			friendsOnServerOld = new ArrayList<HashMap<String, Object>>();
		}
		// Keying by phone keeps one entry per number: a later server entry with the same phone
		// replaces an earlier one, and a cached new friend replaces a server entry. Example:
		// server returns A and B, cached friends hold A, cached new friends hold C, so the result
		// is B and C.
		HashMap<Object, HashMap<String, Object>> resultPhones = new HashMap<Object, HashMap<String, Object>>();
		// 首先剔除在朋友列表里面的电话
		for (HashMap<String, Object> friend : contactsOnServer) {
			boolean insertable = true;
			Object phone = friend.get("phone");
			// 这个朋友如果不存在电话号码，直接不要了
			if (phone == null) {
				continue;
			}
			// Linear scan of the cached friends for each server entry.
			for (HashMap<String, Object> frnd : friendsOnServerOld) {
				// 如果这个朋友的电话在已经存在的电话中，那么就不要添加了
				if (phone.equals(frnd.get("phone"))) {
					insertable = false;
					break;
				}
			}
			if (insertable) {
				resultPhones.put(phone, friend);
			}
		}
		// 合并缓存的新朋友
		ArrayList<HashMap<String, Object>> newContactsOnServerOld = null;
		try {
			newContactsOnServerOld = preferences.getBufferedNewFriends();
		} catch (Throwable t) {
			SMSLog.getInstance().w(t);
			newContactsOnServerOld = new ArrayList<HashMap<String, Object>>();
		}
		for (HashMap<String, Object> friend : newContactsOnServerOld) {
			Object phone = friend.get("phone");
			// 这个朋友如果不存在电话号码，直接不要了
			if (phone == null) {
				continue;
			}
			// Cached new friends are added without being checked against the cached friend list.
			resultPhones.put(phone, friend);
		}

		ArrayList<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
		// The result follows HashMap iteration order, not the order the server returned.
		for (Map.Entry<Object, HashMap<String, Object>> ent : resultPhones
				.entrySet()) {
			HashMap<String, Object> unit = ent.getValue();
			result.add(unit);
		}
		return result;
	}

	/**
	 * 用异步方式来同步新朋友。同步在5秒后于后台线程中执行，结束后回调的消息what为action，
	 * arg1为同步到的新朋友数量。
	 */
	public final void scheduleSync(int action, Handler.Callback handlerCallback) {
		handler.scheduleQuery(action, handlerCallback);
	}

	/**
	 * 获取新朋友数量。今天没有请求过时重新加载联系人并请求服务器，否则返回缓存的新朋友数量。
	 * 回调消息的what为1表示成功，obj为新朋友数量；what为0表示失败，obj为异常。
	 */
	public final void getNewFriends(final Handler.Callback callback) {
		// 判断当前时间是否为过期状态
		if (isNewFriendsTimeExpired()) {// 过期状态
			this.loadContactPhones(new Handler.Callback() {
				@Override
				public boolean handleMessage(final Message msg) {
					final Message callMsg = new Message();
					try {
						// phones is null when loadContactPhones skipped reading contacts.
						String[] phones = (String[]) msg.obj;
						// 请求服务器，获取返回结果
						ArrayList<HashMap<String, Object>> newFriendsOnServer = FriendManager.this.httpClient
								.queryFriends(phones);
						// 把返回的新朋友结果中，由于一些已经和他是朋友了，所以剔除一下
						ArrayList<HashMap<String, Object>> merged = mergeFriends(newFriendsOnServer);
						try {
							// 保存新朋友的信息，并且设置请求新朋友的时间
							FriendManager.this.preferences.setBufferedNewFriends(merged);
							// The request time is set only after the new friends are saved; if
							// saving throws, the time stays old and the next call queries the
							// server again.
							FriendManager.this.preferences.setRequestNewFriendsTime();
						} catch (Throwable t) {
							SMSLog.getInstance().w(t);
						}
						// 表示成功了，并且返回了新朋友的数量
						callMsg.what = 1;
						callMsg.obj = merged.size();
					} catch (Throwable t) {
						// 表示失败， 并且包装了异常
						callMsg.what = 0;
						callMsg.obj = t;
					}
					callback.handleMessage(callMsg);
					return false;
				}
			});
		} else { 
			// 没有过期，直接返回缓存的数据
			Message msg = new Message();
			// This branch calls back synchronously on the caller's thread, unlike the expired
			// branch.
			msg.what = 1;
			try {
				msg.obj = preferences.getBufferedNewFriends().size();
			} catch (Throwable t) {
				SMSLog.getInstance().w(t);
				// A cache read failure still reports success, with a count of 0.
				msg.obj = 0;
			}
			callback.handleMessage(msg);
		}
	}

	/**
	 * 上传一条联系人到服务器。
	 */
	public final void uploadContact(String zone, String phone, String uid,
			String nickName, String avatar) throws Throwable {
		// 此接口调用是同步执行的。
		this.httpClient.uploadContact(zone, phone, uid, nickName, avatar);
	}

	/**
	 * 获取朋友列表，并刷新缓存。请注意此方法为异步调用。回调消息的what为1表示成功，obj为全量的朋友列表，
	 * 其中新朋友的isnew字段为true；what为0表示失败，obj为异常。
	 */
	public final void getFriends(final Handler.Callback callback) {
		// 直接先加载所有手机联系人，然后再请求服务器
		loadContactPhones(new Handler.Callback() {
			@Override
			public boolean handleMessage(final Message msg) {
				final Message callMsg = new Message();
				try {
					String[] phones = (String[]) msg.obj;
					// 请求服务器，获取返回结果
					ArrayList<HashMap<String, Object>> friendsOnServer = FriendManager.this.httpClient
							.queryFriends(phones);
					// mergeFriends must run before the caches are overwritten below, because it
					// compares against the previous friend list; afterwards every server entry
					// would count as an existing friend.
					ArrayList<HashMap<String, Object>> merged = mergeFriends(friendsOnServer);
					try {
						// 当作全量处理，所以直接覆盖缓存的朋友
						FriendManager.this.preferences.setBufferedFriends(friendsOnServer);
						// 既然是设置全量的朋友，那么就不存在新朋友了，所以直接设置新朋友为空
						FriendManager.this.preferences.setBufferedNewFriends(new ArrayList<HashMap<String,Object>>());
					} catch (Throwable t) {
						SMSLog.getInstance().w(t);
					}
					// Entries in merged that came only from cached new friends find no match in
					// friendsOnServer and mark nothing. Example: previous friends A, server now
					// returns A and B, so merged is B and B gets isnew true.
					for (HashMap<String, Object> friend : merged) {
						Object phone = friend.get("phone");
						if (phone == null) {
							continue;
						}
						for (HashMap<String, Object> frnd : friendsOnServer) {
							if (phone.equals(frnd.get("phone"))) {
								frnd.put("isnew", true);
								break;
							}
						}
					}
					//表示成功
					callMsg.what = 1;
					//把好友列表返回，注意，是全量的好友列表
					callMsg.obj = friendsOnServer;
					//但是isNew标识，只有部分朋友是新来的，这是相对于上次的标识
				} catch (Throwable t) {
					//表示失败
					callMsg.what = 0;
					//并且包装了异常
					callMsg.obj = t;
				}
				//回调
				callback.handleMessage(callMsg);
				return false;
			}
		});
	}

}
