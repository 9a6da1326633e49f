/*
 * Saves pictures through the editor's save button, then checks the gallery's grid, the pager a tap
 * opens and pinch zoom in that pager; a second test checks the grid when nothing was saved.
 */
package www.photo.editor.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.photo.editor.Screens.waitFor;

import android.Manifest;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import www.photo.editor.CommonDataUtils.CommonImageHolder;
import www.photo.editor.R;
import www.photo.editor.Screens;

@RunWith(RobolectricTestRunner.class)
public class MyGallaryActivityTest {

    /** Saves the editor's photo, of the given size, through its save button. */
    private static void save(int width, int height) {
        // The photo is a single colour; only its size matters for the checks below.
        CommonImageHolder.selectedBitmap = Screens.filled(width, height, 0xFF3F51B5);
        WWEPhotoActivity editor = Robolectric.setupActivity(WWEPhotoActivity.class);
        // Write permission is granted before the click so the save can write its file.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Screens.idle();
        editor.findViewById(R.id.save).performClick();
    }

    @Test
    public void showsTheSavedImagesAndATapOpensThatOneInThePager() throws Exception {
        save(300, 100);
        // The save names its file by the second.
        Thread.sleep(1100);
        save(100, 300);
        MyGallaryActivity gallery = Robolectric.setupActivity(MyGallaryActivity.class);
        final RecyclerView grid = (RecyclerView) gallery.findViewById(R.id.recyclerViewAlbum);
        // waitFor keeps running the looper until both cells are laid out.
        waitFor(() -> grid.getChildCount() == 2);

        grid.getChildAt(1).performClick();
        final ViewPager pager = (ViewPager) gallery.findViewById(R.id.pager);
        assertEquals(View.VISIBLE, pager.getVisibility());
        assertEquals(1, pager.getCurrentItem());
        waitFor(() -> pager.getChildCount() == 2);
        // The page on screen is the one at the pager's scroll position.
        View page = pager.getChildAt(0).getLeft() == pager.getScrollX() ? pager.getChildAt(0) : pager.getChildAt(1);
        assertEquals(pager.getScrollX(), page.getLeft());
        ImageView shown = (ImageView) page.findViewById(R.id.imgDisplay);
        Drawable picture = shown.getDrawable();
        // Taller than wide marks the 100 by 300 image saved second, matching the second cell
        // tapped.
        assertTrue(picture.getIntrinsicHeight() > picture.getIntrinsicWidth());

        // Fingers that spread apart zoom the picture in.
        float[] before = new float[9];
        shown.getImageMatrix().getValues(before);
        // Both fingers stay at x = 160 while their gap grows from 200 px to 400 px; any gain above
        // 1.2 times the starting horizontal scale passes.
        Screens.pinch(shown, new float[]{160, 135, 160, 335}, new float[]{160, 35, 160, 435});
        float[] after = new float[9];
        shown.getImageMatrix().getValues(after);
        assertTrue(after[Matrix.MSCALE_X] > 1.2 * before[Matrix.MSCALE_X]);
    }

    @Test
    public void anEmptyFolderGivesAnEmptyGrid() {
        MyGallaryActivity gallery = Robolectric.setupActivity(MyGallaryActivity.class);
        Screens.idle();
        // No save runs in this test, so zero items is the case of a folder with no jpg or a null
        // listFiles.
        assertEquals(0, ((RecyclerView) gallery.findViewById(R.id.recyclerViewAlbum)).getAdapter().getItemCount());
    }
}
