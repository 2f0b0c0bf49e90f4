package com.eltavan.network;

/**
 * A platform account (the player or a friend) as handed to the native game.
 */
public class hjUserInfo {
	public String strUrl;
	public String strKakaoID;
	/**
	 * Nickname kept as bytes, unlike the other fields which are Strings.
	 */
	public byte[] pNickName;
	public boolean bMsgBlocked;
}
