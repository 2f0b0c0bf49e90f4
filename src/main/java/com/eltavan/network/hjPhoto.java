package com.eltavan.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a player's photo for the native game.
 */
public class hjPhoto {

	private static final String TAG = "hjPhoto";
	private static hjPhoto m_Instance = null;

	/**
	 * Created on first use and then kept for the process.
	 */
	public static hjPhoto GetInstance()
	{
		if (m_Instance == null)
			m_Instance = new hjPhoto();
		return m_Instance;
	}

	/**
	 * Reports through OnNoticeImgExist whether the image at strUrl could be had; when it could,
	 * its ARGB pixels go to the game through OnCreatePhoto with the URL as the path.
	 */
	public void CheckImageExist(String strUrl)
	{
		Bitmap bitmap = null;
		try
		{
			HttpURLConnection conn = (HttpURLConnection) new URL(strUrl).openConnection();
			// Connect and each read give up after 15 s; the call blocks meanwhile.
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			// Any answer but 200 leaves bitmap null, reported as no image.
			if (conn.getResponseCode() == HttpURLConnection.HTTP_OK)
			{
				InputStream is = conn.getInputStream();
				// decodeStream gives null for data that is no image, also reported as no image.
				bitmap = BitmapFactory.decodeStream(is);
				is.close();
			}
			conn.disconnect();
		}
		catch (Exception e)
		{
			// Any failure, a malformed URL included, is only logged; the game still gets the false
			// report.
			Log.w(TAG, "CheckImageExist " + strUrl + " : " + e);
		}

		// Reported before the pixels, so the game learns the result first.
		Natives.OnNoticeImgExist(bitmap != null);
		if (bitmap != null)
		{
			int nWidth = bitmap.getWidth();
			int nHeight = bitmap.getHeight();
			int[] arrPixels = new int[nWidth * nHeight];
			bitmap.getPixels(arrPixels, 0, nWidth, 0, 0, nWidth, nHeight);
			Natives.OnCreatePhoto(arrPixels, nWidth, nHeight, strUrl);
		}
	}
}
