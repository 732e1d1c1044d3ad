package com.veldaro.consumermobile.common.network.mbff;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.PumpApi;
import com.veldaro.mbff.invoker.ApiClient;

/**
 * A class whose purpose is to create and execute the MBFF ApiClient providing the api methods to Pump
 */
public class PumpApiClientInterface extends ApiClientInterface {
    private PumpApi api;

    public static final String TAG = PumpApiClientInterface.class.getName();

    @Override
    public void setUpApi() {
        api = new PumpApi();

    }

    @Override
    public ApiClient getApi() {
        // Throws NullPointerException if called before setUpApi has assigned api.
        return api.getApiClient();
    }

    public PumpApi getPumpApi(){
        return api;
    }

    /**
     * Protected, so only subclasses and classes in this package can create it. The base receives a
     * null context and a null session token.
     */
    protected PumpApiClientInterface() {
        super(null, null);
    }
}
