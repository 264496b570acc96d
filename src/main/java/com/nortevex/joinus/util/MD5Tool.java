/*
 * Hashes a string's UTF-8 bytes with MD5 and returns the digest as 32 lowercase hex characters.
 */
package com.nortevex.joinus.util;

import java.security.MessageDigest;

/**
 * MD5 摘要，返回32位小写十六进制字符串（密码和缓存文件名都用它）
 */
public class MD5Tool {

	public static String md5(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			byte[] bytes = digest.digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : bytes) {
				int v = b & 0xff;
				// Single-digit bytes get a leading zero, so 0x0a becomes "0a" rather than "a" and
				// the length stays at 32.
				if (v < 16) {
					sb.append('0');
				}
				sb.append(Integer.toHexString(v));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}
}
