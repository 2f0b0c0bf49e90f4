/*
 * Shows a short toast or a message-only alert dialog for an activity, posting the work to its UI
 * thread so callers on any thread can use them.
 */
package com.eltavan.kakao;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

public class Util {
	public static void toast(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				Toast toast = Toast.makeText(activity.getApplicationContext(), msg, Toast.LENGTH_SHORT);
				toast.show();
			}
		});
	}

	public static void alert(final Activity activity, final String msg) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new AlertDialog.Builder(activity).setMessage(msg).show();
			}
		});
	}
}
