/*
 * Wraps the generated UserApi: setUpApi creates it, getApi returns its ApiClient and getUserApi
 * returns the UserApi itself, from which callers build request calls.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.UserApi;
import com.veldaro.mbff.invoker.ApiClient;

public class UserApiClientInterface extends ApiClientInterface {
  public static final String TAG = UserApiClientInterface.class.getSimpleName();

  /**
   * Has no field initializer, so a value set by setUpApi during the superclass constructor is not
   * reset afterwards.
   */
  private UserApi api;

  public UserApiClientInterface(final Context appContext, final String token) {
    super(appContext, token);
  }

  @Override
  public void setUpApi() {
    api = new UserApi();
  }

  @Override
  public ApiClient getApi() {
    return api.getApiClient();
  }

  public UserApi getUserApi() {
    return api;
  }
}
