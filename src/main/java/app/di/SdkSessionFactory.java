/*
 * Supplies a RequestDispatcher from the SdkModule's provideApiRequest, given an Application, a
 * String and a FingerprintService. get() resolves the three providers and hands them to the static
 * provideSession, which may also be called directly. ConfiguredSessionFactory builds the same type
 * through provideUploadRequest instead, so the two differ in the module method they call.
 */
package app.di;

import app.fingerprint.api.FingerprintService;
import app.garsatia.request.RequestDispatcher;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class SdkSessionFactory implements Factory<RequestDispatcher>
{
    private final SdkModule     module;
    private final Provider<Application> applicationProvider;
    /**
     * The String is looked up on each get(). A provider whose value changes therefore changes what
     * the next dispatcher is built with.
     */
    private final Provider<String> apiKeyProvider;
    private final Provider<FingerprintService> fingerprintServiceProvider;

    private SdkSessionFactory(SdkModule module, Provider<Application> app, Provider<String> apiKey, Provider<FingerprintService> fps)
    {
        this.module = module;
        this.applicationProvider = app;
        this.apiKeyProvider = apiKey;
        this.fingerprintServiceProvider = fps;
    }

    @Override
    public RequestDispatcher get()
    {
        // Java evaluates arguments left to right: application, then apiKey, then fingerprint
        // service. If one provider throws, the later ones are never asked.
        return provideSession(module, applicationProvider.get(), apiKeyProvider.get(), fingerprintServiceProvider.get());
    }

    public static SdkSessionFactory create(SdkModule module, Provider<Application> app, Provider<String> apiKey, Provider<FingerprintService> fps)
    {
        return new SdkSessionFactory(module, app, apiKey, fps);
    }

    public static RequestDispatcher provideSession(SdkModule module, Application application, String apiKey, FingerprintService fps)
    {
        RequestDispatcher apiRequest = module.provideApiRequest(application, apiKey, fps);
        // A null dispatcher throws a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(apiRequest);
    }
}
