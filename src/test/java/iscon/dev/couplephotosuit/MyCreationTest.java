/*
 * Saves two small PNGs into the app's folder on external storage and opens My Creation through the
 * home screen's button. It then checks that the list shows both files newest first, and that
 * tapping, sharing and deleting each act on the right file.
 */
package iscon.dev.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;

import iscon.dev.couplephotosuit.Activity.MyCreationActivity;
import iscon.dev.couplephotosuit.aaaaaaaaaa.activity.SplashActivity;
import iscon.dev.couplephotosuit.other.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * My Creation, opened from the home screen, over two saved PNGs.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCreationTest {

    /**
     * Writes a 4×4 ARGB bitmap as a PNG into the folder named by ImageUtils.app_name, creating the
     * folder if needed; quality 100 has no effect on lossless PNG.
     */
    private static File savedPng(String name) throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), ImageUtils.app_name);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void listsOpensSharesAndDeletesTheSavedPictures() throws Exception {
        File older = savedPng("20261201_100000.png");
        // This file is written second and has the later timestamp in its name, so it is expected
        // in row 0.
        File newer = savedPng("20261202_100000.png");
        SplashActivity home = Robolectric.setupActivity(SplashActivity.class);
        home.findViewById(R.id.btnMyCreation).performClick();
        Intent open = shadowOf(home).getNextStartedActivity();
        assertEquals(MyCreationActivity.class.getName(), open.getComponent().getClassName());
        // The intent captured from home is reused so the activity starts as the button would start
        // it; idle() then lets the list bind its rows.
        MyCreationActivity creation = Robolectric.buildActivity(MyCreationActivity.class, open).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = creation.findViewById(R.id.rvCreation);
        assertEquals(2, list.getChildCount());

        // Newest first.
        list.getChildAt(0).findViewById(R.id.iv_creationimage).performClick();
        Intent view = shadowOf(creation).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.fromFile(newer), view.getData());

        // Row 1 is the older file; the share goes through a chooser that wraps the ACTION_SEND
        // intent in EXTRA_INTENT.
        list.getChildAt(1).findViewById(R.id.ll_share).performClick();
        Intent chooser = shadowOf(creation).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(Uri.fromFile(older), send.getParcelableExtra(Intent.EXTRA_STREAM));

        list.getChildAt(0).findViewById(R.id.ll_delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(newer.exists());
        // The adapter's count and the laid-out rows both drop to one, so the removal reached the
        // adapter and not only the disk.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals(1, list.getChildCount());
    }
}
