/*
 * Answers an HTTP client's credential requests from a fixed map and leaves the matching of the
 * requested scope to CredentialLookup.
 */
package http.auth;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import credentials.CredentialLookup;

import org.apache.hc.client5.http.auth.AuthScope;
import org.apache.hc.client5.http.auth.Credentials;
import org.apache.hc.client5.http.auth.CredentialsProvider;
import org.apache.hc.core5.http.protocol.HttpContext;

public final class CredentialsStore implements CredentialsProvider {
    public final Map credentials;

    public CredentialsStore(Map map) {
        // The map is copied before wrapping, so later changes to the caller's map never reach this
        // provider.
        this.credentials = Collections.unmodifiableMap(new HashMap(map));
    }

    @Override
    public final Credentials getCredentials(AuthScope scope, HttpContext httpContext) {
        return CredentialLookup.findCredentials(this.credentials, scope);
    }

    @Override
    public final String toString() {
        // Prints only the map's keys, not the credential values.
        return this.credentials.keySet().toString();
    }
}
