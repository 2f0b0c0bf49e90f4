package com.eltavan.network;

/**
 * One row of the championship or world ranking list.
 */
public class rank_list {
	/**
	 * Unset strings stay null and unset numbers 0.
	 */
	public String strAccount_pid;
	public String strUesr_ID;
	public String strUser_Name;
	public String strUserPhoto;
	public int nUser_Point;
	public int nUser_Level;
	public int nUser_Rank;
	public int nUser_Won;
	public int nUser_Defeat;
}
