package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.MposApi;
import com.veldaro.mbff.invoker.ApiClient;

/**
 * A class whose purpose is to create and execute the MBFF ApiClient providing the api methods to JalsaTix
 */
public class JalsaTixApiClientInterface extends ApiClientInterface {

    /**
     * Keep this field without an initializer. If setUpApi runs during the base constructor, an
     * initializer would run afterwards and clear the api.
     */
    private MposApi api;

    public static final String TAG = JalsaTixApiClientInterface.class.getName();

    @Override
    public void setUpApi() {
        api = new MposApi();
    }

    @Override
    public ApiClient getApi() {
        // Throws NullPointerException if called before setUpApi has assigned api.
        return api.getApiClient();
    }

    public MposApi getMposApi(){
        return api;
    }

    public JalsaTixApiClientInterface(final Context context, final String sessionToken) {
        super(context, sessionToken);
    }

}
