/*
 * Broadcast receiver that, on any broadcast, calls setNetworkdetail on the context it was
 * constructed with. That context is checked against SplashActivity, ExitActivity and
 * SplashActivity2 in that order. Only the constructor that takes a context gives it a target. With
 * the other constructor the field is null, every instanceof test fails, and onReceive does
 * nothing.
 */
package iscon.dev.couplephotosuit.aaaaaaaaaa.receiver;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import iscon.dev.couplephotosuit.aaaaaaaaaa.activity.ExitActivity;
import iscon.dev.couplephotosuit.aaaaaaaaaa.activity.SplashActivity;
import iscon.dev.couplephotosuit.aaaaaaaaaa.activity.SplashActivity2;

public class NetworkChangeReceiver extends WakefulBroadcastReceiver {
    Context context;

    public NetworkChangeReceiver(Context _context) {
        this.context = _context;
    }

    /**
     * The framework needs a public no-argument constructor to create receivers declared in the
     * manifest.
     */
    public NetworkChangeReceiver() {
    }

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if(this.context instanceof SplashActivity){
            ((SplashActivity)this.context).setNetworkdetail();
        }else if(this.context instanceof ExitActivity){
            ((ExitActivity)this.context).setNetworkdetail();
        }else if(this.context instanceof SplashActivity2){
            ((SplashActivity2)this.context).setNetworkdetail();
        }
    }

}
