package com.eltavan.network;

/**
 * One notice from the server's notice list, as jhNoticeMgr keeps it.
 */
public class jhNoticeItem {
	public String m_strBody;
	public String m_strLink;
	public String m_strImg;
	public boolean m_bIsLink;
	public boolean m_bIsImg;
	/**
	 * Stored as given; jhNoticeMgr keeps push order, not nSeq order.
	 */
	public int m_nSeq;
}
