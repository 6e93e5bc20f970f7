/*
 * Stand-in for the colour-picker dialog library's builder (not served by any registry here). The
 * dialog offers density colours of evenly spaced hues as swatches; a tap selects one, the positive
 * button passes the selected colour (the initial one when none was tapped), cancel passes nothing.
 */
package com.b.a.a;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;

import com.b.a.e;

public class b {

    private Context context;
    private String title;
    private int selectedColour;
    private int density = 10;
    private e colourListener;
    private String positiveText, negativeText;
    private a positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    private b(Context context) {
        this.context = context;
    }

    public static b a(Context context) {
        return new b(context);
    }

    public b a(String title) {
        this.title = title;
        return this;
    }

    public b a(int initialColour) {
        this.selectedColour = initialColour;
        return this;
    }

    // Every wheel type looks the same in this stand-in.
    public b a(com.b.a.c.a wheelType) {
        return this;
    }

    public b b(int density) {
        this.density = density;
        return this;
    }

    public b a(e listener) {
        this.colourListener = listener;
        return this;
    }

    public b a(String text, a listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        return this;
    }

    public b a(String text, DialogInterface.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        return this;
    }

    // The stand-in has no such setting.
    public b a(boolean setting) {
        return this;
    }

    // The stand-in has no such setting.
    public b c(int colour) {
        return this;
    }

    public AlertDialog a() {
        final Integer[] colours = new Integer[density];
        LinearLayout swatches = new LinearLayout(context);
        for (int i = 0; i < density; i++) {
            final int colour = Color.HSVToColor(new float[]{360f * i / density, 1f, 1f});
            colours[i] = colour;
            View swatch = new View(context);
            swatch.setBackgroundColor(colour);
            swatch.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    selectedColour = colour;
                    if (colourListener != null) {
                        colourListener.a(colour);
                    }
                }
            });
            swatches.addView(swatch, new LinearLayout.LayoutParams(0, 96, 1));
        }
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(swatches)
                .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        positiveListener.a(dialog, selectedColour, colours);
                    }
                })
                .setNegativeButton(negativeText, negativeListener)
                .create();
    }
}
