package callbacks;

import com.veldaro.consumermobile.common.util.BarcodeHelper;
import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * Receives the kiosk QR code scanned from HomeActivity's in-store features and unlocks the kiosk
 * with it. A scanner install error needs no action.
 */
public final class KioskCodeScanListener implements BarcodeHelper.BarcodeScanListener {
    public final HomeActivity activity;

    public KioskCodeScanListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBarcodeInstallError() {
    }

    @Override
    public void onBarcodeScan(String barcode) {
        HomeActivity.onKioskCodeScanned(activity, barcode);
    }
}
