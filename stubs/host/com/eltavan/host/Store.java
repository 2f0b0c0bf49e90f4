package com.eltavan.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

/**
 * Stand-in for the Play store's billing service, which the app binds to for purchases. It answers
 * unpaid: nothing is owned and no purchase completes. Only a test's own call to {@link #payNext}
 * makes the next purchase go through, delivered by {@link #deliver} as the purchase screen's result.
 */
public class Store extends IInAppBillingService.Stub {

	public static Store current;

	/** Purchase data of what is owned and not yet consumed. */
	public final ArrayList<String> owned = new ArrayList<String>();
	public final ArrayList<String> consumed = new ArrayList<String>();
	private boolean paid;
	private String lastPurchase;
	private int purchases;

	/** Registers a new store for the billing bind intent. */
	public static void install() {
		current = new Store();
		Intent bind = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
				bind, new ComponentName("com.android.vending", "Store"), current);
	}

	/** For a test only: the next purchase is paid. */
	public void payNext() {
		paid = true;
	}

	/** For a test only: hands the last purchase to the activity as the purchase screen's result. */
	public void deliver(Activity activity, int resultCode) {
		Intent data = new Intent().putExtra("RESPONSE_CODE", 0).putExtra("INAPP_PURCHASE_DATA", lastPurchase)
				.putExtra("INAPP_DATA_SIGNATURE", "signature-" + purchases);
		shadowOf(activity).callOnActivityResult(1001, resultCode, data);
	}

	@Override
	public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
		Bundle b = new Bundle();
		b.putInt("RESPONSE_CODE", 0);
		b.putStringArrayList("INAPP_PURCHASE_DATA_LIST", new ArrayList<String>(owned));
		return b;
	}

	@Override
	public int consumePurchase(int apiVersion, String packageName, String purchaseToken) {
		for (String p : owned) {
			if (p.contains("\"" + purchaseToken + "\"")) {
				owned.remove(p);
				consumed.add(p);
				return 0;
			}
		}
		return 8; // not owned
	}

	@Override
	public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
		Bundle b = new Bundle();
		if (!paid) {
			b.putInt("RESPONSE_CODE", 3); // unavailable: nothing is bought
			return b;
		}
		paid = false;
		purchases++;
		try {
			lastPurchase = new JSONObject().put("orderId", "store-order-" + purchases).put("packageName", packageName)
					.put("productId", sku).put("purchaseToken", "token-" + purchases)
					.put("developerPayload", developerPayload).put("purchaseState", 0).toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		owned.add(lastPurchase);
		b.putInt("RESPONSE_CODE", 0);
		b.putParcelable("BUY_INTENT", PendingIntent.getActivity(RuntimeEnvironment.getApplication(), purchases,
				new Intent("com.android.vending.billing.PURCHASE"), PendingIntent.FLAG_IMMUTABLE));
		return b;
	}
}
