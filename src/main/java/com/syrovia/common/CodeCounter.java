/*
 * Holds one public, mutable position, plus static helpers that read a signed byte as hex or as
 * 0..255.
 */
package com.syrovia.common;

/**
 * A position that readers and encoders advance as they go, plus byte helpers.
 */
public class CodeCounter {
	public int count;

	public CodeCounter() {
		this(0);
	}

	public CodeCounter(int count) {
		this.count = count;
	}

	/**
	 * Two upper-case hex digits, e.g. (byte) 0xAB gives "AB" and 0x05 gives "05".
	 */
	public static String toHex(byte b) {
		final String digits = "0123456789ABCDEF";
		// The 0x0F masks drop the sign bits that widening a negative byte adds.
		return "" + digits.charAt((b >>> 4) & 0x0F) + digits.charAt(b & 0x0F);
	}

	/**
	 * The byte as 0..255.
	 */
	public static int unsigned(byte b) {
		return b & 0xFF;
	}
}
