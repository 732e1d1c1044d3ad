package com.veldaro.consumermobile;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.util.Size;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.Shadows;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowCameraManager;
import org.robolectric.shadows.ShadowNetworkCapabilities;
import org.robolectric.shadows.StreamConfigurationMapBuilder;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * VeldaroApplication as a device starts it: a device installs the manifest's content providers
 * (FirebaseInitProvider, androidx.startup's InitializationProvider, ...) before Application.onCreate;
 * Robolectric, the host here, does not, so this does that first. A device also always has a default
 * handler for uncaught exceptions, which Crashlytics hands on to; the JVM has none, and Crashlytics
 * then exits the JVM: this one prints the exception instead. And a device runs the app in a process
 * named after its package, which WorkManager checks before it runs work. A device on a network has a
 * default network that is connected and validated (which WorkManager's network constraint reads; Robolectric's
 * has no capabilities), and an installed app has an install source (sideloaded here: no installer). And a device has a back
 * camera, which CameraX finds through the camera service: this gives Robolectric's camera service one.
 */
public class HostedVeldaroApplication extends VeldaroApplication {
    @Override
    public void onCreate() {
        ShadowApplication.setProcessName(getPackageName());
        if (getApplicationInfo().processName == null) {
            getApplicationInfo().processName = getPackageName();
        }
        ConnectivityManager connectivity = getSystemService(ConnectivityManager.class);
        NetworkCapabilities capabilities = ShadowNetworkCapabilities.newInstance();
        Shadows.shadowOf(capabilities).addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        Shadows.shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        Shadows.shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), capabilities);
        Shadows.shadowOf(getPackageManager()).setInstallSourceInfo(getPackageName(), null, null);
        if (Thread.getDefaultUncaughtExceptionHandler() == null) {
            Thread.setDefaultUncaughtExceptionHandler((thread, e) -> {
                System.err.println("Uncaught exception in " + thread.getName() + ":");
                e.printStackTrace();
            });
        }
        try {
            // WorkManager's instance outlives the Application between tests in one JVM: each test gets its own,
            // made under WorkManager's lock, so that an earlier test's thread can't make it for its own Application.
            // The earlier test's workers are ended first, as its process would be: the app's API clients share one
            // ApiClient whose Authorization header each sets as it is built, so that work would send this test's
            // calls with its own session's token, which this test's stand-in did not issue.
            Field lock = WorkManagerImpl.class.getDeclaredField("sLock");
            lock.setAccessible(true);
            synchronized (lock.get(null)) {
                for (String instance : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                    Field field = WorkManagerImpl.class.getDeclaredField(instance);
                    field.setAccessible(true);
                    WorkManagerImpl earlier = (WorkManagerImpl) field.get(null);
                    if (earlier != null) {
                        // its workers' executor only: its task executor stays for the bookkeeping those workers leave behind
                        ExecutorService workers = (ExecutorService) earlier.getConfiguration().getExecutor();
                        workers.shutdownNow();
                        workers.awaitTermination(10, TimeUnit.SECONDS);
                    }
                    field.set(null, null);
                }
                WorkManager.initialize(this, getWorkManagerConfiguration());
            }
            ProviderInfo[] providers = getPackageManager()
                    .getPackageInfo(getPackageName(), PackageManager.GET_PROVIDERS).providers;
            if (providers != null) {
                Arrays.sort(providers, Comparator.comparingInt((ProviderInfo p) -> p.initOrder).reversed());
                for (ProviderInfo info : providers) {
                    ContentProvider provider = (ContentProvider) Class.forName(info.name).getDeclaredConstructor().newInstance();
                    try {
                        provider.attachInfo(this, info);
                    } catch (IllegalStateException initializedByAnEarlierTest) {
                        // a provider's library statics (MlKitContext) outlive the Application between tests in one JVM
                    }
                }
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException | InterruptedException e) {
            throw new IllegalStateException("could not install the manifest's content providers", e);
        }
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        ShadowCameraCharacteristics backShadow = Shadow.extract(back);
        Size size = new Size(1280, 720);
        backShadow.set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        backShadow.set(CameraCharacteristics.SENSOR_ORIENTATION, 90);
        backShadow.set(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE, new Rect(0, 0, size.getWidth(), size.getHeight()));
        backShadow.set(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL, CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL_LIMITED);
        backShadow.set(CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES,
                new int[] {CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES_BACKWARD_COMPATIBLE});
        backShadow.set(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP, StreamConfigurationMapBuilder.newBuilder().addOutputSize(size)
                .addOutputSize(new Size(320, 240)).addOutputSize(ImageFormat.YUV_420_888, new Size(320, 240)).addOutputSize(ImageFormat.YUV_420_888, size).addOutputSize(0x21 /* JPEG's internal format, BLOB */, size).build());
        ((ShadowCameraManager) Shadow.extract(getSystemService(CameraManager.class))).addCamera("0", back);
        try {
            // Each test's app starts against a fresh backend stand-in, so that what it sends at start lands there.
            AppHost.backend();
        } catch (IOException e) {
            throw new IllegalStateException("could not start the backend stand-in", e);
        }
        super.onCreate();
    }
}
