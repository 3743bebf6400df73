package com.syrovia.common;

/**
 * 常用Array方法封装类
 *
 */
public final class DzArrays {
	/**
	 * 将byte数据转成十六进制字符串
	 *
	 * @param src   输入字节数组
	 * @param start 起始位置
	 * @param end   结束位置（小于0时表示数组长度）
	 * @return 对应的十六进制字符串
	 */
	public static String toHexString(byte[] src, int start, int end) {
		if (src == null) return null;
		// Defaults to the WithOx style: a leading "0x" and ", 0x" between bytes.
		return toHexString(src, start, end, HexSeperator.WithOx);
	}

	/** 十六进制各字符串片段之间的连接方式 */
	public enum HexSeperator {
		/** 不进行连接 */				None,
		/** 使用空格连接 */			Space,
		/** 使用带有十六进制标识的逗号连接 */	WithOx,
	}

	/**
	 * 将字节数组中指定范围的字节转成十六进制字符串，各字节对应的字符串片段之间以指定的方式连接。
	 *
	 * @param src 输入字节数组。
	 * @param start 起始位置。
	 * @param end 结束位置。
	 * @param seperator 十六进制字符串各片段之间连接的方法。
	 * @return 字节数组指定范围对应的十六进制字符串。
	 */
	public static String toHexString(byte[] src, int start, int end, HexSeperator seperator) {
		if (src == null) return null;
		if (end < 0) end = src.length;
		// An empty range gives "" with no "0x" prefix.
		if (start >= end) return "";
		String result = (seperator == HexSeperator.WithOx) ? "0x" : "";
		result += CodeCounter.toHex(src[start]);
		while (++start < end) {
			switch (seperator) {
			case None:
				break;
			case Space:
				result += " ";
				break;
			case WithOx:
			default:
				result += ", 0x";
				break;
			}
			result += CodeCounter.toHex(src[start]);
		}
		return result;
	}

	/**
	 * 将字节数组转成十六进制字符串
	 *
	 * @param src 输入字节数组。
	 * @param seperator 十六进制字符串各片段之间连接的方法。
	 * @return 字节数组对应的十六进制字符串。
	 */
	public static String toHexString(byte[] src, HexSeperator seperator) {
		if (src == null) return null;
		return toHexString(src, 0, src.length, seperator);
	}

	/**
	 * 将源字节数组中的所有元素转移至目标字节数组中指定的起始位置处。
	 * @param dst 目标字节数组。
	 * @param start 目标起始位置。
	 * @param src 源字节数组。
	 */
	public static void copyBytes(byte[] dst, int start, byte[] src) {
		if (src != null && src.length > 0)
			copyRange(dst, start, src, 0, src.length);
	}
    
    /**
     * 将源字节数组中指定范围的元素转移至目标字节数组中指定起始位置处，允许dst与src是同一数组的不同区间。
     *
     * @param dst       目标字节数组。
     * @param start     目标起始位置。
     * @param src       源数组。
     * @param srcFrom   源数组范围之起始位置。
     * @param srcTo     源数组范围之结束位置。
     */
    public static void copyRange(byte[] dst, int start, byte[] src, int srcFrom, int srcTo) {
    	// Overlapping ranges in the same array are handled. When the destination lies after the
    	// source, the copy runs backwards so source bytes are read before being overwritten. For
    	// example, moving [0,3) to 1 writes indexes 3, 2, 1 in that order.
    	if (dst == src) {
    		if (start == srcFrom) {
    			return;
    		} else if (start > srcFrom) {
    			for (int i = srcTo - 1, j = start + (srcTo - srcFrom) - 1; i >= srcFrom; --i, --j) {
    				dst[j] = src[i];
    			}
    			return;
    		}
    	}
        // Distinct arrays, or a destination before the source, are copied forwards.
        for (int i = srcFrom, j = start; i < srcTo; ++i, ++j) {
            dst[j] = src[i];
        }
    }
    
    /**
     * 比较两个字节数组中指定范围的元素是否相等。
     * 
     * @param arr1      第一个字节数组。
     * @param arr2      第二个字节数组。
     * @param begin     比较范围的起始位置（包含）。
     * @param end       比较范围的结束位置（不包括）。
     * @return  当范围有效且两个字节数组在该范围内各位置上的值均相等时，返回true；否则返回false。
     */
    public static boolean rangeEquals(byte[] arr1, byte[] arr2, int begin, int end) {
    	// An empty range (begin == end) and a range past either array's length both give false.
    	if (begin < 0 || begin >= end || end > arr1.length || end > arr2.length)
    		return false;

        for (int i = begin; i < end; ++i) {
			if (arr1[i] != arr2[i])
				return false;
		}
    	return true;
    }
}
