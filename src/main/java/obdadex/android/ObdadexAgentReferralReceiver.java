/*
 * Saves a non-empty "referrer" extra from the received broadcast into the agent's private
 * preferences under "ref_key", then calls onInstallReferrer on the agent instance.
 */
package obdadex.android;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;

public class ObdadexAgentReferralReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.e(ObdadexAgent.TAG, "onReceiveStart");
        Bundle extras = intent.getExtras();
        String referrer = null;
        if(extras != null) {
            referrer = extras.getString("referrer");
            // A missing or empty referrer skips both the save and the agent call.
            if(referrer!=null && referrer.length()>0) {
                SharedPreferences referrerOptions = context.getSharedPreferences(ObdadexAgent.OBDADEX_PREFS_FILE, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = referrerOptions.edit();
                editor.putString("ref_key", referrer);
                // commit writes synchronously, so the value is stored before onInstallReferrer
                // runs.
                editor.commit();
                ObdadexAgent.getInstance(context.getApplicationContext()).onInstallReferrer();
            }
        }
        // Prints null when there were no extras or no referrer string.
        Log.e(ObdadexAgent.TAG, "Referrer is : " + referrer);
    }
}
