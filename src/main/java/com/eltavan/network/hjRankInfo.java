package com.eltavan.network;

/**
 * One row of a ranking as handed to the native game.
 */
public class hjRankInfo {
	public String strKakaoID;
	public int nScore;
	public int nLevel;
	public int nRank;
	/**
	 * The left time is text; unset strings stay null, unset numbers 0.
	 */
	public String strLeftTime;
	public boolean bNotification;
	public int nGetSun;
	public int nChampRank;
}
