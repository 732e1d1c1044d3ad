/*
 * Downloads the help page from the content service and caches it, together with every content item
 * it references, for the help screens. doWork fetches one HelpPageMDTO and wraps its main page
 * content and each referenced entry in DeliveredContentPage. It then hands the main page plus a
 * key-to-page map to HelpPreferenceObjectWriter in a single call. No request payload is attached;
 * only the auth token is read from input data.
 */
package com.veldaro.consumermobile.help.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.ContentStackNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.help.data.DeliveredContentPage;
import com.veldaro.consumermobile.help.util.HelpPreferenceObjectWriter;
import com.veldaro.mbff.dto.CMSDeliveredContentMDTO;
import com.veldaro.mbff.dto.HelpPageMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.HashMap;

/**
 * Worker which loads the help page content through the MBFF ContentStack API
 *
 * @see BaseWorker
 */
public class GetHelpDeliveredContentWorker extends BaseWorker {

    /**
     * base constructor
     *
     * @param context      the context
     * @param workerParams the parameters
     */
    public GetHelpDeliveredContentWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Gets the OneTimeWorkRequest for GetHelpDeliveredContentWorker
     *
     * @param applicationContext the ApplicationContext
     * @return THe OneTimeWorkRequest for GetHelpDeliveredContentWorker
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context applicationContext) {
        // No input data is set here, so the request is a plain one-off job identified by its tag.
        return new OneTimeWorkRequest.Builder(GetHelpDeliveredContentWorker.class)
                .addTag(getTag())
                .build();
    }

    public static String getTag() {
        return "GetHelpDeliveredContentWorker";
    }

    /**
     * Gets the analytics Name
     *
     * @return Analytics name for this class
     */
    @Override
    public String getAnalyticsName() {
        return getTag();
    }

    @NonNull
    @Override
    public Result doWork() {
        try {
            final String authToken = getAuthTokenFromInputData();
            HelpPageMDTO fullHelpPage = ContentStackNetworkManager.getHelpPage(getApplicationContext(), authToken);
            DeliveredContentPage helpPage = new DeliveredContentPage(getApplicationContext(), fullHelpPage.getCmsPageContent());

            // Keys are copied unchanged from the response, so screens look up referenced content
            // by the response's own keys. An empty reference map yields an empty map here, and the
            // work still succeeds.
            HashMap<String, DeliveredContentPage> contentReferences = new HashMap<>();

            for (String key : fullHelpPage.getCmsDeliveredContentReferences().keySet()) {
                // Each referenced item is fetched by its key and wrapped the same way as the main
                // page, giving one DeliveredContentPage per entry.
                CMSDeliveredContentMDTO content = fullHelpPage.getCmsDeliveredContentReferences().get(key);
                DeliveredContentPage helpContentPage = new DeliveredContentPage(getApplicationContext(), content);
                contentReferences.put(key, helpContentPage);
            }

            // This is written only after every entry is wrapped, so the cache is updated once with
            // the whole page set. An ApiException from getHelpPage skips this write entirely.
            HelpPreferenceObjectWriter.Companion.putHelpContent(getApplicationContext(), helpPage, contentReferences);
            return returnResultSuccess(null);
        } catch (ApiException e) {
            return returnResultFailure(createFailureOutputData(e));
        }
    }
}
