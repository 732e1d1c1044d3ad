/*
 * Runs one of nine unrelated jobs as a Callable, picked by a_4, with a single Object payload cast
 * to whatever that case needs. Most cases forward to one method on the payload. Case 5 instead
 * fetches settings inline: it takes the SettingsController from a SettingsHolder, builds an HTTP
 * GET from the request data, executes it and parses the reply into a JSONObject.
 */
package androidx.work.impl.utils;

import com.soltefen.mobile.utils.A;
import com.google.common.util.concurrent.Callables;
import com.google.firebase.crashlytics.internal.Logger;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorkers;
import com.google.firebase.crashlytics.internal.network.HttpGetRequest;
import com.google.firebase.crashlytics.internal.settings.SettingsController;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.remoteconfig.RemoteConfigComponent;
import com.google.firebase.remoteconfig.internal.ConfigStorageClient;

import holder.SettingsHolder;

import java.io.IOException;
import java.util.HashMap;
import java.util.concurrent.Callable;

import settingscall.HttpSettingsCall;
import settingscall.SettingsCall;
import settingscall.SettingsRequestData;

import org.chromium.base.task.AsyncTask;
import org.json.JSONObject;

public final class c implements Callable {
    /**
     * Untyped so one class can carry every payload; the caller must pair it with the matching a_4
     * value, or the cast throws ClassCastException.
     */
    public final Object b;
    // Selects which task call() runs.
    public final int a_4;

    public c(Object obj, int i) {
        this.a_4 = i;
        this.b = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws IOException {
        switch (this.a_4) {
            case 0:
                return IdGenerator.b((IdGenerator) this.b);
            case 1:
                return ((A) this.b).i();
            case 2:
                return Callables.c(this.b);
            case 3:
                return ((RemoteConfigComponent) this.b).get("firebase");
            case 4:
                return CrashlyticsCore.b((CrashlyticsCore) this.b);
            case 5:
                // The holder's target is cast to SettingsController, and later the call it yields
                // is cast to HttpSettingsCall, so any other SettingsCall type throws here.
                SettingsController settingsController = (SettingsController) ((SettingsHolder) this.b).target;
                SettingsCall settingsCall = SettingsController.h(settingsController);
                SettingsRequestData requestData = SettingsController.d(settingsController);
                HttpSettingsCall httpCall = (HttpSettingsCall) settingsCall;
                String url = httpCall.url;
                Logger logger = httpCall.logger;
                // Runs the CrashlyticsWorkers thread check before the request is built or sent.
                CrashlyticsWorkers.checkBlockingThread();
                JSONObject settingsJson;
                try {
                    HashMap queryParams = HttpSettingsCall.buildQueryParams(requestData);
                    // The User-Agent carries the SDK version; applyHeaders then adds the headers
                    // derived from the request data to the same request.
                    HttpGetRequest headers = httpCall.requestFactory.buildHttpGetRequest(url, queryParams).header("User-Agent", "Crashlytics Android SDK/" + CrashlyticsCore.getVersion()).header("X-CRASHLYTICS-DEVELOPER-TOKEN", "YOUR_CRASHLYTICS_DEVELOPER_TOKEN");
                    HttpSettingsCall.applyHeaders(headers, requestData);
                    logger.d("Requesting settings from " + url);
                    logger.v("Settings query params were: " + queryParams);
                    settingsJson = httpCall.parseResponse(headers.execute());
                } catch (IOException e) {
                    // Any IOException from the try block is logged and turned into a null result,
                    // so callers must handle null; other exception types are not caught.
                    logger.e("Settings request failed.", e);
                    settingsJson = null;
                }
                return settingsJson;
            case 6:
                return AsyncTask.c((AsyncTask) this.b);
            case 7:
                return FirebaseInstallations.a((FirebaseInstallations) this.b);
            default:
                // Every a_4 value outside 0 to 7 reads from the ConfigStorageClient.
                return ((ConfigStorageClient) this.b).read();
        }
    }
}
