package com.eltavan.network;

/**
 * A text drawn into an image: its ARGB pixels, row by row, and its size.
 */
public class hjTextImgInfo {
	/**
	 * Length nWidth * nHeight; pixel (x, y) sits at y * nWidth + x.
	 */
	public int[] pImg;
	public int nWidth;
	public int nHeight;
}
