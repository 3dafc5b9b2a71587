package com.isseiaoki.simplecropview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the crop view library: an ImageView that keeps the given bitmap, rotates it by
 * quarter turns and crops the largest centred frame of the chosen ratio. FREE and FIT_IMAGE keep
 * the whole image.
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        FREE(0, 0), FIT_IMAGE(0, 0), SQUARE(1, 1), RATIO_3_4(3, 4), RATIO_4_3(4, 3),
        RATIO_9_16(9, 16), RATIO_16_9(16, 9);

        final int width, height;

        CropMode(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    public enum RotateDegrees {
        ROTATE_90D(90), ROTATE_M90D(-90);

        final int degrees;

        RotateDegrees(int degrees) {
            this.degrees = degrees;
        }
    }

    private Bitmap imageBitmap;
    private int ratioWidth, ratioHeight;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        imageBitmap = bitmap;
        super.setImageBitmap(bitmap);
    }

    public Bitmap getImageBitmap() {
        return imageBitmap;
    }

    public void setCropMode(CropMode mode) {
        setCustomRatio(mode.width, mode.height);
    }

    public void setCustomRatio(int width, int height) {
        ratioWidth = width;
        ratioHeight = height;
    }

    public void rotateImage(RotateDegrees degrees) {
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees.degrees);
        setImageBitmap(Bitmap.createBitmap(imageBitmap, 0, 0, imageBitmap.getWidth(),
                imageBitmap.getHeight(), matrix, true));
    }

    public Bitmap getCroppedBitmap() {
        int w = imageBitmap.getWidth(), h = imageBitmap.getHeight();
        if (ratioWidth > 0) {
            // Full width when the image is taller than the ratio, else full height.
            if ((long) w * ratioHeight <= (long) h * ratioWidth) {
                h = w * ratioHeight / ratioWidth;
            } else {
                w = h * ratioWidth / ratioHeight;
            }
        }
        return Bitmap.createBitmap(imageBitmap, (imageBitmap.getWidth() - w) / 2,
                (imageBitmap.getHeight() - h) / 2, w, h);
    }
}
