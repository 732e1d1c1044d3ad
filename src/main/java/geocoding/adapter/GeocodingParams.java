/*
 * Exposes fourteen request values through the MapboxGeocoding accessors it overrides, each
 * returning its final field. Values are stored exactly as passed, with no validation or defaults.
 * Equality and hashing are value-based over all fourteen fields, so two instances built from equal
 * arguments behave as the same key in maps and sets.
 */
package geocoding.adapter;

import com.mapbox.api.geocoding.v5.MapboxGeocoding;

/** Immutable set of parameters for a Mapbox geocoding request. */
public final class GeocodingParams extends MapboxGeocoding {

  /**
   * query, mode, accessToken and baseUrl are dereferenced directly in equals and hashCode, so
   * those calls throw NullPointerException if any of these four is null; the ten fields after them
   * are null-checked.
   */
  public final String query;
  public final String mode;
  public final String accessToken;
  public final String baseUrl;
  public final String country;
  public final String proximity;
  public final String geocodingTypes;
  /**
   * A Boolean rather than a boolean, so null (unset) stays distinct from false in equals; in
   * hashCode null adds 0, while false adds 1237 and true adds 1231.
   */
  public final Boolean autocomplete;
  public final String bbox;
  /**
   * Kept as a string, so "5" and "05" compare unequal.
   */
  public final String limit;
  public final String languages;
  public final String reverseMode;
  public final Boolean fuzzyMatch;
  public final String clientAppName;

  public GeocodingParams(
      String query,
      String mode,
      String accessToken,
      String baseUrl,
      String country,
      String proximity,
      String geocodingTypes,
      Boolean autocomplete,
      String bbox,
      String limit,
      String languages,
      String reverseMode,
      Boolean fuzzyMatch,
      String clientAppName) {
    this.query = query;
    this.mode = mode;
    this.accessToken = accessToken;
    this.baseUrl = baseUrl;
    this.country = country;
    this.proximity = proximity;
    this.geocodingTypes = geocodingTypes;
    this.autocomplete = autocomplete;
    this.bbox = bbox;
    this.limit = limit;
    this.languages = languages;
    this.reverseMode = reverseMode;
    this.fuzzyMatch = fuzzyMatch;
    this.clientAppName = clientAppName;
  }

  @Override
  public final String accessToken() {
    return accessToken;
  }

  @Override
  public final Boolean autocomplete() {
    return autocomplete;
  }

  @Override
  public final String baseUrl() {
    return baseUrl;
  }

  @Override
  public final String bbox() {
    return bbox;
  }

  @Override
  public final String clientAppName() {
    return clientAppName;
  }

  @Override
  public final String country() {
    return country;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any MapboxGeocoding and reads its values through the accessors, so an instance of
    // another subclass holding equal values also counts as equal.
    if (o instanceof MapboxGeocoding) {
      MapboxGeocoding that = (MapboxGeocoding) o;
      // The four required fields use plain equals; each later field treats both-null as a match
      // and exactly-one-null as a mismatch.
      return query.equals(that.query())
          && mode.equals(that.mode())
          && accessToken.equals(that.accessToken())
          && baseUrl.equals(that.baseUrl())
          && (country == null ? that.country() == null : country.equals(that.country()))
          && (proximity == null ? that.proximity() == null : proximity.equals(that.proximity()))
          && (geocodingTypes == null
              ? that.geocodingTypes() == null
              : geocodingTypes.equals(that.geocodingTypes()))
          && (autocomplete == null
              ? that.autocomplete() == null
              : autocomplete.equals(that.autocomplete()))
          && (bbox == null ? that.bbox() == null : bbox.equals(that.bbox()))
          && (limit == null ? that.limit() == null : limit.equals(that.limit()))
          && (languages == null ? that.languages() == null : languages.equals(that.languages()))
          && (reverseMode == null
              ? that.reverseMode() == null
              : reverseMode.equals(that.reverseMode()))
          && (fuzzyMatch == null
              ? that.fuzzyMatch() == null
              : fuzzyMatch.equals(that.fuzzyMatch()))
          && (clientAppName == null
              ? that.clientAppName() == null
              : clientAppName.equals(that.clientAppName()));
    }
    return false;
  }

  @Override
  public final Boolean fuzzyMatch() {
    return fuzzyMatch;
  }

  @Override
  public final String geocodingTypes() {
    return geocodingTypes;
  }

  @Override
  public final String languages() {
    return languages;
  }

  @Override
  public final int hashCode() {
    // Each field's hash is XORed into the running value, which is then multiplied by 1000003, with
    // int overflow simply wrapping; the first four fields are folded in this one expression.
    int h = ((((query.hashCode() ^ 1000003) * 1000003 ^ mode.hashCode()) * 1000003
        ^ accessToken.hashCode()) * 1000003 ^ baseUrl.hashCode()) * 1000003;
    // A null optional field contributes 0, so its step reduces to h = h * 1000003.
    h = (h ^ (country == null ? 0 : country.hashCode())) * 1000003;
    h = (h ^ (proximity == null ? 0 : proximity.hashCode())) * 1000003;
    h = (h ^ (geocodingTypes == null ? 0 : geocodingTypes.hashCode())) * 1000003;
    h = (h ^ (autocomplete == null ? 0 : autocomplete.hashCode())) * 1000003;
    h = (h ^ (bbox == null ? 0 : bbox.hashCode())) * 1000003;
    h = (h ^ (limit == null ? 0 : limit.hashCode())) * 1000003;
    h = (h ^ (languages == null ? 0 : languages.hashCode())) * 1000003;
    h = (h ^ (reverseMode == null ? 0 : reverseMode.hashCode())) * 1000003;
    h = (h ^ (fuzzyMatch == null ? 0 : fuzzyMatch.hashCode())) * 1000003;
    // The last field is XORed in without a final multiply, giving fourteen field XORs and thirteen
    // multiplications in all.
    return h ^ (clientAppName == null ? 0 : clientAppName.hashCode());
  }

  @Override
  public final String limit() {
    return limit;
  }

  @Override
  public final String mode() {
    return mode;
  }

  @Override
  public final String proximity() {
    return proximity;
  }

  @Override
  public final String query() {
    return query;
  }

  @Override
  public final String reverseMode() {
    return reverseMode;
  }

  /**
   * Lists every field in declaration order after the "MapboxGeocoding{" prefix, printing null
   * fields as "null".
   */
  @Override
  public final String toString() {
    return new StringBuilder("MapboxGeocoding{query=")
        .append(query)
        .append(", mode=")
        .append(mode)
        .append(", accessToken=")
        .append(accessToken)
        .append(", baseUrl=")
        .append(baseUrl)
        .append(", country=")
        .append(country)
        .append(", proximity=")
        .append(proximity)
        .append(", geocodingTypes=")
        .append(geocodingTypes)
        .append(", autocomplete=")
        .append(autocomplete)
        .append(", bbox=")
        .append(bbox)
        .append(", limit=")
        .append(limit)
        .append(", languages=")
        .append(languages)
        .append(", reverseMode=")
        .append(reverseMode)
        .append(", fuzzyMatch=")
        .append(fuzzyMatch)
        .append(", clientAppName=")
        .append(clientAppName)
        .append("}")
        .toString();
  }
}
