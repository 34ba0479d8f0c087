/*
 * Static helpers for regex extraction, digit checks, Triple-DES encryption with Base64 text
 * encoding, and reading streams into bytes or text.
 */
package com.brarano.app.network;

import android.util.Base64;

import com.brarano.app.util.TripleDesCipher;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/*
 * 流转换,加解密
 */
public class StreamUtils {
	/**
	 * Group 2 captures the word characters after a "seq" key and its separators, e.g. "seq": 12
	 * yields 12.
	 */
	public static final String seqSeqex_ws = "(\"seq\"\\s*\\W*)(\\w*)(\\W*)";

	public static String parserPattern(String regex, String message) {
		Pattern pattern = Pattern.compile(regex);
		Matcher matcher = pattern.matcher(message);
		String group = null;
		// Keeps the last match, so with several occurrences the final group 2 wins; null when none
		// match.
		while (matcher.find()) {
			group = matcher.group(2);
		}
		return group;
	}

	public static boolean isDigitsOnly(CharSequence str) {
		if (str == null) {
			return false;
		} else {
			if (str.length() == 0) {
				return false;
			}
			final int len = str.length();
			for (int i = 0; i < len; i++) {
				if (!Character.isDigit(str.charAt(i))) {
					return false;
				}
			}
			return true;
		}

	}

	/**
	 * three des 加密
	 */
	public static String encryptThreeDESECB(final String message, final String key) throws Exception {
		String _return = null;
		byte[] secretMessageBytes = null;

		// The message is encoded as UTF-8 but the key with the platform default charset.
		secretMessageBytes = TripleDesCipher.encrypt(key.getBytes(), message.getBytes("UTF-8"));

		_return = new String(Base64.encode(secretMessageBytes,Base64.DEFAULT), "UTF-8");

		return _return;
	}

	/**
	 * three des解密
	 */
	public static byte[] decryptThreeDESECB(byte[] message, String key) throws Exception {
		byte[] encrypt_message = null;
		// Expects Base64 text bytes, the form encryptThreeDESECB produces, and decodes them before
		// decrypting.
		byte[] b = Base64.decode(message, Base64.DEFAULT);

		encrypt_message = TripleDesCipher.decrypt(key.getBytes(), b);

		return encrypt_message;
	}

	public static byte[] InputStreamToByte(InputStream is) throws IOException {
		ByteArrayOutputStream bAOutputStream = new ByteArrayOutputStream();
		int ch;
		byte[] data = new byte[1024];
		// Copies in 1024-byte chunks until end of stream; the input stream is not closed here.
		while ((ch = is.read(data)) != -1) {
			bAOutputStream.write(data, 0, ch);
		}
		data = bAOutputStream.toByteArray();
		bAOutputStream.close();
		return data;
	}

	/**
	 * inputStream 转换为string
	 */
	public static String inputStream2String(InputStream in) throws Exception {

		BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(in));
		StringBuffer stringBuffer = new StringBuffer();
		String line = "";
		// readLine drops line terminators, so lines are joined with no separator; the reader uses
		// the platform default charset.
		while ((line = bufferedReader.readLine()) != null) {
			stringBuffer.append(line);
		}
		return stringBuffer.toString();
	}
}
