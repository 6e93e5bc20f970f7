/*
 * Stand-in for the colour-picker dialog library's colour-selected listener (not served by any
 * registry here): called with the colour of a tapped swatch.
 */
package com.b.a;

public interface e {
    void a(int colour);
}
