package com.syrovia.common;

import android.annotation.SuppressLint;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat")
public class DzTime {
	public static final Logger log = Logger.getLogger("DzCommon");

	public enum TimeFormat {
		Year("yyyy"),
		Month("yyyy-MM"),
		Day("yyyy-MM-dd"),
		Minute("yyyy-MM-dd HH:mm"),
		Second("yyyy-MM-dd HH:mm:ss"),
		MilliSecond("yyyy-MM-dd HH:mm:ss.SSS");

		public final SimpleDateFormat formatter;

		private TimeFormat(String pattern) {
			// Each constant holds one formatter that every caller shares, one thread at a time. It
			// uses the default locale and time zone current when the enum is initialised.
			this.formatter = new SimpleDateFormat(pattern);
		}

		@Override
		public String toString() {
			// Yields the pattern, for example Day gives "yyyy-MM-dd".
			return this.formatter.toPattern();
		}
	}

	public static String getCurrentTimeString() {
		return formatDate(new Date());
	}

	public static String formatDate(Date date) {
		return formatDate(date, TimeFormat.Second);
	}

	public static String formatDate(Date date, TimeFormat format) {
		// A null date, or a failure while formatting, gives null.
		if (date == null) return null;

		try {
			synchronized (format.formatter) {
				return format.formatter.format(date);
			}
		} catch (Exception e) {
			log.error("", "DzTime.getShownTime(%s, %s) failed for %s", date, format.toString(), e.toString());
		}
		return null;
	}
}
