package cn.jpush.android.service;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.jpush.android.PushCore;
import cn.jpush.android.PushState;
import cn.jpush.android.command.CommandHandler;
import cn.jpush.android.command.ConnectionHelper;
import cn.jpush.android.command.DeviceInfoUtil;
import cn.jpush.android.device.LogUtil;
import cn.jpush.net.protocol.message.AckJob;
import cn.jpush.net.protocol.message.ActionJob;
import cn.jpush.net.protocol.message.Job;
import cn.jpush.net.protocol.message.JobParser;
import cn.jpush.net.request.Packet;
import cn.jpush.net.request.ResponseHandler;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

/**
 * 处理与消息服务对应的套接字的连接与接收
 *
 */
public final class PushConnectionTask implements Runnable {

	private static final String[] STRINGS = {
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode(""),
			decode(""), decode(""), decode(""), decode(""), decode("")
	};

	private Context context;
	private Handler handler;

	public volatile boolean stopRequested = false;

	public static AtomicLong connectionId = new AtomicLong(0L);
	public static AtomicBoolean closing = new AtomicBoolean(false);

    private boolean needsRetry;


	public PushConnectionTask(final Context context, final Handler handler) {
		this.context = context;
		this.handler = handler;
		this.needsRetry = false;
	}

	/** 字符串按位置与固定掩码异或还原 **/
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int i = 0; i < chars.length; i++) {
			int mask;
			switch (i % 5) {
			case 0:
				mask = 26;
				break;
			case 1:
				mask = 87;
				break;
			case 2:
				mask = 96;
				break;
			case 3:
				mask = 64;
				break;
			default:
				mask = 71;
				break;
			}
			chars[i] = (char) (chars[i] ^ mask);
		}
		return new String(chars).intern();
	}

	/**
	 * 关闭连接并清除连接句柄，统一处理关闭连接等操作
	 */
	private void closeConnection() {
		LogUtil.debug(STRINGS[1], STRINGS[0] + connectionId.get());
		if (0L != connectionId.get()) {
			try {
				closing.set(true);
				connectionId.set(PushProtocol.Close(connectionId.get()));
				LogUtil.debug(STRINGS[1], STRINGS[2] + connectionId.get());
				closing.set(false);
			} catch (Exception e) {
				LogUtil.resume();
			}
			
			ConnectionHelper.sendMessage(
					Message.obtain(handler, 7301), connectionId.get());
		} else {
			LogUtil.release();
		}
	}

	/**
	 * 停止连接，此后不再初始化连接
	 */
	public final void stop() {
		LogUtil.debug(STRINGS[1], STRINGS[19] + connectionId.get());
        stopRequested = true;
		PushProtocol.Stop(connectionId.get());
	}

	@Override
	public final void run() {
		LogUtil.info(STRINGS[1], STRINGS[7] + Thread.currentThread().getId());
		connectionId.set(PushProtocol.InitConn());
		LogUtil.release();
		
		/** 每次连接消息服务均进行一次Init **/
		InitInfo initInfo = ConnectionHelper.loadInitInfo(context);
		if (null != initInfo) {
			int domainSize = initInfo.entries.size();			
			if(0 != domainSize){
				PushCore.setPrimaryEntry(initInfo.primaryEntry);
				
				if(domainSize>1 ){
					try {
						ServerAddress address = new ServerAddress(initInfo.entries.get(1));
						PushCore.setServer(address.host);
						PushCore.setServer(address.port);
					} catch (Exception e) {
						LogUtil.warnWithThrowable(InitInfo.TAG, InitInfo.MESSAGES[2], e);
					}
				} else {
					LogUtil.warn(InitInfo.TAG, InitInfo.MESSAGES[0]);
				}
				if(domainSize >2){
					PushCore.setExtraEntry(initInfo.entries.get(2));
				} else {
					LogUtil.warn(InitInfo.TAG, InitInfo.MESSAGES[1]);
				}
				
				{
					if (null != initInfo.optionalEntry) {
						PushCore.setOptionalEntry(initInfo.optionalEntry);
					}
				}
			}
		}
		
		if (stopRequested) {
			LogUtil.mark();
			closeConnection();
			return;
		}
		
		if (!ConnectionHelper.initConnection(PushConnectionTask.this, connectionId.get(), initInfo)) {
			closeConnection();
			return;
		}

		if (!PushCore.isRegistered()) {
			if (!ConnectionHelper.register(context, connectionId.get(), needsRetry)) {
				if (86400 == PushCore.getHeartbeatInterval()) {
					LogUtil.reset();
					handler.sendEmptyMessageDelayed(1001, 100L);
				} else {
					LogUtil.reset();
				}
				closeConnection();
				return;
			}
		}

		int loginResult = ConnectionHelper.login(context, connectionId.get());
		if (loginResult < 0) {
			closeConnection();
			return;
		} else if (loginResult > 0) {
			long conn = connectionId.get();
			LogUtil.reset();
			ConnectionHelper.sendMessage(Message.obtain(handler, 7306), conn);
			
			closeConnection();
			return;
		}

		if (0L != connectionId.get()) {
			final long conn = connectionId.get();
			LogUtil.verbose(STRINGS[1], STRINGS[13] + conn);
			ConnectionHelper.sendMessage(
					Message.obtain(handler, 7304), conn);
		} else {
			LogUtil.mark();
			return;
		}

		final byte[] buffer = new byte[8192];
		while (!stopRequested) {
			LogUtil.debug(STRINGS[1], STRINGS[11]);
			int read_bytes = PushProtocol.RecvPush(connectionId.get(), buffer, 86400);
			LogUtil.debug(STRINGS[1], STRINGS[8] + read_bytes
					+ STRINGS[12] + connectionId.get() + STRINGS[4] + PushState.state);

			if (0L == connectionId.get()) {
				LogUtil.warn(STRINGS[1], STRINGS[10]);
				return;
			}

			if (read_bytes > 0) {
				final byte[] data = new byte[read_bytes];
				System.arraycopy(buffer, 0, data, 0, read_bytes);
				
				Job job = JobParser.parse(data);
				if(null == job){
					LogUtil.endSession();
					/** 目前未定义未知的命令类型，故完全不处理 **/
					continue;
				}
				LogUtil.debug(STRINGS[1], STRINGS[3] + job.getCommand());
				LogUtil.verbose(STRINGS[1], job.toString());

                boolean downFlow = false;
                switch (job.getCommand()) {
                    case 3:
                        downFlow = true;
                        break;
                    case 19:
                        AckJob ackJob = (AckJob)job;
                        if (ackJob.code == 10 || ackJob.code == 2) {
                            downFlow = true;
                        }
                        break;
                    case 100:
                        Packet requestResponse = ((ActionJob) job).packet;
                        if (requestResponse != null) {
                            downFlow = DeviceInfoUtil.isRetryableError(requestResponse.type);
                        } else {
                            LogUtil.endSession();
                        }
                        break;
                }
                if (!downFlow) {
                    ConnectionHelper.sendMessage(
                            Message.obtain(handler, 
                                    7302,
                                    job), 
                            connectionId.get());
                }
		
				if (job.responseCode != 0) {
					LogUtil.warn(STRINGS[1],
							STRINGS[6]
							+ job.responseCode + STRINGS[18] + job.description);
					continue;				
				}

				switch (job.getCommand()) {
				case 3:
					CommandHandler.dispatchMessage(context,
							handler, connectionId.get(), job);
					continue;
				case 10:
					LogUtil.mark();
					continue;
				case 19: {
					long conn = connectionId.get();
					
					int retCode = ((AckJob) job).code;
					switch (retCode) {
					case 2:
						LogUtil.release();
						ConnectionHelper.sendMessage(
								Message.obtain(handler, 7303), conn);
						continue;
					case 10:
						break;
					default:
						LogUtil.mark();
						continue;
					}
					break;
				}
				case 25:
					CommandHandler.handleControlMessage(context,
							handler, connectionId.get(), job);
					continue;
				case 100:
					ResponseHandler.handleResponse(context,
							handler,
							job,
							data);
					continue;
				default:
					LogUtil.mark();
					continue;
				}
			} else if (read_bytes != -994) {
				// 仅 -994 时继续等待，其余非正值结束接收
				LogUtil.debug(STRINGS[1], STRINGS[5] + read_bytes);
				break;
			}
			LogUtil.release();
		}
		
		if(stopRequested){
			LogUtil.debug(STRINGS[1], STRINGS[14] + connectionId.get());
		}
		
		closeConnection();
	}
}
