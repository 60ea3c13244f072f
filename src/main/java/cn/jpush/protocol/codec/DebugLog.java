/*
 * Both methods print the message after the fixed prefix to standard output, so info and detail
 * lines come out identically.
 */
package cn.jpush.protocol.codec;

public final class DebugLog {
	private static final String prefix = "".intern();

	public static void logInfo(String message) {
		System.out.println(new StringBuilder(prefix).append(message)
				.toString());
	}

	public static void logDetail(String message) {
		System.out.println(new StringBuilder(prefix).append(message)
				.toString());
	}
}
