/*
 * Wraps the generated UserFeedbackApi for the ApiClientInterface base; setUpApi must run before
 * getApi or getUserFeedbackApi, since both read the field it assigns and getApi dereferences it.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.veldaro.consumermobile.common.network.ApiClientInterface;
import com.veldaro.mbff.api.UserFeedbackApi;
import com.veldaro.mbff.invoker.ApiClient;

public class UserFeedbackClientInterface extends ApiClientInterface {
  public static final String TAG = UserFeedbackClientInterface.class.getName();

  /**
   * Null until setUpApi assigns it.
   */
  private UserFeedbackApi api;

  public UserFeedbackClientInterface(final Context appContext, final String token) {
    super(appContext, token);
  }

  @Override
  public void setUpApi() {
    api = new UserFeedbackApi();
  }

  @Override
  public ApiClient getApi() {
    return api.getApiClient();
  }

  public UserFeedbackApi getUserFeedbackApi() {
    return api;
  }
}
