/*
 * Robolectric tests of WWEPhotoActivity, the photo editor, each starting on an orange 200 x 150
 * bitmap put in the static CommonImageHolder before the activity is built. Tests drive the editor
 * through clicks, synthetic touches from Screens and delivered activity results. They read the
 * outcome from view transforms, rendered pixels, started intents, toasts, dialogs and files
 * written to external storage. The static CommonImageHolder.selectedBitmap and
 * WWEPhotoActivity.currentEditView are shared between the tests and the activity.
 */
package www.photo.editor.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.photo.editor.Screens.near;
import static www.photo.editor.Screens.waitFor;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

import www.photo.editor.CommonDataUtils.CommonImageHolder;
import www.photo.editor.R;
import www.photo.editor.Screens;
import www.photo.editor.view.sticker.StickerView;

@RunWith(RobolectricTestRunner.class)
public class WWEPhotoActivityTest {
    /**
     * Fill colour of the starting photo, checked later in filter thumbnails, the restored photo
     * and the corners of a saved jpeg.
     */
    private static final int ORANGE = Color.parseColor("#FF9800");
    /** The colour of the first effect sticker, sp1, and its side. */
    private static final int SP1 = Color.parseColor("#E53935");
    private static final int SIDE = 96;

    /**
     * The three fields are rebuilt before every test, so no test sees another's views.
     */
    private WWEPhotoActivity editor;
    private RelativeLayout layout;
    private ImageView photo;

    @Before
    public void openTheEditorOnAPhoto() {
        // Set before setupActivity so the new editor opens on this bitmap; the empty-editor test
        // sets null here instead.
        CommonImageHolder.selectedBitmap = Screens.filled(200, 150, ORANGE);
        editor = Robolectric.setupActivity(WWEPhotoActivity.class);
        layout = (RelativeLayout) editor.findViewById(R.id.rel1);
        photo = (ImageView) editor.findViewById(R.id.image_view);
        Screens.idle();
    }

    /**
     * The cast assumes the image view holds a BitmapDrawable; any other drawable throws
     * ClassCastException.
     */
    private Bitmap shown() {
        return ((BitmapDrawable) photo.getDrawable()).getBitmap();
    }

    /** Opens a list with its button, taps its first item and waits for the sticker. */
    private StickerView addSticker(int button, int list) throws Exception {
        // The child count is taken before the click because the new sticker is expected at index
        // count; with only the photo in the layout the first sticker lands at index 1.
        final int count = layout.getChildCount();
        editor.findViewById(button).performClick();
        final RecyclerView recycler = (RecyclerView) editor.findViewById(list);
        // The list may only fill after the click returns, so its first row is polled for rather
        // than read at once.
        waitFor(() -> recycler.getChildCount() > 0);
        recycler.getChildAt(0).performClick();
        waitFor(() -> layout.getChildCount() == count + 1);
        return (StickerView) layout.getChildAt(count);
    }

    /** The folder that the editor saves into. */
    private static File savedFolder(Activity editor) {
        // For example, with an app_folder string of X this resolves to the external storage root
        // plus Pictures/X.
        return new File(Environment.getExternalStorageDirectory(), "Pictures/" + editor.getString(R.string.app_folder));
    }

    /** Whether the red delete handle is drawn beside the given corner. */
    private boolean deleteHandleAt(float x, float y) {
        // Samples one pixel 7 px left of the corner in a fresh render of the whole layout, where
        // the handle is expected to sit.
        return near(Screens.render(layout).getPixel((int) x - 7, (int) y), Color.RED);
    }

    @Test
    public void aPickedPictureGoesToUCropAndTheCropReplacesThePhoto() throws Exception {
        // Kept so the photo can be shown to have been replaced by the crop.
        Bitmap before = shown();
        // Without this grant the click asks for permission instead of opening the chooser, as the
        // next test shows.
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.btnGallry).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Uri picked = Uri.fromFile(Screens.jpeg(new File(editor.getCacheDir(), "picked.jpg"), 80, 60, Color.BLUE));
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(picked));

        Intent crop = shadowOf(editor).getNextStartedActivity();
        assertEquals(UCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(picked, crop.getParcelableExtra(UCrop.EXTRA_INPUT_URI));
        Uri cropped = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes a 40 x 30 green jpeg where UCrop would put its output, so a crop result exists at
        // that path.
        Screens.jpeg(new File(cropped.getPath()), 40, 30, Color.GREEN);
        shadowOf(editor).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, cropped));

        // Robolectric's MediaStore decodes every picture as a 100 x 100 one of its own.
        assertNotSame(before, CommonImageHolder.selectedBitmap);
        assertSame(CommonImageHolder.selectedBitmap, shown());
        // A successful crop shows no toast.
        assertNull(ShadowToast.getLatestToast());

        // A crop that fails keeps the photo and tells why.
        Bitmap result = shown();
        // The same crop intent is reused, now with RESULT_ERROR and a Throwable in EXTRA_ERROR.
        shadowOf(editor).receiveResult(crop, UCrop.RESULT_ERROR, new Intent().putExtra(UCrop.EXTRA_ERROR, new Throwable("no room")));
        assertEquals("no room", ShadowToast.getTextOfLatestToast());
        assertSame(result, shown());
    }

    @Test
    public void aPickAsksForPermissionFirstAndAPickWithNoPictureIsRefused() {
        editor.findViewById(R.id.btnGallry).performClick();
        // The first click has no permission, so it requests one with code 3 instead of opening the
        // chooser.
        assertEquals(3, shadowOf(editor).getLastRequestedPermission().requestCode);
        // Cleared so the next getNextStartedActivity returns the chooser of the second click.
        shadowOf(editor).clearNextStartedActivities();

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        editor.findViewById(R.id.btnGallry).performClick();
        // A result intent with no data must end in a toast and must not start UCrop.
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivity(), Activity.RESULT_OK, new Intent());
        assertEquals(editor.getString(R.string.toast_cannot_retrieve_selected_image), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void oneFingerMovesThePhotoAndTwoScaleAndRotateIt() {
        // The finger moves 100,100 to 115,120 to 130,150, so the photo moves by 30 and 50 in
        // total.
        Screens.drag(layout, 100, 100, 115, 120, 130, 150);
        assertEquals(30, photo.getTranslationX(), 0.01);
        assertEquals(50, photo.getTranslationY(), 0.01);

        // One finger stays at 100,100 while the other goes from 150,100 to 100,200: their distance
        // grows from 50 to 100, a scale of 2, and their angle turns from 0 to 90 degrees.
        Screens.pinch(layout, new float[]{100, 100, 150, 100}, new float[]{100, 100, 100, 200});
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
    }

    @Test
    public void theFiltersGiveDifferentThumbnailsAndTheFirstRestoresThePhoto() throws Exception {
        editor.findViewById(R.id.effect).performClick();
        Screens.idle();
        RecyclerView thumbnails = (RecyclerView) editor.findViewById(R.id.thumbnails);
        assertEquals(View.VISIBLE, thumbnails.getVisibility());
        RecyclerView.Adapter adapter = thumbnails.getAdapter();
        Set<Integer> centres = new HashSet<Integer>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            // Each holder is built and bound by hand so every item is checked, even ones not laid
            // out on screen.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(thumbnails, 0);
            adapter.bindViewHolder(holder, i);
            Bitmap thumbnail = ((BitmapDrawable) ((ImageView) holder.itemView).getDrawable()).getBitmap();
            int centre = thumbnail.getPixel(thumbnail.getWidth() / 2, thumbnail.getHeight() / 2);
            // Only item 0 must keep the orange centre; the others are free to change it.
            assertTrue(i > 0 || near(centre, ORANGE));
            centres.add(centre);
        }
        // The set drops equal colours, so six entries means six items with distinct centre
        // colours.
        assertEquals(6, centres.size());

        // Item 1 must turn the photo grey, which shows as equal red, green and blue at its centre.
        thumbnails.findViewHolderForAdapterPosition(1).itemView.performClick();
        int grey = shown().getPixel(shown().getWidth() / 2, shown().getHeight() / 2);
        assertTrue(Color.red(grey) == Color.green(grey) && Color.green(grey) == Color.blue(grey));
        thumbnails.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertTrue(near(shown().getPixel(shown().getWidth() / 2, shown().getHeight() / 2), ORANGE));
    }

    @Test
    public void stickersAreAddedOneInEditMovedScaledRotatedAndDeleted() throws Exception {
        // The effect sticker is added first, so the second sticker is drawn over it.
        StickerView effect = addSticker(R.id.sticker1, R.id.recyclerViewWWE);
        StickerView sticker = addSticker(R.id.sticker2, R.id.recyclerViewWWESticker);
        // The newest sticker is the one in edit.
        assertSame(sticker, WWEPhotoActivity.currentEditView);
        float x = layout.getWidth() / 2F;
        float y = layout.getHeight() / 2F;
        // Both stickers start centred in the layout with side SIDE, so half is the distance from a
        // centre to each edge.
        float half = SIDE / 2F;

        // The sticker on top is moved off the other one; only it shows the red delete handle.
        Screens.drag(layout, x, y, x + 100, y);
        assertTrue(deleteHandleAt(x + 100 - half, y - half));
        assertFalse(deleteHandleAt(x - half, y - half));

        // A touch on the other one puts it in edit instead.
        Screens.tap(layout, x, y);
        // The tap at the old centre now hits only the effect sticker, since the other was moved
        // 100 px right.
        assertSame(effect, WWEPhotoActivity.currentEditView);
        assertTrue(deleteHandleAt(x - half, y - half));
        assertFalse(deleteHandleAt(x + 100 - half, y - half));

        // Its corner handle doubles it and turns it a quarter; then its delete handle removes it.
        Screens.drag(layout, x + half, y + half, x, y + SIDE, x - SIDE, y + SIDE);
        // At side 192 the sticker reaches 96 px above its centre, so a point 80 px up now shows
        // SP1; at side 96 it would not.
        assertTrue(near(Screens.render(layout).getPixel((int) x, (int) y - 80), SP1));
        // After the quarter turn the delete handle, first at the top-left corner, sits at x + 96,
        // y - 96.
        Screens.tap(layout, x + SIDE, y - SIDE);
        // Left are the photo and the sticker that was moved aside.
        assertEquals(2, layout.getChildCount());
        assertSame(sticker, layout.getChildAt(1));

        // A touch outside every sticker reaches the photo.
        Screens.drag(layout, 10, 10, 30, 10);
        assertEquals(20, photo.getTranslationX(), 0.01);
    }

    @Test
    public void aTextMadeOnTheTextScreenComesBackAsASticker() throws Exception {
        editor.findViewById(R.id.textbox).performClick();
        Intent request = shadowOf(editor).getNextStartedActivity();
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request).setup().get();
        Screens.enterText("Hi");
        text.findViewById(R.id.imgSave).performClick();
        // The text screen's own result code and intent are handed back to the editor, as the
        // system would.
        shadowOf(editor).receiveResult(request, shadowOf(text).getResultCode(), shadowOf(text).getResultIntent());

        assertEquals(2, layout.getChildCount());
        assertTrue(layout.getChildAt(1) instanceof StickerView);
        assertNull(ShadowToast.getLatestToast());

        // A request code that the editor does not handle is reported.
        editor.onActivityResult(7, Activity.RESULT_OK, null);
        assertEquals("Image could not be loaded..", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void saveWritesTheJpegWithItsStickersAndOpensTheGallery() throws Exception {
        addSticker(R.id.sticker1, R.id.recyclerViewWWE);
        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        editor.findViewById(R.id.save).performClick();

        File[] saved = savedFolder(editor).listFiles();
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".jpg"));
        Bitmap jpeg = BitmapFactory.decodeFile(saved[0].getPath());
        // A centre pixel of SP1 shows the sticker was drawn into the jpeg; a corner pixel of
        // ORANGE shows the photo under it.
        assertTrue(near(jpeg.getPixel(jpeg.getWidth() / 2, jpeg.getHeight() / 2), SP1));
        assertTrue(near(jpeg.getPixel(2, 2), ORANGE));
        // The progress dialog must be closed once the file is written.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MyGallaryActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void saveOnAnEmptyEditorWritesNothingAndStays() {
        // With no bitmap in the holder the editor opens with nothing to save.
        CommonImageHolder.selectedBitmap = null;
        WWEPhotoActivity empty = Robolectric.setupActivity(WWEPhotoActivity.class);
        Screens.idle();
        shadowOf(empty.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        empty.findViewById(R.id.save).performClick();

        // Not even the folder is created.
        assertFalse(savedFolder(empty).exists());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(empty).getNextStartedActivity());
        assertFalse(empty.isFinishing());
    }

    @Test
    public void saveWithoutPermissionAsksForItAndSavesOnceItIsGranted() {
        editor.findViewById(R.id.save).performClick();
        assertEquals(3, shadowOf(editor).getLastRequestedPermission().requestCode);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A dialog may have been made but must not be left showing while the permission is
        // pending.
        assertFalse(dialog.isShowing());
        // Nothing is written before the grant, not even the Pictures folder.
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Pictures").exists());

        shadowOf(editor.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        shadowOf(editor).clearNextStartedActivities();
        // Stands for the user's approval; with the same request code 3 the editor goes on to save.
        editor.onRequestPermissionsResult(3, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(1, savedFolder(editor).list().length);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(MyGallaryActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }
}
