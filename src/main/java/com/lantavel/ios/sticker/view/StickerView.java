package com.lantavel.ios.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * One sticker layer of the emoji canvas. The picture is fitted into the view and centred, so
 * layers of the same size line up. In edit mode a frame is drawn round the picture, with a delete
 * corner at its top left. A touch on that corner reports onDeleteClick, a touch on a visible part
 * of the picture reports onEdit and then drags it; any other touch is left to the views below.
 */
public class StickerView extends View {

    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        /**
         * Declared for a bring-to-front control, which this view does not draw.
         */
        void onTop(StickerView stickerView);
    }

    private Bitmap mBitmap;
    private Matrix matrix = new Matrix();
    private Matrix inverse = new Matrix();
    private RectF frame = new RectF();
    private boolean isInEdit;
    private boolean isDragging;
    private float lastX, lastY;
    private float deleteRadius;
    private Paint framePaint;
    private Paint deletePaint;
    private Paint crossPaint;
    private OperationListener operationListener;

    public StickerView(Context context) {
        super(context);
        float density = getResources().getDisplayMetrics().density;
        deleteRadius = 12 * density;
        framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.WHITE);
        deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        deletePaint.setColor(Color.RED);
        crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        crossPaint.setStrokeWidth(2 * density);
        crossPaint.setColor(Color.WHITE);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Replaces the picture and fits the new one into the view again.
     */
    public void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        fitBitmap();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitBitmap();
    }

    private void fitBitmap() {
        matrix.reset();
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - mBitmap.getWidth() * scale) / 2, (getHeight() - mBitmap.getHeight() * scale) / 2);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, matrix, null);
        if (isInEdit) {
            mapFrame();
            canvas.drawRect(frame, framePaint);
            // The delete corner sits just inside the frame, so it stays whole when the picture
            // fills the view.
            float cx = frame.left + deleteRadius;
            float cy = frame.top + deleteRadius;
            float arm = deleteRadius / 2;
            canvas.drawCircle(cx, cy, deleteRadius, deletePaint);
            canvas.drawLine(cx - arm, cy - arm, cx + arm, cy + arm, crossPaint);
            canvas.drawLine(cx - arm, cy + arm, cx + arm, cy - arm, crossPaint);
        }
    }

    private void mapFrame() {
        frame.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        matrix.mapRect(frame);
    }

    /**
     * Whether (x, y) in view coordinates falls on a pixel of the picture that is not transparent.
     */
    private boolean isOnPicture(float x, float y) {
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        int px = (int) point[0];
        int py = (int) point[1];
        return px >= 0 && py >= 0 && px < mBitmap.getWidth() && py < mBitmap.getHeight()
                && Color.alpha(mBitmap.getPixel(px, py)) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (isInEdit) {
                    mapFrame();
                    if (Math.hypot(x - frame.left - deleteRadius, y - frame.top - deleteRadius) <= deleteRadius * 1.5f) {
                        if (operationListener != null) {
                            operationListener.onDeleteClick();
                        }
                        return true;
                    }
                }
                // Returning false passes the touch on to the layer below, or to the canvas.
                if (!isOnPicture(x, y)) {
                    return false;
                }
                if (operationListener != null) {
                    operationListener.onEdit(this);
                }
                isDragging = true;
                lastX = x;
                lastY = y;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return isDragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                return true;
            default:
                return isDragging;
        }
    }
}
