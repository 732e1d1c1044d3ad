package com.veldaro.consumermobile.barcode;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;

import com.veldaro.consumermobile.common.ui.BaseActivity;

/**
 * Base barcode scanner class defining the camera and scanning methods that are needed for
 * barcode scanning.
 */
public abstract class BaseBarcodeScanner {

    /**
     * Uses the runtime subclass's simple name, so each scanner logs under its own tag.
     */
    protected final String TAG = this.getClass().getSimpleName();
    /**
     * Detected barcodes and permission requests are reported to this listener.
     */
    protected BarcodeScannerListener barcodeScannerListener;

    /**
     * Subclasses must pass the listener that will receive scan results.
     */
    public BaseBarcodeScanner(@NonNull BarcodeScannerListener barcodeScannerListener) {
        this.barcodeScannerListener = barcodeScannerListener;
    }

    /**
     * Disconnect the camera
     */
    public abstract void disconnectCamera(@NonNull BaseActivity baseActivity);

    /**
     * Initialize the camera for use in the scanner
     */
    public abstract void initializeCamera(@NonNull BaseActivity baseActivity,
                                          @NonNull PreviewView scannerContainer);

    /**
     * Start the actual scanning of barcodes.
     */
    public abstract void startScanning(@NonNull BaseActivity baseActivity,
                                       @NonNull PreviewView scannerContainer);

    /**
     * Stop the actual scanning of barcodes.
     */
    public abstract void stopScanning(@NonNull BaseActivity baseActivity);
}
