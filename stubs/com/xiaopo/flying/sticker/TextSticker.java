/*
 * Stand-in for the sticker view library (not served by any registry here): a sticker that draws
 * its text with its own colour, alignment and typeface.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

public class TextSticker extends Sticker {

    public final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private StaticLayout layout;

    public TextSticker(Context context) {
        paint.setTextSize(32 * context.getResources().getDisplayMetrics().density);
        b();
    }

    public void a(String text) {
        this.text = text;
    }

    public String a() {
        return text;
    }

    public void a(int colour) {
        paint.setColor(colour);
    }

    public void a(Layout.Alignment alignment) {
        this.alignment = alignment;
    }

    public void a(Typeface typeface) {
        paint.setTypeface(typeface);
        b();
    }

    /** Sizes the sticker to its text. */
    public void b() {
        int width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        layout = new StaticLayout(text, paint, Math.max(width, 1), alignment, 1f, 0f, false);
    }

    public int getWidth() {
        return layout.getWidth();
    }

    public int getHeight() {
        return layout.getHeight();
    }

    public void draw(Canvas canvas) {
        layout.draw(canvas);
    }
}
