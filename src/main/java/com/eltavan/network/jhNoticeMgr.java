package com.eltavan.network;

import java.util.ArrayList;

/**
 * Keeps the notices the server sent, in order, and which of them is shown now.
 */
public class jhNoticeMgr {

	private static jhNoticeMgr m_Instance = null;

	public static jhNoticeMgr GetInstance()
	{
		if (m_Instance == null)
			m_Instance = new jhNoticeMgr();
		return m_Instance;
	}

	public boolean m_bIsNotice = false;

	private ArrayList<jhNoticeItem> m_arrNotice = new ArrayList<jhNoticeItem>();
	/**
	 * Stays 0 until NextNotice moves it; it never passes the last index once a notice is pushed.
	 */
	private int m_nCurrent = 0;

	public void PushNotice(String strBody, String strLink, String strImg, boolean bIsLink, boolean bIsImg, int nSeq)
	{
		jhNoticeItem item = new jhNoticeItem();
		item.m_strBody = strBody;
		item.m_strLink = strLink;
		item.m_strImg = strImg;
		item.m_bIsLink = bIsLink;
		item.m_bIsImg = bIsImg;
		item.m_nSeq = nSeq;
		// Appended in call order. Nothing here empties the list or resets m_nCurrent.
		m_arrNotice.add(item);
	}

	/**
	 * The notice shown now: the first one pushed until NextNotice moves on. Null before any push.
	 */
	public jhNoticeItem GetCurrentNotice()
	{
		if (m_nCurrent < m_arrNotice.size())
			return m_arrNotice.get(m_nCurrent);
		return null;
	}

	/**
	 * Moves to the next notice. Returns false, and stays on the last one, when there is none.
	 */
	public boolean NextNotice()
	{
		if (m_nCurrent + 1 < m_arrNotice.size())
		{
			m_nCurrent++;
			return true;
		}
		return false;
	}
}
