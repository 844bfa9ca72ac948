package com.eldero.android.platform.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * 密码摘要：HMAC-SHA256 与 Base64 编码
 */
public class Base64 {

	/**
	 * HMAC-SHA256 of data keyed by key, both taken as UTF-8 bytes.
	 */
	public static byte[] HMACSHA256(String key, String data) throws UnsupportedEncodingException {
		try {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(key.getBytes("UTF-8"), "HmacSHA256"));
			return mac.doFinal(data.getBytes("UTF-8"));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		} catch (InvalidKeyException e) {
			throw new IllegalStateException(e);
		}
	}

	/**
	 * Standard Base64 without line breaks.
	 */
	public static String encodeBase64(byte[] data) {
		return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
	}
}
