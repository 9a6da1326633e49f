package www.photo.editor.filter;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * One thumbnail: its picture and its filter. An item given no filter keeps the empty one, which
 * stands for the photo as it is.
 */
public class FilterItem {
    public Bitmap image;
    /**
     * Defaults to an empty Filter, so callers never meet a null filter.
     */
    public Filter filter = new Filter();
}
