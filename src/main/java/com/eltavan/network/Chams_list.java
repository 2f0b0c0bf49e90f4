package com.eltavan.network;

/**
 * One championship rival as handed to the native game.
 */
public class Chams_list {
	public String strUesr_ID;
	public String strAccount_pid;
	public String strName;
	public String strUserPhoto;
	public int nlevel;
	/**
	 * Unset strings stay null and unset numbers 0; nothing here checks ranges.
	 */
	public int nState;
	public int nWinPer;
	public int nIndex;
	public int nRankPoint;
	public int nGamePoint;
	public int nGameNumber;
}
