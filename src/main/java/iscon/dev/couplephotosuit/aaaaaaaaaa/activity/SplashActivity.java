/*
 * Runs the home screen. It wires four buttons, asks for the storage permission and fills two
 * pagers: the banner and the app list. The lists come from the server through two parser callbacks
 * when online, or from two cached answers otherwise. Start asks the system for an image and passes
 * the picked Uri on to ImageEdit as its intent data. isOnline and getCachedData are package-level
 * statics that ExitActivity also calls.
 */
package iscon.dev.couplephotosuit.aaaaaaaaaa.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import org.json.JSONArray;
import org.json.JSONObject;

import iscon.dev.couplephotosuit.Activity.ImageEdit;
import iscon.dev.couplephotosuit.Activity.MyCreationActivity;
import iscon.dev.couplephotosuit.R;
import iscon.dev.couplephotosuit.aaaaaaaaaa.fragmnet.SliderPagerAdapter;
import iscon.dev.couplephotosuit.aaaaaaaaaa.global.Globals;
import iscon.dev.couplephotosuit.aaaaaaaaaa.modal.AppList;
import iscon.dev.couplephotosuit.aaaaaaaaaa.parser.AppListJSONParser;
import iscon.dev.couplephotosuit.aaaaaaaaaa.parser.BannerListParser;
import iscon.dev.couplephotosuit.aaaaaaaaaa.receiver.NetworkChangeReceiver;

import java.util.ArrayList;

/**
 * Launcher and home screen: the banner and app lists of the app-list server (the cached answers
 * when offline), Start (pick a photo), My Creation, Privacy Policy and More Apps. Back opens the
 * exit screen.
 */
public class SplashActivity extends AppCompatActivity implements View.OnClickListener,
        AppListJSONParser.AppListListener, BannerListParser.BannerListener {

    /**
     * Request code of the image pick, checked in onActivityResult.
     */
    private static final int PICK_IMAGE = 1;
    ViewPager vpBanner, vpApps;
    NetworkChangeReceiver objNetworkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        vpBanner = findViewById(R.id.vpBanner);
        vpApps = findViewById(R.id.vpApps);
        findViewById(R.id.btnStart).setOnClickListener(this);
        findViewById(R.id.btnMyCreation).setOnClickListener(this);
        findViewById(R.id.btnPrivacy).setOnClickListener(this);
        findViewById(R.id.btnMoreApps).setOnClickListener(this);
        // The share screen saves into external storage, and My Creation lists it.
        if (ActivityCompat.checkSelfPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            // The request is asynchronous: the screen goes on loading whether or not the user
            // grants it.
            ActivityCompat.requestPermissions(this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
        // Connectivity changes ask again, or show the cached lists. Where the system holds the
        // sticky connectivity broadcast, it reaches the receiver now; else the lists are asked here.
        objNetworkChangeReceiver = new NetworkChangeReceiver(this);
        if (registerReceiver(objNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)) == null) {
            setNetworkdetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(objNetworkChangeReceiver);
        super.onDestroy();
    }

    public void setNetworkdetail() {
        if (isOnline(this)) {
            // Each online answer comes back through its own callback, and each callback sets one
            // pager.
            new BannerListParser().SelectBanner(this, "banner");
            new AppListJSONParser().SelectAllApps(this, "apps", false);
        } else {
            // Offline, the cached banner and list answers go straight to the same callbacks; a
            // missing cache gives a null list, which SliderPagerAdapter shows as no page.
            OnAppListBannerReceived(new BannerListParser().SetAppListPropertiesFromJSONArray(getCachedData(this, "banner_json")));
            OnAppListReceived(new AppListJSONParser().SetAppListPropertiesFromJSONArray(getCachedData(this, "splash_json")), false);
        }
    }

    /**
     * True only with an active network that is connected; no active network gives false.
     */
    static boolean isOnline(Context context) {
        NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * The "data" list of a cached answer, or null when none is cached.
     */
    static JSONArray getCachedData(Context context, String key) {
        try {
            // Anything stored under the key that does not parse as an object with a "data" array
            // ends in the catch and gives null.
            return new JSONObject(Globals.getPrefString(context, key)).getJSONArray("data");
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public void OnAppListBannerReceived(ArrayList<AppList> _AppListArray) {
        // Replaces the banner pager's adapter with one page per entry.
        vpBanner.setAdapter(new SliderPagerAdapter(getSupportFragmentManager(), _AppListArray));
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> _AppListArray, boolean _isExit) {
        vpApps.setAdapter(new SliderPagerAdapter(getSupportFragmentManager(), _AppListArray));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStart:
                // ACTION_GET_CONTENT with an image type lets any app that offers images answer.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, PICK_IMAGE);
                break;
            case R.id.btnMyCreation:
                startActivity(new Intent(this, MyCreationActivity.class));
                break;
            case R.id.btnPrivacy:
                // A link no app can open makes startActivity throw; the exception is only printed
                // and the screen stays.
                openLink(Globals.privacyPolicy);
                break;
            case R.id.btnMoreApps:
                openLink(Globals.accountLink);
                break;
        }
    }

    private void openLink(String link) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and answers without a Uri are dropped; the editor needs the Uri as its
        // data to decode the photo.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            startActivity(new Intent(this, ImageEdit.class).setData(data.getData()));
        }
    }

    @Override
    public void onBackPressed() {
        // Back never closes this screen itself; it opens the exit screen, which decides.
        startActivity(new Intent(this, ExitActivity.class));
    }
}
