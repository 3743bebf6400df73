/*
 * Splits comma lists and decodes byte ranges as UTF-8, using null for empty or undecodable input.
 */
package com.syrovia.common;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;
import java.nio.charset.CodingErrorAction;

public abstract class StringUtils {
	/**
	 * Items of a comma-separated list, untrimmed; null for a null or empty list.
	 */
	public static String[] split(String list) {
		if (list == null || list.length() <= 0) {
			return null;
		}
		// String.split drops trailing empty items: "a,,b," gives "a", "", "b".
		return list.split(",");
	}

	/**
	 * Strict UTF-8 decoding of data[offset, offset + length); null when the bytes are not valid UTF-8.
	 */
	public static String fromBytes(byte[] data, int offset, int length) {
		try {
			// REPORT makes bad bytes throw instead of becoming replacement characters; an
			// out-of-range offset or length throws from wrap, uncaught.
			return Charset.forName("UTF-8").newDecoder()
					.onMalformedInput(CodingErrorAction.REPORT)
					.onUnmappableCharacter(CodingErrorAction.REPORT)
					.decode(ByteBuffer.wrap(data, offset, length)).toString();
		} catch (CharacterCodingException e) {
			return null;
		}
	}
}
