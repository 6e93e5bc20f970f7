/*
 * Stand-in for the sticker view library (not served by any registry here): scales the current
 * sticker about its centre as the finger moves away from or toward that centre.
 */
package com.xiaopo.flying.sticker;

import android.graphics.RectF;
import android.view.MotionEvent;

public class ZoomIconEvent implements StickerIconEvent {

    private float lastDistance;

    public void a(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        lastDistance = sticker == null ? 0 : distance(sticker.getMappedBound(), event);
    }

    public void b(StickerView stickerView, MotionEvent event) {
        Sticker sticker = stickerView.getCurrentSticker();
        if (sticker == null || lastDistance == 0) {
            return;
        }
        RectF bound = sticker.getMappedBound();
        float distance = distance(bound, event);
        float scale = distance / lastDistance;
        sticker.matrix.postScale(scale, scale, bound.centerX(), bound.centerY());
        lastDistance = distance;
        stickerView.invalidate();
    }

    public void c(StickerView stickerView, MotionEvent event) {
    }

    private static float distance(RectF bound, MotionEvent event) {
        return (float) Math.hypot(event.getX() - bound.centerX(), event.getY() - bound.centerY());
    }
}
