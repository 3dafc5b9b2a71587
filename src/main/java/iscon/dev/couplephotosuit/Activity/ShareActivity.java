/*
 * Shows the finished edited image, saves it as a PNG and then hands the saved file to other apps
 * through send intents. The save button's visibility is the gate: every share branch refuses while
 * that button is still visible. Saving draws finalFrame into a bitmap and writes it to a folder on
 * external storage named after ImageUtils.app_name. It stores the path in the static _url1 and
 * asks the media scanner to index the file. A background thread then counts a progress display
 * from 0 to 100 percent on the main thread and, at 100, may show a one-time rate dialog, while
 * Home and back both open SplashActivity2 and try to show an interstitial ad.
 */
package iscon.dev.couplephotosuit.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import iscon.dev.couplephotosuit.R;
import iscon.dev.couplephotosuit.aaaaaaaaaa.activity.SplashActivity2;
import iscon.dev.couplephotosuit.aaaaaaaaaa.global.Globals;
import iscon.dev.couplephotosuit.other.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Share targets and controls; once a save succeeds, ivSaveBtn is set to GONE, and that doubles
     * as the "image saved" flag checked by every share branch.
     */
    private ImageView ivFacebook, ivInsta, ivTwitter, ivMore, ivGoogle, shareImage,ivMessenger,ivSnap,
            ivWhatsapp, ivSaveBtn, ivHome;
    private LinearLayout saveLinear;
    FrameLayout finalFrame;
    /**
     * Snapshot of finalFrame taken on each save; it is only passed straight to saveImage.
     */
    private Bitmap finaleditedbitmap1 ;
    private LinearLayout ll_Adview;
    int i;
    private TextView textRemaning,txtSave;
    private ProgressBar progressBar;
    /**
     * Step counter written by the background thread in setProgressBar and read by runnables posted
     * to the main thread; it is never reset, so once it reaches 100 the loop cannot run again in
     * this instance.
     */
    private int progressStatus = 0;
    /**
     * Created during activity construction on the main thread, so a no-argument Handler posts its
     * runnables to the UI thread, where views may be touched.
     */
    private Handler handler = new Handler();
    /**
     * Absolute path of the most recent successful save, shared by all instances; the share
     * branches turn it into a file URI.
     */
    public static String _url1;
    private InterstitialAd mInterstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);

        // Allow sharing file:// URIs with other apps on newer Android versions
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // Looked up by reflection and invoked with a null receiver as a static method; if
                // the lookup or the call fails, the exception is only printed and onCreate carries
                // on.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Init must come before load, because loadAdmobInterstitial does nothing while
        // mInterstitialAd is null.
        initAdmobInterstitial(ShareActivity.this);
        loadAdmobInterstitial();
        ll_Adview = findViewById(R.id.ll_Adview);

        // Needs setContentView to have run first, or every findViewById in bindView returns null.
        bindView();
    }

    private void bindView() {
        ivHome = findViewById(R.id.icHome);
        ivHome.setOnClickListener(this);
        shareImage = findViewById(R.id.main_share_image);
        progressBar = findViewById(R.id.progressBar);
        txtSave = findViewById(R.id.txt_save);
        ivMore = findViewById(R.id.ivMore);
        ivMore.setOnClickListener(this);
        ivFacebook = findViewById(R.id.ivFacebook);
        ivFacebook.setOnClickListener(this);
        ivTwitter = findViewById(R.id.ivTwitter);
        ivTwitter.setOnClickListener(this);
        ivInsta = findViewById(R.id.ivInsta);
        ivInsta.setOnClickListener(this);
        ivWhatsapp = findViewById(R.id.ivWhatsapp);
        ivWhatsapp.setOnClickListener(this);
        ivSaveBtn = findViewById(R.id.ivSaveBtn);
        ivSaveBtn.setOnClickListener(this);

        saveLinear = findViewById(R.id.saveLinear);
        saveLinear.setOnClickListener(this);

        ivMessenger = findViewById(R.id.ivMessenger);
        ivMessenger.setOnClickListener(this);
        ivSnap = findViewById(R.id.ivSnap);
        ivSnap.setOnClickListener(this);
        ivGoogle = findViewById(R.id.ivGoogle);
        ivGoogle.setOnClickListener(this);
        textRemaning = findViewById(R.id.textRemaning);

        // The saved image is drawn from this frame, not from shareImage alone, so anything layered
        // inside the frame ends up in the PNG.
        finalFrame = findViewById(R.id.finalFrame);
        textRemaning.setOnClickListener(this);

        // The blinking animation stays on the save button until a successful save clears it.
        Animation myAnim = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blinking);
        ivSaveBtn.startAnimation(myAnim);

        setImageBitmap();

    }

    /**
     * Reads the static bitmap left by ImageEdit; if it is null, shareImage keeps whatever the
     * layout gives it.
     */
    private void setImageBitmap() {
        if (ImageEdit.finalEditedBitmapImage != null) {
            shareImage.setImageBitmap(ImageEdit.finalEditedBitmapImage);
        }
    }

    @Override
    public void onClick(View v) {

        // Built on every click, including Home and Save where it goes unused; EXTRA_TEXT carries
        // the app name and a store link built from this app's package name.
        Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
        shareIntent.setType("image/*");
        shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, ImageUtils.app_name
                + " Create By : " +
                "https://play.google.com/store/apps/details?id=" + getPackageName());
        switch (v.getId()) {
            // Starts the splash screen without finishing this activity, then shows the
            // interstitial only if one has already loaded.
            case R.id.icHome:
                startActivity(new Intent(ShareActivity.this, SplashActivity2.class));
                showAdmobIntrestitial();
                break;
            // Each targeted share branch follows the same pattern. If the save button is still
            // visible, nothing has been saved yet, so a toast asks the user to save first.
            // Otherwise the branch attaches _url1 as a file URI and limits the intent to one
            // package. Any exception, such as ActivityNotFoundException when no app with that
            // package can handle the intent, is reported as that app not being installed.
            case R.id.ivWhatsapp:
                try {
                    if (ivSaveBtn.getVisibility() == View.VISIBLE) {
                        Toast.makeText(ShareActivity.this, "Please First Save the Image After Share.", Toast.LENGTH_LONG).show();
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url1)));
                        shareIntent.setPackage("com.whatsapp");
                        startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;

            case R.id.ivGoogle:
                try {
                    if (ivSaveBtn.getVisibility() == View.VISIBLE) {
                        Toast.makeText(ShareActivity.this, "Please First Save the Image After Share.", Toast.LENGTH_LONG).show();
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url1)));
                        shareIntent.setPackage("com.google.android.apps.plus");
                        startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, " Google Plus doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivTwitter:
                try {
                    if (ivSaveBtn.getVisibility() == View.VISIBLE) {
                        Toast.makeText(ShareActivity.this, "Please First Save the Image After Share.", Toast.LENGTH_LONG).show();
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url1)));
                        shareIntent.setPackage("com.twitter.android");
                        startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Twitter doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivFacebook:
                try {
                    if (ivSaveBtn.getVisibility() == View.VISIBLE) {
                        Toast.makeText(ShareActivity.this, "Please First Save the Image After Share.", Toast.LENGTH_LONG).show();
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url1)));
                        shareIntent.setPackage("com.facebook.katana");
                        startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivMessenger:
                try {
                    if (ivSaveBtn.getVisibility() == View.VISIBLE) {
                        Toast.makeText(ShareActivity.this, "Please First Save the Image After Share.", Toast.LENGTH_LONG).show();
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url1)));
                        shareIntent.setPackage("com.facebook.orca");
                        startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, " Facebook Messenger doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivInsta:
                try {
                    if (ivSaveBtn.getVisibility() == View.VISIBLE) {
                        Toast.makeText(ShareActivity.this, "Please First Save the Image After Share.", Toast.LENGTH_LONG).show();
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url1)));
                        shareIntent.setPackage("com.instagram.android");
                        startActivity(shareIntent);
                    }
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivSnap:
                try {
                    if (ivSaveBtn.getVisibility() == View.VISIBLE) {
                        Toast.makeText(ShareActivity.this, "Please First Save the Image After Share.", Toast.LENGTH_LONG).show();
                    } else {
                        shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url1)));
                        shareIntent.setPackage("com.snapchat.android");
                        startActivity(shareIntent);
                    }

                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, " Snapchat doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivSaveBtn:

                // Order matters here. saveImage runs synchronously on the main thread, and only
                // a saved file hides the save button, which is what unlocks the share buttons.
                // finalFrame must already be laid out. A width or height of 0 makes
                // Bitmap.createBitmap throw IllegalArgumentException.
                finaleditedbitmap1 = getMainFrameBitmap(finalFrame);
                if (!saveImage(finaleditedbitmap1)) {
                    Toast.makeText(ShareActivity.this, "Image could not be saved.", Toast.LENGTH_LONG).show();
                    break;
                }
                saveLinear.setVisibility(View.VISIBLE);
                ivSaveBtn.setVisibility(View.GONE);
                ivSaveBtn.clearAnimation();
                setProgressBar();

                break;
            case R.id.ivMore:
                if (ivSaveBtn.getVisibility() == View.VISIBLE) {
                    Toast.makeText(ShareActivity.this, "Please First Save the Image After Share.", Toast.LENGTH_LONG).show();
                } else {
                    shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(_url1)));
                    startActivity(Intent.createChooser(shareIntent, "Share Image using"));
                }
                break;
        }

    }
    /**
     * Draws the frame at its current on-screen size, at 4 bytes per pixel in ARGB_8888; for
     * example, a 1080 by 1080 frame needs 1080*1080*4 = 4,665,600 bytes.
     */
    private Bitmap getMainFrameBitmap(FrameLayout frame) {
        Bitmap bitmap = Bitmap.createBitmap(frame.getWidth(), frame.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        frame.draw(canvas);

        return bitmap;
    }

    /**
     * Returns true only after the PNG has been written, closed and sent for media scanning; on any
     * exception it deletes the file and returns false, leaving _url1 unchanged.
     */
    private boolean saveImage(Bitmap finalBitmap) {
        File filepath = Environment.getExternalStorageDirectory();
        File dir = new File(filepath.getAbsolutePath() + "/" + ImageUtils.app_name);
        // The result of mkdirs is ignored; if the folder is missing, the FileOutputStream
        // constructor throws and the catch returns false.
        dir.mkdirs();
        // Names have one-second resolution, so two saves within the same second get the same name
        // and the second overwrites the first file.
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".png";
        File file = new File(dir, name);
        file.renameTo(file);

        String _uri1 = "file://" + filepath.getAbsolutePath() + "/" + ImageUtils.app_name + "/" + name;
        try {
            OutputStream out = new FileOutputStream(file);
            // PNG is lossless and ignores the quality argument, so the saved pixels match the
            // captured frame.
            finalBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
            // _url1 is assigned only after the write, so a failed save leaves the last saved path.
            _url1 = filepath.getAbsolutePath() + "/" + ImageUtils.app_name + "/" + name;
            Log.e("uri", "" + _url1);
            // These run only after the stream is closed, so the media store is told about a
            // complete file.
            MediaScannerConnection.scanFile(this, new String[]{file.getPath()}, new String[]{"image/png"}, null);
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse(_uri1)));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            file.delete();
            return false;
        }
    }

    /**
     * The ad unit id comes from a string resource. onAdClosed starts a new load, so a fresh ad can
     * be ready for the next Home or back press; the other callbacks only call super.
     */
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.interstitial_full_screen));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * loadAd works asynchronously, so isLoaded stays false until the request completes.
     */
    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }

    /**
     * If no ad has loaded yet, the call is skipped silently; the navigation that comes before it
     * has already started.
     */
    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


    /**
     * super is not called, so back does not finish this activity; it opens the splash screen the
     * same way Home does.
     */
    @Override
    public void onBackPressed() {
        startActivity(new Intent(ShareActivity.this, SplashActivity2.class));
        showAdmobIntrestitial();
    }

    /**
     * A background thread counts 100 steps with a 30 ms sleep each, about 3 seconds in all, and
     * posts a UI update after each step. The posted runnables read progressStatus when they run,
     * not when they were posted. So several queued runnables can all see 100, and the rate check
     * below can run more than once.
     */
    private void setProgressBar() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (progressStatus < 100) {
                    progressStatus += 1;

                    try {
                        Thread.sleep(30);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setProgress(progressStatus);
                            txtSave.setText(null);
                            txtSave.setText(String.valueOf(progressStatus) + "%");
                            if (progressStatus == 100) {
                                textRemaning.setText("Image Save successfully.");
                                ivHome.setVisibility(View.VISIBLE);
                                // The dialog appears only if neither the in-memory flag nor the
                                // stored preference is set. ShowRateDialog sets Globals.isRate
                                // first, so a second runnable that sees 100 is blocked here.
                                if (!Globals.isRate && !Globals.getPrefBoolean(ShareActivity.this, "isRate")) {
                                    ShowRateDialog(ShareActivity.this);
                                }
                            }
                        }
                    });
                }

            }
        }).start();

    }

    /**
     * Globals.isRate is set at once, so the dialog shows at most once per process even if the user
     * taps the dislike option. Only the five-star option stores the "isRate" preference that keeps
     * it hidden in later runs. The dialog cannot be cancelled, so the user must tap one of the two
     * options.
     */
    private void ShowRateDialog(Context mContext) {
        Globals.isRate = true;
        final Dialog dailog = new Dialog(mContext, android.R.style.Theme_Translucent);
        dailog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dailog.setContentView(R.layout.rate_us_dailog);
        dailog.setCancelable(false);
        // The font is loaded from assets on every call and applied to each text view in the
        // dialog.
        Typeface tf = Typeface.createFromAsset(getAssets(), "Montserrat-Regular.otf");
        TextView txtRate5Star = dailog.findViewById(R.id.txtRate5Star);
        TextView txtDislike = dailog.findViewById(R.id.txtDislike);
        TextView txtAppName = dailog.findViewById(R.id.txtAppName);
        TextView txtRate1 = dailog.findViewById(R.id.txtRate1);
        TextView txtRate2 = dailog.findViewById(R.id.txtRate2);
        txtAppName.setText("Like " + getString(R.string.app_name));
        txtRate1.setTypeface(tf);
        txtRate2.setTypeface(tf);
        txtAppName.setTypeface(tf);
        txtRate5Star.setTypeface(tf);
        txtDislike.setTypeface(tf);

        txtRate5Star.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The preference is stored before the store is opened, so the dialog stays
                // suppressed even if the launch below fails.
                Globals.setPrefBoolean(ShareActivity.this, "isRate", true);
                try {
                    // The market scheme is handled by the installed store app; if none exists,
                    // startActivity throws, a toast is shown, and finally dismisses the dialog
                    // either way.
                    Uri uri = Uri.parse("market://details?id=" + getPackageName());
                    Intent myAppLinkToMarket = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(myAppLinkToMarket);

                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                } finally {
                    dailog.dismiss();
                }

            }
        });
        txtDislike.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dailog.dismiss();
            }
        });

        dailog.show();
    }
}
