/*
 * Runs a debounced background sync of new friends. scheduleQuery posts a delayed message to a
 * Handler bound to this object; handleMessage then starts a thread that calls syncNewFriends and
 * reports the count to the stored callback. syncNewFriends compares the current contact phones
 * with the cached ones, queries the server only for phones not cached before, filters the reply
 * through FriendManager.mergeFriends and caches it.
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
import java.util.HashMap;

public class FriendSyncHandler implements Handler.Callback {

	/**
	 * callback and requestWhat are replaced by each scheduleQuery, so only the latest caller is
	 * notified.
	 */
	private Handler.Callback callback;
	private int requestWhat;
	private Handler handler;
	private SPHelper prefs;
	private ContactHelper contactManager;
	private NetworkClient httpClient;
	private FriendManager friendManager;

	public FriendSyncHandler(final Context context,
			FriendManager friendManager) {
		// The Handler binds to the constructing thread's Looper, so construction must happen on a
		// thread that has one.
		handler = new Handler(this);
		contactManager = ContactHelper.getInstance(context);
		prefs = SPHelper.getInstance(context);
		httpClient = NetworkClient.getInstance(context);
		this.friendManager = friendManager;
	}

	/**
	 * 请求服务器获取未同步给服务器的新朋友。此方法会阻塞线程，执行结束后，返回新朋友数量
	 */
	public int syncNewFriends() throws Throwable {
		// 加载当前通讯录
		String[] phonesOnPhone = contactManager.getContactPhones();
		String[] phonesOnPhoneOld = null;
		try {
			// 首先加载上次缓存的手机号码
			phonesOnPhoneOld = prefs.getBufferedContactPhones();
			// 然后覆盖手机联系人
			prefs.setBufferedContactPhones(phonesOnPhone);
		} catch (Throwable t) {
			SMSLog.getInstance().w(t);
			// When the old phones can't be read, every current phone counts as new.
			phonesOnPhoneOld = new String[0];
		}
		ArrayList<String> newContacts = new ArrayList<String>();
		// 这个循环，就是为了取得Old数组中没有的，而New中有的电话
		for (String po : phonesOnPhone) {
			// 跳过空号码
			if (po == null) {
				continue;
			}
			boolean insertable = true;
			for (String pno : phonesOnPhoneOld) {
				if (po.equals(pno)) {
					insertable = false;
					break;
				}
			}
			if (insertable) {
				newContacts.add(po);
			}
		}
		// 然后判断newContacts的数量是否大于0，如果大于0，表示有新联系人
		if (newContacts.size() > 0) {
			// 把arraylist都拷贝到数组中，因为要作为后边的参数用
			String[] arrNewContacts = new String[newContacts.size()];
			for (int i = 0; i < arrNewContacts.length; i++) {
				arrNewContacts[i] = newContacts.get(i);
			}
			// 去服务器请求
			ArrayList<HashMap<String, Object>> newFriendsOnServer = httpClient
					.queryFriends(arrNewContacts);
			// 判断一下这个返回的数组和已经存在的朋友中有没有重复的
			newFriendsOnServer = friendManager.mergeFriends(newFriendsOnServer);
			// 缓存起来，如果没有一个新朋友，那么这个保存的数组是个空
			try {
				prefs.setBufferedNewFriends(newFriendsOnServer);
				// 设置请求朋友的时间，主要是为了限制在同一天之内多次请求朋友信息。
				prefs.setRequestNewFriendsTime();
			} catch (Throwable t) {
				SMSLog.getInstance().w(t);
			}
			return newFriendsOnServer.size();
		}
		return 0;
	}

	/**
	 * 安排新朋友请求，并且指定回调
	 * 
	 * @param what
	 *            当handler的消息被回调后，消息的what对应此参数
	 * @param handlerCallback
	 *            指定回调。请求在5秒后开始，期间再次调用会重新计时。
	 * */
	public void scheduleQuery(int what, Handler.Callback handlerCallback) {
		// Removing the pending message restarts the delay: calls at 0 s and 3 s produce a single
		// sync at 8 s.
		handler.removeMessages(1);
		requestWhat = what;
		callback = handlerCallback;
		handler.sendEmptyMessageDelayed(1, 5000);
	}

	@Override
	public boolean handleMessage(Message msg) {
		new Thread() {
			@Override
			public void run() {
				try {
					// 在后台线程中同步新朋友
					int newFriendsCount = syncNewFriends();
					// callback is read on the background thread, so a scheduleQuery made during
					// the sync decides who is notified.
					if (callback != null) {
						Message result = new Message();
						result.what = requestWhat;
						result.arg1 = newFriendsCount;
						callback.handleMessage(result);
					}
				} catch (Throwable t) {
					// Failures are only logged; the callback is not invoked.
					SMSLog.getInstance().w(t);
				}
			}
		}.start();
		return false;
	}

}
