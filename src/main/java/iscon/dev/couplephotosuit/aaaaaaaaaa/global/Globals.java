package iscon.dev.couplephotosuit.aaaaaaaaaa.global;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App-wide settings: the app-list server, the links its answer carries, and the preferences
 * that cache its answers and the rate flag.
 */
public class Globals {
    /**
     * Base URL of the app-list server; it points at this machine (stubs/appserver).
     */
    public static String strURL = "http://localhost:8080/";
    public static String APP_ID = "1";
    public static String privacyPolicy = "";
    public static String accountLink = "";
    /**
     * Set once the rate dialog has been shown in this process.
     */
    public static boolean isRate = false;

    private static SharedPreferences getPrefs(Context context) {
        return context.getSharedPreferences("Globals", Context.MODE_PRIVATE);
    }

    public static boolean getPrefBoolean(Context context, String key) {
        return getPrefs(context).getBoolean(key, false);
    }

    public static void setPrefBoolean(Context context, String key, boolean value) {
        getPrefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getPrefString(Context context, String key) {
        return getPrefs(context).getString(key, "");
    }

    public static void setPrefString(Context context, String key, String value) {
        getPrefs(context).edit().putString(key, value).apply();
    }
}
