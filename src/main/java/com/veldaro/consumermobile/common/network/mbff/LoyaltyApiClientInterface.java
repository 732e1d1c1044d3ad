/*
 * Wraps a LoyaltyApi in the ApiClientInterface base, so LoyaltyNetworkManager can get prepared
 * loyalty calls and run them with the inherited execute.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.LoyaltyApi;
import com.veldaro.mbff.invoker.ApiClient;

public class LoyaltyApiClientInterface extends ApiClientInterface {

    public static final String TAG = LoyaltyApiClientInterface.class.getName();
    /**
     * Assigned in setUpApi only. getLoyaltyApi returns it as is, so callers see null if that has
     * not run.
     */
    private LoyaltyApi api;

    @Override
    public ApiClient getApi() {
        return api.getApiClient();
    }

    public LoyaltyApi getLoyaltyApi() {
        return api;
    }

    @Override
    public void setUpApi() {
        api = new LoyaltyApi();
    }

    public LoyaltyApiClientInterface(Context context, String authToken) {
        super(context, authToken);
    }

}
