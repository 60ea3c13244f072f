/*
 * Encodes and decodes the values of a binary message format: big-endian ints and strings carried
 * as a two-byte length followed by bytes in the class charset. Strings are read either through
 * ByteBufferReader with a Job or straight from a ByteBuffer. Both readers return null when the
 * charset is not supported.
 */
package cn.jpush.protocol.codec;

import cn.jpush.android.device.ByteBufferReader;
import cn.jpush.net.protocol.message.Job;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

public final class ProtocolCodec {
	public static String readString(ByteBuffer buffer, Job job) {
		// The array size is the length prefix read through ByteBufferReader, so the next readBytes
		// call consumes exactly that many bytes.
		byte[] bytes = new byte[ByteBufferReader.readShort(buffer,
				job)];
		ByteBufferReader.readBytes(buffer, bytes, job);
		try {
			return new String(bytes, charsetName);
		} catch (UnsupportedEncodingException e) {
		}
		return null;
	}

	public static void writeInt(byte[] dest, int value,
			int offset) {
		// Most significant byte first: 0x01020304 lands as 01 02 03 04 in dest[offset] through
		// dest[offset + 3].
		System.arraycopy(new byte[] { (byte) (value >>> 24),
				(byte) (value >>> 16), (byte) (value >>> 8),
				(byte) value }, 0, dest, offset, 4);
	}

	public static void writeString(byte[] dest,
			String value, int offset) {
		// Uses the platform default charset rather than charsetName, and writes no length prefix.
		byte[] bytes = value.getBytes();
		System.arraycopy(bytes, 0, dest, offset,
				bytes.length);
	}

	private static final String charsetName = "".intern();

	public static byte[] encodeString(String value) {
		// Null and empty both encode as two zero bytes, which is a length prefix of 0.
		if ((value == null) || ("".equals(value))) {
			return new byte[2];
		}
		byte[] bytes = null;
		try {
			bytes = value.getBytes(charsetName);
		} catch (UnsupportedEncodingException e) {
		}
		int length = bytes.length;

		// 2-byte big-endian length prefix followed by the encoded bytes
		byte[] result = new byte[length + 2];
		// A value encoding to 3 bytes yields {0, 3, b0, b1, b2}.
		System.arraycopy(new byte[] { (byte) (length >>> 8), (byte) length }, 0,
				result, 0, 2);
		System.arraycopy(bytes, 0, result, 2, length);
		return result;
	}

	public static byte[] readRemaining(ByteBuffer buffer) {
		byte[] bytes = new byte[buffer.remaining()];
		buffer.get(bytes);
		return bytes;
	}

	public static String readShortString(ByteBuffer buffer) {
		// Unlike readString, the length comes directly from the buffer's own signed big-endian
		// short.
		byte[] bytes = new byte[buffer.getShort()];
		buffer.get(bytes);
		try {
			return new String(bytes, charsetName);
		} catch (UnsupportedEncodingException e) {
			return null;
		}
	}

}
