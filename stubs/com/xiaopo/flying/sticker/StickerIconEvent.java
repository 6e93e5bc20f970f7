/*
 * Stand-in for the sticker view library (not served by any registry here): what an icon does when
 * touched; a on down, b on move, c on up.
 */
package com.xiaopo.flying.sticker;

import android.view.MotionEvent;

public interface StickerIconEvent {
    void a(StickerView stickerView, MotionEvent event);

    void b(StickerView stickerView, MotionEvent event);

    void c(StickerView stickerView, MotionEvent event);
}
