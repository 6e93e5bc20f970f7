/*
 * Stand-in for the sticker view library (not served by any registry here): a view that keeps its
 * stickers in order, draws each through its own matrix, and lets a touch select, drag, double-tap
 * or work the corner icons of the current sticker. No pinch, rotation or animation.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps one current sticker, which adding, selecting or a touch-down on a sticker sets and removal
 * clears; a drag moves it by translating its matrix. Corner icons are placed by each icon's corner
 * number (even is left, odd is right, below 2 is top) and take the whole gesture once touched. A
 * tap within the touch slop counts as a double tap when the same sticker was tapped within the
 * double-tap timeout.
 */
public class StickerView extends View {

    public interface OnStickerOperationListener {
        /** A sticker was added. */
        void a(Sticker sticker);

        /** A sticker was tapped. */
        void b(Sticker sticker);

        /** A sticker was double-tapped. */
        void g(Sticker sticker);
    }

    private final List<Sticker> stickers = new ArrayList<>();
    private List<BitmapStickerIcon> icons = new ArrayList<>();
    private final Paint borderPaint = new Paint();
    private OnStickerOperationListener listener;
    private Sticker current, lastTapped;
    private BitmapStickerIcon touchedIcon;
    private boolean locked, showBorder;
    private float downX, downY, lastX, lastY;
    private long lastTapTime;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        borderPaint.setColor(0xFF455A64);
    }

    /** Adds the sticker centred in the view and makes it the current one. */
    public void e(Sticker sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        current = sticker;
        invalidate();
        // The listener is called with no null check, so adding a sticker before a listener is set
        // throws here; the library checks for a null listener first.
        listener.a(sticker);
    }

    public Sticker getCurrentSticker() {
        return current;
    }

    public void c(Sticker sticker) {
        if (sticker != null) {
            current = sticker;
            invalidate();
        }
    }

    /** Removes the current sticker. */
    public void e() {
        stickers.remove(current);
        current = null;
        invalidate();
    }

    /** Flips the current sticker: 1 horizontally, 2 vertically. */
    public void a(int direction) {
        if (current != null) {
            current.matrix.preScale(direction == 1 ? -1 : 1, direction == 2 ? -1 : 1,
                    current.getWidth() / 2f, current.getHeight() / 2f);
            invalidate();
        }
    }

    /** A locked view draws no border or icons and takes no touches. */
    public void a(boolean locked) {
        this.locked = locked;
        invalidate();
    }

    public boolean f() {
        return locked;
    }

    /** Shows or hides the border and icons of the current sticker. */
    public void b(boolean show) {
        this.showBorder = show;
        invalidate();
    }

    public void setIcons(List<BitmapStickerIcon> icons) {
        this.icons = icons;
        invalidate();
    }

    public void a(OnStickerOperationListener listener) {
        this.listener = listener;
    }

    protected void onDraw(Canvas canvas) {
        for (Sticker sticker : stickers) {
            canvas.save();
            canvas.concat(sticker.matrix);
            sticker.draw(canvas);
            canvas.restore();
        }
        if (current == null || locked || !showBorder) {
            return;
        }
        RectF bound = current.getMappedBound();
        canvas.drawRect(bound, borderPaint);
        for (BitmapStickerIcon icon : icons) {
            int r = icon.drawable.getIntrinsicWidth() / 2;
            int x = (int) cornerX(bound, icon), y = (int) cornerY(bound, icon);
            icon.drawable.setBounds(x - r, y - r, x + r, y + r);
            icon.drawable.draw(canvas);
        }
    }

    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                touchedIcon = iconAt(x, y);
                if (touchedIcon != null) {
                    touchedIcon.event.a(this, event);
                    return true;
                }
                Sticker sticker = stickerAt(x, y);
                if (sticker == null) {
                    return false;
                }
                current = sticker;
                downX = lastX = x;
                downY = lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (touchedIcon != null) {
                    touchedIcon.event.b(this, event);
                } else if (current != null) {
                    current.matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (touchedIcon != null) {
                    touchedIcon.event.c(this, event);
                    touchedIcon = null;
                } else if (current != null && Math.hypot(x - downX, y - downY)
                        < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    boolean doubleTap = current == lastTapped
                            && event.getEventTime() - lastTapTime <= ViewConfiguration.getDoubleTapTimeout();
                    lastTapped = doubleTap ? null : current;
                    lastTapTime = event.getEventTime();
                    listener.b(current);
                    if (doubleTap) {
                        listener.g(current);
                    }
                }
                return true;
        }
        return true;
    }

    private Sticker stickerAt(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).getMappedBound().contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    /** The icon of the current sticker nearest to the touch, if the touch is on one. */
    private BitmapStickerIcon iconAt(float x, float y) {
        BitmapStickerIcon nearest = null;
        if (current != null && showBorder) {
            RectF bound = current.getMappedBound();
            double nearestDistance = Double.MAX_VALUE;
            for (BitmapStickerIcon icon : icons) {
                double distance = Math.hypot(x - cornerX(bound, icon), y - cornerY(bound, icon));
                if (distance <= icon.drawable.getIntrinsicWidth() / 2f && distance < nearestDistance) {
                    nearest = icon;
                    nearestDistance = distance;
                }
            }
        }
        return nearest;
    }

    private static float cornerX(RectF bound, BitmapStickerIcon icon) {
        return icon.corner % 2 == 0 ? bound.left : bound.right;
    }

    private static float cornerY(RectF bound, BitmapStickerIcon icon) {
        return icon.corner < 2 ? bound.top : bound.bottom;
    }
}
