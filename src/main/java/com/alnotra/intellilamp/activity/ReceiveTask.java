/*
 * Reads one UDP datagram per run from the activity's socket and hands the whole 1024-byte buffer
 * to messageHandler as message 303. It then reposts itself on that handler after 200 ms.
 */
package com.alnotra.intellilamp.activity;

import android.os.Message;

import java.io.IOException;
import java.net.DatagramPacket;

public final class ReceiveTask implements Runnable {
	final WiFiSettingActivity activity;

	public ReceiveTask(WiFiSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.receiving) {
			try {
				byte[] receivedMessage = new byte[1024];
				DatagramPacket packet = new DatagramPacket(receivedMessage,
						receivedMessage.length);
				activity.socket.receive(packet);
				byte[] data = packet.getData();
				Message msg = activity.messageHandler.obtainMessage();
				msg.what = 303;
				msg.obj = data;
				msg.sendToTarget();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Reposts even when receiving is false, so only removeCallbacks ends the loop.
		activity.messageHandler.postDelayed(this, 200L);
	}
}
