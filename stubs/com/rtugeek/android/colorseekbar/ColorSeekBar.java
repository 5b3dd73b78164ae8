// Stand-in for the ColorSeekBar library's view: a colour bar blending its seed colours and, when
// shown, an alpha bar below it; touching a bar moves its thumb, and the colour under the colour
// thumb with the alpha under the alpha thumb is what getColor and the listener give.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

/**
 * The colour thumb's position runs from 0 to maxPosition and the alpha thumb's from 0 to 255, and
 * drawing and touches map both across the span that starts half a thumb inside each padding.
 * getColor blends the two seeds next to the colour position: with the eight default seeds and
 * maxPosition 100, position 50 gives place 3.5, halfway from green to cyan, so red 0, green 255,
 * blue 128. When the alpha bar is shown, a press lower than three quarters of a thumb below the
 * first row's centre moves the alpha thumb for the whole gesture. Each down, move and up event
 * sets the position and calls any listener.
 */
public class ColorSeekBar extends View {
    private int[] colorSeeds = {Color.BLACK, Color.RED, Color.YELLOW, Color.GREEN, Color.CYAN, Color.BLUE, Color.MAGENTA, Color.WHITE};
    private int maxPosition = 100;
    private int colorBarPosition;
    // 0 is transparent, 255 opaque.
    private int alphaBarPosition = 255;
    private boolean showAlphaBar;
    private float thumbHeight;
    private boolean touchingAlphaBar;
    private OnColorChangeListener onColorChangeListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ColorSeekBar(Context context) {
        this(context, null);
    }

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbHeight = dp(20);
    }

    public void setColorSeeds(int resId) {
        TypedArray array = getResources().obtainTypedArray(resId);
        int[] seeds = new int[array.length()];
        for (int i = 0; i < seeds.length; i++) {
            seeds[i] = array.getColor(i, Color.BLACK);
        }
        array.recycle();
        if (seeds.length > 0) colorSeeds = seeds;
        invalidate();
    }

    public void setMaxPosition(int maxPosition) {
        this.maxPosition = Math.max(1, maxPosition);
        colorBarPosition = Math.min(colorBarPosition, this.maxPosition);
        invalidate();
    }

    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        requestLayout();
        invalidate();
    }

    /**
     * The thumbs' height in dp.
     */
    public void setThumbHeight(float dp) {
        thumbHeight = dp(dp);
        requestLayout();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        onColorChangeListener = listener;
    }

    /**
     * The seed colours blended at the colour thumb's place, with the alpha bar's alpha.
     */
    public int getColor() {
        float place = (float) colorBarPosition / maxPosition * (colorSeeds.length - 1);
        int index = Math.min((int) place, colorSeeds.length - 1);
        int from = colorSeeds[index];
        int to = colorSeeds[Math.min(index + 1, colorSeeds.length - 1)];
        float t = place - index;
        return Color.argb(alphaBarPosition,
                Math.round(Color.red(from) + (Color.red(to) - Color.red(from)) * t),
                Math.round(Color.green(from) + (Color.green(to) - Color.green(from)) * t),
                Math.round(Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int rows = showAlphaBar ? 2 : 1;
        int height = (int) Math.ceil(rows * thumbHeight * 1.5f) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = barLeft(), right = barRight(), barHalf = thumbHeight / 6;
        int opaque = getColor() | 0xFF000000;
        float y = rowCenter(0);
        rect.set(left, y - barHalf, right, y + barHalf);
        paint.setShader(new LinearGradient(left, 0, right, 0, barColors(), null, Shader.TileMode.CLAMP));
        canvas.drawRoundRect(rect, barHalf, barHalf, paint);
        paint.setShader(null);
        drawThumb(canvas, left + (right - left) * colorBarPosition / maxPosition, y, opaque);
        if (showAlphaBar) {
            y = rowCenter(1);
            rect.set(left, y - barHalf, right, y + barHalf);
            paint.setShader(new LinearGradient(left, 0, right, 0, opaque & 0x00FFFFFF, opaque, Shader.TileMode.CLAMP));
            canvas.drawRoundRect(rect, barHalf, barHalf, paint);
            paint.setShader(null);
            drawThumb(canvas, left + (right - left) * alphaBarPosition / 255f, y, getColor());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchingAlphaBar = showAlphaBar && event.getY() > rowCenter(0) + thumbHeight * 0.75f;
                if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(true);
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_MOVE:
                moveThumb(event.getX());
                return true;
            case MotionEvent.ACTION_UP:
                moveThumb(event.getX());
                performClick();
                return true;
            default:
                return true;
        }
    }

    private void moveThumb(float x) {
        float fraction = Math.max(0f, Math.min(1f, (x - barLeft()) / (barRight() - barLeft())));
        if (touchingAlphaBar) {
            alphaBarPosition = Math.round(fraction * 255);
        } else {
            colorBarPosition = Math.round(fraction * maxPosition);
        }
        invalidate();
        if (onColorChangeListener != null) {
            onColorChangeListener.onColorChangeListener(colorBarPosition, alphaBarPosition, getColor());
        }
    }

    private void drawThumb(Canvas canvas, float x, float y, int color) {
        float radius = thumbHeight / 2;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(x, y, radius, paint);
        paint.setColor(color);
        canvas.drawCircle(x, y, radius * 0.75f, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.GRAY);
        canvas.drawCircle(x, y, radius, paint);
        paint.setStyle(Paint.Style.FILL);
    }

    // The seeds as the bar shows them: opaque, and at least two for the gradient.
    private int[] barColors() {
        int[] colors = new int[Math.max(2, colorSeeds.length)];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = colorSeeds[Math.min(i, colorSeeds.length - 1)] | 0xFF000000;
        }
        return colors;
    }

    private float barLeft() {
        return getPaddingLeft() + thumbHeight / 2;
    }

    private float barRight() {
        return Math.max(barLeft() + 1, getWidth() - getPaddingRight() - thumbHeight / 2);
    }

    private float rowCenter(int row) {
        return getPaddingTop() + thumbHeight * 0.75f + row * thumbHeight * 1.5f;
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public interface OnColorChangeListener {
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
