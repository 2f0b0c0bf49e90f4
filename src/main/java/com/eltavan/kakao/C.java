/*
 * Kakao credentials, a redirect URI built as "kakao" + client ID + "://exec", and the preferences
 * name for saved tokens.
 */
package com.eltavan.kakao;

public class C
{
	public static final String CLIENT_ID 		= "YOUR_KAKAO_CLIENT_ID";
	public static final String CLIENT_SECRET 	= "YOUR_KAKAO_CLIENT_SECRET";
	public static final String SERVER_SECRET 	= "YOUR_KAKAO_SERVER_SECRET";
	public static final String CLIENT_REDIRECT 	= "kakao" + CLIENT_ID + "://exec";
	public static final String PREF_KEY 		= "tiny.kakao.auth.pref.key";
}
