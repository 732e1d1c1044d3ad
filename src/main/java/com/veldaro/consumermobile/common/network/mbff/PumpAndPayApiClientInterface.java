package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.PumpAndPayApi;
import com.veldaro.mbff.invoker.ApiClient;

/**
 * A class whose purpose is to create and execute the MBFF ApiClient providing the api methods to Pump
 */
public class PumpAndPayApiClientInterface extends ApiClientInterface {
    /**
     * Keep this field without an initializer. If setUpApi runs during the base constructor, an
     * initializer, even = null, would run afterwards and clear the api.
     */
    private PumpAndPayApi api;

    public static final String TAG = PumpAndPayApiClientInterface.class.getSimpleName();

    @Override
    public void setUpApi() {
        api = new PumpAndPayApi();
    }

    @Override
    public ApiClient getApi() {
        // Throws NullPointerException if called before setUpApi has assigned api.
        return api.getApiClient();
    }

    public PumpAndPayApi getPumpAndPayApi(){
        return api;
    }

    public PumpAndPayApiClientInterface(final Context context, final String sessionToken) {
        super(context, sessionToken);
    }

}
