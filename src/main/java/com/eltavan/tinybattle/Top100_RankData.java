/*
 * Plain data holder for one entry of a top-100 ranking; the nickname is kept as raw bytes.
 */
package com.eltavan.tinybattle;

public class Top100_RankData {
	public String strUrl;
	public String str360ID;
	public String strPhoneNumber;
	public boolean bIsFriend;
	
	
	public int nRank;
	public int nScore;
	
	public byte[] pNickName;
}
