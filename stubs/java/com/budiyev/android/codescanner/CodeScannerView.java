// Stand-in for budiyev code-scanner: the scanner's view; it only defines the centred square frame that is decoded.
package com.budiyev.android.codescanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class CodeScannerView extends FrameLayout {
    private static final float FRAME_SIZE = 0.75f;

    public CodeScannerView(Context context) {
        this(context, null);
    }

    public CodeScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Frame side as a ratio of the image's smaller side. */
    public float getFrameSize() {
        // Always 0.75 here, whereas the library's view also takes the frame size from layout
        // attributes and setFrameSize.
        return FRAME_SIZE;
    }

    /** The centred square frame inside a width x height image. */
    public Rect frameRect(int width, int height) {
        int side = (int) (getFrameSize() * Math.min(width, height));
        int left = (width - side) / 2;
        int top = (height - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }
}
