package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.command.ConnectionHelper;
import cn.jpush.android.command.StatReporter;
import cn.jpush.android.device.LogUtil;
import cn.jpush.net.protocol.core.Result;

import java.lang.ref.WeakReference;

/**
 *
 * PushService 的消息处理器
 *
 */
final class ServiceHandler extends Handler {

	private static final String[] STRINGS = {
			decode(""), decode(""), decode("")
	};

	private final WeakReference<PushService> serviceRef;

	public ServiceHandler(PushService service) {
		this.serviceRef = new WeakReference<PushService>(service);
	}

	/** 字符串按位置与固定掩码异或还原 **/
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 92;
				break;
			case 1:
				mask = 102;
				break;
			case 2:
				mask = 51;
				break;
			case 3:
				mask = 49;
				break;
			default:
				mask = 105;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		LogUtil.reset();
		
		final PushService service = serviceRef.get();
		if (service == null || service.worker == null || !service.worker.isAlive()) {
			LogUtil.mark();
			return;
		}

		final Context appContext = service.getApplicationContext();
		switch (msg.what) {
		case 1001:
			LogUtil.release();
			service.stopSelf();
			ConnectionHelper.restartComponent(appContext, 
					Constants.RESTART_COMPONENT_RECEIVER);
			break;
		case 1002:
			StatReporter.scanLocation(appContext, PushService.locationConfig,
					PushService.locationPolicy, PushService.locationOption);
			break;
		case 1003:
			service.stopSelf();
			break;
		case 1004:

			PushService.setPushEnabled(service,true);

			break;
		case 1005:

			PushService.setPushEnabled(service,false);

			break;
		case 1006:
			removeMessages(1011);
			removeMessages(1010);

			sendEmptyMessageDelayed(
					1011,
					3000L);

			break;
		case 1007:
			sendEmptyMessageDelayed(
					1010,
					200L);
			break;
		case 1010:
			PushService.closeConnection(service.connection);
			break;
		case 1011:
			service.startConnection();
			break;
		case 1009:
			service.worker.send(PushConnectionTask.connectionId.get(), msg.obj);
			break;
		case 1022:
			PushService.shutDown(service);
			break;
		case 7302:
			service.worker.send(msg.getData().getLong(
					STRINGS[0]), msg.obj);
			break;
		case 7303:
			PushService.onAcknowledged(service,msg.getData().getLong(STRINGS[0]));
			break;
		case 7304:
			PushService.onLoggedIn(service,msg.getData().getLong(STRINGS[0]));
			break;
		case 7301:
			PushService.onDisconnected(service,msg.getData().getLong(STRINGS[0]));
			break;
		case 7306:
			PushService.onLoginRefused(msg.getData().getLong(STRINGS[0]), msg.arg2);
			break;
		case 7307:
            PushConnectionTask.closing.set(false);
			break;
		case 7501:
			service.worker.sendRequest((Result) msg.obj, 0);
			break;
		case 7502:
			service.worker.sendRequest((Result) msg.obj, 0);
			break;
		default:
			LogUtil.reset();
		}
	}
}
