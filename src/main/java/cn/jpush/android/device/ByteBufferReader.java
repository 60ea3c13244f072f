/*
 * Reads primitives from a ByteBuffer without letting buffer errors escape. Each read helper
 * catches any exception, hands it to logError, sets the optional Job's status to 10000, and
 * returns a sentinel value instead. logError writes two error log lines. When the ErrorReporter
 * singleton is enabled and has a context, it also builds a report, clears pending ones and saves
 * the new one. Callers must tell success from failure by the sentinel or by job.status.
 */
package cn.jpush.android.device;

import java.nio.BufferOverflowException;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.util.Arrays;

import org.json.JSONArray;

import cn.jpush.android.api.ErrorReporter;
import cn.jpush.net.protocol.message.Job;

public final class ByteBufferReader {

	/**
	 * Message pieces used by logError. The static block below fills all six slots, from index 0 to
	 * index 5, before any reader runs.
	 */
	private static final String[] strings;

	static {
		String[] strs = new String[6];
		String s = "";
		int i = -1;
		int k = 0;
		decode: for (;;) {
			char chars[] = s.toCharArray();
			int l = chars.length;
			int i1 = 0;
			boolean flag = false;
			if (l <= 1) {
				flag = true;
			}
			do {
				if (flag) {
					int j1 = i1;
					do {
						char c = chars[i1];
						int i2 = j1 % 5;
						char c1 = '\177';
						switch (i2) {
							case 0:
								c1 = 'A';
								break;

							case 1:
								c1 = 'd';
								break;

							case 2:
								c1 = 'P';
								break;

							case 3:
								c1 = '\017';
								break;
						}
						chars[i1] = (char) (c ^ c1);
						i1++;
						j1++;
					} while (l == 0);
					flag = false;
				} else {
					if (l <= i1) {
						String s1 = (new String(chars)).intern();
						switch (i) {
							case 0:
								strs[k] = s1;
								k = 2;
								s = "";
								i = 1;
								break;

							case 1:
								strs[k] = s1;
								k = 3;
								s = "";
								i = 2;
								break;

							case 2:
								strs[k] = s1;
								k = 4;
								s = "";
								i = 3;
								break;

							case 3:
								strs[k] = s1;
								k = 5;
								s = "";
								i = 4;
								break;

							case 4:
								strs[k] = s1;
								strings = strs;
								break decode;

							default:
								strs[k] = s1;
								k = 1;
								s = "";
								i = 0;
								break;
						}
						break;
					}
					flag = true;
				}
			} while (true);
		}
	}

	/**
	 * Returns -1 on failure, which a caller cannot tell apart from a stored -1. For example, with
	 * three bytes remaining, getInt throws BufferUnderflowException, so the result is -1 and
	 * job.status becomes 10000.
	 */
	public static int readInt(ByteBuffer buffer, Job job) {
		java.lang.Throwable throwable;
		try {
			return buffer.getInt();
		} catch (BufferUnderflowException e) {
			throwable = e.fillInStackTrace();
		} catch (BufferOverflowException e) {
			throwable = e.fillInStackTrace();
		} catch (Exception e) {
			throwable = e.fillInStackTrace();
		}
		logError(throwable, job, buffer);
		if (job != null)
			job.status = 10000;
		return -1;
	}

	/**
	 * ByteBuffer.get(byte[]) fills the whole array or throws when fewer bytes remain, so a short
	 * buffer yields null rather than a partly filled array. On success the same buffer is
	 * returned.
	 */
	public static ByteBuffer readBytes(ByteBuffer buffer, byte[] bytes, Job job) {
		java.lang.Throwable throwable;
		try {
			return buffer.get(bytes);
		} catch (BufferUnderflowException e) {
			throwable = e.fillInStackTrace();
		} catch (BufferOverflowException e) {
			throwable = e.fillInStackTrace();
		} catch (Exception e) {
			throwable = e.fillInStackTrace();
		}
		logError(throwable, job, buffer);
		if (job != null)
			job.status = 10000;
		return null;
	}

	/**
	 * Job and buffer text go into the details only when job is non-null. The two log lines are
	 * written either way, and the report step runs only if reporting is enabled and a context is
	 * set.
	 */
	private static void logError(Throwable throwable, Job job,
			java.nio.ByteBuffer buffer) {
		ErrorReporter reporter = ErrorReporter.getInstance();
		StringBuilder builder = new StringBuilder();
		if (job != null) {
			builder.append(job == null ? ByteBufferReader.strings[5]
					: job.toString());
			builder.append(new StringBuilder(ByteBufferReader.strings[1])
					.append(buffer == null ? ByteBufferReader.strings[3]
							: buffer.toString()).toString());
		}
		LogUtil.error(ByteBufferReader.strings[2],
				new StringBuilder(ByteBufferReader.strings[4]).append(
						builder.toString()).toString());
		LogUtil.error(ByteBufferReader.strings[2],
				new StringBuilder(ByteBufferReader.strings[0]).append(
						Arrays.toString(throwable.getStackTrace())).toString());
		String details = builder.toString();
		if (!reporter.enabled || reporter.context == null)
			return;
		JSONArray report = reporter.buildReport(reporter.context,
				throwable, details);
		ErrorReporter.clearPending(reporter.context);
		ErrorReporter.saveReport(reporter.context, report);
	}

	/**
	 * Returns -1 on failure, like readInt, with the same status change on the Job.
	 */
	public static short readShort(ByteBuffer buffer, Job job) {
		java.lang.Throwable throwable;
		try {
			return buffer.getShort();
		} catch (BufferUnderflowException e) {
			throwable = e.fillInStackTrace();
		} catch (BufferOverflowException e) {
			throwable = e.fillInStackTrace();
		} catch (Exception e) {
			throwable = e.fillInStackTrace();
		}
		logError(throwable, job, buffer);
		if (job != null)
			job.status = 10000;
		return -1;
	}

	/**
	 * Boxes the byte so that failure can be signalled with null, which callers must check before
	 * unboxing.
	 */
	public static Byte readByte(java.nio.ByteBuffer buffer,
			Job job) {
		java.lang.Throwable throwable;
		try {
			return Byte.valueOf(buffer.get());
		} catch (java.nio.BufferUnderflowException e) {
			throwable = e.fillInStackTrace();
		} catch (java.nio.BufferOverflowException e) {
			throwable = e.fillInStackTrace();
		} catch (Exception e) {
			throwable = e.fillInStackTrace();
		}
		logError(throwable, job, buffer);
		if (job != null)
			job.status = 10000;
		return null;
	}

	/**
	 * Failure returns 0L, so a real zero read from the buffer looks the same. Check job.status
	 * when a Job is passed.
	 */
	public static long readLong(java.nio.ByteBuffer buffer,
			Job job) {
		java.lang.Throwable throwable;
		try {
			return buffer.getLong();
		} catch (java.nio.BufferUnderflowException e) {
			throwable = e.fillInStackTrace();
		} catch (java.nio.BufferOverflowException e) {
			throwable = e.fillInStackTrace();
		} catch (Exception e) {
			throwable = e.fillInStackTrace();
		}
		logError(throwable, job, buffer);
		if (job != null)
			job.status = 10000;
		return 0L;
	}
}
