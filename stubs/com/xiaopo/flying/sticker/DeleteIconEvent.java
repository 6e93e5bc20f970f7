/*
 * Stand-in for the sticker view library (not served by any registry here): removes the current
 * sticker when the finger lifts.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public class DeleteIconEvent implements StickerIconEvent {
    public void a(StickerView stickerView, MotionEvent event) {
    }

    public void b(StickerView stickerView, MotionEvent event) {
    }

    public void c(StickerView stickerView, MotionEvent event) {
        stickerView.e();
    }
}
