/*
 * Drives the home screen (SplashActivity) and the exit screen under Robolectric against an
 * AppListServer that is started fresh for each test. Each test points the static Globals.strURL
 * and APP_ID at that server. It then either waits for the pagers' adapters to be filled from the
 * network, or fakes being offline with cached lists in shared preferences. The checks cover page
 * counts, which JSON lands under which preference key, and which intents taps and the back press
 * start.
 */
package iscon.dev.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;

import appserver.AppListServer;
import com.sun.net.httpserver.HttpServer;

import iscon.dev.couplephotosuit.aaaaaaaaaa.activity.ExitActivity;
import iscon.dev.couplephotosuit.aaaaaaaaaa.activity.SplashActivity;
import iscon.dev.couplephotosuit.aaaaaaaaaa.global.Globals;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Home, exit and slider screens against the app-list server of stubs/, on a free port.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private HttpServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port, which the next line reads back; the data folder
        // holds one JSON file per app id.
        server = AppListServer.start(0, new File("stubs/appserver/data"));
        Globals.strURL = "http://localhost:" + server.getAddress().getPort() + "/";
        // Globals fields are static, so they are set again before every test; app id 1 is answered
        // from data/1.json, and the unknown-id test overrides it afterwards.
        Globals.APP_ID = "1";
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * The pager's adapter, once a list has been handed to it; Volley answers on its own threads.
     */
    static PagerAdapter pages(Activity activity, int pagerId) throws InterruptedException {
        ViewPager pager = activity.findViewById(pagerId);
        // Polls up to 200 times. Each round sleeps 20 ms of real time for the Volley threads, then
        // advances the main looper 20 ms so their posted callbacks run, about 4 s at most. If no
        // adapter arrives it returns null, and the caller's getCount throws.
        for (int i = 0; i < 200 && pager.getAdapter() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return pager.getAdapter();
    }

    private void goOffline(String bannerJson, String appsJson) {
        Globals.setPrefString(app, "banner_json", bannerJson);
        Globals.setPrefString(app, "splash_json", appsJson);
        // A null active network makes the app see no connection, so it has to fall back on the two
        // preference strings set above.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void homeShowsTheServersListsStoresThemAndOpensItsLinks() throws Exception {
        SplashActivity home = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(3, pages(home, R.id.vpBanner).getCount());
        assertEquals(3, pages(home, R.id.vpApps).getCount());
        assertTrue(Globals.getPrefString(home, "banner_json").contains("frames_banner.png"));
        assertTrue(Globals.getPrefString(home, "splash_json").contains("frames_icon.png"));
        // Only the home lists are stored; the exit list key stays empty until the exit screen
        // loads.
        assertEquals("", Globals.getPrefString(home, "exit_json"));

        // A tap on a slider image opens that entry's link.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Lets the pager lay out its pages first, so the image tagged with its file name can be
        // found.
        home.findViewById(R.id.vpBanner).findViewWithTag("frames_banner.png").performClick();
        Intent link = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("https://example.com/apps/photo-frames", link.getDataString());

        home.findViewById(R.id.btnPrivacy).performClick();
        assertEquals("https://example.com/couplephotosuit/privacy", shadowOf(home).getNextStartedActivity().getDataString());
        home.findViewById(R.id.btnMoreApps).performClick();
        assertEquals("https://example.com/apps/developer", shadowOf(home).getNextStartedActivity().getDataString());
        home.onBackPressed();
        assertEquals(ExitActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void offlineHomeShowsTheCachedLists() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/appserver/data/1.json")));
        goOffline(json, "{\"data\":[]}");
        SplashActivity home = Robolectric.setupActivity(SplashActivity.class);
        // There is no pages() wait here, because with the network off both adapters are expected
        // to be set already when setupActivity returns.
        assertEquals(3, home.<ViewPager>findViewById(R.id.vpBanner).getAdapter().getCount());
        assertEquals(0, home.<ViewPager>findViewById(R.id.vpApps).getAdapter().getCount());
    }

    @Test
    public void unknownAppIdShowsNoList() throws Exception {
        Globals.APP_ID = "999";
        SplashActivity home = Robolectric.setupActivity(SplashActivity.class);
        // With no data file for 999 the server answers 404; the adapters are still set, with no
        // pages, and nothing is cached.
        assertEquals(0, pages(home, R.id.vpBanner).getCount());
        assertEquals(0, pages(home, R.id.vpApps).getCount());
        assertEquals("", Globals.getPrefString(home, "splash_json"));
    }

    @Test
    public void connectivityBroadcastAsksAgain() throws Exception {
        goOffline("", "");
        SplashActivity home = Robolectric.setupActivity(SplashActivity.class);
        assertEquals(0, home.<ViewPager>findViewById(R.id.vpApps).getAdapter().getCount());

        Globals.setPrefString(app, "splash_json", new String(Files.readAllBytes(Paths.get("stubs/appserver/data/1.json"))));
        // Only the cache changes before the broadcast, and the network stays off, so the three
        // pages can only come from rereading splash_json; idle() delivers the broadcast on the
        // main looper.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, home.<ViewPager>findViewById(R.id.vpApps).getAdapter().getCount());
    }

    @Test
    public void exitScreenShowsTheExitListAndLeavesOrStays() throws Exception {
        ExitActivity exit = Robolectric.setupActivity(ExitActivity.class);
        assertEquals(3, pages(exit, R.id.vpApps).getCount());
        assertTrue(Globals.getPrefString(exit, "exit_json").contains("frames_icon.png"));
        // Robolectric gives each test fresh preferences, so this shows the exit screen stored only
        // its own list.
        assertEquals("", Globals.getPrefString(exit, "splash_json"));

        exit.findViewById(R.id.btnYes).performClick();
        assertTrue(exit.isFinishing());
        // A second instance is needed because the first is already finishing; both answers close
        // the screen.
        ExitActivity stay = Robolectric.setupActivity(ExitActivity.class);
        stay.findViewById(R.id.btnNo).performClick();
        assertTrue(stay.isFinishing());
    }
}
