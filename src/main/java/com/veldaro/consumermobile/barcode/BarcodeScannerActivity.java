/*
 * Abstract scanner screen that binds the camera preview, the reticule overlay and a fragment
 * holder from one layout, and hands all camera work to the BaseBarcodeScanner the subclass
 * supplies. On start it initializes the camera if the camera permission is held; otherwise it
 * shows CameraPermissionFragment in the holder and hides the top area. On stop it disconnects the
 * camera. A granted permission result rebuilds the top area, hides the holder and initializes the
 * camera, and onResume pops the permission fragment once permission exists. Detected barcodes
 * arrive through BarcodeScannerListener and are forwarded to onBarcodeResult for subclasses.
 */
package com.veldaro.consumermobile.barcode;

import android.Manifest;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.login.ui.CameraPermissionFragment;

public abstract class BarcodeScannerActivity extends BaseActivity implements BarcodeScannerListener {

    /**
     * Tag for the permission fragment, built from the fully qualified class name.
     */
    private static final String TAG_FRAGMENT_CAMERA =
            BarcodeScannerActivity.class.getName() + ".TAG_FRAGMENT_CAMERA";

    protected ViewGroup scannerOverlayContainer;
    protected BaseBarcodeScanner barcodeScanner;
    protected PreviewView scannerContainer;
    protected FrameLayout bottomSheet;
    protected View scanningFakeView;
    protected FrameLayout scanningFrameLayout;
    protected ImageView reticule1;
    protected ImageView reticule2;
    protected ImageView reticule3;
    protected ImageView reticule4;
    protected TextView reticuleText;

    /**
     * Called from buildContentView. The returned scanner backs every camera call in this class, so
     * it must not be null by then.
     */
    public abstract BaseBarcodeScanner getBarcodeScanner();

    @CallSuper
    @Override
    public void buildContentView(@NonNull final View v, @Nullable final Bundle savedInstanceState) {
        super.buildContentView(v, savedInstanceState);

        scannerOverlayContainer = v.findViewById(R.id.scanning_overlay_container);
        // initializeCamera, disconnectCamera, startScanning and stopScanning all dereference this
        // field, so they rely on buildContentView having already run.
        barcodeScanner = getBarcodeScanner();
        scannerContainer = v.findViewById(R.id.scanner_camera_preview);
        bottomSheet = v.findViewById(R.id.scanning_bottom_sheet);
        scanningFakeView = v.findViewById(R.id.scanning_fake_view);
        scanningFrameLayout = v.findViewById(R.id.scanning_fragment_holder);
        reticule1 = v.findViewById(R.id.reticule_1);
        reticule2 = v.findViewById(R.id.reticule_2);
        reticule3 = v.findViewById(R.id.reticule_3);
        reticule4 = v.findViewById(R.id.reticule_4);
        reticuleText = v.findViewById(R.id.reticule_text);

        // The four reticule images are toggled together. The default hook returns false, so they
        // stay GONE unless a subclass overrides it.
        if (shouldShowScanningReticule()) {
            reticule1.setVisibility(View.VISIBLE);
            reticule2.setVisibility(View.VISIBLE);
            reticule3.setVisibility(View.VISIBLE);
            reticule4.setVisibility(View.VISIBLE);
        } else {
            reticule1.setVisibility(View.GONE);
            reticule2.setVisibility(View.GONE);
            reticule3.setVisibility(View.GONE);
            reticule4.setVisibility(View.GONE);
        }

        scannerContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Disconnect the camera on stop.  Stopping in general only occurs when the activity is being
     * placed in the background or is being destroyed.  This method can be overridden in the child
     * classes for more specific actions.
     */
    public void disconnectCamera() {
        barcodeScanner.disconnectCamera(baseActivity);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_scanner;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.scanning_fragment_holder;
    }

    /**
     * Called from onStart, from onPermissionResult on a grant, and from restartCamera.
     */
    public void initializeCamera() {
        barcodeScanner.initializeCamera(this, scannerContainer);
    }

    @CallSuper
    @Override
    public void onActivityBackPressed() {
        // While the permission prompt is in the holder, back finishes the activity instead of
        // taking the base back handling.
        if (fragmentManager.findFragmentById(getFragmentContainerId()) instanceof CameraPermissionFragment) {
            finish();
        } else {
            super.onActivityBackPressed();
        }
    }

    @Override
    public void onBarcodeDetected(@NonNull String barcode) {
        onBarcodeResult(barcode);
    }

    /**
     * Override in child classes
     */
    public void onBarcodeResult(@NonNull String result) {
    }

    @CallSuper
    @Override
    public void onClick(@NonNull View v) {
        int id = v.getId();

        // Handles the buttons of the permission fragment's layout. Allow requests CAMERA with the
        // CAMERA_PERMISSION request code, skip closes the activity, and any other id goes to the
        // base handler.
        if (id == R.id.register_allow_camera) {
            PermissionUtil.requestPermission(baseActivity, Manifest.permission.CAMERA, PermissionUtil.CAMERA_PERMISSION);
        } else if (id == R.id.register_skip_camera) {
            finish();
        } else {
            super.onClick(v);
        }
    }

    @CallSuper
    @Override
    public void onPermissionResult(@NonNull final String permission, final boolean granted) {
        if (granted && permission.equals(Manifest.permission.CAMERA)) {
            // Reverses what requestCameraPermission did: the top area is rebuilt and the holder
            // hidden before the camera starts. The permission fragment itself is popped later, in
            // onResume.
            buildTopArea(LayoutInflater.from(baseActivity));
            scanningFrameLayout.setVisibility(View.GONE);
            initializeCamera();
        } else {
            super.onPermissionResult(permission, granted);
        }
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

        // Remove fragment if permission has been granted.
        if (PermissionUtil.checkCameraPermission(this) &&
                fragmentManager.findFragmentById(getFragmentContainerId()) instanceof CameraPermissionFragment) {
            // The check on the current fragment keeps this from popping some other fragment when
            // permission already exists.
            fragmentManager.popBackStack();
        }
    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();
        // Permission is checked on every start because it can be revoked while the activity is
        // stopped. Since onStop disconnects the camera, it is initialized again each time.
        if (PermissionUtil.checkCameraPermission(this)) {
            initializeCamera();
        } else {
            requestCameraPermission();
        }
    }

    @CallSuper
    @Override
    public void onStop() {
        // Disconnects before super.onStop, pairing with initializeCamera in onStart.
        disconnectCamera();
        super.onStop();
    }

    @CallSuper
    @Override
    public void requestCameraPermission() {
        Loggable.log(Log.INFO, TAG, "Requesting Camera Permission...");
        CameraPermissionFragment cameraPermissionFragment = CameraPermissionFragment.newInstance(CameraPermissionFragment.FEATURE);
        FragmentTransactionHelper.replace(this, fragmentManager, getFragmentContainerId(), cameraPermissionFragment,
                TAG_FRAGMENT_CAMERA, true);

        // The top area is hidden and the holder shown; onPermissionResult reverses both on a
        // grant.
        topArea.setVisibility(View.GONE);
        scanningFrameLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the camera by disconnecting and initializing it again. Call method in child classes
     * as needed.
     */
    public void restartCamera() {
        // Both steps go through the overridable methods, so subclass overrides of disconnectCamera
        // and initializeCamera also run here.
        disconnectCamera();
        initializeCamera();
    }

    /**
     * Do not show the bottom nav while in this activity.
     * Override if the bottom nav needs to be shown in a child class.
     */
    @CallSuper
    @Override
    public boolean shouldShowBottomNav() {
        return false;
    }

    /**
     * Set to true to display scanner reticule (the boxes on the scanner screen)
     * Override in child classes
     */
    public boolean shouldShowScanningReticule() {
        return false;
    }

    /**
     * Do not show the top bar while in this activity
     */
    @CallSuper
    @Override
    public boolean shouldShowTopBar() {
        return false;
    }

    public void startScanning() {
        barcodeScanner.startScanning(this, scannerContainer);
    }

    public void stopScanning() {
        barcodeScanner.stopScanning(baseActivity);
    }
}
