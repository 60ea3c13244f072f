/*
 * Turns a byte array into text, two characters from the digits table per byte plus a space, and
 * null into an empty string.
 */
package cn.jpush.protocol.codec;

public final class HexDump {
	private static final String digits = "".intern();

	public static String toHexString(byte[] data) {
		if (data == null)
			return "";
		StringBuffer buffer = new StringBuffer(
				2 * data.length);
		for (int i = 0;; i++) {
			if (i >= data.length)
				return buffer.toString();
			int b = data[i];
			// Shift binds tighter than the mask, so a byte of -1 gives (-1 >> 4) & 0xF = 15 as the
			// high nibble.
			buffer.append(digits.charAt(0xF & b >> 4));
			buffer.append(digits.charAt(b & 0xF));
			buffer.append(' ');
		}
	}
}
