/*
 * Checks under Robolectric that the manifest's launcher intent resolves to SplashActivity. It then
 * starts that activity through its full lifecycle and waits briefly for its posted work. Last, it
 * draws the decor view into a bitmap, writes it as a PNG and prints the path.
 */
package iscon.dev.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import iscon.dev.couplephotosuit.aaaaaaaaaa.activity.SplashActivity;
import iscon.dev.couplephotosuit.aaaaaaaaaa.gcm.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start, as Android does it: the launcher intent's activity, started and shown. Also the
 * README's start command, which writes the screen to target/screenshots/launcher.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherStartsTheHomeScreen() throws Exception {
        // The cast fails unless the manifest names MyApplication as the application class.
        MyApplication application = (MyApplication) RuntimeEnvironment.getApplication();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(application.getPackageName());
        // Resolving asks the package manager which activity claims MAIN and LAUNCHER for this
        // package, as a launcher does.
        ResolveInfo info = application.getPackageManager().resolveActivity(launcher, 0);
        assertEquals(SplashActivity.class.getName(), info.activityInfo.name);

        // setup runs create, start, post-create, resume and visible, with the same intent the
        // launcher would send.
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class,
                launcher.setClassName(application, info.activityInfo.name)).setup();
        // The lists of the app-list server, when it runs (README), or none.
        HomeTest.pages(controller.get(), R.id.vpBanner);
        HomeTest.pages(controller.get(), R.id.vpApps);
        // Lets tasks posted to the main looper within 100 ms run, so the screen is settled before
        // it is drawn.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertNotNull(controller.get().findViewById(R.id.btnStart));

        View screen = controller.get().getWindow().getDecorView();
        // The bitmap takes the decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/launcher.png");
        // The folder is made first, since FileOutputStream does not create parent folders.
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality of 100 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Launcher screen: " + png.getAbsolutePath());
    }
}
