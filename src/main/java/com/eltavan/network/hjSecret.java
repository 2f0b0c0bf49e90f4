package com.eltavan.network;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts the game-server protocol: AES with the 16-character key the caller passes, carried as
 * Base64 text in both directions.
 */
public class hjSecret {

	private static final String CharSet = "UTF-8";

	public String encrypt(String strPlain, String strKey) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		// The key is the UTF-8 bytes of strKey; AES takes 16, 24 or 32 bytes, other lengths throw.
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(strKey.getBytes(CharSet), "AES"));
		return Base64.encodeToString(cipher.doFinal(strPlain.getBytes(CharSet)), Base64.NO_WRAP);
	}

	public String decrypt(String strCipher, String strKey) throws Exception
	{
		Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(strKey.getBytes(CharSet), "AES"));
		// Base64.DEFAULT also accepts line breaks, which encrypt never writes because of NO_WRAP.
		return new String(cipher.doFinal(Base64.decode(strCipher, Base64.DEFAULT)), CharSet);
	}
}
