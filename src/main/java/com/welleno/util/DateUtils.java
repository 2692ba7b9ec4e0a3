/*
 * Converts between Date and String with SimpleDateFormat and the caller's pattern, using the
 * default locale and time zone.
 */
package com.welleno.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期转换
 */
public class DateUtils {
	// 日期转字符串，日期为空返回""
	public static String DateToString(Date date, String pattern) {
		if (date == null) {
			return "";
		}
		// Creates a new formatter on each call, so threads share no formatter state.
		return new SimpleDateFormat(pattern).format(date);
	}

	// 字符串转日期，格式不对返回null
	public static Date StringToDate(String str, String pattern) {
		try {
			return new SimpleDateFormat(pattern).parse(str);
		} catch (ParseException e) {
			return null;
		}
	}
}
