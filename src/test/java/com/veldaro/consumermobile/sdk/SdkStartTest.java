package com.veldaro.consumermobile.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import android.net.ConnectivityManager;

import com.google.gson.JsonObject;
import com.garsatia.core.GarsatiaSDK;
import com.garsatia.core.callback.GarsatiaCallback;
import com.garsatia.core.model.GarsatiaError;
import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.GarsatiaUtil;
import com.veldaro.consumermobile.common.util.PackageUtil;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import app.network.monitor.NetworkAvailabilityWaiter;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.TimeoutKt;
import permission.PermissionsManager;
import permission.PermissionsManagerImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

/**
 * At the app's start the payment SDK makes this device's id and shares the package list; a payment
 * then reports the device's fingerprint under that id and the session's signature.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class SdkStartTest {
    @Test
    public void startMakesDeviceIdAndPaymentReportsFingerprint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The SDK's instance outlives the Application between tests in one JVM; a device starts it
        // with each process, so it is started again here as the app's onCreate does.
        awaitSdk();
        GarsatiaSDK.Companion.cleanup(null);
        GarsatiaUtil.Companion.init(app, app.getString(R.string.garsatia_api_key));
        GarsatiaSDK sdk = null;
        for (int i = 0; i < 100 && (sdk == null || !sdk.getInitialized() || GarsatiaUtil.Companion.getDeviceId() == null
                || !GarsatiaUtil.Companion.getDeviceId().equals(sdk.getDeviceId())); i++) {
            AppHost.run(100);
            sdk = GarsatiaSDK.Companion.getSharedInstance(null);
        }
        String deviceId = GarsatiaUtil.Companion.getDeviceId();
        assertNotNull(deviceId);
        assertTrue(deviceId, deviceId.matches("[0-9A-F]{32}"));
        JsonObject shared = report("/v2/sdk/sharedpackages", deviceId, 100);
        assertNotNull(deviceId + " " + reports(), shared);
        assertEquals("com.veldaro.consumermobile", shared.getAsJsonArray("packages").get(0).getAsString());

        TimeZone zone = TimeZone.getDefault();
        JsonObject sent = null;
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        try {
            // The SDK lets one fingerprint through per 5 s: an earlier test's may still hold the window.
            for (int attempt = 0; attempt < 3 && sent == null; attempt++) {
                GarsatiaUtil.Companion.trackFingerprint();
                sent = report("/v2/fingerprint", deviceId, 30);
            }
        } finally {
            TimeZone.setDefault(zone);
        }
        assertNotNull("no fingerprint report in " + reports(), sent);
        assertEquals("android", sent.get("deviceType").getAsString());
        assertEquals(PackageUtil.getVersionNumber(app), sent.get("appVer").getAsString());
        assertTrue(sent.toString(), sent.get("sessionSignature").getAsString().matches("[0-9A-F]{20}"));
        JsonObject fingerprint = sent.getAsJsonObject("fingerprint");
        assertEquals(app.getPackageName(), fingerprint.get("appPackageName").getAsString());
        assertEquals("35", fingerprint.get("sdkVersion").getAsString());
        assertEquals(5, fingerprint.getAsJsonObject("timezone").get("timeOffset").getAsInt());
        assertEquals(330, fingerprint.getAsJsonObject("timezone").get("timeOffsetMinutes").getAsInt());
        assertEquals("non valid source", fingerprint.getAsJsonObject("deviceProperties").get("installationSource").getAsString());
        assertTrue(fingerprint.getAsJsonObject("permissions").toString(), fingerprint.getAsJsonObject("permissions").toString().contains("\"CAMERA\""));
    }

    @Test
    public void permissionsCountOnlyWhenGrantedAndKnownToTheOsVersion() {
        Application app = RuntimeEnvironment.getApplication();
        PermissionsManagerImpl permissions = new PermissionsManagerImpl();
        assertFalse(permissions.isGranted(app, new PermissionsManager.Permission.FineLocation()));
        Shadows.shadowOf(app).grantPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.QUERY_ADVANCED_PROTECTION_MODE");
        assertTrue(permissions.isGranted(app, new PermissionsManager.Permission.FineLocation()));
        assertTrue(permissions.isGranted(app, "android.permission.QUERY_ADVANCED_PROTECTION_MODE"));
        // Granted, but the permission comes with API 36 and the device runs 35.
        assertFalse(permissions.isGranted(app, new PermissionsManager.Permission.QueryAdvancedProtectionMode()));
    }

    @Test
    public void startThatCannotReadTheDeviceIdStoreReportsFailure() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicReference<String> outcome = new AtomicReference<>();
        GarsatiaCallback<GarsatiaSDK> record = new GarsatiaCallback<GarsatiaSDK>() {
            @Override
            public void success(GarsatiaSDK result) {
                outcome.set("success");
            }

            @Override
            public void failure(GarsatiaError error) {
                outcome.set("failure");
            }
        };
        // Creations take their turn one after another, so once this one answers, the one the app's start
        // launched has ended too and can't open the store below before the test's own creation.
        GarsatiaSDK.Companion.createInstance(app, app.getString(R.string.garsatia_api_key), null, null, null, record);
        for (int i = 0; i < 100 && outcome.get() == null; i++) {
            AppHost.run(100);
        }
        outcome.set(null);
        GarsatiaSDK.Companion.cleanup(null);
        // The device id store as a later version of the app left it before the app was downgraded.
        app.deleteDatabase("com.garsatia.sdk.device");
        SQLiteDatabase store = app.openOrCreateDatabase("com.garsatia.sdk.device", 0, null);
        store.setVersion(6);
        store.close();
        GarsatiaSDK.Companion.createInstance(app, app.getString(R.string.garsatia_api_key), null, null, null, record);
        for (int i = 0; i < 100 && outcome.get() == null; i++) {
            AppHost.run(100);
        }
        assertEquals("failure", outcome.get());
        assertFalse(GarsatiaSDK.Companion.getSharedInstance(null).getInitialized());
        GarsatiaSDK.Companion.cleanup(null);
    }

    @Test
    public void transportIsNullAtOnceWithoutANetwork() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Shadows.shadowOf(app).grantPermissions(Manifest.permission.ACCESS_NETWORK_STATE);
        Shadows.shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        NetworkAvailabilityWaiter waiter = new NetworkAvailabilityWaiter(app, new PermissionsManagerImpl());
        // withTimeout throws if the waiter is still waiting after 2 s.
        assertNull(BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE,
                (scope, cont) -> TimeoutKt.withTimeout(2000, (inner, c) -> waiter.detectTransport(c), cont)));
    }

    private static GarsatiaSDK awaitSdk() throws InterruptedException {
        GarsatiaSDK sdk = GarsatiaSDK.Companion.getSharedInstance(null);
        for (int i = 0; i < 100 && (sdk == null || !sdk.getInitialized()); i++) {
            AppHost.run(100);
            sdk = GarsatiaSDK.Companion.getSharedInstance(null);
        }
        return sdk;
    }

    /** The body of a report for the device that the stand-in's SDK host receives at path within tries * 0.1 s, or null. */
    private static JsonObject report(String path, String deviceId, int tries) throws Exception {
        for (int i = 0; i < tries; i++) {
            for (JsonObject r : reports()) {
                JsonObject body = r.getAsJsonObject("body");
                if (r.get("path").getAsString().equals(path) && body.get("deviceId").getAsString().equals(deviceId)) {
                    return body;
                }
            }
            AppHost.run(100);
        }
        return null;
    }

    /** What the stand-in's SDK host has received (its list is package-private). */
    @SuppressWarnings("unchecked")
    private static List<JsonObject> reports() throws Exception {
        Object standIn = AppHost.backend();
        Field backend = standIn.getClass().getDeclaredField("backend");
        backend.setAccessible(true);
        Object state = backend.get(standIn);
        Field field = state.getClass().getDeclaredField("sdkReports");
        field.setAccessible(true);
        synchronized (field.get(state)) {
            return new ArrayList<>((List<JsonObject>) field.get(state));
        }
    }
}
