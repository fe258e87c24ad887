package com.drarivik.common.crash;

/**
 * The key that groups equal crashes: the exception's class with the first frames of its stack,
 * as a hex hash.
 */
public class CrashReport {
	private static final int FRAMES = 5;

	public static String getDumpKey(Throwable ex, StackTraceElement[] stack) {
		StringBuilder sb = new StringBuilder(ex.getClass().getName());
		for (int i = 0; stack != null && i < stack.length && i < FRAMES; i++) {
			sb.append('|').append(stack[i].getClassName()).append('.').append(stack[i].getMethodName())
					.append(':').append(stack[i].getLineNumber());
		}
		return Integer.toHexString(sb.toString().hashCode());
	}
}
