/*
 * Draws one bitmap through a Matrix and edits that matrix by touch: a drag on the bitmap moves it,
 * a drag from the bottom right handle scales and rotates it about its centre, and a touch on the
 * top left handle asks the OperationListener to remove the sticker. A first touch on a sticker not
 * in edit mode asks the listener to select it. Drawing, handles and hit tests all read the same
 * matrix.
 */
package www.photo.editor.view.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import www.photo.editor.view.EditableView;

/**
 * A bitmap over the photo. The view fills the editor; the bitmap starts centred. In edit mode a
 * frame is drawn around it, with a delete handle at the top left corner and a scale-and-rotate
 * handle at the bottom right one. A touch outside the bitmap is left to the views below.
 */
public class StickerView extends View implements EditableView {
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int SCALE_ROTATE = 2;

    private final Matrix matrix = new Matrix();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float handleRadius;
    private Bitmap bitmap;
    private boolean inEdit;
    private OperationListener operationListener;
    private int mode = NONE;
    private float lastX;
    private float lastY;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        // Handle radius in pixels, also the hit radius of both handles; at density 2 it is 24 px.
        handleRadius = 12 * density;
        framePaint.setColor(Color.WHITE);
        framePaint.setStrokeWidth(2 * density);
        deletePaint.setColor(Color.RED);
        handlePaint.setColor(Color.BLUE);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Before layout, width and height are 0, so a 200 by 100 bitmap goes to (-100, -50);
        // onSizeChanged from 0 to 1080 by 1920 then adds (540, 960), which puts its centre at the
        // view's centre.
        matrix.setTranslate((getWidth() - bitmap.getWidth()) / 2F, (getHeight() - bitmap.getHeight()) / 2F);
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    public void deselect() {
        setInEdit(false);
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // The view keeps the bitmap centred as it changes size.
        matrix.postTranslate((width - oldWidth) / 2F, (height - oldHeight) / 2F);
    }

    /**
     * The bitmap's corners on the view: top left, top right, bottom right, bottom left.
     */
    private float[] corners() {
        float[] corners = {0, 0, bitmap.getWidth(), 0, bitmap.getWidth(), bitmap.getHeight(), 0, bitmap.getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(bitmap, matrix, null);
        if (inEdit) {
            float[] c = corners();
            for (int i = 0; i < 8; i += 2) {
                // Each edge runs from one corner to the next; the modulo makes the last one, at i
                // = 6, run from bottom left back to c[0], c[1].
                canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], framePaint);
            }
            float mark = handleRadius / 2;
            // The delete handle gets an X of two crossing strokes; the scale handle gets a single
            // diagonal.
            canvas.drawCircle(c[0], c[1], handleRadius, deletePaint);
            canvas.drawLine(c[0] - mark, c[1] - mark, c[0] + mark, c[1] + mark, framePaint);
            canvas.drawLine(c[0] - mark, c[1] + mark, c[0] + mark, c[1] - mark, framePaint);
            canvas.drawCircle(c[4], c[5], handleRadius, handlePaint);
            canvas.drawLine(c[4] - mark, c[5] - mark, c[4] + mark, c[5] + mark, framePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float[] c = corners();
                // Handles are tested before the bitmap because most of each handle's circle lies
                // outside it; a delete touch returns at once, leaving lastX, lastY and mode as
                // they were.
                if (inEdit && Math.hypot(x - c[0], y - c[1]) <= handleRadius) {
                    operationListener.onRemove();
                    return true;
                }
                if (inEdit && Math.hypot(x - c[4], y - c[5]) <= handleRadius) {
                    mode = SCALE_ROTATE;
                } else if (isOnBitmap(x, y)) {
                    mode = DRAG;
                    if (!inEdit) {
                        operationListener.onSelect(this);
                    }
                } else {
                    // Returning false on ACTION_DOWN means this view gets no more events of the
                    // gesture, so they go to the views underneath.
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                } else if (mode == SCALE_ROTATE) {
                    // The centre is mapped to view coordinates on each move. Scale is the ratio of
                    // the finger's distance from it now to last time, e.g. 150 / 100 = 1.5; the
                    // angle is the change in the finger's direction from it, and with y pointing
                    // down, moving from 100 px right of the centre to 100 px below it gives +90, a
                    // clockwise turn on screen.
                    float[] centre = {bitmap.getWidth() / 2F, bitmap.getHeight() / 2F};
                    matrix.mapPoints(centre);
                    float scale = (float) (Math.hypot(x - centre[0], y - centre[1])
                            / Math.hypot(lastX - centre[0], lastY - centre[1]));
                    double degrees = Math.toDegrees(Math.atan2(y - centre[1], x - centre[0])
                            - Math.atan2(lastY - centre[1], lastX - centre[0]));
                    matrix.postScale(scale, scale, centre[0], centre[1]);
                    matrix.postRotate((float) degrees, centre[0], centre[1]);
                }
                invalidate();
                break;
            default:
                // UP, CANCEL and any pointer change end the gesture, so later moves do nothing
                // until a new down.
                mode = NONE;
                break;
        }
        lastX = x;
        lastY = y;
        return true;
    }

    private boolean isOnBitmap(float x, float y) {
        // The inverse takes the touch back into bitmap pixels, so the bounds test holds for a
        // scaled or rotated sticker.
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[1] >= 0 && point[0] <= bitmap.getWidth() && point[1] <= bitmap.getHeight();
    }

    public interface OperationListener {
        void onRemove();

        void onSelect(StickerView stickerView);
    }
}
