package www.photo.editor.multitouch;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view with one finger, scales and rotates it with two, and reports every
 * event to the callback.
 */
public class MultiTouchListener implements View.OnTouchListener {
    private final MultiTouchCallback callback;
    /**
     * The pointers' positions in the parent when the current gesture (re)started, with the
     * view's state then.
     */
    private float[] anchor;
    private float anchorTranslationX;
    private float anchorTranslationY;
    private float anchorScale;
    private float anchorRotation;

    public MultiTouchListener(MultiTouchCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        callback.onTouch(view, event);
        // Event coordinates are local to the view, which moves; mapped through its matrix they
        // are in the parent's frame, which does not.
        float[] points = new float[event.getPointerCount() * 2];
        for (int i = 0; i < event.getPointerCount(); i++) {
            points[i * 2] = event.getX(i);
            points[i * 2 + 1] = event.getY(i);
        }
        view.getMatrix().mapPoints(points);
        int action = event.getActionMasked();
        // A move acts only when a gesture is anchored with the same pointer count. Otherwise it
        // falls to the last branch and re-anchors, as when a finger joins.
        if (action == MotionEvent.ACTION_MOVE && anchor != null && anchor.length == points.length) {
            // Two floats mean one finger: the view is dragged by how far that finger moved in the
            // parent's frame since the anchor.
            if (points.length == 2) {
                view.setTranslationX(anchorTranslationX + points[0] - anchor[0]);
                view.setTranslationY(anchorTranslationY + points[1] - anchor[1]);
            } else {
                // With two or more fingers only the first two count. A span growing from 100 to
                // 150 px takes a scale of 1.0 to 1.5.
                float scale = anchorScale * span(points) / span(anchor);
                view.setScaleX(scale);
                view.setScaleY(scale);
                // Adds the change in the angle of the line between the two fingers.
                view.setRotation(anchorRotation + angle(points) - angle(anchor));
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_POINTER_UP
                || action == MotionEvent.ACTION_CANCEL) {
            // Cleared on any lift, so the fingers left re-anchor on the next move instead of
            // jumping.
            anchor = null;
        } else {
            // Down, pointer down and any other action start a new gesture from the view's current
            // state.
            anchor = points;
            anchorTranslationX = view.getTranslationX();
            anchorTranslationY = view.getTranslationY();
            anchorScale = view.getScaleX();
            anchorRotation = view.getRotation();
        }
        return true;
    }

    private static float span(float[] points) {
        return (float) Math.hypot(points[2] - points[0], points[3] - points[1]);
    }

    private static float angle(float[] points) {
        return (float) Math.toDegrees(Math.atan2(points[3] - points[1], points[2] - points[0]));
    }
}
