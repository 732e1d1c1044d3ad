/*
 * Holds one static helper that obtains a RequestDispatcher from the SdkModule's
 * provideUploadRequest, passing the Application, the String and the FingerprintService through
 * unchanged.
 */
package app.di;

import app.fingerprint.api.FingerprintService;
import app.garsatia.request.RequestDispatcher;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConfiguredSessionFactory implements Factory<RequestDispatcher> {

    public static RequestDispatcher provideConfiguredSession(SdkModule module, Application application, String apiKey, FingerprintService fps) {
        RequestDispatcher requestDispatcher = module.provideUploadRequest(application, apiKey, fps);
        // A null result throws here.
        return Preconditions.checkNotNullFromProvides(requestDispatcher);
    }
}
