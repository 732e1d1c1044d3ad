/*
 * Static helpers that render text as a barcode image in an ImageView, format card numbers for
 * display, and run the ML Kit code scanner after installing its optional module when needed.
 * launchBarcodeScanner checks module availability. It then either scans at once, or shows the
 * activity's progress dialog and hands off to doImmediateInstall. The install's completed,
 * canceled, failed, already-installed and task-failure paths each hide that dialog, then rescan
 * through launchBarcodeScanner or report onBarcodeInstallError. The generateBarcode overloads
 * settle a size and format, then call generateBarcodeBitmap to turn a ZXing bit matrix into
 * pixels.
 */
package com.veldaro.consumermobile.common.util;

import android.graphics.Bitmap;
import android.util.Log;
import android.widget.ImageView;

import com.google.android.gms.common.api.OptionalModuleApi;
import com.google.android.gms.common.moduleinstall.ModuleAvailabilityResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstall;
import com.google.android.gms.common.moduleinstall.ModuleInstallClient;
import com.google.android.gms.common.moduleinstall.ModuleInstallRequest;
import com.google.android.gms.common.moduleinstall.ModuleInstallResponse;
import com.google.android.gms.common.moduleinstall.ModuleInstallStatusUpdate;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanner;
import com.google.mlkit.vision.codescanner.GmsBarcodeScannerOptions;
import com.google.mlkit.vision.codescanner.GmsBarcodeScanning;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.veldaro.consumermobile.common.ui.BaseActivity;

import java.util.EnumMap;
import java.util.Map;

public class BarcodeHelper {

    private static final String TAG = "BarcodeHelper";

    /**
     * Opaque ARGB colors for set and unset matrix cells; the full alpha keeps bars visible on any
     * background.
     */
    private static final int BLACK = 0xFF000000;
    private static final int WHITE = 0xFFFFFFFF;

    /**
     * onBarcodeScan receives the raw value of a scanned code; onBarcodeInstallError is called when
     * the scanner module install is canceled or fails, or when the install task itself fails.
     */
    public interface BarcodeScanListener {
        void onBarcodeInstallError();
        void onBarcodeScan(String barcode);
    }

    /**
     * Queues a background install only when the module is missing, so an already installed module
     * is left alone.
     */
    private static void onDeferredModuleAvailability(ModuleInstallClient moduleInstallClient, OptionalModuleApi optionalModuleApi, ModuleAvailabilityResponse response) {
        if (!response.areModulesAvailable()) {
            moduleInstallClient.deferredInstall(optionalModuleApi);
        }
    }

    /**
     * When the modules turn out to be installed already, this path starts the scan and hides the
     * dialog shown by launchBarcodeScanner; otherwise completion is left to the status listener in
     * doImmediateInstall.
     */
    private static void onImmediateInstallResponse(BaseActivity baseActivity, int barcodeFlags, BarcodeScanListener barcodeScanListener, ModuleInstallResponse moduleInstallResponse) {
        if (moduleInstallResponse.areModulesAlreadyInstalled()) {
            launchBarcodeScanner(baseActivity, barcodeFlags, barcodeScanListener);
            baseActivity.hideProgressDialog();
        }
    }

    /**
     * Passes only the raw decoded value on, so listeners never see the format or position data of
     * the scanned code.
     */
    public static void onBarcodeScanned(BarcodeScanListener barcodeListener, Barcode barcode) {
        barcodeListener.onBarcodeScan(barcode.getRawValue());
    }

    /**
     * Groups characters in fours with one space between groups and no trailing space; for example
     * "1234567890" becomes "1234 5678 90", and an empty string yields an empty string.
     */
    public static String formatCardNumber(String barcode) {
        StringBuilder fixedBarcode = new StringBuilder();

        for (int i = 0; i < barcode.length(); ++i) {
            if (i > 0 && (i % 4) == 0) {
                fixedBarcode.append(' ');
            }
            fixedBarcode.append(barcode.charAt(i));
        }

        return fixedBarcode.toString();
    }
    /**
     * Same grouping as formatCardNumber, but every character before the last showLastDigits
     * positions becomes '*'. For "12345678" with showLastDigits 4, indices 0 to 3 are masked,
     * giving "**** 5678"; 0 masks everything and a value at or above the length shows everything.
     */
    public static String formatMaskedCardNumber(String barcode, int showLastDigits) {
        StringBuilder fixedBarcode = new StringBuilder();

        for (int i = 0; i < barcode.length(); ++i) {
            if (i > 0 && (i % 4) == 0) {
                fixedBarcode.append(' ');
            }
            if(i < barcode.length() - showLastDigits) {
                fixedBarcode.append('*');
            } else {
                fixedBarcode.append(barcode.charAt(i));
            }
        }

        return fixedBarcode.toString();
    }

    /**
     * Defaults to CODE_128 and to the view's layout size.
     */
    public static void generateBarcode(String barcode, ImageView barcodeImage){
        generateBarcode(barcode, barcodeImage, com.google.zxing.BarcodeFormat.CODE_128);
    }

    /**
     * Returns a bitmap sized to the encoded matrix, a blank bitmap of the requested size for null
     * or empty input, or null when encoding throws.
     */
    private static Bitmap generateBarcodeBitmap(String barcode, com.google.zxing.BarcodeFormat format, int width, int height) {
        if (barcode == null || barcode.isEmpty() ) {
            //Return blank bitmap if no barcode
            return Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
        }
        Bitmap bitmap = null;
        MultiFormatWriter writer = new MultiFormatWriter();
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Encodes the text as UTF-8 so non-ASCII characters are carried through to the writer.
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");

        try {
            BitMatrix matrix = writer.encode(barcode, format, width, height, hints);
            // Sizes the pixel array from the matrix rather than the requested width and height,
            // since the writer may return other dimensions and setPixels below needs the array to
            // match.
            int w = matrix.getWidth();
            int h = matrix.getHeight();
            int[] pixels = new int[w * h];
            int offset = 0;
            // Fills row by row, so offset always equals y * w + x, which is the layout setPixels
            // expects with stride w.
            for (int y = 0; y < h; ++y) {
                for (int x = 0; x < w; ++x) {
                    pixels[offset++] = matrix.get(x, y) ? BLACK : WHITE;
                }
            }
            bitmap = Bitmap.createBitmap(w,h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
        } catch (WriterException e) {
            // On failure the bitmap stays null, and generateBarcode then leaves the view's current
            // image untouched.
            Loggable.log(Log.ERROR, TAG, e.getMessage());
        }
        return bitmap;
    }

    /**
     * barcodeFlags is a bitmask of ML Kit Barcode format constants limiting which codes the
     * scanner accepts. The availability check is asynchronous, so this method returns before any
     * scan or install starts; only a successful scan is forwarded to the listener.
     */
    public static void launchBarcodeScanner(BaseActivity baseActivity, int barcodeFlags, BarcodeScanListener barcodeScanListener) {
        GmsBarcodeScannerOptions options = new GmsBarcodeScannerOptions.Builder()
                .setBarcodeFormats(barcodeFlags)
                .build();
        GmsBarcodeScanner scanner = GmsBarcodeScanning.getClient(baseActivity, options);
        ModuleInstallClient moduleInstall = ModuleInstall.getClient(baseActivity);
        moduleInstall.areModulesAvailable(scanner)
                .addOnSuccessListener(response -> {
                    if (response.areModulesAvailable()) {
                        scanner.startScan().addOnSuccessListener(barcode -> onBarcodeScanned(barcodeScanListener, barcode));
                    } else {
                        // The dialog shown here is hidden by whichever outcome of
                        // doImmediateInstall ends the install.
                        baseActivity.showProgressDialog();
                        doImmediateInstall(baseActivity, barcodeFlags, scanner, barcodeScanListener);
                    }
                });
    }

    /**
     * Requests a background install of the scanner module, using default scanner options, with no
     * dialog and no callback to the caller.
     */
    public static void startDeferredDownload(BaseActivity baseActivity) {
        ModuleInstallClient moduleInstall = ModuleInstall.getClient(baseActivity);
        GmsBarcodeScanner scanner = GmsBarcodeScanning.getClient(baseActivity);
        moduleInstall.areModulesAvailable(scanner)
                .addOnSuccessListener(response -> onDeferredModuleAvailability(moduleInstall, scanner, response));
    }

    /**
     * Requests an immediate install of optionalModuleApi; launchBarcodeScanner passes its scanner
     * here as that API.
     */
    public static void doImmediateInstall(BaseActivity baseActivity, int barcodeFlags, OptionalModuleApi optionalModuleApi, BarcodeScanListener barcodeScanListener) {
        ModuleInstall.getClient(baseActivity).installModules(
                ModuleInstallRequest.newBuilder()
                        .addApi(optionalModuleApi)
                        .setListener(moduleInstallStatusUpdate -> {
                            // After a completed install the scanner is relaunched through
                            // launchBarcodeScanner, which checks availability again before
                            // scanning.
                            if (moduleInstallStatusUpdate.getInstallState() == ModuleInstallStatusUpdate.InstallState.STATE_COMPLETED) {
                                launchBarcodeScanner(baseActivity, barcodeFlags, barcodeScanListener);
                                baseActivity.hideProgressDialog();
                            } else if (moduleInstallStatusUpdate.getInstallState() == ModuleInstallStatusUpdate.InstallState.STATE_CANCELED
                                    || moduleInstallStatusUpdate.getInstallState() == ModuleInstallStatusUpdate.InstallState.STATE_FAILED) {
                                // Canceled and failed states end the flow with an error, while
                                // intermediate states such as downloading are ignored.
                                barcodeScanListener.onBarcodeInstallError();
                                baseActivity.hideProgressDialog();
                            }
                        })
                        .build())
            .addOnSuccessListener(response -> onImmediateInstallResponse(baseActivity, barcodeFlags, barcodeScanListener, response))
            .addOnFailureListener(e -> {
                // A failed install task is reported the same way as a canceled or failed install
                // state.
                barcodeScanListener.onBarcodeInstallError();
                baseActivity.hideProgressDialog();
            });
    }

    /**
     * Uses the image view's layout width and height as the barcode size.
     * @param barcode
     * @param barcodeImage
     * @param format
     */
    public static void generateBarcode(String barcode, ImageView barcodeImage, com.google.zxing.BarcodeFormat format) {
        // Takes the size from the layout params, which hold the values set in XML or code rather
        // than the measured size.
        int width = barcodeImage.getLayoutParams().width;
        int height = barcodeImage.getLayoutParams().height;
        generateBarcode(barcode, barcodeImage, width, height, format);
    }
    public static void generateBarcode(String barcode, ImageView barcodeImage, int width, int height, com.google.zxing.BarcodeFormat format) {
        // A null barcode leaves the view as it is, while an empty one reaches
        // generateBarcodeBitmap and replaces the image with a blank bitmap.
        if(barcode == null){
            return;
        }
        Bitmap bitmap = generateBarcodeBitmap(barcode, format, width, height);
        if(bitmap != null) {
            barcodeImage.setImageBitmap(bitmap);
            // The bitmap is also stored as the view's tag so code holding only the view can get it
            // back.
            barcodeImage.setTag(bitmap);
        }
    }

}
