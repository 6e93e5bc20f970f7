/*
 * Stand-in for the colour-picker dialog library's positive-button listener (not served by any
 * registry here): called with the selected colour and all colours the dialog offered.
 */
package com.b.a.a;

import android.content.DialogInterface;

public interface a {
    void a(DialogInterface dialog, int selectedColour, Integer[] colours);
}
