/*
 * Factory the Google API client calls to build the sign-in client, handing it the context, looper,
 * client settings and both connection listeners.
 */
package signin;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.signin.SignInOptions;
import com.google.android.gms.signin.internal.SignInClientImpl;

public final class SignInClientBuilder extends Api.AbstractClientBuilder {
  @Override
  public final Api.Client buildClient(Context context, Looper looper, ClientSettings clientSettings, Object apiOptions, GoogleApiClient.ConnectionCallbacks connectedListener, GoogleApiClient.OnConnectionFailedListener connectionFailedListener) {
    SignInOptions signInOptions = (SignInOptions) apiOptions;
    // The bundle given to SignInClientImpl is built from clientSettings by its own helper, and the
    // boolean argument is fixed at true.
    return new SignInClientImpl(context, looper, true, clientSettings, SignInClientImpl.createBundleFromClientSettings(clientSettings), connectedListener, connectionFailedListener);
  }
}
