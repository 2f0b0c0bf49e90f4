/*
 * Checks each way the app can end: GameExit at once; GameClose through a popup where cancel keeps
 * playing and OK ends the app; and the fuckendgame and AlertMessageBox dialogs, which cannot be
 * cancelled and end the app on OK. assertEnded holds the shared meaning of ended.
 */
package com.eltavan.tinybattle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class ExitTest {

	// Ended means exactly one OnDestroy reaches the Engine, the activity is finishing and Phone
	// reports the end. A second OnDestroy would fail the count.
	private static void assertEnded(TinyActivity game) {
		assertEquals(1, Engine.named("OnDestroy").size());
		assertTrue(game.isFinishing());
		assertTrue(Phone.ended());
	}

	@Test
	public void gameExitEndsTheApp() throws Exception {
		TinyActivity game = Phone.boot(null);
		Phone.run("Natives.GameExit");
		assertEnded(game);
	}

	@Test
	public void endingPopupCancelGoesOnOkEnds() throws Exception {
		TinyActivity game = Phone.boot(null);
		Phone.run("Natives.GameClose");
		assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
		// Cancel leaves the same activity on top with no OnDestroy, so a second GameClose below
		// still opens the popup.
		Phone.run("dialog cancel");
		assertFalse(Phone.ended());
		assertTrue(Engine.named("OnDestroy").isEmpty());
		assertSame(game, Phone.top());
		assertFalse(game.isFinishing());

		Phone.run("Natives.GameClose");
		Phone.run("dialog ok");
		assertEnded(game);
	}

	@Test
	public void tooManyPointEndsOnConfirm() throws Exception {
		TinyActivity game = Phone.boot(null);
		game.fuckendgame();
		Phone.settle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("too many point", shadowOf(dialog).getMessage());
		// The dialog cannot be cancelled, so the back key cannot dismiss it and OK is the only way
		// out.
		assertFalse(shadowOf(dialog).isCancelable());
		Phone.run("dialog ok");
		assertEnded(game);
	}

	@Test
	public void alertMessageBoxEndsOnConfirm() throws Exception {
		TinyActivity game = Phone.boot(null);
		game.AlertMessageBox("Warning", "Remove the cheat program.");
		Phone.settle();
		assertFalse(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).isCancelable());
		Phone.run("dialog ok");
		assertEnded(game);
	}
}
