/*
 * Builds the edited picture in one frame of layered views: the photo decoded from the Uri the
 * intent carries, a suit image from the app's assets and a text view the user styles. Six grids
 * share onItemClick, which tells them apart by the id of the grid clicked and changes either the
 * suit or one text style. The photo travels through the static bmp: CropActivity rewrites it, and
 * a RESULT_OK answer to the CROP_IMAGE request puts it back into the photo view. Next draws the
 * whole frame into a new bitmap, which ShareActivity picks up from the static
 * finalEditedBitmapImage.
 */
package iscon.dev.couplephotosuit.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import iscon.dev.couplephotosuit.Adapters.BgAdapter;
import iscon.dev.couplephotosuit.Adapters.TExtBg_Adapter;
import iscon.dev.couplephotosuit.Adapters.TExtBg_Adapter2;
import iscon.dev.couplephotosuit.Adapters.TExtColor_Adapter;
import iscon.dev.couplephotosuit.Adapters.TExtShadow_Adapter;
import iscon.dev.couplephotosuit.R;
import iscon.dev.couplephotosuit.other.FontFace;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * Editor: the picked photo (cropped with CropActivity), a suit over it and a styled text, all in
 * one frame. Next keeps the frame's bitmap in finalEditedBitmapImage and opens ShareActivity.
 */
public class ImageEdit extends AppCompatActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    /**
     * Request code of the crop screen; onActivityResult acts only on answers that carry it.
     */
    private static final int CROP_IMAGE = 2;
    /**
     * The photo; CropActivity reads it and writes the cropped one back.
     */
    public static Bitmap bmp;
    /**
     * The edited frame, which ShareActivity shows and saves.
     */
    public static Bitmap finalEditedBitmapImage;

    private FrameLayout editFrame;
    private ImageView ivPhoto, ivSuit;
    private TextView tvText;
    private BgAdapter bgAdapter;
    private TExtColor_Adapter colorAdapter;
    private TExtShadow_Adapter shadowAdapter;
    private TExtBg_Adapter textBgAdapter;
    private TExtBg_Adapter2 patternAdapter;
    /**
     * Asset paths of the suits, filled in onCreate; both the suit grid's positions and showSuit
     * index it.
     */
    private ArrayList<String> suitList = new ArrayList<>();
    /**
     * One list of colors serves the text color, shadow and text background grids, so position 2 is
     * red in each of them.
     */
    private ArrayList<Integer> colorList = new ArrayList<>(Arrays.asList(Color.WHITE, Color.BLACK,
            Color.RED, Color.YELLOW, Color.GREEN, Color.BLUE, Color.MAGENTA));
    /**
     * Drawable ids of the text background patterns, in the pattern grid's order.
     */
    private ArrayList<Integer> patternList = new ArrayList<>(Arrays.asList(R.drawable.pattern1,
            R.drawable.pattern2, R.drawable.pattern3));

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_edit);
        editFrame = findViewById(R.id.editFrame);
        ivPhoto = findViewById(R.id.ivPhoto);
        ivSuit = findViewById(R.id.ivSuit);
        tvText = findViewById(R.id.tvText);
        findViewById(R.id.btnCrop).setOnClickListener(this);
        findViewById(R.id.btnNext).setOnClickListener(this);
        ((EditText) findViewById(R.id.etText)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvText.setText(s);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        try {
            // Each asset name is prefixed with its folder, because AssetManager.open wants the
            // path from the assets root.
            for (String suit : getAssets().list("suits")) {
                suitList.add("suits/" + suit);
            }
            // When listing, opening or decoding fails, the exception is only printed and bmp keeps
            // whatever it held before; the photo view below is still given that bitmap.
            InputStream stream = getContentResolver().openInputStream(getIntent().getData());
            bmp = BitmapFactory.decodeStream(stream);
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        ivPhoto.setImageBitmap(bmp);

        bgAdapter = new BgAdapter(suitList, this);
        colorAdapter = new TExtColor_Adapter(this, colorList);
        shadowAdapter = new TExtShadow_Adapter(this, colorList);
        textBgAdapter = new TExtBg_Adapter(this, colorList);
        patternAdapter = new TExtBg_Adapter2(this, patternList);
        // Every grid sends its clicks to this activity, and onItemClick sorts them by grid id.
        setGrid(R.id.gvSuit, bgAdapter);
        setGrid(R.id.gvColor, colorAdapter);
        setGrid(R.id.gvShadow, shadowAdapter);
        setGrid(R.id.gvTextBg, textBgAdapter);
        setGrid(R.id.gvPattern, patternAdapter);
        setGrid(R.id.gvFont, new ArrayAdapter<>(this, android.R.layout.simple_list_item_1,
                getResources().getStringArray(R.array.font_names)));
        // The suit grid marks its first cell from the start, so that suit is shown.
        showSuit(0);
    }

    private void setGrid(int id, ListAdapter adapter) {
        GridView gridView = findViewById(id);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(this);
    }

    /**
     * Decodes the asset at the position and puts it into the suit view; a position outside the
     * list or an unreadable asset is caught and printed, and the former suit stays.
     */
    private void showSuit(int position) {
        try {
            InputStream stream = getAssets().open(suitList.get(position));
            ivSuit.setImageBitmap(BitmapFactory.decodeStream(stream));
            stream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (parent.getId()) {
            case R.id.gvSuit:
                // The adapter is told the new choice and redrawn before the suit changes, so the
                // marked cell and the shown suit agree.
                bgAdapter.selectedPosition(position);
                bgAdapter.notifyDataSetChanged();
                showSuit(position);
                break;
            case R.id.gvColor:
                colorAdapter.background(position);
                colorAdapter.notifyDataSetChanged();
                tvText.setTextColor(colorList.get(position));
                break;
            case R.id.gvShadow:
                shadowAdapter.background(position);
                shadowAdapter.notifyDataSetChanged();
                // A shadow radius of 4, offset 3 to the right and 3 down, in the picked color.
                tvText.setShadowLayer(4, 3, 3, colorList.get(position));
                break;
            case R.id.gvTextBg:
                textBgAdapter.background(position);
                textBgAdapter.notifyDataSetChanged();
                // Color and pattern backgrounds replace each other, so the text shows whichever
                // was picked last.
                tvText.setBackgroundColor(colorList.get(position));
                break;
            case R.id.gvPattern:
                patternAdapter.background(position);
                patternAdapter.notifyDataSetChanged();
                tvText.setBackgroundResource(patternList.get(position));
                break;
            case R.id.gvFont:
                // The font grid has no marked cell, so only the typeface changes.
                tvText.setTypeface(getFont(position));
                break;
        }
    }

    /**
     * The font of the font list's position, in the order of R.array.font_names.
     */
    private Typeface getFont(int position) {
        switch (position) {
            case 0:
                return FontFace.f3(this);
            case 1:
                return FontFace.f4(this);
            case 2:
                return FontFace.f5(this);
            case 3:
                return FontFace.f6(this);
            case 4:
                return FontFace.f16(this);
            case 5:
                return FontFace.f18(this);
            case 6:
                return FontFace.f19(this);
            case 7:
                return FontFace.f20(this);
            case 8:
                return FontFace.f24(this);
            case 9:
                return FontFace.f26(this);
            // Every position from 10 on falls here and gets f28.
            default:
                return FontFace.f28(this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCrop:
                startActivityForResult(new Intent(this, CropActivity.class), CROP_IMAGE);
                break;
            case R.id.btnNext:
                // The bitmap takes the frame's current size, so Next works only once the frame is
                // laid out; a zero width or height makes createBitmap throw.
                finalEditedBitmapImage = Bitmap.createBitmap(editFrame.getWidth(), editFrame.getHeight(), Bitmap.Config.ARGB_8888);
                // Drawing the frame paints all its child views into the bitmap as the screen shows
                // them.
                editFrame.draw(new Canvas(finalEditedBitmapImage));
                startActivity(new Intent(this, ShareActivity.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK answer to the crop request refreshes the view; any other answer leaves
        // it as it is.
        if (requestCode == CROP_IMAGE && resultCode == RESULT_OK) {
            ivPhoto.setImageBitmap(bmp);
        }
    }
}
