/*
 * Drives TextActivity in Robolectric. Each test starts with Hello entered in the dialog the screen
 * opens with, then works the edit dialog, the font, colour, texture and shadow lists, the seek
 * bars, the style options, or save and back, reading results from the TextView, its paint,
 * rendered pixels and the activity result.
 */
package www.photo.editor.UI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static www.photo.editor.Screens.render;
import static www.photo.editor.Screens.shows;
import static www.photo.editor.Screens.waitFor;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileInputStream;

import uz.shift.colorpicker.LineColorPicker;
import www.photo.editor.R;
import www.photo.editor.Screens;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {
    private TextActivity screen;
    private TextView text;

    @Before
    public void openWithText() throws Exception {
        screen = Robolectric.setupActivity(TextActivity.class);
        text = (TextView) screen.findViewById(R.id.textView);
        Screens.enterText("Hello");
    }

    /** Opens a panel with its option and waits until its list shows items. */
    private RecyclerView open(int option, int list) throws Exception {
        screen.findViewById(option).performClick();
        final RecyclerView recycler = (RecyclerView) screen.findViewById(list);
        // The list must be shown and have laid-out children before one can be clicked.
        waitFor(() -> recycler.isShown() && recycler.getChildCount() > 0);
        return recycler;
    }

    @Test
    public void theDialogSetsTheTextEvenEmptyAndCancelKeepsIt() {
        assertEquals("Hello", text.getText().toString());
        screen.findViewById(R.id.llAddText).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The edit dialog opens filled with the current text, and cancel leaves the text as it
        // was.
        assertEquals("Hello", Screens.textField(dialog.getWindow().getDecorView()).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertEquals("Hello", text.getText().toString());
        // Clicking the text itself also opens the dialog, and an empty entry is accepted.
        text.performClick();
        Screens.enterText("");
        assertEquals("", text.getText().toString());
    }

    @Test
    public void fontColoursTextureAndShadowChangeTheText() throws Exception {
        View textImage = screen.findViewById(R.id.textviewLayout);
        Typeface before = text.getTypeface();
        open(R.id.llFont, R.id.recyclerViewFont).getChildAt(1).performClick();
        assertFalse(before.equals(text.getTypeface()));

        open(R.id.btn_textColor, R.id.recyclerViewColorGallery).getChildAt(2).performClick();
        // render draws the text layout to pixels, and shows looks for the chosen colour within 6
        // per channel.
        assertTrue(shows(render(textImage), Color.parseColor("#D50000")));

        LineColorPicker picker = (LineColorPicker) screen.findViewById(R.id.picker);
        float segment = picker.getWidth() / 72F;
        // The picker's width is taken as 72 equal parts; x = 8.5 parts lands in the middle of the
        // ninth part, index 8, whose colour the test expects.
        Screens.tap(picker, segment * 8.5F, picker.getHeight() / 2F);
        assertEquals(Color.parseColor("#AA00FF"), picker.getColor());
        assertTrue(shows(render(textImage), Color.parseColor("#AA00FF")));

        open(R.id.llTextColor, R.id.recyclerViewTexturnPattern).getChildAt(0).performClick();
        // waitFor polls here because the texture's colour may reach the pixels only after further
        // work.
        waitFor(() -> shows(render(textImage), Color.parseColor("#1E88E5")));

        open(R.id.llShadowColor, R.id.recyclerViewShadowcolorGallery).getChildAt(1).performClick();
        // After a shadow pick the test expects a black shadow, no shader on the paint, and the
        // text colour picked last from the line picker.
        assertEquals(Color.BLACK, text.getShadowColor());
        assertNull(text.getPaint().getShader());
        assertEquals(Color.parseColor("#AA00FF"), text.getCurrentTextColor());
    }

    @Test
    public void theSeekBarsSetSizeOpacityAndShadow() {
        ((SeekBar) screen.findViewById(R.id.seekBarTextSize)).setProgress(50);
        // Text size is read in pixels, so 50 sp becomes 50 times the scaled density.
        assertEquals(50 * screen.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
        ((SeekBar) screen.findViewById(R.id.textOpacitySeekBar)).setProgress(40);
        assertEquals(0.4F, text.getAlpha(), 0.001);
        ((SeekBar) screen.findViewById(R.id.shadwoXYSeekBar)).setProgress(100);
        ((SeekBar) screen.findViewById(R.id.shadowRadiosSeekBar)).setProgress(43);
        // Progress 100 on the offset bar and 43 on the radius bar are both expected to give 10.
        assertEquals(10, text.getShadowDx(), 0.001);
        assertEquals(10, text.getShadowRadius(), 0.001);
    }

    @Test
    public void theFourStylesChangeTheTypeface() throws Exception {
        screen.findViewById(R.id.llTextBoldNormal).performClick();
        // Normal is picked again last to check that leaving bold italic gives a plain typeface
        // back.
        int[] styles = {R.id.tvBold, R.id.tvNormal, R.id.tvItalic, R.id.tvBItalic, R.id.tvNormal};
        int[] expected = {Typeface.BOLD, Typeface.NORMAL, Typeface.ITALIC, Typeface.BOLD_ITALIC, Typeface.NORMAL};
        for (int i = 0; i < styles.length; i++) {
            screen.findViewById(styles[i]).performClick();
            assertEquals(expected[i], text.getTypeface().getStyle());
        }
    }

    @Test
    public void saveReturnsAPngOfTheTextAndBackCancels() throws Exception {
        screen.findViewById(R.id.imgSave).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        String path = shadowOf(screen).getResultIntent().getStringExtra("text_path");
        byte[] header = new byte[4];
        new FileInputStream(path).read(header);
        // A PNG file begins with one byte 0x89 and then the ASCII letters PNG, so bytes 1 to 3 are
        // compared.
        assertEquals("PNG", new String(header, 1, 3, "US-ASCII"));
        Bitmap image = BitmapFactory.decodeFile(path);
        assertTrue(shows(image, Color.BLACK));

        TextActivity other = Robolectric.setupActivity(TextActivity.class);
        // A second screen, never saved, must report a cancelled result when back is pressed.
        other.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(other).getResultCode());
    }
}
