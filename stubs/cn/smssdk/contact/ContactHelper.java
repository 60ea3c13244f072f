package cn.smssdk.contact;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import java.util.ArrayList;

/**
 * Stand-in for the SMS SDK's address-book reader: reads the phone numbers from the contacts
 * provider; the consent step goes on when the app holds READ_CONTACTS and is skipped otherwise.
 */
public class ContactHelper {

	private static ContactHelper instance;
	private final Context context;

	private ContactHelper(Context context) {
		this.context = context;
	}

	public static synchronized ContactHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new ContactHelper(app);
		}
		return instance;
	}

	/** 读取通讯录中全部的手机号码 */
	public String[] getContactPhones() {
		ArrayList<String> phones = new ArrayList<String>();
		Cursor c = context.getContentResolver().query(Phone.CONTENT_URI,
				new String[] { Phone.NUMBER }, null, null, null);
		if (c != null) {
			try {
				while (c.moveToNext()) {
					if (c.getString(0) != null && !phones.contains(c.getString(0))) {
						phones.add(c.getString(0));
					}
				}
			} finally {
				c.close();
			}
		}
		return phones.toArray(new String[phones.size()]);
	}

	/** 有读取通讯录的权限时执行onReady，否则执行onSkip */
	public void requestContacts(Runnable onReady, Runnable onSkip) {
		if (context.checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS)
				== PackageManager.PERMISSION_GRANTED) {
			onReady.run();
		} else {
			onSkip.run();
		}
	}
}
