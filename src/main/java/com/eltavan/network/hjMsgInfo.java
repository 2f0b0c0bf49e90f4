package com.eltavan.network;

/**
 * One entry of the message box: 0 a user's message, 1 a system message, 2 an event.
 */
public class hjMsgInfo {
	/**
	 * Unset fields stay 0 or null; nothing here checks the kind value.
	 */
	public int nMsgKind;
	public int nMsgType;
	public int nItemIdx;
	public int nCnt;
	public String strKakaoID;
	public String strIndex;
	public String strText;
	public String strEventIcon;
	public String strEventUrl;
}
