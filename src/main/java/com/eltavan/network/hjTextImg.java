package com.eltavan.network;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * Draws text for the native game, which has no font renderer of its own. The text bytes are in
 * the platform's default charset, as Natives.EventText encodes them.
 */
public class hjTextImg {

	private static hjTextImg m_Instance = null;

	public static hjTextImg GetInstance()
	{
		if (m_Instance == null)
			m_Instance = new hjTextImg();
		return m_Instance;
	}

	/** White, anti-aliased, at text size pSize. */
	private Paint GetPaint(int pSize)
	{
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		paint.setColor(Color.WHITE);
		paint.setTextSize(pSize);
		return paint;
	}

	/**
	 * Reports through OnGetBreakText how much of the text fits on one line nMaxWidth pixels wide
	 * at text size pSize: the part that fits and its length in characters.
	 */
	public void GetBreakText(byte[] pText, int nMaxWidth, int pSize)
	{
		String strText = new String(pText);
		// Counts characters from the start that fit in nMaxWidth; 0 when none fit, and the
		// substring is then empty.
		int nCount = GetPaint(pSize).breakText(strText, true, nMaxWidth, null);
		Natives.OnGetBreakText(strText.substring(0, nCount), nCount);
	}

	/**
	 * Draws the text on one line at text size pSize, white on a transparent image just large
	 * enough to hold it. nIdx is not used.
	 */
	public hjTextImgInfo hdCreateImgText(byte[] pText, int nIdx, int pSize)
	{
		String strText = new String(pText);
		Paint paint = GetPaint(pSize);
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();

		hjTextImgInfo info = new hjTextImgInfo();
		// At least 1 pixel each way: createBitmap throws on a zero size, which empty text would
		// give.
		info.nWidth = Math.max(1, (int) Math.ceil(paint.measureText(strText)));
		// fm.top is negative (above the baseline) and fm.bottom positive, so the height spans
		// both.
		info.nHeight = Math.max(1, fm.bottom - fm.top);

		Bitmap bitmap = Bitmap.createBitmap(info.nWidth, info.nHeight, Bitmap.Config.ARGB_8888);
		// Baseline at -fm.top puts the highest glyph at row 0. E.g. top -30, bottom 8: height 38,
		// baseline at row 30.
		new Canvas(bitmap).drawText(strText, 0, -fm.top, paint);
		info.pImg = new int[info.nWidth * info.nHeight];
		bitmap.getPixels(info.pImg, 0, info.nWidth, 0, 0, info.nWidth, info.nHeight);
		// The pixels are already copied out, so the bitmap can be freed at once.
		bitmap.recycle();
		return info;
	}
}
