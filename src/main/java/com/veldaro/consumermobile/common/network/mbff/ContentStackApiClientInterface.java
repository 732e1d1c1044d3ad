/*
 * Pairs a ContentStackApi with the ApiClientInterface base, so ContentStackNetworkManager can
 * prepare its calls and run them through the inherited execute.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.ContentStackApi;
import com.veldaro.mbff.invoker.ApiClient;

public class ContentStackApiClientInterface extends ApiClientInterface {

    public static final String TAG = ContentStackApiClientInterface.class.getName();
    /**
     * Set only by setUpApi. getApi dereferences it and would throw NullPointerException while it
     * is still null.
     */
    private ContentStackApi api;

    @Override
    public ApiClient getApi() {
        return api.getApiClient();
    }

    public ContentStackApi getContentStackApi() {
        return api;
    }

    @Override
    public void setUpApi() {
        api = new ContentStackApi();
    }

    public ContentStackApiClientInterface(Context context, String authToken) {
        super(context, authToken);
    }
}
