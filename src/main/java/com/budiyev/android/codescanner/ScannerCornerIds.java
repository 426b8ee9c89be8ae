/*
 * Holds four constant int identifiers, named after the four corner drawables, one per corner.
 */
package com.budiyev.android.codescanner;

public abstract class ScannerCornerIds {
    public static final int cornerBottomLeftDrawable = 2131230850;
    public static final int cornerBottomRightDrawable = 2131230851;
    public static final int cornerTopLeftDrawable = 2131230852;
    public static final int cornerTopRightDrawable = 2131230853;
}
