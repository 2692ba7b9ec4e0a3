/*
 * matches needs the whole string to fit, so spaces or a country prefix fail; a null phone throws.
 */
package com.welleno.util;

/**
 * 格式校验
 */
public class RegValidateUtil {
	// 手机号：11位，1[3-9]开头
	public static boolean validatePhone(String phone) {
		return phone.matches("1[3-9]\\d{9}");
	}
}
