/*
 * Binds a RefundApi to the shared ApiClientInterface plumbing, so RefundsNetworkManager can build
 * refund calls and run them through the inherited execute.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.RefundApi;
import com.veldaro.mbff.invoker.ApiClient;

public class RefundsApiClientInterface extends ApiClientInterface {
    private RefundApi api;

    public static final String TAG = RefundsApiClientInterface.class.getName();

    @Override
    public void setUpApi() {
        api = new RefundApi();
    }

    @Override
    public ApiClient getApi() {
        // api is set only in setUpApi; until that runs, api is null and this throws
        // NullPointerException.
        return api.getApiClient();
    }

    public RefundApi getRefundApi(){
        return api;
    }

    public RefundsApiClientInterface(final Context context, final String sessionToken) {
        super(context, sessionToken);
    }
}
