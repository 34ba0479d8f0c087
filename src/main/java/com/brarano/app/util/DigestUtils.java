/*
 * Hashes text or bytes with MD5 and returns the 16-byte digest as 32 lowercase hex characters, or
 * null if anything fails.
 */
package com.brarano.app.util;

import java.security.MessageDigest;

public class DigestUtils {

	private static final char[] HEX_DIGITS = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };
	
	public static String digestString(final String text) {
		String result = null;
		try {
			// Encoded with the platform default charset.
			final byte[] bytes = text.getBytes();
			result = digestToHex(bytes);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public static String digestToHex(final byte[] tmp) {
		String returnHexString = null;
		try {
			final MessageDigest messageDigest = MessageDigest.getInstance("MD5");

			messageDigest.update(tmp);
			final byte[] md = messageDigest.digest();

			final char[] str = new char[32];
			int k = 0;
			for (int i = 0; i < 16; i++) {
				final byte digestByte = md[i];
				// Masking after the shift keeps indexes in 0..15 despite sign extension: byte 0xAB
				// yields 'a' then 'b'.
				str[(k++)] = HEX_DIGITS[(digestByte >>> 4 & 0xF)];
				str[(k++)] = HEX_DIGITS[(digestByte & 0xF)];
			}
			returnHexString = new String(str);
		} catch (final Exception e) {
			e.printStackTrace();
		}
		return returnHexString;
	}
}
