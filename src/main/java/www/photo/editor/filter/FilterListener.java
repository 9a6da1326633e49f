package www.photo.editor.filter;

import com.zomato.photofilters.imageprocessors.Filter;

/**
 * Receives the filter of a tapped thumbnail.
 */
public interface FilterListener {
    /**
     * Called from a thumbnail's click with that item's filter.
     */
    void applyImageProcessor(Filter filter);
}
