package www.photo.editor.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Told of every touch event that MultiTouchListener handles.
 */
public interface MultiTouchCallback {
    /**
     * Called before the listener moves the view, with the unchanged event.
     */
    void onTouch(View view, MotionEvent motionEvent);
}
