package www.photo.editor.CommonDataUtils;

import android.graphics.Bitmap;

/**
 * Holds the photo being edited: the editor shows it at start, and a crop result replaces it.
 */
public class CommonImageHolder {
    /**
     * Static, so it outlives any one activity; the tests set it before opening the editor.
     */
    public static Bitmap selectedBitmap;
}
