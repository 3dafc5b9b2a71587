/*
 * Application subclass that sets up OneSignal push notifications once per process start. It does
 * not prompt for location, shows notifications even while the app is in front, and unsubscribes
 * when the user turns notifications off.
 */
package iscon.dev.couplephotosuit.aaaaaaaaaa.gcm;

import android.support.multidex.MultiDexApplication;

import com.onesignal.OneSignal;

public class MyApplication extends MultiDexApplication {
    @Override
    public void onCreate() {
        super.onCreate();
        OneSignal.startInit(this).autoPromptLocation(false)
                .inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification)
                .unsubscribeWhenNotificationsAreDisabled(true)
                .filterOtherGCMReceivers(true)
                .init();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
