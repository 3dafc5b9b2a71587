/*
 * Shows the exit screen's app list in a pager, then leaves the app on Yes or closes itself on No.
 * The list comes either from the server through the AppListJSONParser callback or, when there is
 * no connection, from the cached answer, and both paths reach OnAppListReceived. The connectivity
 * receiver stays registered from onCreate to onDestroy.
 */
package iscon.dev.couplephotosuit.aaaaaaaaaa.activity;

import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import iscon.dev.couplephotosuit.R;
import iscon.dev.couplephotosuit.aaaaaaaaaa.fragmnet.SliderPagerAdapter;
import iscon.dev.couplephotosuit.aaaaaaaaaa.modal.AppList;
import iscon.dev.couplephotosuit.aaaaaaaaaa.parser.AppListJSONParser;
import iscon.dev.couplephotosuit.aaaaaaaaaa.receiver.NetworkChangeReceiver;

import java.util.ArrayList;

/**
 * Exit screen: the exit app list (the cached "exit_json" when offline); Yes leaves the app, No
 * goes back to the home screen.
 */
public class ExitActivity extends AppCompatActivity implements View.OnClickListener,
        AppListJSONParser.AppListListener {

    ViewPager vpApps;
    NetworkChangeReceiver objNetworkChangeReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exit);
        vpApps = findViewById(R.id.vpApps);
        findViewById(R.id.btnYes).setOnClickListener(this);
        findViewById(R.id.btnNo).setOnClickListener(this);
        // As on the home screen: the sticky connectivity broadcast, where there is one, asks.
        objNetworkChangeReceiver = new NetworkChangeReceiver(this);
        if (registerReceiver(objNetworkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)) == null) {
            setNetworkdetail();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate; a receiver left registered
        // would keep this activity referenced.
        unregisterReceiver(objNetworkChangeReceiver);
        super.onDestroy();
    }

    public void setNetworkdetail() {
        if (SplashActivity.isOnline(this)) {
            // The third argument is true here and false on the home screen; the answer arrives
            // later through OnAppListReceived.
            new AppListJSONParser().SelectAllApps(this, "apps", true);
        } else {
            // Offline, the cached exit answer is parsed directly; getCachedData gives null when
            // nothing usable is cached.
            OnAppListReceived(new AppListJSONParser().SetAppListPropertiesFromJSONArray(SplashActivity.getCachedData(this, "exit_json")), true);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> _AppListArray, boolean _isExit) {
        // Each arriving list gets a new adapter that replaces the earlier one, so a repeated
        // answer does not add pages.
        vpApps.setAdapter(new SliderPagerAdapter(getSupportFragmentManager(), _AppListArray));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnYes:
                // finishAffinity closes every activity of this task, so Yes leaves the app; No
                // only closes this screen and shows the one beneath.
                finishAffinity();
                break;
            case R.id.btnNo:
                finish();
                break;
        }
    }
}
