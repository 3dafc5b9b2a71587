/*
 * Drives the photo flow under Robolectric. The home screen's pick result starts the editor, the
 * editor's crop request starts CropActivity, and Next starts ShareActivity, each screen started
 * from the intent the previous one sent. The static bitmaps in ImageEdit carry the picture between
 * screens, so the tests set or read them directly. Separate tests check crop sizes and rotations,
 * the share buttons before and after a save, the rate dialog and the editor's grids.
 */
package iscon.dev.couplephotosuit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import iscon.dev.couplephotosuit.Activity.CropActivity;
import iscon.dev.couplephotosuit.Activity.ImageEdit;
import iscon.dev.couplephotosuit.Activity.ShareActivity;
import iscon.dev.couplephotosuit.aaaaaaaaaa.activity.SplashActivity;
import iscon.dev.couplephotosuit.aaaaaaaaaa.global.Globals;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Pick, crop, edit and share, through the screens as the app starts them.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditShareTest {
    /**
     * The toast a share button shows while no saved file exists.
     */
    private static final String SAVE_FIRST = "Please First Save the Image After Share.";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void reset() {
        // isRate is static, so each test starts with the rate dialog allowed again.
        Globals.isRate = false;
    }

    /**
     * A photo with a red left half and a blue right half.
     */
    private static Bitmap photo(int width, int height) {
        // Every pixel starts blue, and the loop paints the columns below width / 2 red: a width of
        // 200 gives red in columns 0 to 99 and blue in 100 to 199.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.BLUE);
        for (int x = 0; x < width / 2; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.RED);
            }
        }
        return bitmap;
    }

    private static void idle() {
        // Runs the main-looper tasks due within the next 50 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Fails unless the intent names this class, so each screen is started only from the intent
        // the app itself built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    private static ShareActivity shareScreen() {
        // Must be set before the activity is built, because ShareActivity shows and saves this
        // bitmap.
        ImageEdit.finalEditedBitmapImage = photo(120, 80);
        return start(ShareActivity.class, new Intent(RuntimeEnvironment.getApplication(), ShareActivity.class));
    }

    /**
     * Taps Save and waits for its progress to reach 100%.
     */
    private static File save(ShareActivity share) throws InterruptedException {
        share.findViewById(R.id.ivSaveBtn).performClick();
        TextView message = share.findViewById(R.id.textRemaning);
        // Sleeps and idles in turn, at most 200 times 30 ms (about six seconds), until the success
        // message shows; the progress check below then fails a save that never finished.
        for (int i = 0; i < 200 && !message.getText().toString().equals("Image Save successfully."); i++) {
            Thread.sleep(30);
            idle();
        }
        assertEquals("100%", share.<TextView>findViewById(R.id.txt_save).getText().toString());
        // _url1 holds the path the save wrote.
        return new File(ShareActivity._url1);
    }

    @Test
    public void pickCropEditAndSaveGiveThePngOfTheFrame() throws Exception {
        // The picked file is a real 200 by 100 PNG in a temporary folder, handed back through a
        // file Uri.
        File picked = folder.newFile("picked.png");
        try (FileOutputStream out = new FileOutputStream(picked)) {
            photo(200, 100).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        SplashActivity home = Robolectric.setupActivity(SplashActivity.class);
        home.findViewById(R.id.btnStart).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Delivers the pick result to the home screen's onActivityResult, which starts the editor
        // with the Uri.
        shadowOf(home).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));

        ImageEdit editor = start(ImageEdit.class, shadowOf(home).getNextStartedActivity());
        // The editor decoded the picked file into bmp at its full width.
        assertEquals(200, ImageEdit.bmp.getWidth());
        editor.findViewById(R.id.btnCrop).performClick();
        ShadowActivity.IntentForResult cropping = shadowOf(editor).getNextStartedActivityForResult();
        CropActivity crop = start(CropActivity.class, cropping.intent);
        // A 1:1 crop of 200 by 100 keeps the shorter side, giving 100 by 100.
        crop.findViewById(R.id.lll_1_1).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(100, ImageEdit.bmp.getWidth());
        assertEquals(100, ImageEdit.bmp.getHeight());
        // The crop screen's own result code is passed on, so the editor refreshes only if the crop
        // reported RESULT_OK.
        shadowOf(editor).receiveResult(cropping.intent, shadowOf(crop).getResultCode(), null);
        // assertSame shows the view holds the very bitmap CropActivity stored.
        assertSame(ImageEdit.bmp, ((BitmapDrawable) editor.<ImageView>findViewById(R.id.ivPhoto).getDrawable()).getBitmap());

        // The editor's text watcher copies the field into the frame's text view.
        editor.<EditText>findViewById(R.id.etText).setText("Together");
        assertEquals("Together", editor.<TextView>findViewById(R.id.tvText).getText().toString());
        editor.findViewById(R.id.btnNext).performClick();
        Bitmap frame = ImageEdit.finalEditedBitmapImage;
        // The saved bitmap has the frame's laid-out width.
        assertEquals(editor.findViewById(R.id.editFrame).getWidth(), frame.getWidth());

        ShareActivity share = start(ShareActivity.class, shadowOf(editor).getNextStartedActivity());
        File png = save(share);
        assertTrue(png.getPath().endsWith(".png"));
        assertEquals("CouplePhotoSuit", png.getParentFile().getName());
        // sameAs compares size, config and pixels; the PNG round trip is lossless, so the file
        // matches the frame exactly.
        assertTrue(BitmapFactory.decodeFile(png.getPath()).sameAs(frame));
    }

    @Test
    public void cropRatiosAndRotationsGiveTheirSizesAndCancelKeepsThePhoto() {
        Bitmap original = photo(200, 100);
        ImageEdit.bmp = original;
        CropActivity crop = start(CropActivity.class, new Intent(RuntimeEnvironment.getApplication(), CropActivity.class));
        // Cancel must finish the screen and leave bmp the same object.
        crop.findViewById(R.id.buttonCancel).performClick();
        assertTrue(crop.isFinishing());
        assertSame(original, ImageEdit.bmp);

        crop = start(CropActivity.class, new Intent(RuntimeEnvironment.getApplication(), CropActivity.class));
        // A 3:4 crop of 200 by 100 keeps the height, so the width is 100 × 3 / 4 = 75.
        crop.findViewById(R.id.lll_3_4).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(75, ImageEdit.bmp.getWidth());
        assertEquals(100, ImageEdit.bmp.getHeight());
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());

        ImageEdit.bmp = original;
        crop = start(CropActivity.class, new Intent(RuntimeEnvironment.getApplication(), CropActivity.class));
        // Turning right gives 100 by 200; 4:6 then keeps the width, so the height is 100 × 6 / 4 =
        // 150.
        crop.findViewById(R.id.buttonRotateRight).performClick();
        crop.findViewById(R.id.lll_4_6).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(100, ImageEdit.bmp.getWidth());
        assertEquals(150, ImageEdit.bmp.getHeight());
        // A quarter turn clockwise puts the red left half on top.
        assertEquals(Color.RED, ImageEdit.bmp.getPixel(50, 10));
        assertEquals(Color.BLUE, ImageEdit.bmp.getPixel(50, 140));

        ImageEdit.bmp = original;
        crop = start(CropActivity.class, new Intent(RuntimeEnvironment.getApplication(), CropActivity.class));
        // A quarter turn left gives 100 by 200 with the blue right half on top; choosing Original
        // after 16:9 brings back the whole turned picture.
        crop.findViewById(R.id.buttonRotateLeft).performClick();
        crop.findViewById(R.id.lll_16_9).performClick();
        crop.findViewById(R.id.lll_Original).performClick();
        crop.findViewById(R.id.buttonDone).performClick();
        assertEquals(100, ImageEdit.bmp.getWidth());
        assertEquals(200, ImageEdit.bmp.getHeight());
        assertEquals(Color.BLUE, ImageEdit.bmp.getPixel(50, 10));
    }

    @Test
    public void sharingBeforeASaveOrAfterAFailedOneOnlyAsksForTheSave() throws Exception {
        ShareActivity share = shareScreen();
        // Without a save, a share button shows the toast and starts nothing.
        share.findViewById(R.id.ivWhatsapp).performClick();
        assertEquals(SAVE_FIRST, ShadowToast.getTextOfLatestToast());
        share.findViewById(R.id.ivMore).performClick();
        assertNull(shadowOf(share).getNextStartedActivity());

        // A file where the app's folder should be makes the write fail.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "CouplePhotoSuit").createNewFile());
        share.findViewById(R.id.ivSaveBtn).performClick();
        // After the failed write, the save button stays visible and sharing still asks for a save.
        assertEquals("Image could not be saved.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, share.findViewById(R.id.ivSaveBtn).getVisibility());
        share.findViewById(R.id.ivMore).performClick();
        assertEquals(SAVE_FIRST, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void afterASaveEachShareSendsTheFileAndTheRateDialogComesOnce() throws Exception {
        ShareActivity share = shareScreen();
        File png = save(share);
        // The first successful save shows the rate dialog, the only dialog so far.
        Dialog rate = ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        share.findViewById(R.id.ivInsta).performClick();
        Intent sent = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        // Each app button sends ACTION_SEND with the saved file's Uri to that app's package.
        assertEquals("com.instagram.android", sent.getPackage());
        assertEquals(Uri.fromFile(png), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        share.findViewById(R.id.ivMore).performClick();
        // More lets the system chooser pick the app.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(share).getNextStartedActivity().getAction());
        // An app that is not installed gets its message.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        share.findViewById(R.id.ivTwitter).performClick();
        // With activity checks on, a button whose package resolves to no activity shows its
        // not-installed toast.
        assertEquals("Twitter doesn't installed", ShadowToast.getTextOfLatestToast());

        // Five stars dismisses the dialog and stores isRate in the preferences, which outlive the
        // static flag.
        rate.findViewById(R.id.txtRate5Star).performClick();
        assertFalse(rate.isShowing());
        assertTrue(Globals.getPrefBoolean(share, "isRate"));
        // A later save, even in a new process, asks no more.
        Globals.isRate = false;
        // A second share screen saves again, and the dialog count stays at one.
        save(shareScreen());
        assertEquals(1, ShadowDialog.getShownDialogs().size());

        // Home opens the subclass SplashActivity2 rather than SplashActivity.
        share.findViewById(R.id.icHome).performClick();
        assertEquals(iscon.dev.couplephotosuit.aaaaaaaaaa.activity.SplashActivity2.class.getName(),
                shadowOf(share).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void suitAndTextStylesChangeTheFrame() {
        // The intent has no data, so no photo is decoded; the suit and the grids are still set up.
        ImageEdit editor = start(ImageEdit.class, new Intent(RuntimeEnvironment.getApplication(), ImageEdit.class));
        TextView text = editor.findViewById(R.id.tvText);
        ImageView suit = editor.findViewById(R.id.ivSuit);
        // A pixel of the first suit, shown at start by showSuit(0); after suit 1 is clicked, the
        // same pixel must give a different color.
        assertEquals(Color.rgb(26, 35, 126), ((BitmapDrawable) suit.getDrawable()).getBitmap().getPixel(60, 150));

        click(editor, R.id.gvSuit, 1);
        assertEquals(Color.rgb(136, 14, 79), ((BitmapDrawable) suit.getDrawable()).getBitmap().getPixel(60, 150));
        // Positions index colorList, the list behind each of these grids: 2 is red, 5 is blue and
        // 3 is yellow.
        click(editor, R.id.gvColor, 2);
        assertEquals(Color.RED, text.getCurrentTextColor());
        click(editor, R.id.gvShadow, 5);
        assertEquals(Color.BLUE, text.getShadowColor());
        click(editor, R.id.gvTextBg, 3);
        assertEquals(Color.YELLOW, ((ColorDrawable) text.getBackground()).getColor());
        // Pattern 1 is the second drawable of patternList.
        click(editor, R.id.gvPattern, 1);
        assertEquals(Color.rgb(233, 30, 99), ((BitmapDrawable) text.getBackground()).getBitmap().getPixel(16, 16));
        Typeface before = text.getTypeface();
        // Font 4 maps to f16 in getFont; the test checks only that the typeface changed.
        click(editor, R.id.gvFont, 4);
        assertNotSame(before, text.getTypeface());
    }

    private static void click(Activity activity, int gridId, int position) {
        GridView grid = activity.findViewById(gridId);
        // performItemClick calls the grid's listener with the grid as parent, so onItemClick sorts
        // the click by id and needs no child view.
        grid.performItemClick(null, position, position);
        idle();
    }
}
