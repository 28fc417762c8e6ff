/*
 * Draws one bitmap through a Matrix and turns touches into changes of that matrix. Each down picks
 * a gesture from where it lands: the delete control, the scale/rotate control, the bitmap body or
 * nothing. The chosen mode then drives the move events until the gesture ends. setBitmap must be
 * called before the view is laid out or drawn, and the listener must be set before any touch lands
 * on the sticker.
 */
package com.ixlefen.emojimakerapp.sticker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.ixlefen.emojimakerapp.R;

/**
 * One layer of the editor. It draws its bitmap through its own matrix, so it can be moved, scaled
 * and rotated. In edit mode a frame and two corner controls (delete, scale/rotate) are drawn too.
 * Touches outside the bitmap and the controls are not taken, so the stickers below get them.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }

    /**
     * This is the gesture that move events drive; each down sets it and any other action resets
     * it.
     */
    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_SCALE_ROTATE = 2;

    private Bitmap mBitmap;
    private final Matrix matrix = new Matrix();
    /**
     * This holds matrix as it was when scale/rotate began; every move rebuilds from it, so errors
     * don't accumulate across events.
     */
    private final Matrix downMatrix = new Matrix();
    private final Bitmap deleteBitmap;
    private final Bitmap rotateBitmap;
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean isInEdit;
    private OperationListener operationListener;
    private int mode = MODE_NONE;
    private float lastX, lastY, downDistance, downAngle;

    public StickerView(Context context) {
        super(context);
        deleteBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_delete);
        rotateBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.sticker_rotate);
        framePaint.setColor(Color.GRAY);
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * The bitmap starts at its own size, centred, once the view first gets a size.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first layout (old size 0x0) places the bitmap, so later resizes keep its
        // placement. A 120x48 bitmap in a 360-wide view starts at x = (360 - 120) / 2 = 120.
        if (oldw == 0 && oldh == 0) {
            matrix.setTranslate((w - mBitmap.getWidth()) / 2f, (h - mBitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            float[] p = corners();
            // i takes 0, 2, 4 and 6, and the modulo wraps the last edge from bottom left back to
            // top left.
            for (int i = 0; i < 8; i += 2) {
                canvas.drawLine(p[i], p[i + 1], p[(i + 2) % 8], p[(i + 3) % 8], framePaint);
            }
            canvas.drawBitmap(deleteBitmap, p[0] - deleteBitmap.getWidth() / 2f, p[1] - deleteBitmap.getHeight() / 2f, null);
            canvas.drawBitmap(rotateBitmap, p[4] - rotateBitmap.getWidth() / 2f, p[5] - rotateBitmap.getHeight() / 2f, null);
        }
    }

    /**
     * The bitmap's corners on screen, clockwise from top left, as x,y pairs.
     */
    private float[] corners() {
        float w = mBitmap.getWidth(), h = mBitmap.getHeight();
        float[] p = {0, 0, w, 0, w, h, 0, h};
        matrix.mapPoints(p);
        return p;
    }

    private static boolean onControl(Bitmap control, float cx, float cy, float x, float y) {
        // The hit area is an upright box of the control's size around the corner; it does not turn
        // with the sticker.
        return Math.abs(x - cx) <= control.getWidth() / 2f && Math.abs(y - cy) <= control.getHeight() / 2f;
    }

    private boolean inBitmap(float x, float y) {
        Matrix inverse = new Matrix();
        // The touch is mapped back into bitmap pixels, so the check holds at any scale or angle.
        matrix.invert(inverse);
        float[] p = {x, y};
        inverse.mapPoints(p);
        return p[0] >= 0 && p[1] >= 0 && p[0] <= mBitmap.getWidth() && p[1] <= mBitmap.getHeight();
    }

    private float[] center() {
        float[] c = {mBitmap.getWidth() / 2f, mBitmap.getHeight() / 2f};
        matrix.mapPoints(c);
        return c;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mode = MODE_NONE;
                float[] p = corners();
                // Delete is tested first, so it wins where the two controls overlap.
                if (isInEdit && onControl(deleteBitmap, p[0], p[1], x, y)) {
                    operationListener.onDeleteClick();
                } else if (isInEdit && onControl(rotateBitmap, p[4], p[5], x, y)) {
                    // Scale and angle are measured against the finger's spot at the down.
                    mode = MODE_SCALE_ROTATE;
                    float[] c = center();
                    downMatrix.set(matrix);
                    downDistance = (float) Math.hypot(x - c[0], y - c[1]);
                    downAngle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                } else if (inBitmap(x, y)) {
                    mode = MODE_DRAG;
                    lastX = x;
                    lastY = y;
                    operationListener.onEdit(this);
                    operationListener.onTop(this);
                } else {
                    // Returning false on the down refuses the whole gesture, so the parent offers
                    // it to the views beneath; this is how a tap off this bitmap reaches the
                    // sticker under it.
                    return false;
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                } else if (mode == MODE_SCALE_ROTATE && downDistance > 0) {
                    // downDistance is zero only for a down exactly on the centre, and the guard
                    // avoids dividing by it.
                    float[] c = center();
                    // This is the ratio of the current to the initial distance from the centre. A
                    // down at (60, 24) from it, moved to (120, 48), gives 2 with no change of
                    // angle, so 120x48 becomes 240x96.
                    float scale = (float) Math.hypot(x - c[0], y - c[1]) / downDistance;
                    float angle = (float) Math.toDegrees(Math.atan2(y - c[1], x - c[0]));
                    matrix.set(downMatrix);
                    // Scaling and rotating about the centre leave it fixed, so the next move reads
                    // the same centre.
                    matrix.postScale(scale, scale, c[0], c[1]);
                    matrix.postRotate(angle - downAngle, c[0], c[1]);
                }
                invalidate();
                return true;
            default:
                // Up, cancel and any other action end the gesture, which is still reported as
                // taken.
                mode = MODE_NONE;
                return true;
        }
    }
}
