/*
 * Blank test: "  " counts as blank because trimming leaves length 0.
 */
package com.welleno.util;

/**
 * 字符串工具
 */
public class StringUtils {
	// 非null、非空、非空白
	public static boolean isNotBlank(String str) {
		return str != null && str.trim().length() > 0;
	}
}
