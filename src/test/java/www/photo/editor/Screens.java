/*
 * Test helpers. waitFor and idle advance the paused main looper, and waitFor also sleeps in real
 * time so other threads can finish. drag, tap and pinch build MotionEvents and dispatch them
 * straight to a view, every event of one gesture sharing the down time taken at its start.
 * enterText and textField drive the latest AlertDialog, and filled, jpeg, render, shows and near
 * make and inspect pictures.
 */
package www.photo.editor;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * What the tests share: waiting for the main looper and Glide's threads, touches, pictures.
 */
public final class Screens {

    /** Runs the main looper, animations included, until the condition holds or 5 s have passed. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // Each of the 100 rounds advances the looper's clock by 200 ms and sleeps 50 ms of real
        // time, so the 5 s limit is real time while the main looper sees up to 20 s pass.
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            if (condition.call()) {
                return;
            }
            // The real sleep gives threads outside the looper time to post their results before
            // the next check.
            Thread.sleep(50);
        }
        throw new AssertionError("timed out");
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Sends a gesture of one finger to the view: down at the first point, moves through the rest, up. */
    public static void drag(View view, float... points) {
        long time = SystemClock.uptimeMillis();
        touch(view, time, MotionEvent.ACTION_DOWN, points[0], points[1]);
        // Points come in x, y pairs; with one pair, as from tap, the loop is skipped and the
        // gesture is a down and an up at one spot.
        for (int i = 2; i < points.length; i += 2) {
            touch(view, time, MotionEvent.ACTION_MOVE, points[i], points[i + 1]);
        }
        touch(view, time, MotionEvent.ACTION_UP, points[points.length - 2], points[points.length - 1]);
    }

    public static void tap(View view, float x, float y) {
        drag(view, x, y);
    }

    private static void touch(View view, long downTime, int action, float x, float y) {
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /**
     * Sends a gesture of two fingers: they go down at the first pair of points (x1, y1, x2, y2),
     * move to the second pair, and go up.
     */
    public static void pinch(View view, float[] from, float[] to) {
        long time = SystemClock.uptimeMillis();
        touch(view, time, MotionEvent.ACTION_DOWN, from[0], from[1]);
        // The second finger's index, 1, is packed into the pointer-index bits of the action, as
        // MotionEvent expects for POINTER_DOWN and POINTER_UP.
        twoFingers(view, time, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), from);
        for (int step = 1; step <= 4; step++) {
            float[] at = new float[4];
            for (int i = 0; i < 4; i++) {
                // Four evenly spaced moves: going from 135 to 35, steps 1 to 4 give 110, 85, 60
                // and 35, the target itself.
                at[i] = from[i] + (to[i] - from[i]) * step / 4;
            }
            twoFingers(view, time, MotionEvent.ACTION_MOVE, at);
        }
        twoFingers(view, time, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), to);
        // The second finger lifts first; the first finger then ends the gesture with ACTION_UP at
        // its own target.
        touch(view, time, MotionEvent.ACTION_UP, to[0], to[1]);
    }

    private static void twoFingers(View view, long downTime, int action, float[] at) {
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = at[i * 2];
            coords[i].y = at[i * 2 + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // The arguments after the coords are meta state, button state, x and y precision, device
        // id, edge flags, source and flags.
        MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 2, properties, coords,
                0, 0, 1, 1, 0, 0, 0, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Types the words into the latest dialog's text field and presses its OK button. */
    public static void enterText(String words) {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        textField(dialog.getWindow().getDecorView()).setText(words);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** The first EditText under the view, or null. */
    public static EditText textField(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Depth first with children in order, so the first EditText met wins; a view that is
        // neither an EditText nor a ViewGroup yields null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = textField(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        return bitmap;
    }

    public static File jpeg(File file, int width, int height, int color) throws IOException {
        FileOutputStream out = new FileOutputStream(file);
        // Quality 100 is still lossy JPEG, so decoded colours can differ slightly from the one
        // given, which the tolerance in near allows for.
        filled(width, height, color).compress(Bitmap.CompressFormat.JPEG, 100, out);
        out.close();
        return file;
    }

    public static Bitmap render(View view) {
        // The bitmap takes the view's current size, so the view must already be laid out; draw
        // includes its background and children.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** Whether some pixel is within a few steps of the colour in each channel. */
    public static boolean shows(Bitmap bitmap, int color) {
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (near(bitmap.getPixel(x, y), color)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Alpha is not compared. A pixel of red 0xD3 and blue 0x02 against 0xD5 and 0x00 differs by 2
     * in each and matches; a difference of 7 in any channel fails.
     */
    public static boolean near(int pixel, int color) {
        return Math.abs(Color.red(pixel) - Color.red(color)) <= 6
                && Math.abs(Color.green(pixel) - Color.green(color)) <= 6
                && Math.abs(Color.blue(pixel) - Color.blue(color)) <= 6;
    }
}
