/*
 * Stand-in for the colour-picker dialog library's wheel types (not served by any registry here).
 * The stand-in draws every type as a row of swatches.
 */
package com.b.a.c;

public enum a {
    FLOWER
}
