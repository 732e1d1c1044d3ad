/*
 * Builds the same auth_api_phone client as AuthApiClientBuilder. buildClient hands the framework's
 * context, looper, settings and connection callbacks to a new zzw on each call.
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

public final class AuthApiClientBuilderAlt extends Api.AbstractClientBuilder {
    @NonNull
    @Override
    public final Api.Client buildClient(@NonNull Context context, @NonNull Looper looper, @NonNull ClientSettings clientSettings, @NonNull Object obj, @NonNull ConnectionCallbacks connectionCallbacks, @NonNull OnConnectionFailedListener onConnectionFailedListener) {
        // As in AuthApiClientBuilder, obj is not forwarded, so options given for this Api never
        // reach zzw.
        return new zzw(context, looper, clientSettings, connectionCallbacks, onConnectionFailedListener);
    }
}
