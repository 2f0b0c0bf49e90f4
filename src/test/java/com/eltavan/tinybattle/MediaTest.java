/*
 * Checks the Natives media calls on real bitmaps. It covers screenshots saved as JPEG to DCIM,
 * text rendered to pixel arrays, line breaking, photos fetched by URL, and the intents started for
 * links and mail. pixels() and link() turn bitmaps and started intents into values that can be
 * compared.
 */
package com.eltavan.tinybattle;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Environment;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;
import com.eltavan.network.Natives;
import com.eltavan.network.hjTextImgInfo;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** Screenshot, text images, photos, links and mail. Real drawing needs native graphics. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaTest {

	static final int RED = Color.RED, BLUE = Color.BLUE;

	// Reads the bitmap row by row, top row first, with a stride of one width.
	static int[] pixels(Bitmap b) {
		int[] px = new int[b.getWidth() * b.getHeight()];
		b.getPixels(px, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
		return px;
	}

	@Test
	public void screenShotWritesBottomUpJpegToDcim() throws Exception {
		TinyActivity game = Phone.boot(null);
		// The game's rows come bottom-up: its first row (red) is the picture's bottom row.
		Phone.run("Natives.ScreenShot " + RED + "," + RED + "," + RED + "," + BLUE + "," + BLUE + "," + BLUE + " 3 2");
		assertArrayEquals(new int[] {BLUE, BLUE, BLUE, RED, RED, RED}, pixels(game.m_bitmap));

		File[] shots = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).listFiles();
		assertEquals(1, shots.length);
		byte[] jpeg = Files.readAllBytes(shots[0].toPath());
		// FF D8 is the JPEG start-of-image marker.
		assertEquals(0xFFD8, (jpeg[0] & 0xFF) << 8 | jpeg[1] & 0xFF);
		Bitmap b = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		assertEquals("3x2", b.getWidth() + "x" + b.getHeight());
	}

	@Test
	public void textImageAndBreakText() throws Exception {
		Phone.boot(null);
		hjTextImgInfo info = (hjTextImgInfo) Phone.run("Natives.hdCreateImgText Hi 0 24");
		assertEquals(info.nWidth * info.nHeight, info.pImg.length);
		int drawn = 0;
		for (int p : info.pImg)
			drawn += Color.alpha(p) > 0 ? 1 : 0;
		assertTrue(drawn > 0);
		// At size 48 the text image is taller than at 24.
		assertTrue(Natives.hdCreateImgText("Hi".getBytes(), 0, 48).nHeight > info.nHeight);

		// Bytes as EventText makes them (the platform charset); nIdx is the line width.
		Natives.GetBreakText("가나다".getBytes(), 1000, 24);
		Natives.GetBreakText("hello world".getBytes(), 40, 24);
		assertEquals("OnGetBreakText(\"가나다\", 3)", Engine.named("OnGetBreakText").get(0).toString());
		Object[] cut = Engine.named("OnGetBreakText").get(1).args;
		int n = (Integer) cut[1];
		assertTrue(n > 0 && n < 11);
		assertEquals("hello world".substring(0, n), cut[0]);
	}

	@Test
	public void photoPixelsGoToTheGameAndAFailureIsReported() throws Exception {
		Phone.boot(null);
		Phone.run("Natives.PhotoUrl http://photos.example/a.png");
		byte[] png = Files.readAllBytes(Paths.get("stubs/placeholder.png"));
		int[] served = pixels(BitmapFactory.decodeByteArray(png, 0, png.length));
		Object[] photo = Engine.named("OnCreatePhoto").get(0).args;
		assertArrayEquals(served, (int[]) photo[0]);
		assertEquals("8x8 http://photos.example/a.png", photo[1] + "x" + photo[2] + " " + photo[3]);

		// A string that is not a URL reports OnNoticeImgExist(false) and sends no pixels.
		Phone.run("Natives.PhotoUrl nothing");
		assertEquals("[OnNoticeImgExist(true), OnNoticeImgExist(false)]", Engine.named("OnNoticeImgExist").toString());
		assertEquals(1, Engine.named("OnCreatePhoto").size());
	}

	/** What the link of this kind started ("VIEW uri"), or null. */
	static String link(int kind, String url) {
		Natives.WebLink(kind, "u1", url);
		Intent i = shadowOf(TinyActivity.m_Instance).getNextStartedActivity();
		// The action prefix is stripped, so android.intent.action.VIEW reads as VIEW.
		return i == null ? null : i.getAction().replace("android.intent.action.", "") + " " + i.getData();
	}

	@Test
	public void webLinksAndMail() throws Exception {
		TinyActivity game = Phone.boot(null);
		assertEquals("VIEW market://details?id=com.eltavan.tinybattle", link(2, null));
		assertEquals("VIEW http://www.studio.example/everygame_term", link(4, null));
		assertEquals("VIEW http://www.studio.example/everygame_privacy", link(5, null));

		Natives.SendMail("a@b.example", "s", "t");
		// The started intent carries the send intent in EXTRA_INTENT.
		Intent mail = shadowOf(game).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"a@b.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("s t", mail.getStringExtra(Intent.EXTRA_SUBJECT) + " " + mail.getStringExtra(Intent.EXTRA_TEXT));
		Phone.settle();
	}

	@Test
	public void pidReplacedAndEmptyUrlStartsNothing() throws Exception {
		Phone.boot(null);
		// Every [pid] is replaced, not just the first one.
		Natives.m_strCSUrl = "http://cs.example/?a=[pid]&b=[pid]";
		assertEquals("VIEW http://cs.example/?a=u1&b=u1", link(0, null));
		assertEquals("VIEW http://x.example/?id=u1", link(3, "http://x.example/?id=[pid]"));
		// An empty URL starts no activity.
		assertNull(link(3, ""));
		Phone.settle();
	}
}
