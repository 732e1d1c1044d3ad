/*
 * Wraps the generated StoreApi for the ApiClientInterface base: setUpApi creates it, getApi
 * returns its ApiClient, and getStoreApi returns the StoreApi itself so callers can build request
 * calls.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.StoreApi;
import com.veldaro.mbff.invoker.ApiClient;

public class StoreApiClientInterface extends ApiClientInterface {
  public static final String TAG = StoreApiClientInterface.class.getName();

  /**
   * Null until setUpApi runs, so getApi throws NullPointerException if called before then.
   */
  private StoreApi api;

  public StoreApiClientInterface(final Context appContext, final String token) {
    super(appContext, token);
  }

  @Override
  public void setUpApi() {
    api = new StoreApi();
  }

  @Override
  public ApiClient getApi() {
    return api.getApiClient();
  }

  public StoreApi getStoreApi() {
    return api;
  }
}
