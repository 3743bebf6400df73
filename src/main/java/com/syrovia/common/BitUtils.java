/*
 * Counts the set bits in one byte; masking with 0xFF makes (byte) -1 give 8, not 32.
 */
package com.syrovia.common;

public abstract class BitUtils {
	/**
	 * Number of set bits in the byte, 0..8.
	 */
	public static int bitCount(byte b) {
		return Integer.bitCount(b & 0xFF);
	}
}
