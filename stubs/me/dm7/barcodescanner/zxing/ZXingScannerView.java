// Stand-in for the dm7 barcode scanner view (not served by any registry here). The camera is a device
// that can't be had: the view shows nothing, and a run hands it a scanned code with scan(Result),
// which reaches the registered handler while the camera is on. The code type is zxing's own Result.
package me.dm7.barcodescanner.zxing;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.zxing.Result;

public class ZXingScannerView extends FrameLayout {

    public interface ResultHandler {
        void handleResult(Result result);
    }

    private ResultHandler resultHandler;
    private boolean cameraOn;

    public ZXingScannerView(Context context) {
        super(context);
    }

    public ZXingScannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setResultHandler(ResultHandler handler) {
        resultHandler = handler;
    }

    public void startCamera() {
        cameraOn = true;
    }

    public void stopCamera() {
        cameraOn = false;
    }

    /** A code seen by the camera; returns whether a handler got it. */
    public boolean scan(Result result) {
        if (!cameraOn || resultHandler == null) {
            return false;
        }
        resultHandler.handleResult(result);
        return true;
    }
}
