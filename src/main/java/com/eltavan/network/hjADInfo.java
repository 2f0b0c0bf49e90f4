package com.eltavan.network;

/**
 * One store event banner: its image, its link and its index.
 */
public class hjADInfo {
	public String strImg;
	public String strUrl;
	/**
	 * The index is kept as text; unset fields stay null.
	 */
	public String strIndex;
}
