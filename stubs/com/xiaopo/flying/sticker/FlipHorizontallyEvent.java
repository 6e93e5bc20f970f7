/*
 * Stand-in for the sticker view library (not served by any registry here): flips the current
 * sticker horizontally when the finger lifts.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class FlipHorizontallyEvent implements StickerIconEvent {
    public void a(StickerView stickerView, MotionEvent event) {
    }

    public void b(StickerView stickerView, MotionEvent event) {
    }

    public void c(StickerView stickerView, MotionEvent event) {
        stickerView.a(1);
    }
}
