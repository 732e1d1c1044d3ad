/*
 * Starts an authenticated GET download through one lazily built Cronet engine and writes the body
 * to a fixed-name file in the app's external files directory. download adds generated headers, the
 * caller's token and the app user agent, then passes the file and both consumers to
 * DownloadCallback, whose callbacks run on the shared executor.
 */
package com.veldaro.consumermobile.common.util;

import com.talradex.APIGuard;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.consumermobile.common.ui.BaseActivity;

import java.io.File;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;

import org.chromium.net.CronetEngine;
import org.chromium.net.UrlRequest;

public class DownloadHelper {
    private static final String TAG = "DownloadHelper";
    /**
     * Single thread, so Cronet callbacks for all downloads run one at a time, in order.
     */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static CronetEngine sharedEngine;

    public static void download(BaseActivity activity, String token, String url, Consumer<File> onSuccess, Consumer<String> onError ) {
        // All calls share one Cronet engine.
        CronetEngine cronetEngine = getCronetEngine(activity);

        Map<String, String> headers = APIGuard.getSharedInstance().generateHeaders(
                url, "GET",
                null, null
        );

        // Target file in the app-specific external storage
        File cacheDir = activity.getExternalFilesDir(null);
        // Every download uses the same file name, so a later download targets the same file as an
        // earlier one.
        File tempFile = new File(cacheDir, activity.getString(R.string.cronet_temp_download_name));

        UrlRequest.Builder requestBuilder = cronetEngine.newUrlRequestBuilder(
                url,
                new DownloadCallback(tempFile, onSuccess, onError),
                executor
        );

        for (Map.Entry<String, String> header : headers.entrySet()) {
            requestBuilder.addHeader(header.getKey(), header.getValue());
        }
        // The token is sent exactly as given, with no scheme prefix added.
        requestBuilder.addHeader("Authorization", token);
        requestBuilder.addHeader(ApiClientInterface.HEADER_USER_AGENT, ApiClientInterface.getUserAgent(activity));

        requestBuilder.build().start();
    }

    private static synchronized CronetEngine getCronetEngine(BaseActivity activity) {
        // Being synchronized, concurrent first calls build only one engine, from the application
        // context rather than the activity.
        if (sharedEngine == null) {
            sharedEngine = new CronetEngine.Builder(activity.getApplicationContext()).build();
        }
        return sharedEngine;
    }
}
