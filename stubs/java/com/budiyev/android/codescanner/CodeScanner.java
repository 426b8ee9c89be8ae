// Stand-in for budiyev code-scanner: holds no camera; decodes the QR code in each luminance frame it is handed with zxing.
package com.budiyev.android.codescanner;

import android.content.Context;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

public class CodeScanner {
    private final CodeScannerView view;
    private final MultiFormatReader reader = new MultiFormatReader();
    private DecodeCallback decodeCallback;
    private ErrorCallback errorCallback;
    private boolean previewActive;

    public CodeScanner(Context context, CodeScannerView view) {
        this.view = view;
        Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        reader.setHints(hints);
    }

    public void setDecodeCallback(DecodeCallback callback) {
        decodeCallback = callback;
    }

    public DecodeCallback getDecodeCallback() {
        return decodeCallback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    public ErrorCallback getErrorCallback() {
        return errorCallback;
    }

    public void startPreview() {
        previewActive = true;
    }

    public void stopPreview() {
        previewActive = false;
    }

    public void releaseResources() {
        previewActive = false;
    }

    public boolean isPreviewActive() {
        return previewActive;
    }

    /** Stands for one camera frame (its Y plane): decodes a QR code inside the view's frame. */
    public void decodeFrame(byte[] luminance, int width, int height) {
        DecodeCallback callback = decodeCallback;
        if (!previewActive || callback == null) return;
        Result result;
        try {
            Rect frame = view.frameRect(width, height).clampTo(0, 0, width, height);
            PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(luminance, width, height,
                    frame.getLeft(), frame.getTop(), frame.getWidth(), frame.getHeight(), false);
            result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return; // no code (not found, checksum or format): keep scanning
        } catch (Exception e) {
            if (errorCallback != null) errorCallback.onError(e);
            return;
        } finally {
            reader.reset();
        }
        // Runs on the caller's thread before decodeFrame returns, whereas the library calls the
        // decode callback on its own background thread.
        callback.onDecoded(result);
    }
}
