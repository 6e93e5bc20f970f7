/*
 * Stand-in for the sticker view library (not served by any registry here): an icon drawn at one
 * corner of the current sticker (0 top-left, 1 top-right, 2 bottom-left, 3 bottom-right) that sends
 * its touches to its event.
 */
package com.xiaopo.flying.sticker;

import android.graphics.drawable.Drawable;

public class BitmapStickerIcon {

    final Drawable drawable;
    final int corner;
    StickerIconEvent event;

    public BitmapStickerIcon(Drawable drawable, int corner) {
        this.drawable = drawable;
        this.corner = corner;
    }

    public void a(StickerIconEvent event) {
        this.event = event;
    }
}
