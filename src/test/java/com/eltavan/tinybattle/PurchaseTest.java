/*
 * Drives the in-app purchase flow of TinyActivity through Phone commands and checks three things
 * after each step: the JSON the server last received, the native calls Engine recorded, and the
 * static order id and running flag on TinyActivity. Store.current plays the billing store. Without
 * payNext the Purchase step fails, deliver hands a purchase result back to the game, and owned and
 * consumed show which purchases are still held and which are used up. Tests clear Engine.calls
 * just before the step they check, so the exact call lists compare only what that step caused.
 */
package com.eltavan.tinybattle;

import static com.eltavan.host.Jobs.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.eltavan.host.Engine;
import com.eltavan.host.Phone;
import com.eltavan.host.Store;


import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {Engine.class, Engine.Sound.class})
public class PurchaseTest {

	// Kept so deliver and shadowOf can target the same activity that login returned.
	private TinyActivity game;



	@Test
	public void preBuyThenPurchaseWithUnpaidStoreFails() throws Exception {
		game = login(null);
		Phone.run("Natives.PreBuy 1 0");
		JSONObject pre = lastSent();
		assertEquals("TINYBATTLE_CASHITEM_PRE_BUY", pre.getString("CMD"));
		assertEquals("cash_gem55", pre.getString("cash"));
		assertEquals("purchase_google", pre.getString("purchase_system"));
		assertNotNull(TinyActivity.m_orderID);
		assertEquals("OnNetComplete(true, 0)", lastCall());

		// Clearing here keeps the PreBuy calls out of the exact list compared below.
		Engine.calls.clear();
		Phone.run("Natives.Purchase 1");
		// The refusal reaches the game as an error, followed by a successful completion rather
		// than a failed one.
		assertEquals("[OnBuyCashItemError(), OnNetComplete(true, 0)]", Engine.calls.toString());
		assertFalse(TinyActivity.m_bIABRunning);
		assertNull(TinyActivity.m_orderID);
		assertTrue(Store.current.owned.isEmpty());
		// No buy message follows the failure, so the last thing the server saw is still the
		// pre-buy.
		assertEquals("TINYBATTLE_CASHITEM_PRE_BUY", lastSent().getString("CMD"));
	}

	@Test
	public void cancelBuyForgetsTheOrderOnlyWhenTheServerConfirms() throws Exception {
		game = login(null);
		Phone.run("Natives.PreBuy 2 0");
		// Saved so the second CancelBuy can be sent with the same id after the app has dropped it.
		String order = TinyActivity.m_orderID;
		Phone.run("Natives.CancelBuy");
		assertEquals("TINYBATTLE_CASHITEM_CANCEL_BUY", lastSent().getString("CMD"));
		assertEquals(order, lastSent().getString("order_id"));
		assertNull(TinyActivity.m_orderID);
		assertEquals("OnNetComplete(true, 0)", lastCall());

		// An order the server does not know: it refuses, the app keeps the order id.
		TinyActivity.m_orderID = order;
		Phone.run("Natives.CancelBuy");
		assertEquals(order, TinyActivity.m_orderID);
		assertEquals("OnNetComplete(false, 1)", lastCall());
	}

	@Test
	public void paidPurchaseIsCreditedAndConsumed() throws Exception {
		game = login(null);
		// Without this the store refuses, as in the first test.
		Store.current.payNext();
		Phone.run("Natives.PreBuy 1 0");
		String order = TinyActivity.m_orderID;
		Phone.run("Natives.Purchase 1");
		// Purchase only opens the store flow: the pack is owned but not yet credited until deliver
		// is called.
		assertTrue(TinyActivity.m_bIABRunning);
		assertEquals(1, Store.current.owned.size());

		Engine.calls.clear();
		Store.current.deliver(game, Activity.RESULT_OK);
		// Called after deliver so the delivered result is handled before the assertions run.
		Phone.settle();
		JSONObject buy = lastSent();
		assertEquals("TINYBATTLE_CASHITEM_BUY", buy.getString("CMD"));
		assertEquals(order, buy.getString("order_id"));
		// The receipt the server gets is the same token the store then marks consumed.
		assertEquals(Store.current.consumed.get(0), buy.getString("receipt"));
		// The user's 20 gems and the 55 of this pack.
		assertEquals("OnBuyCashItem(75, 1)", Engine.calls.get(0).toString());
		assertEquals("OnNetComplete(true, 0)", lastCall());
		assertTrue(Store.current.owned.isEmpty());
		assertFalse(TinyActivity.m_bIABRunning);
	}

	@Test
	public void purchaseTheServerRefusesIsKeptUntilTheNextPreBuy() throws Exception {
		game = login(null);
		Store.current.payNext();
		Phone.run("Natives.PreBuy 1 0");
		// Swapping the id makes the buy message name an order the server never opened, so it
		// refuses.
		TinyActivity.m_orderID = "order-never-opened";
		Phone.run("Natives.Purchase 1");
		Engine.calls.clear();
		Store.current.deliver(game, Activity.RESULT_OK);
		Phone.settle();
		assertEquals("order-never-opened", lastSent().getString("order_id"));
		assertEquals("[OnBuyCashItemError(), OnNetComplete(true, 0)]", Engine.calls.toString());
		assertNull(TinyActivity.m_orderID);
		assertFalse(TinyActivity.m_bIABRunning);
		// The refused purchase is neither credited nor consumed and stays owned.
		assertEquals(1, Store.current.owned.size());
		assertTrue(Store.current.consumed.isEmpty());

		// Every request first consumes what is still owned.
		Phone.run("Natives.PreBuy 1 0");
		assertTrue(Store.current.owned.isEmpty());
		assertEquals(1, Store.current.consumed.size());
	}

	@Test
	public void cancelledAndUnknownResults() throws Exception {
		game = login(null);
		Store.current.payNext();
		Phone.run("Natives.PreBuy 0 0");
		Phone.run("Natives.Purchase 0");
		Engine.calls.clear();
		// A cancelled result gives three calls in this order: the cancel notice, the error, then a
		// successful completion.
		Store.current.deliver(game, Activity.RESULT_CANCELED);
		Phone.settle();
		assertEquals("[OnPurchaseCanceled(), OnBuyCashItemError(), OnNetComplete(true, 0)]", Engine.calls.toString());
		assertFalse(TinyActivity.m_bIABRunning);

		// A product the game does not sell: nothing is sent or reported and the purchase stays
		// running until CheckHistory clears it.
		int sent = Phone.server.received.size();
		Engine.calls.clear();
		// Set by hand because no Purchase command started this one.
		TinyActivity.m_bIABRunning = true;
		String data = new JSONObject().put("productId", "ruby_999").put("developerPayload", "order9")
				.put("purchaseToken", "t9").toString();
		shadowOf(game).callOnActivityResult(1001, Activity.RESULT_OK,
				new Intent().putExtra("INAPP_PURCHASE_DATA", data).putExtra("INAPP_DATA_SIGNATURE", "s9"));
		Phone.settle();
		// An equal count shows that no message went to the server.
		assertEquals(sent, Phone.server.received.size());
		assertTrue(Engine.calls.isEmpty());
		assertTrue(TinyActivity.m_bIABRunning);
		Phone.run("Natives.CheckHistory");
		assertFalse(TinyActivity.m_bIABRunning);
		assertEquals("[OnNetComplete(true, 0)]", Engine.calls.toString());
	}
}
