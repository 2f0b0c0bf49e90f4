package com.eltavan.network;

/**
 * One quest as handed to the native game.
 */
public class Quest_List {
	public String strName;
	public String strCompleted;
	public int nIdx;
	public int nRewardtype;
	public int nRewardcount;
	public int nState;
	public int nPoint;
	/**
	 * Held as text despite its n prefix, unlike the int fields.
	 */
	public String nEndTime;
}
