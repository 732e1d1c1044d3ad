/*
 * Binds an AuthorizationApi to the shared ApiClientInterface base, so AuthNetworkManager can build
 * authorization calls from it and run them through the inherited execute.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.AuthorizationApi;
import com.veldaro.mbff.invoker.ApiClient;

public class AuthApiClientInterface extends ApiClientInterface {

    public static final String TAG = AuthApiClientInterface.class.getName();
    /**
     * Assigned only in setUpApi. Until that runs, getApi throws NullPointerException and
     * getAuthApi returns null.
     */
    private AuthorizationApi api;

    @Override
    public ApiClient getApi() {
        return api.getApiClient();
    }

    public AuthorizationApi getAuthApi() {
        return api;
    }

    @Override
    public void setUpApi() {
        api = new AuthorizationApi();
    }

    public AuthApiClientInterface(Context context, String authToken) {
        super(context, authToken);
    }

}
