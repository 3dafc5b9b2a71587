/*
 * Fetches a list of apps from a JSON endpoint with Volley and passes the parsed list back to the
 * calling Activity. SelectAllApps builds the URL from Globals.strURL, the given path and
 * Globals.APP_ID. It caches the raw response in preferences, copies the privacy and account links
 * into Globals, and converts the "data" array into AppList objects through
 * SetAppListPropertiesFromJSONArray. Results and failures are reported by casting the passed
 * context to AppListListener, so that context must implement it. A null list means failure. The
 * Volley queue is static and shared with BannerListParser.
 */
package iscon.dev.couplephotosuit.aaaaaaaaaa.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import iscon.dev.couplephotosuit.aaaaaaaaaa.global.Globals;
import iscon.dev.couplephotosuit.aaaaaaaaaa.modal.AppList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser {
    // One queue for the process, so its dispatcher threads are started once.
    private static RequestQueue requestQueue;
    /**
     * Holds the context cast to AppListListener. It is reassigned just before each callback rather
     * than set once.
     */
    AppListListener objAppListListener;

    /**
     * The process's request queue, which BannerListParser shares; built on first use.
     */
    static RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null)
            requestQueue = Volley.newRequestQueue(context.getApplicationContext());
        return requestQueue;
    }

    /**
     * Builds one AppList per array element from its "application_name", "application_link" and
     * "icon_link" strings. A non-object element or a missing key throws, and the whole result
     * becomes null rather than a partial list. Example: for two elements where the second lacks
     * "icon_link", the method returns null, not a list of one. An empty array returns an empty
     * list.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsArrControls) {
        ArrayList<AppList> lstAppMasters = new ArrayList<AppList>();
        try {
            for (int iCtr = 0; iCtr < jsArrControls.length(); iCtr++) {
                AppList objAppList = new AppList();
                objAppList.setAppName(jsArrControls.getJSONObject(iCtr)
                        .getString("application_name"));
                objAppList.setAppUrl(jsArrControls.getJSONObject(iCtr)
                        .getString("application_link"));
                objAppList.setAppImage(jsArrControls.getJSONObject(iCtr)
                        .getString("icon_link"));
                lstAppMasters.add(objAppList);
            }

        } catch (Exception e) {
            lstAppMasters = null;
        }

        return lstAppMasters;
    }


    /**
     * With path "x", the request goes to strURL + "x/" + APP_ID. The request runs asynchronously.
     * _isExit chooses the preference key used for caching and is passed back to the listener, so
     * one Activity can tell the two lists apart.
     */
    public void SelectAllApps(final Context context, final String _strURL, final boolean _isExit) {
        try {
            RequestQueue requestQueue = getRequestQueue(context);
            String getURL = Globals.strURL + _strURL + "/" + Globals.APP_ID;
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    getURL, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("reponse v splash", response.toString());
                                if (response != null) {
                                    // The raw response is saved before any field is read, so the
                                    // cached JSON stays stored even if parsing below fails.
                                    if (_isExit)
                                        Globals.setPrefString(context, "exit_json", response.toString());
                                    else
                                        Globals.setPrefString(context, "splash_json", response.toString());
                                    // If "privacy_link", "ac_link" or "data" is missing, getString
                                    // or getJSONArray throws. The catch below then reports a null
                                    // list.
                                    Globals.privacyPolicy = response.getString("privacy_link");
                                    Globals.accountLink = response.getString("ac_link");
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    if (jsonArray != null) {
                                        objAppListListener = (AppListListener) context;
                                        // The list handed over can itself be null when an element
                                        // is malformed.
                                        objAppListListener.OnAppListReceived(SetAppListPropertiesFromJSONArray(jsonArray), _isExit);
                                    }
                                } else {
                                    objAppListListener = (AppListListener) context;
                                    objAppListListener.OnAppListReceived(null, _isExit);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                objAppListListener = (AppListListener) context;
                                objAppListListener.OnAppListReceived(null, _isExit);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Volley sends network failures, HTTP error statuses and unparsable
                            // bodies here, and all of them are reported as a null list.
                            Log.e("Error", "Error: " + error.getMessage());
                            objAppListListener = (AppListListener) context;
                            objAppListListener.OnAppListReceived(null, _isExit);
                        }
                    }
            );
            requestQueue.add(request);
        } catch (Exception e) {
            // Failures while building or queuing the request are reported synchronously, before
            // SelectAllApps returns.
            e.printStackTrace();
            objAppListListener = (AppListListener) context;
            objAppListListener.OnAppListReceived(null, _isExit);
        }
    }

    /**
     * Implemented by the Activity passed as context. The boolean repeats the flag given to
     * SelectAllApps.
     */
    public interface AppListListener {
        public void OnAppListReceived(ArrayList<AppList> _AppListArray, boolean _isExit);
    }
}
