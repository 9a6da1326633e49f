package www.photo.editor.filter;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the thumbnail items and turns them into filtered thumbnails.
 */
public class FilterManager {
    private static final int THUMBNAIL_SIZE_DP = 64;
    /**
     * Static and shared: items stay until clearItems, so adding them again without clearing
     * repeats thumbnails.
     */
    private static final List<FilterItem> items = new ArrayList<FilterItem>();

    public static void addItem(FilterItem item) {
        items.add(item);
    }

    public static void clearItems() {
        items.clear();
    }

    /**
     * Returns the items as a new list, each image scaled down to a thumbnail with its filter
     * applied.
     */
    public static List<FilterItem> processItems(Context context) {
        // 64 dp in pixels, e.g. 192 at density 3; the cast truncates.
        int size = (int) (THUMBNAIL_SIZE_DP * context.getResources().getDisplayMetrics().density);
        List<FilterItem> thumbnails = new ArrayList<FilterItem>();
        for (FilterItem item : items) {
            FilterItem thumbnail = new FilterItem();
            thumbnail.filter = item.filter;
            // Scaled to a square first, aspect ignored, so the filter runs on the small bitmap
            // rather than the full photo.
            thumbnail.image = item.filter.processFilter(Bitmap.createScaledBitmap(item.image, size, size, false));
            thumbnails.add(thumbnail);
        }
        return thumbnails;
    }
}
