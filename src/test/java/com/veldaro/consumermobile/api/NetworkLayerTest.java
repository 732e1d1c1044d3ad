package com.veldaro.consumermobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.account.network.ReauthenticateWorker;
import com.veldaro.consumermobile.common.network.PinConfirmWorker;
import com.veldaro.consumermobile.common.network.PinSetWorker;
import com.veldaro.consumermobile.common.network.mbff.AuthApiClientInterface;
import com.veldaro.consumermobile.common.network.mbff.StoreNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.EncryptedData;
import com.veldaro.consumermobile.common.util.PackageUtil;
import com.veldaro.consumermobile.common.util.PinUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.ServerTimeObject;
import com.veldaro.consumermobile.storefinder.network.GetAllOpenStoresWorker;
import com.veldaro.mbff.dto.MobileAppVersionMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.Request;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The app's network layer: headers, server clock and ETag bookkeeping, and how workers report the backend's answers. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class NetworkLayerTest {
    @Test
    public void callsCarryTheAppsHeadersAndSetTheServerClock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ServerTimeObject stale = new ServerTimeObject();
        stale.setPhoneOffset(3_600_000);
        PreferenceObjectWriter.putServerTime(app, stale);

        AuthApiClientInterface client = new AuthApiClientInterface(app, "token-1");
        List<Request> sent = new ArrayList<>();
        client.setUpOkHttp(client.getApiClient().getHttpClient().newBuilder()
                .addNetworkInterceptor(chain -> {
                    sent.add(chain.request());
                    return chain.proceed(chain.request());
                }).build());
        MobileAppVersionMDTO version = client.execute(app, client.getAuthApi().getMinAppVersionUsingGetCall(null), MobileAppVersionMDTO.class);
        assertNotNull(version);

        Request request = sent.get(0);
        assertEquals("token-1", request.header("Authorization"));
        assertEquals(Locale.getDefault().getLanguage(), request.header("Accept-Language"));
        assertEquals("1.0", request.header("Phone-Density"));
        assertEquals(PackageUtil.getVersionNumber(app), request.header("Client-Version"));
        assertTrue(request.header("User-Agent"), request.header("User-Agent").startsWith("Android Application/" + PackageUtil.getVersionNumber(app) + " (" + PackageUtil.getPackageName() + "; Android 35."));
        // The stand-in's Date header is now: the saved offset is within the header's one second.
        assertTrue(String.valueOf(PreferenceObjectWriter.getServerTime(app).getPhoneOffset()),
                Math.abs(PreferenceObjectWriter.getServerTime(app).getPhoneOffset()) < 3000);
    }

    @Test
    public void savedEtagMakesTheNextCallNotModified() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(StoreNetworkManager.getAllStores(app, null).size() > 0);
        ApiException notModified = assertThrows(ApiException.class, () -> StoreNetworkManager.getAllStores(app, null));
        assertEquals(304, notModified.getCode());
        // A worker that hears "not modified" ends in success: what it keeps is still current.
        OneTimeWorkRequest refresh = new OneTimeWorkRequest.Builder(GetAllOpenStoresWorker.class)
                .setInputData(BaseWorker.createBaseInputData("token-1", 1, null).build()).build();
        WorkManager.getInstance(app).enqueue(refresh);
        WorkInfo info = finished(refresh);
        assertEquals(WorkInfo.State.SUCCEEDED, info.getState());
        assertEquals(304, info.getOutputData().getInt(BaseWorker.EXTRA_STATUS_CODE, 0));
    }

    @Test
    public void pinWorkersReportTheBackendsAnswers() throws Exception {
        AppHost.signIn();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(WorkInfo.State.SUCCEEDED, runAfterReauth(PinSetWorker.getOneTimeWorkRequest(app, "2468", false, false)).getState());
        assertTrue(PreferenceObjectWriter.getPinCheckDTO(app).getPinExists());
        assertNotNull(PreferenceObjectWriter.getPinAuthToken(app).getJwtToken());

        WorkInfo wrong = runAfterReauth(PinConfirmWorker.getOneTimeWorkRequest(app, "1357", false));
        assertEquals(WorkInfo.State.FAILED, wrong.getState());
        assertEquals(401, wrong.getOutputData().getInt(BaseWorker.EXTRA_STATUS_CODE, 0));
        String failure = wrong.getOutputData().getString(BaseWorker.EXTRA_FAILURE_MESSAGE);
        assertTrue(failure, failure.contains("Wrong PIN"));

        assertEquals(WorkInfo.State.SUCCEEDED, runAfterReauth(PinConfirmWorker.getOneTimeWorkRequest(app, "2468", false)).getState());
    }

    @Test
    public void aWrongTypedPinKeepsThePinStoredForBiometrics() throws Exception {
        AppHost.signIn();
        Application app = RuntimeEnvironment.getApplication();
        assertEquals(WorkInfo.State.SUCCEEDED, runAfterReauth(PinSetWorker.getOneTimeWorkRequest(app, "2468", false, false)).getState());
        PreferenceObjectWriter.putEncryptedPin(app, new EncryptedData(new byte[] {1, 2, 3}, new byte[] {4, 5, 6}));

        WorkInfo wrong = runAfterReauth(PinConfirmWorker.getOneTimeWorkRequest(app, "1357", false));
        assertEquals(WorkInfo.State.FAILED, wrong.getState());
        String failure = wrong.getOutputData().getString(BaseWorker.EXTRA_FAILURE_MESSAGE);
        assertTrue(failure, failure.contains("Wrong PIN"));
        assertTrue(PinUtil.pinExistsLocally(app));
    }

    /** Runs the request behind a re-authentication, as BaseActivity.enqueueUniqueWorkReauth does, and returns its end state. */
    private static WorkInfo runAfterReauth(OneTimeWorkRequest request) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkManager.getInstance(app).beginWith(ReauthenticateWorker.getOneTimeWorkRequest(app,
                PreferenceObjectWriter.getLogInDTO(app), PreferenceObjectWriter.getPinAuthToken(app))).then(request).enqueue();
        return finished(request);
    }

    private static WorkInfo finished(OneTimeWorkRequest request) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WorkInfo info = null;
        for (int i = 0; i < 100 && (info == null || !info.getState().isFinished()); i++) {
            AppHost.run(100);
            info = WorkManager.getInstance(app).getWorkInfoById(request.getId()).get();
        }
        return info;
    }
}
