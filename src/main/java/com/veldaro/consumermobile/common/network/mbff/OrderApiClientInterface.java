/*
 * Attaches an OrderApi to the ApiClientInterface base for OrderNetworkManager. getApi and the
 * overridden getApiClient both return the ApiClient held by that OrderApi.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.OrderApi;
import com.veldaro.mbff.invoker.ApiClient;

public class OrderApiClientInterface extends ApiClientInterface{
    public static final String TAG = "OrderApiClientInterface";

    /**
     * Set only in setUpApi. Both getters dereference it, so either would throw
     * NullPointerException while it is still null.
     */
    private OrderApi api;

    public OrderApiClientInterface(Context context, String authToken) {
        super(context, authToken);
    }

    @Override
    public ApiClient getApi() {
        return api.getApiClient();
    }

    @Override
    public ApiClient getApiClient() {
        return api.getApiClient();
    }

    public OrderApi getOrderApi() {
        return api;
    }

    @Override
    public void setUpApi() {
        api = new OrderApi();
    }

}
