/*
 * Callbacks through which a host receives decoded barcodes and camera-permission requests from its
 * scanner.
 */
package com.veldaro.consumermobile.barcode;

import androidx.annotation.NonNull;

public interface BarcodeScannerListener {

    void onBarcodeDetected(@NonNull String barcode);

    void requestCameraPermission();
}
