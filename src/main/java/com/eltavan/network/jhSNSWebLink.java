package com.eltavan.network;

/**
 * The SNS reward state: which SNS buttons are on, their links, and a reward waiting for the game.
 */
public class jhSNSWebLink {

	private static jhSNSWebLink m_Instance = null;

	public static jhSNSWebLink GetInstance()
	{
		if (m_Instance == null)
			m_Instance = new jhSNSWebLink();
		return m_Instance;
	}

	/**
	 * SNS names sent to the server, by index. Index 2 is the rewarded video.
	 */
	private static final String[] m_strSNSName = {"sns_facebook", "sns_twitter", "sns_video"};

	public int m_nGem = -1;
	/**
	 * Starts at 0, so GetCurrentSNSName gives sns_facebook until it is set.
	 */
	public int m_nSNSIndex = 0;
	public boolean m_bFacebook = false;
	public boolean m_bTwitter = false;
	public boolean m_bVideo = false;
	public String m_strFacebookLink = "";
	public String m_strTwitterLink = "";

	public String GetSNSNameAtIndex(int nIndex)
	{
		// No range check: an index outside 0 to 2 throws ArrayIndexOutOfBoundsException.
		return m_strSNSName[nIndex];
	}

	public String GetCurrentSNSName()
	{
		return GetSNSNameAtIndex(m_nSNSIndex);
	}
}
