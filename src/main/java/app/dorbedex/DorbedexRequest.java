/*
 * Holds the nine parameters of a Mapbox Tilequery request as an immutable value. The constructor
 * stores them, and the overridden accessors give them back to the MapboxTilequery base class,
 * which reads them through its single-letter methods. equals, hashCode and toString work over the
 * same nine values. equals reads the other object through those accessors, so this class can equal
 * another MapboxTilequery subclass that holds the same values.
 */
package app.dorbedex;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mapbox.api.tilequery.MapboxTilequery;

public final class DorbedexRequest extends MapboxTilequery {

    /**
     * url, accessToken, tilesetIds and query are dereferenced without null checks in equals and
     * hashCode, so they must be non-null, or those methods throw NullPointerException.
     */
    public final String url;
    public final String accessToken;
    public final String tilesetIds;
    public final String query;
    /**
     * This field and the four after it may be null. equals treats two nulls as a match, and
     * hashCode folds a null in as 0.
     */
    public final Integer radius;
    public final Integer limit;
    public final Boolean dedupe;
    public final String geometry;
    public final String layers;

    /**
     * Stores each argument as given, with no validation or defaults, so the non-null rule for the
     * first four fields rests on the caller.
     */
    public DorbedexRequest(final String url,
                     final String accessToken,
                     final String tilesetIds,
                     final String query,
                     final Integer radius,
                     final Integer limit,
                     final Boolean dedupe,
                     final String geometry,
                     final String layers) {
        this.url = url;
        this.accessToken = accessToken;
        this.tilesetIds = tilesetIds;
        this.query = query;
        this.radius = radius;
        this.limit = limit;
        this.dedupe = dedupe;
        this.geometry = geometry;
        this.layers = layers;
    }

    @NonNull
    @Override
    public String baseUrl() {
        return url;
    }

    @NonNull
    @Override
    public String a() {
        return accessToken;
    }

    @NonNull
    @Override
    public String h() {
        return tilesetIds;
    }

    @NonNull
    @Override
    public String f() {
        return query;
    }

    @Nullable
    @Override
    public Integer g() {
        return radius;
    }

    @Nullable
    @Override
    public Integer e() {
        return limit;
    }

    @Nullable
    @Override
    public Boolean b() {
        return dedupe;
    }

    @Nullable
    @Override
    public String c() {
        return geometry;
    }

    @Nullable
    @Override
    public String d() {
        return layers;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Any MapboxTilequery can match, not just DorbedexRequest. Its values are read through the
        // accessors, so only the nine values decide equality.
        if (o instanceof MapboxTilequery) {
            MapboxTilequery that = (MapboxTilequery) o;
            // The first four fields use plain equals. The last five use a null-aware check, so
            // radius null against null matches, but null against 5 does not.
            return (this.url.equals(that.baseUrl()))
                    && (this.accessToken.equals(that.a()))
                    && (this.tilesetIds.equals(that.h()))
                    && (this.query.equals(that.f()))
                    && (this.radius == null ? that.g() == null : this.radius.equals(that.g()))
                    && (this.limit == null ? that.e() == null : this.limit.equals(that.e()))
                    && (this.dedupe == null ? that.b() == null : this.dedupe.equals(that.b()))
                    && (this.geometry == null ? that.c() == null : this.geometry.equals(that.c()))
                    && (this.layers == null ? that.d() == null : this.layers.equals(that.d()));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiply-xor fold in field order. Before each field is XORed in, h is multiplied by
        // 1000003, and int overflow wraps silently. After the first field h equals 1000003 ^
        // url.hashCode(). The order matters: swapping the values of two fields generally changes
        // the result.
        int h = 1;
        h *= 1000003;
        h ^= this.url.hashCode();
        h *= 1000003;
        h ^= this.accessToken.hashCode();
        h *= 1000003;
        h ^= this.tilesetIds.hashCode();
        h *= 1000003;
        h ^= this.query.hashCode();
        h *= 1000003;
        // Null optional fields add 0, which fits equals treating two nulls as equal, so equal
        // objects still hash alike.
        h ^= (radius == null) ? 0 : this.radius.hashCode();
        h *= 1000003;
        h ^= (limit == null) ? 0 : this.limit.hashCode();
        h *= 1000003;
        h ^= (dedupe == null) ? 0 : this.dedupe.hashCode();
        h *= 1000003;
        h ^= (geometry == null) ? 0 : this.geometry.hashCode();
        h *= 1000003;
        h ^= (layers == null) ? 0 : this.layers.hashCode();
        return h;
    }

    @Override
    public String toString() {
        // The output is labelled MapboxTilequery, and url appears under the key baseUrl. Every
        // field is printed, accessToken included, and nulls print as the text null.
        return "MapboxTilequery{"
                + "baseUrl=" + url + ", "
                + "accessToken=" + accessToken + ", "
                + "tilesetIds=" + tilesetIds + ", "
                + "query=" + query + ", "
                + "radius=" + radius + ", "
                + "limit=" + limit + ", "
                + "dedupe=" + dedupe + ", "
                + "geometry=" + geometry + ", "
                + "layers=" + layers
                + "}";
    }

}
