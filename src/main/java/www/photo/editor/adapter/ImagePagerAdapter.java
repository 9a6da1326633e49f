/*
 * Pages through full images in a ViewPager, one inflated page per path string, each shown in a
 * TouchImageView. instantiateItem creates a page, adds it to the container and returns the view
 * itself as the page key. isViewFromObject and destroyItem rely on that key to match and remove
 * the page.
 */
package www.photo.editor.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import www.photo.editor.CommonDataUtils.TouchImageView;
import www.photo.editor.R;

public class ImagePagerAdapter extends PagerAdapter {
    Context context;
    ArrayList<String> paths;
    LayoutInflater inflater;

    public ImagePagerAdapter(Context context, ArrayList<String> pathsFiles) {
        this.context = context;
        this.paths = pathsFiles;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The key returned by instantiateItem is the page view, so comparing identity is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.item_pager,
                container, false);
        // Locate the ImageView in item_pager.xml
        TouchImageView imgDisplay = (TouchImageView) view.findViewById(R.id.imgDisplay);

        // Each entry is parsed as a URI string exactly as given, not wrapped in a File as
        // AlbumAdapter does.
        final Uri imageUri = Uri.parse(paths.get(position));
        imgDisplay.setImageURI(imageUri);

        // Add item_pager.xml to ViewPager
        container.addView(view);


        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view instantiateItem added.
        container.removeView((View) object);
    }
}
