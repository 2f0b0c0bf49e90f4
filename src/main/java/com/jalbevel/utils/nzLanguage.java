/*
 * Maps a message code to display text in the language chosen by TinyActivity.APP_TYPE, where 0
 * selects the Korean table and 1 the English one. getMsg picks the table, and each private table
 * switches on the MSG_ constants. An unknown app type or an unknown code yields an empty string.
 * The screenshot entry is a format pattern for the caller to fill.
 */
package com.jalbevel.utils;

import com.eltavan.tinybattle.TinyActivity;

public class nzLanguage 
{
	/////////////////////////////////////////////////////////////////////////////////////////////////
	// common
	/////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int MSG_SCREENSHOT = 0x1;
	public static final int MSG_LOGOUT = 0x2;
	public static final int MSG_UNCOMPRESSED = 0x3;
	public static final int MSG_LACK_VOLUME = 0x4;
	
	public static String getMsg(int type)
	{
		String msg = "";
		// Any APP_TYPE other than 0 or 1 matches no case, so the empty default is returned.
		switch (TinyActivity.APP_TYPE) 
		{
			case 0:
			{
				msg = getMsg_Ko(type);
			}				
			break;
			
			case 1:
			{
				msg = getMsg_En(type);
			}	
			break;
		}
		
		return msg;
	}
	
	private static String getMsg_Ko(int type)
	{
		String msg = "";
		switch (type)
		{		
			case MSG_SCREENSHOT:
			{
				// The placeholders take two strings and then an integer. The English entry uses
				// the same order, so one argument list serves both languages.
				msg = "%s님이 [모두의 게임 시즌2]\n\"%s\" 무한모드에서\n\"%d\"점을 달성 하였습니다.";
			}
			break;
			
			case MSG_LOGOUT:
			{
				msg = "로그아웃 되었습니다~";
			}				
			break;
			
			case MSG_UNCOMPRESSED:
			{
				msg = "압축 해제중입니다...";
			}				
			break;
			
			case MSG_LACK_VOLUME:
			{
				msg = "게임 설치 용량이 부족 합니다. 게임을 종료 합니다.";
			}				
			break;
		}
		
		return msg;
	}
	
	private static String getMsg_En(int type)
	{
		String msg = "";
		switch (type)
		{		
			case MSG_SCREENSHOT:
			{
				// The two literals are joined with no separator between the second quoted %s and
				// the following text.
				msg = "%s is [Every Game] game\nIn Infinity Mode \"%s\"" + "WoW! It achieved \"%d\" points.\n https://play.google.com/store/apps/details?id=com.jalbevel.everygame.fb"; 
			}
			break;
			
			case MSG_LOGOUT:
			{
				msg = "You were logged out";
			}				
			break;
			
			case MSG_UNCOMPRESSED:
			{
				msg = "Running ...";
			}				
			break;
			
			case MSG_LACK_VOLUME:
			{
				msg = "There is not enough capacity needed for installation. Exit the app.";
			}				
			break;
		}
		
		return msg;
	}
}
