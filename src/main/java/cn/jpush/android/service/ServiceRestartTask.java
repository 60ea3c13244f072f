package cn.jpush.android.service;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;

import cn.jpush.android.PushCore;
import cn.jpush.android.device.LogUtil;
import cn.jpush.android.device.PushDeviceUtils;

import java.util.List;

/**
 * 此类用于根据既定的时间间隔来拉起 所有用于监听push的服务
 *
 */
final class ServiceRestartTask implements Runnable {

    private static final String[] STRINGS = {
            decode(""), decode(""), decode(""), decode(""), decode("")
    };

    final PushService service;
    final long minInterval;

    ServiceRestartTask(PushService service, final long minInterval) {
        this.service = service;
        this.minInterval = minInterval;
    }

    /** 字符串按位置与固定掩码异或还原 **/
    private static String decode(String value) {
        char[] chars = value.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 36;
                    break;
                case 1:
                    mask = 18;
                    break;
                case 2:
                    mask = 118;
                    break;
                case 3:
                    mask = 64;
                    break;
                default:
                    mask = 69;
                    break;
            }
            chars[i] = (char) (chars[i] ^ mask);
        }
        return new String(chars).intern();
    }

	@Override
	public final void run() {
        try {
        	final long now = System.currentTimeMillis() / 1000;
        	final long lastStart = PushCore.getLastRestartTime();
        	LogUtil.release();

        	/**
        	 * 距上次拉起的时间差不超过最小间隔时不重复拉起
        	 */
        	if (-1L != lastStart) {
        		final long deviation = now - lastStart;
					if (Math.abs(deviation) <= minInterval) {
        			LogUtil.reset();
        			return;
        		}
        	}

            List<ComponentName> nameList = PushDeviceUtils.findExportedPushServices(service.getApplicationContext());
			/** 重启弹拉服务 **/
			PushCore.setLastRestartTime(now);

			int N = nameList == null ? 0 : nameList.size();
            for (int i = 0; i < N; i++) {
            	Intent intent = new Intent();
				intent.setComponent(nameList.get(i));
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
					intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
				}
				service.startService(intent);
			}
        } catch (SecurityException e) {
        	LogUtil.warn(STRINGS[4], STRINGS[1]);
			e.printStackTrace();
		}
    }
}
