/*
 * Fetches banner entries and reports them to a BannerListener context, in the same way
 * AppListJSONParser handles apps. SelectBanner requests Globals.strURL + path + "/" +
 * Globals.APP_ID on the shared Volley queue and caches the raw response under "banner_json". It
 * then turns the "data" array into AppList objects whose image field holds each entry's "banner"
 * value. Success and failure both reach OnAppListBannerReceived, with null marking failure.
 */
package iscon.dev.couplephotosuit.aaaaaaaaaa.parser;

import android.content.Context;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;

import iscon.dev.couplephotosuit.aaaaaaaaaa.global.Globals;
import iscon.dev.couplephotosuit.aaaaaaaaaa.modal.AppList;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class BannerListParser {
    /**
     * Holds the context cast to BannerListener. It is reassigned before each callback.
     */
    BannerListener objbannerListener;

    /**
     * Uses the same mapping as AppListJSONParser, except the image comes from "banner" instead of
     * "icon_link". If any element is missing a key, the whole result is null. An empty array gives
     * an empty list. Example: for [{application_name, application_link, banner}], it returns one
     * AppList whose getAppImage() is the banner string.
     */
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray jsArrControls) {
        ArrayList<AppList> lstAppMasters = new ArrayList<>();
        try {
            for (int iCtr = 0; iCtr < jsArrControls.length(); iCtr++) {
                AppList objAppList = new AppList();
                objAppList.setAppName(jsArrControls.getJSONObject(iCtr)
                        .getString("application_name"));
                objAppList.setAppUrl(jsArrControls.getJSONObject(iCtr)
                        .getString("application_link"));
                objAppList.setAppImage(jsArrControls.getJSONObject(iCtr)
                        .getString("banner"));
                lstAppMasters.add(objAppList);
            }

        } catch (Exception e) {
            lstAppMasters = null;
        }

        return lstAppMasters;
    }


    public void SelectBanner(final Context context, final String _strURL) {
        try {
            // Reuses AppListJSONParser's static queue, so both parsers share one set of dispatcher
            // threads. This depends on getRequestQueue staying visible within the package.
            RequestQueue requestQueue = AppListJSONParser.getRequestQueue(context);
            String getURL = Globals.strURL + _strURL + "/" + Globals.APP_ID;
            Log.d("url", " " + getURL);
            JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                    getURL, new JSONObject(),
                    new Response.Listener<JSONObject>() {
                        @Override
                        public void onResponse(JSONObject response) {
                            try {
                                Log.e("Reponse Banner", response.toString());
                                if (response != null) {
                                    // The response is cached before "data" is read, so the
                                    // preference keeps it even when the array is missing or
                                    // malformed.
                                    Globals.setPrefString(context, "banner_json", response.toString());
                                    // A missing "data" key throws here, and the catch below
                                    // reports null.
                                    JSONArray jsonArray = response.getJSONArray("data");
                                    if (jsonArray != null) {
                                        objbannerListener = (BannerListener) context;
                                        objbannerListener.OnAppListBannerReceived(SetAppListPropertiesFromJSONArray(jsonArray));
                                    }
                                } else {
                                    objbannerListener = (BannerListener) context;
                                    objbannerListener.OnAppListBannerReceived(null);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                objbannerListener = (BannerListener) context;
                                objbannerListener.OnAppListBannerReceived(null);
                            }
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            // Network failures, HTTP error statuses and unparsable bodies all end
                            // up here as a null list.
                            Log.e("Error", "Error: " + error.getMessage());
                            objbannerListener = (BannerListener) context;
                            objbannerListener.OnAppListBannerReceived(null);
                        }
                    }
            );
            requestQueue.add(request);
        } catch (Exception e) {
            // Failures while building or queuing the request are reported before SelectBanner
            // returns.
            e.printStackTrace();
            objbannerListener = (BannerListener) context;
            objbannerListener.OnAppListBannerReceived(null);
        }
    }

    /**
     * A null argument means the fetch or parsing failed.
     */
    public interface BannerListener {
        public void OnAppListBannerReceived(ArrayList<AppList> _AppListArray);
    }
}
