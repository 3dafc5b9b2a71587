/*
 * Lets the user crop the shared bitmap held in ImageEdit.bmp. onCreate binds the ratio options,
 * the toolbar buttons and the CropImageView, then loads that bitmap into the view. Each tap on a
 * ratio option goes through onClick, which first clears every highlight with manageColorFilter,
 * then tints the chosen icon and label and sets the matching crop mode or ratio. Done writes the
 * cropped bitmap back into ImageEdit.bmp and returns RESULT_OK, so the caller reads the result
 * from that static field rather than from intent data. An AdMob interstitial is requested at
 * startup and shown on Done if it has loaded.
 */
package iscon.dev.couplephotosuit.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.InterstitialAd;
import com.google.android.gms.ads.AdListener;
import com.isseiaoki.simplecropview.CropImageView;

import iscon.dev.couplephotosuit.R;

/**
 * Acts as the single click listener for every tappable control on the screen, telling them apart
 * by view id.
 */
public class CropActivity extends AppCompatActivity implements View.OnClickListener {


    /**
     * Crop widget from the simplecropview library; it holds the image, the crop frame and any
     * rotation.
     */
    CropImageView mCropView;
    private Bitmap bitmap;

    /**
     * Tappable containers, one per ratio option; only these get the click listener, not the icons
     * or labels inside them.
     */
    private LinearLayout
            lll_free,
            lll_Original,
            lll_1_1,
            lll_3_4,
            lll_4_3,
            lll_4_6,
            lll_6_4,
            lll_9_16,
            lll_16_9;

    /**
     * Icons of the ratio options; the selected one is tinted with colorAccent and the others carry
     * no filter.
     */
    private ImageView
            ll_free,
            ll_Original,
            ll_1_1,
            ll_3_4,
            ll_4_3,
            ll_4_6,
            ll_6_4,
            ll_9_16,
            ll_16_9;
    /**
     * Labels paired with the icons; white when unselected and colorAccent when selected.
     */
    private TextView
            tv_free,
            tv_Original,
            tv_1_1,
            tv_3_4,
            tv_4_3,
            tv_4_6,
            tv_6_4,
            tv_9_16,
            tv_16_9;


    private ImageView buttonDone, buttonCancel;
    private ImageView buttonRotateLeft, buttonRotateRight;
    /**
     * AdMob interstitial created in initAdmobInterstitial and requested again after each close.
     */
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, so these two calls
        // stay above it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_crop);
        // The ad object is created before the load request, because loadAdmobInterstitial does
        // nothing while mInterstitialAd is null.
        initAdmobInterstitial(this);
        loadAdmobInterstitial();
        try {

            bindViews();

            // The image to crop comes from the editor's static field; no bitmap arrives through
            // the intent.
            bitmap = ImageEdit.bmp;

            // Sets the bitmap only when the view does not already hold one.
            if (mCropView.getImageBitmap() == null)
                mCropView.setImageBitmap(bitmap);


        } catch (Exception | Error e) {
        }
    }

    /**
     * Looks up every view, registers the click listener on the nine ratio containers and the four
     * toolbar buttons, then starts in FREE mode with the free option highlighted.
     */
    private void bindViews() {
        mCropView = findViewById(R.id.cropImageView);

        lll_free = findViewById(R.id.lll_free);
        lll_free.setOnClickListener(this);
        lll_Original = findViewById(R.id.lll_Original);
        lll_Original.setOnClickListener(this);
        lll_1_1 = findViewById(R.id.lll_1_1);
        lll_1_1.setOnClickListener(this);
        lll_3_4 = findViewById(R.id.lll_3_4);
        lll_3_4.setOnClickListener(this);
        lll_4_3 = findViewById(R.id.lll_4_3);
        lll_4_3.setOnClickListener(this);
        lll_4_6 = findViewById(R.id.lll_4_6);
        lll_4_6.setOnClickListener(this);
        lll_6_4 = findViewById(R.id.lll_6_4);
        lll_6_4.setOnClickListener(this);
        lll_9_16 = findViewById(R.id.lll_9_16);
        lll_9_16.setOnClickListener(this);
        lll_16_9 = findViewById(R.id.lll_16_9);
        lll_16_9.setOnClickListener(this);

        ll_free = findViewById(R.id.ll_free);
        ll_Original = findViewById(R.id.ll_Original);

        ll_1_1 = findViewById(R.id.ll_1_1);
        ll_3_4 = findViewById(R.id.ll_3_4);
        ll_4_3 = findViewById(R.id.ll_4_3);
        ll_4_6 = findViewById(R.id.ll_4_6);
        ll_6_4 = findViewById(R.id.ll_6_4);
        ll_9_16 = findViewById(R.id.ll_9_16);
        ll_16_9 = findViewById(R.id.ll_16_9);

        tv_free = findViewById(R.id.tv_free);
        tv_Original = findViewById(R.id.tv_Original);
        tv_1_1 = findViewById(R.id.tv_1_1);
        tv_3_4 = findViewById(R.id.tv_3_4);
        tv_4_3 = findViewById(R.id.tv_4_3);
        tv_4_6 = findViewById(R.id.tv_4_6);
        tv_6_4 = findViewById(R.id.tv_6_4);
        tv_9_16 = findViewById(R.id.tv_9_16);
        tv_16_9 = findViewById(R.id.tv_16_9);
        // Clears all highlights before tinting the free option, so the starting look matches the
        // FREE crop mode set below.
        manageColorFilter();
        ll_free.setColorFilter(getResources().getColor(R.color.colorAccent));
        tv_free.setTextColor(getResources().getColor(R.color.colorAccent));

        mCropView.setCropMode(CropImageView.CropMode.FREE);


        buttonDone = findViewById(R.id.buttonDone);
        buttonDone.setOnClickListener(this);

        buttonCancel = findViewById(R.id.buttonCancel);
        buttonCancel.setOnClickListener(this);

        buttonRotateLeft = findViewById(R.id.buttonRotateLeft);
        buttonRotateLeft.setOnClickListener(this);

        buttonRotateRight = findViewById(R.id.buttonRotateRight);
        buttonRotateRight.setOnClickListener(this);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        try {

            // Each ratio case follows the same three steps: reset highlights, tint the chosen icon
            // and label, then change the crop frame.
            switch (v.getId()) {
                case R.id.buttonCancel:
                    finish();
                    break;
                case R.id.buttonDone:
                    // Storing the crop in the static field is how the result reaches the caller,
                    // since setResult passes only RESULT_OK and no data.
                    ImageEdit.bmp = mCropView.getCroppedBitmap();
                    setResult(RESULT_OK);
                    finish();

                    // finish() does not stop this method, so the ad still gets shown here when one
                    // has loaded.
                    showAdmobIntrestitial();
                    break;
                case R.id.buttonRotateLeft:
                    // Uses ROTATE_M90D here; the right button uses ROTATE_90D, the opposite turn.
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_M90D);
                    break;
                case R.id.buttonRotateRight:
                    mCropView.rotateImage(CropImageView.RotateDegrees.ROTATE_90D);
                    break;
                case R.id.lll_free:
                    manageColorFilter();
                    ll_free.setColorFilter(getResources().getColor(R.color.colorAccent));
                    tv_free.setTextColor(getResources().getColor(R.color.colorAccent));
                    mCropView.setCropMode(CropImageView.CropMode.FREE);
                    break;
                case R.id.lll_Original:
                    manageColorFilter();
                    ll_Original.setColorFilter(getResources().getColor(R.color.colorAccent));
                    tv_Original.setTextColor(getResources().getColor(R.color.colorAccent));
                    // The Original option maps to FIT_IMAGE, which keeps the frame at the image's
                    // own aspect ratio.
                    mCropView.setCropMode(CropImageView.CropMode.FIT_IMAGE);
                    break;
                case R.id.lll_1_1:
                    manageColorFilter();
                    ll_1_1.setColorFilter(getResources().getColor(R.color.colorAccent));
                    tv_1_1.setTextColor(getResources().getColor(R.color.colorAccent));
                    mCropView.setCropMode(CropImageView.CropMode.SQUARE);
                    break;
                case R.id.lll_3_4:
                    manageColorFilter();
                    ll_3_4.setColorFilter(getResources().getColor(R.color.colorAccent));
                    tv_3_4.setTextColor(getResources().getColor(R.color.colorAccent));
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_3_4);
                    break;
                case R.id.lll_4_3:
                    manageColorFilter();
                    ll_4_3.setColorFilter(getResources().getColor(R.color.colorAccent));
                    tv_4_3.setTextColor(getResources().getColor(R.color.colorAccent));
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_4_3);
                    break;
                case R.id.lll_4_6:
                    manageColorFilter();
                    ll_4_6.setColorFilter(getResources().getColor(R.color.colorAccent));
                    tv_4_6.setTextColor(getResources().getColor(R.color.colorAccent));
                    // No built-in 4:6 mode is used; setCustomRatio(4, 6) fixes the frame at 4 wide
                    // to 6 high, so a frame 400 pixels wide is 600 pixels tall.
                    mCropView.setCustomRatio(4, 6);
                    break;
                case R.id.lll_6_4:
                    manageColorFilter();
                    ll_6_4.setColorFilter(getResources().getColor(R.color.colorAccent));
                    tv_6_4.setTextColor(getResources().getColor(R.color.colorAccent));
                    // Landscape counterpart of 4:6: a frame 600 pixels wide is 400 pixels tall.
                    mCropView.setCustomRatio(6, 4);
                    break;
                case R.id.lll_9_16:
                    manageColorFilter();
                    ll_9_16.setColorFilter(getResources().getColor(R.color.colorAccent));
                    tv_9_16.setTextColor(getResources().getColor(R.color.colorAccent));
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_9_16);
                    break;
                case R.id.lll_16_9:
                    manageColorFilter();
                    ll_16_9.setColorFilter(getResources().getColor(R.color.colorAccent));
                    tv_16_9.setTextColor(getResources().getColor(R.color.colorAccent));
                    mCropView.setCropMode(CropImageView.CropMode.RATIO_16_9);
                    break;
            }

        } catch (Exception | Error e) {
            // Any failure in a click handler ends here with this same message, including a failed
            // rotate or mode change, not only a failed crop.
            Toast.makeText(this, "Image could not be cropped.", Toast.LENGTH_LONG).show();
        }
    }

    // Resets every ratio option to its unselected look
    private void manageColorFilter() {
        // A null filter removes the tint, so each icon shows its own colors again.
        ll_free.setColorFilter(null);
        ll_Original.setColorFilter(null);
        ll_1_1.setColorFilter(null);
        ll_3_4.setColorFilter(null);
        ll_4_3.setColorFilter(null);
        ll_4_6.setColorFilter(null);
        ll_6_4.setColorFilter(null);
        ll_9_16.setColorFilter(null);
        ll_16_9.setColorFilter(null);

        tv_free.setTextColor(getResources().getColor(R.color.white));
        tv_Original.setTextColor(getResources().getColor(R.color.white));
        tv_1_1.setTextColor(getResources().getColor(R.color.white));
        tv_3_4.setTextColor(getResources().getColor(R.color.white));
        tv_4_3.setTextColor(getResources().getColor(R.color.white));
        tv_4_6.setTextColor(getResources().getColor(R.color.white));
        tv_6_4.setTextColor(getResources().getColor(R.color.white));
        tv_9_16.setTextColor(getResources().getColor(R.color.white));
        tv_16_9.setTextColor(getResources().getColor(R.color.white));

    }


    /**
     * Creates the ad and sets its unit id from the interstitial_full_screen string; the listener's
     * other callbacks only call super.
     */
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(
                R.string.interstitial_full_screen));

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A new request after each close keeps an ad ready for the next Done press.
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
     * Does nothing if the ad object was never created; otherwise sends a plain request, and the ad
     * loads asynchronously.
     */
    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            com.google.android.gms.ads.AdRequest adRequest
                    = new com.google.android.gms.ads.AdRequest.Builder()
                    .build();
            mInterstitialAd.loadAd(adRequest);
        }

    }

    /**
     * Shows only a fully loaded ad; if the request is still pending or has failed, Done just
     * closes the screen without one.
     */
    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }


}
