package iscon.dev.couplephotosuit.other;

public class ImageUtils {
    /**
     * The app's name: the share text's title and the external storage folder of saved pictures.
     */
    public static String app_name = "CouplePhotoSuit";
}
