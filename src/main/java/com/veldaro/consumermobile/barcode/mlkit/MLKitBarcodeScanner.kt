package com.veldaro.consumermobile.barcode.mlkit

import androidx.annotation.OptIn
import androidx.camera.core.CameraSelector
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.google.android.gms.tasks.Task
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.veldaro.consumermobile.barcode.BarcodeScannerListener
import com.veldaro.consumermobile.barcode.BaseBarcodeScanner
import com.veldaro.consumermobile.common.ui.BaseActivity
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Class representing an MLKit implementation of a barcode scanner.
 *
 * @param barcodeScannerListener    Callback for handling completed barcode scan results
 */
class MLKitBarcodeScanner(barcodeScannerListener: BarcodeScannerListener) :
    BaseBarcodeScanner(barcodeScannerListener) {

    private lateinit var cameraExecutor: ExecutorService

    private var analysisExecutor: ExecutorService? = null

    private var activeBarcodeScanner: BarcodeScanner? = null

    /**
     * Initialize the barcode scanner and start scanning once the camera provider is ready.
     *
     * @param activity      Main application activity
     * @param preview       Scanner view to provide feedback on the scan
     */
    override fun initializeCamera(activity: BaseActivity, preview: PreviewView) {
        // Both initializeCamera and disconnectCamera use this executor. It is lateinit, so
        // disconnectCamera only shuts it down once initializeCamera has created it.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // COMPATIBLE makes the preview render through a TextureView rather than a SurfaceView.
        preview.implementationMode = PreviewView.ImplementationMode.COMPATIBLE

        val cameraProviderFuture = ProcessCameraProvider.getInstance(activity)

        // The listener runs on the main thread only after the provider future completes, so the
        // get() call in startScanning returns without blocking.
        cameraProviderFuture.addListener({ launchScanning(this, activity, preview) }, ContextCompat.getMainExecutor(activity))

    }

    /**
     * Shut down the camera executor.
     *
     * @param activity      Main application activity
     */
    override fun disconnectCamera(activity: BaseActivity) {
        if (::cameraExecutor.isInitialized) cameraExecutor.shutdown()
    }

    /**
     * Unbind the existing camera view and create a new one.
     *
     * @param activity      Main application activity
     * @param previewView   Scanner view to provide feedback on the scan
     */
    override fun startScanning(activity: BaseActivity, previewView: PreviewView) {
        val context = activity.baseContext
        // get() blocks the calling thread until the provider is ready. It returns at once only
        // after the future has completed.
        val cameraProvider = ProcessCameraProvider.getInstance(context).get()
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(previewView.surfaceProvider)
        }

        // Unbinding first lets startScanning be called again without binding a second set of use
        // cases to the camera.
        cameraProvider.unbindAll()

        // Binding to the activity's lifecycle makes the camera follow the activity's start, stop
        // and destroy states.
        cameraProvider.bindToLifecycle(
            activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, getAnalysisUseCase()
        )
    }

    /**
     * Unbind the current camera scanner.
     *
     * @param activity      Main application activity
     */
    override fun stopScanning(activity: BaseActivity) {
        val context = activity.baseContext
        ProcessCameraProvider.getInstance(context).get().unbindAll()
    }

    // Helpers

    private fun getAnalysisUseCase(): ImageAnalysis {
        // Only these four formats are decoded. Barcodes in any other format are never reported.
        val scannerOptions = BarcodeScannerOptions.Builder()
            .setBarcodeFormats(
                Barcode.FORMAT_CODE_128,
                Barcode.FORMAT_EAN_13,
                Barcode.FORMAT_UPC_A,
                Barcode.FORMAT_UPC_E
            ).build()

        analysisExecutor?.shutdown()
        activeBarcodeScanner?.close()
        val barcodeScanner = BarcodeScanning.getClient(scannerOptions)
        activeBarcodeScanner = barcodeScanner
        val executor = Executors.newSingleThreadExecutor()
        analysisExecutor = executor

        return ImageAnalysis.Builder().build().also {
            // Each analysis use case gets its own single-thread executor, so frames are analysed
            // one at a time.
            it.setAnalyzer(executor,
                ImageAnalysis.Analyzer { imageProxy ->
                    processImageProxy(barcodeScanner, imageProxy) })
        }
    }

    @OptIn(ExperimentalGetImage::class)
    private fun processImageProxy(barcodeScanner: BarcodeScanner, imageProxy: ImageProxy) {
        imageProxy.image?.let { image ->
            val inputImage = InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees)

            barcodeScanner.process(inputImage)
                .addOnSuccessListener { barcodes ->
                    barcodes.getOrNull(0)?.rawValue?.let { barcodeScannerListener.onBarcodeDetected(it) }
                }
                .addOnFailureListener {
                    // Failures are ignored
                }.addOnCompleteListener { task -> onScanComplete(imageProxy, task) }
        }
    }

    companion object {
        @JvmStatic
        fun launchScanning(scanner: MLKitBarcodeScanner, activity: BaseActivity, preview: PreviewView) {
            scanner.startScanning(activity, preview)
        }

        /**
         * Closing in the complete listener releases the frame after both success and failure.
         * CameraX delivers no further frames until the current proxy is closed.
         */
        @OptIn(ExperimentalGetImage::class)
        @JvmStatic
        fun onScanComplete(imageProxy: ImageProxy, task: Task<*>) {
            imageProxy.image?.close()
            imageProxy.close()
        }
    }
}
