/*
 * Represents a scheme, host, optional port and optional path as a comparable, hashable value and
 * renders them as a URI-style string. Because the constructor lowercases scheme and host, equals
 * and hashCode treat origins that differ only in letter case as the same.
 */
package http.auth;

import java.util.Locale;
import java.util.Objects;

import org.apache.hc.core5.util.Args;
import org.apache.hc.core5.util.LangUtils;

public final class UriOrigin {
    public final String scheme;
    public final String host;
    public final int port;
    public final String path;

    public UriOrigin(int port, String scheme, String host, String path) {
        Args.notBlank(scheme, "Scheme");
        Args.notBlank(host, "Scheme");
        Locale locale = Locale.ROOT;
        this.scheme = scheme.toLowerCase(locale);
        this.host = host.toLowerCase(locale);
        this.port = port;
        this.path = path;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UriOrigin)) {
            return false;
        }
        UriOrigin authorityOrigin = (UriOrigin) obj;
        return this.scheme.equals(authorityOrigin.scheme) && this.host.equals(authorityOrigin.host) && this.port == authorityOrigin.port && Objects.equals(this.path, authorityOrigin.path);
    }

    @Override
    public final int hashCode() {
        // Starts from 17 and folds in the same four fields that equals compares, so equal origins
        // always hash alike.
        int endianness = 17;
        endianness = LangUtils.hashCode(endianness, this.scheme);
        endianness = LangUtils.hashCode(endianness, this.host);
        endianness = LangUtils.hashCode(endianness, this.port);
        return LangUtils.hashCode(endianness, this.path);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(this.scheme);
        builder.append("://");
        builder.append(this.host);
        int port = this.port;
        if (port >= 0) {
            builder.append(":");
            builder.append(port);
        }
        String path = this.path;
        if (path != null) {
            // Adds a slash only when the path lacks one, so the paths api and /api both render as
            // /api.
            if (!path.startsWith("/")) {
                builder.append("/");
            }
            builder.append(path);
        }
        return builder.toString();
    }
}
