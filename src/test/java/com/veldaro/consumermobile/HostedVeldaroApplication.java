package com.veldaro.consumermobile;

import android.content.ContentProvider;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkCapabilities;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Comparator;

/**
 * VeldaroApplication as a device starts it: a device installs the manifest's content providers
 * (FirebaseInitProvider, androidx.startup's InitializationProvider, ...) before Application.onCreate;
 * Robolectric, the host here, does not, so this does that first. A device also always has a default
 * handler for uncaught exceptions, which Crashlytics hands on to; the JVM has none, and Crashlytics
 * then exits the JVM: this one prints the exception instead. And a device runs the app in a process
 * named after its package, which WorkManager checks before it runs work. A device on a network has a
 * default network that is connected and validated (which WorkManager's network constraint reads; Robolectric's
 * has no capabilities), and an installed app has an install source (sideloaded here: no installer).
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
            // WorkManager's instance outlives the Application between tests in one JVM: each test gets its own
            for (String instance : new String[] {"sDefaultInstance", "sDelegatedInstance"}) {
                Field field = WorkManagerImpl.class.getDeclaredField(instance);
                field.setAccessible(true);
                field.set(null, null);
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
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("could not install the manifest's content providers", e);
        }
        try {
            // Each test's app starts against a fresh backend stand-in, so that what it sends at start lands there.
            AppHost.backend();
        } catch (IOException e) {
            throw new IllegalStateException("could not start the backend stand-in", e);
        }
        if (!WorkManagerImpl.isInitialized()) {
            WorkManager.initialize(this, getWorkManagerConfiguration());
        }
        super.onCreate();
    }
}
