/*
 * Builds the auth_api_phone client for a Google Play services Api. The framework calls buildClient
 * with a context, looper, client settings and connection callbacks, and the method wraps them in a
 * new zzw.
 */
package app.auth;

import android.content.Context;
import android.os.Looper;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.internal.ConnectionCallbacks;
import com.google.android.gms.common.api.internal.OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.internal.auth_api_phone.zzw;

public final class AuthApiClientBuilder extends Api.AbstractClientBuilder {
    @NonNull
    @Override
    public final Api.Client buildClient(@NonNull Context context, @NonNull Looper looper, @NonNull ClientSettings clientSettings, @NonNull Object obj, @NonNull ConnectionCallbacks connectionCallbacks, @NonNull OnConnectionFailedListener onConnectionFailedListener) {
        // The obj options argument is not passed to zzw, so only the other five values reach the
        // client.
        return new zzw(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
