/*
 * Holds a fixed set of map-matching request values and exposes them through the one-letter
 * accessors that MapboxMapMatching declares, so the object can be read wherever that type is
 * expected. Every value is set once in the constructor and never changed. equals and hashCode work
 * field by field in declaration order, treating two nulls as equal except in five fields that must
 * be non-null, and toString lists every field. MatchingRouteConverter reads these accessors to
 * rebuild route options for each matching.
 */
package app.mapmatching;

import com.mapbox.api.matching.v5.MapboxMapMatching;

/**
 * Instances are immutable value holders: all fields are public final and no method here writes to
 * them.
 */
public final class MapMatchingParams extends MapboxMapMatching {
    /**
     * The Boolean fields are boxed, so null is a third value distinct from false, and equals and
     * hashCode handle it separately.
     */
    public final Boolean usePostMethod;
    public final String clientAppName;
    /**
     * accessToken, user, profile, coordinates and baseUrl are dereferenced without null checks in
     * equals and hashCode, so a null in any of them makes both methods throw NullPointerException.
     */
    public final String accessToken;
    public final Boolean tidy;
    public final String user;
    public final String profile;
    /**
     * MatchingRouteConverter splits this on ";" into points and splits each point on ",", taking
     * longitude then latitude, so "13.4,52.5;13.5,52.6" yields two points.
     */
    public final String coordinates;
    public final String geometries;
    public final String radiuses;
    public final Boolean steps;
    public final String overview;
    public final String timestamps;
    public final String annotations;
    public final String language;
    public final Boolean roundaboutExits;
    public final Boolean bannerInstructions;
    public final Boolean voiceInstructions;
    public final String voiceUnits;
    public final String waypointIndices;
    public final String waypointNames;
    public final String approaches;
    public final String baseUrl;

    /**
     * Every parameter is a Boolean or a String, so swapping two neighbouring arguments of the same
     * type still compiles; call sites must keep exactly this order.
     */
    public MapMatchingParams(
        Boolean usePostMethod,
        String clientAppName,
        String accessToken,
        Boolean tidy,
        String user,
        String profile,
        String coordinates,
        String geometries,
        String radiuses,
        Boolean steps,
        String overview,
        String timestamps,
        String annotations,
        String language,
        Boolean roundaboutExits,
        Boolean bannerInstructions,
        Boolean voiceInstructions,
        String voiceUnits,
        String waypointIndices,
        String waypointNames,
        String approaches,
        String baseUrl
    ) {
        this.usePostMethod = usePostMethod;
        this.clientAppName = clientAppName;
        this.accessToken = accessToken;
        this.tidy = tidy;
        this.user = user;
        this.profile = profile;
        this.coordinates = coordinates;
        this.geometries = geometries;
        this.radiuses = radiuses;
        this.steps = steps;
        this.overview = overview;
        this.timestamps = timestamps;
        this.annotations = annotations;
        this.language = language;
        this.roundaboutExits = roundaboutExits;
        this.bannerInstructions = bannerInstructions;
        this.voiceInstructions = voiceInstructions;
        this.voiceUnits = voiceUnits;
        this.waypointIndices = waypointIndices;
        this.waypointNames = waypointNames;
        this.approaches = approaches;
        this.baseUrl = baseUrl;
    }

    /**
     * Each override up to baseUrl() returns one constructor value unchanged: p usePostMethod, e
     * clientAppName, a accessToken, n tidy, q user, j profile, f coordinates, g geometries, k
     * radiuses, m steps, i overview, o timestamps, b annotations, h language, l roundaboutExits, d
     * bannerInstructions, r voiceInstructions, s voiceUnits, t waypointIndices, u waypointNames, c
     * approaches.
     */
    @Override
    public Boolean p() {
        return usePostMethod;
    }

    @Override
    public String e() {
        return clientAppName;
    }

    @Override
    public String a() {
        return accessToken;
    }

    @Override
    public Boolean n() {
        return tidy;
    }

    @Override
    public String q() {
        return user;
    }

    @Override
    public String j() {
        return profile;
    }

    @Override
    public String f() {
        return coordinates;
    }

    @Override
    public String g() {
        return geometries;
    }

    @Override
    public String k() {
        return radiuses;
    }

    @Override
    public Boolean m() {
        return steps;
    }

    @Override
    public String i() {
        return overview;
    }

    @Override
    public String o() {
        return timestamps;
    }

    @Override
    public String b() {
        return annotations;
    }

    @Override
    public String h() {
        return language;
    }

    @Override
    public Boolean l() {
        return roundaboutExits;
    }

    @Override
    public Boolean d() {
        return bannerInstructions;
    }

    @Override
    public Boolean r() {
        return voiceInstructions;
    }

    @Override
    public String s() {
        return voiceUnits;
    }

    @Override
    public String t() {
        return waypointIndices;
    }

    @Override
    public String u() {
        return waypointNames;
    }

    @Override
    public String c() {
        return approaches;
    }

    /**
     * MatchingRouteConverter copies this value into every RouteOptions it builds, without changing
     * it.
     */
    @Override
    public String baseUrl() {
        return baseUrl;
    }

    /**
     * The output is labelled with the superclass name, not this class's name, and prints every
     * field, accessToken included, with nulls shown as null, e.g.
     * "MapboxMapMatching{usePostMethod=null, clientAppName=...}".
     */
    @Override
    public String toString() {
        return "MapboxMapMatching{"
            + "usePostMethod=" + usePostMethod
            + ", clientAppName=" + clientAppName
            + ", accessToken=" + accessToken
            + ", tidy=" + tidy
            + ", user=" + user
            + ", profile=" + profile
            + ", coordinates=" + coordinates
            + ", geometries=" + geometries
            + ", radiuses=" + radiuses
            + ", steps=" + steps
            + ", overview=" + overview
            + ", timestamps=" + timestamps
            + ", annotations=" + annotations
            + ", language=" + language
            + ", roundaboutExits=" + roundaboutExits
            + ", bannerInstructions=" + bannerInstructions
            + ", voiceInstructions=" + voiceInstructions
            + ", voiceUnits=" + voiceUnits
            + ", waypointIndices=" + waypointIndices
            + ", waypointNames=" + waypointNames
            + ", approaches=" + approaches
            + ", baseUrl=" + baseUrl
            + "}";
    }

    /**
     * Accepts any MapboxMapMatching and reads the other side only through its accessors, so a
     * different subclass carrying the same values compares equal from this side; the reverse
     * comparison depends on that subclass's own equals.
     */
    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Arguments that are not MapboxMapMatching, null included, fail this instanceof test and
        // fall through to return false.
        if (o instanceof MapboxMapMatching) {
            MapboxMapMatching that = (MapboxMapMatching) o;
            // Optional fields use the null-safe pattern, where null matches only null, while the
            // five required fields call equals directly on this side; && stops at the first
            // mismatch.
            return ((this.usePostMethod == null) ? (that.p() == null) : this.usePostMethod.equals(that.p()))
                && ((this.clientAppName == null) ? (that.e() == null) : this.clientAppName.equals(that.e()))
                && (this.accessToken.equals(that.a()))
                && ((this.tidy == null) ? (that.n() == null) : this.tidy.equals(that.n()))
                && (this.user.equals(that.q()))
                && (this.profile.equals(that.j()))
                && (this.coordinates.equals(that.f()))
                && ((this.geometries == null) ? (that.g() == null) : this.geometries.equals(that.g()))
                && ((this.radiuses == null) ? (that.k() == null) : this.radiuses.equals(that.k()))
                && ((this.steps == null) ? (that.m() == null) : this.steps.equals(that.m()))
                && ((this.overview == null) ? (that.i() == null) : this.overview.equals(that.i()))
                && ((this.timestamps == null) ? (that.o() == null) : this.timestamps.equals(that.o()))
                && ((this.annotations == null) ? (that.b() == null) : this.annotations.equals(that.b()))
                && ((this.language == null) ? (that.h() == null) : this.language.equals(that.h()))
                && ((this.roundaboutExits == null) ? (that.l() == null) : this.roundaboutExits.equals(that.l()))
                && ((this.bannerInstructions == null) ? (that.d() == null) : this.bannerInstructions.equals(that.d()))
                && ((this.voiceInstructions == null) ? (that.r() == null) : this.voiceInstructions.equals(that.r()))
                && ((this.voiceUnits == null) ? (that.s() == null) : this.voiceUnits.equals(that.s()))
                && ((this.waypointIndices == null) ? (that.t() == null) : this.waypointIndices.equals(that.t()))
                && ((this.waypointNames == null) ? (that.u() == null) : this.waypointNames.equals(that.u()))
                && ((this.approaches == null) ? (that.c() == null) : this.approaches.equals(that.c()))
                && (this.baseUrl.equals(that.baseUrl()));
        }
        return false;
    }

    /**
     * Starts at 1, then for each field multiplies by 1000003 and XORs in its hash, in the same
     * order that equals compares; null fields add 0 and int overflow wraps silently. Example: h
     * becomes 1000003, and with usePostMethod true (Boolean hash 1231), 1000003 ^ 1231 = 1001100
     * before the next multiply.
     */
    @Override
    public int hashCode() {
        int h = 1;
        h *= 1000003;
        h ^= (this.usePostMethod == null) ? 0 : this.usePostMethod.hashCode();
        h *= 1000003;
        h ^= (this.clientAppName == null) ? 0 : this.clientAppName.hashCode();
        h *= 1000003;
        h ^= this.accessToken.hashCode();
        h *= 1000003;
        h ^= (this.tidy == null) ? 0 : this.tidy.hashCode();
        h *= 1000003;
        h ^= this.user.hashCode();
        h *= 1000003;
        h ^= this.profile.hashCode();
        h *= 1000003;
        h ^= this.coordinates.hashCode();
        h *= 1000003;
        h ^= (this.geometries == null) ? 0 : this.geometries.hashCode();
        h *= 1000003;
        h ^= (this.radiuses == null) ? 0 : this.radiuses.hashCode();
        h *= 1000003;
        h ^= (this.steps == null) ? 0 : this.steps.hashCode();
        h *= 1000003;
        h ^= (this.overview == null) ? 0 : this.overview.hashCode();
        h *= 1000003;
        h ^= (this.timestamps == null) ? 0 : this.timestamps.hashCode();
        h *= 1000003;
        h ^= (this.annotations == null) ? 0 : this.annotations.hashCode();
        h *= 1000003;
        h ^= (this.language == null) ? 0 : this.language.hashCode();
        h *= 1000003;
        h ^= (this.roundaboutExits == null) ? 0 : this.roundaboutExits.hashCode();
        h *= 1000003;
        h ^= (this.bannerInstructions == null) ? 0 : this.bannerInstructions.hashCode();
        h *= 1000003;
        h ^= (this.voiceInstructions == null) ? 0 : this.voiceInstructions.hashCode();
        h *= 1000003;
        h ^= (this.voiceUnits == null) ? 0 : this.voiceUnits.hashCode();
        h *= 1000003;
        h ^= (this.waypointIndices == null) ? 0 : this.waypointIndices.hashCode();
        h *= 1000003;
        h ^= (this.waypointNames == null) ? 0 : this.waypointNames.hashCode();
        h *= 1000003;
        h ^= (this.approaches == null) ? 0 : this.approaches.hashCode();
        h *= 1000003;
        h ^= this.baseUrl.hashCode();
        return h;
    }
}
