/*
 * Subclasses the support FileProvider unchanged, adding no behaviour of its own.
 */
package com.dalralio.Happy_Birthday_Frames;

import android.support.v4.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
