/*
 * Copies the parameters of a map-matching request into a RouteOptions and attaches it to every
 * matching in a successful response, so each matching carries the request settings that produced
 * it. The request is held from construction and read through its one-letter accessors once per
 * matching. The response is rebuilt with builders and wrapped in a new Retrofit success, and the
 * input object is left unmodified.
 */
package app.mapmatching;

import com.mapbox.api.directions.v5.models.RouteOptions;
import com.mapbox.api.directions.v5.utils.ParseUtils;
import com.mapbox.api.matching.v5.MapboxMapMatching;
import com.mapbox.api.matching.v5.models.MapMatchingMatching;
import com.mapbox.api.matching.v5.models.MapMatchingResponse;
import com.mapbox.geojson.Point;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

public final class MatchingRouteConverter {
    /**
     * The request read for every copied field; f() must return non-null coordinates, because they
     * are split without a check.
     */
    public final MapboxMapMatching mapMatching;

    /**
     * Instantiate the class.
     *
     * @param mapMatching the {@link MapboxMapMatching} request object used for the request
     */
    public MatchingRouteConverter(MapboxMapMatching mapMatching) {
        this.mapMatching = mapMatching;

    }

    /**
     * Takes a response and adds a {@link RouteOptions} object to each available
     * {@link MapMatchingMatching} object that's contained inside.
     * @param response retrofit response object
     * @return the adjusted response, or the given response if it has no matchings
     */
    public Response<MapMatchingResponse> attachRouteOptions(Response<MapMatchingResponse> response) {
        // An unsuccessful response, a null body, or null or empty matchings cause the very same
        // response object to be returned unmodified.
        if (!response.isSuccessful()
            || response.body() == null
            || response.body().matchings() == null || response.body().matchings().isEmpty()) {
            return response;
        }
        MapMatchingResponse.Builder responseBuilder = response.body().toBuilder();
        List<MapMatchingMatching> matchings = response.body().matchings();
        List<MapMatchingMatching> newMatchings = new ArrayList<>();

        // Options come from the request alone, so every matching receives equal RouteOptions; the
        // loop builds a fresh instance for each matching rather than sharing one.
        for (MapMatchingMatching matching : matchings) {
            MapMatchingMatching.Builder matchingBuilder = matching.toBuilder();
            RouteOptions.Builder routeOptionsBuilder = RouteOptions.builder();

            routeOptionsBuilder.profile(mapMatching.j());

            List<Point> coordinateList = new ArrayList<>();
            // The -1 limit keeps trailing empty pieces, so "1,2;" gives a third, empty point and
            // Double.valueOf("") throws NumberFormatException. Pieces after the latitude are
            // ignored, and a point without a comma throws ArrayIndexOutOfBoundsException.
            final String[] points = mapMatching.f().split(";", -1);
            for (String point : points) {
                final String[] coordAndBearing = point.split(",", -1);
                coordinateList.add(Point.fromLngLat(
                    Double.valueOf(coordAndBearing[0]), Double.valueOf(coordAndBearing[1])));
            }
            routeOptionsBuilder.coordinates(coordinateList);

            routeOptionsBuilder.annotations(mapMatching.b());

            List<String> approaches =
                ParseUtils.parseToStrings(mapMatching.c());
            routeOptionsBuilder.approachesList(approaches);

            routeOptionsBuilder.language(mapMatching.h());

            List<Double> radiuses = ParseUtils.parseToDoubles(mapMatching.k());
            routeOptionsBuilder.radiusesList(radiuses);

            routeOptionsBuilder.user(mapMatching.q());

            routeOptionsBuilder.voiceInstructions(mapMatching.r());

            routeOptionsBuilder.bannerInstructions(mapMatching.d());

            routeOptionsBuilder.roundaboutExits(mapMatching.l());

            routeOptionsBuilder.geometries(mapMatching.g());

            routeOptionsBuilder.overview(mapMatching.i());

            routeOptionsBuilder.steps(mapMatching.m());

            routeOptionsBuilder.voiceUnits(mapMatching.s());

            // A fixed literal, the same for every matching and every request.
            routeOptionsBuilder.requestUuid("mapmatching");

            routeOptionsBuilder.accessToken(mapMatching.a());

            List<Integer> waypointIndices = ParseUtils.parseToIntegers(mapMatching.t());
            routeOptionsBuilder.waypointIndicesList(waypointIndices);

            List<String> waypointNames = ParseUtils.parseToStrings(mapMatching.u());
            routeOptionsBuilder.waypointNamesList(waypointNames);

            routeOptionsBuilder.baseUrl(mapMatching.baseUrl());

            matchingBuilder.routeOptions(routeOptionsBuilder.build());
            newMatchings.add(matchingBuilder.build());
        }

        // toBuilder keeps every other response field, and only the matchings are replaced. The raw
        // response built next always reports 200 "OK", even if the original success code was a
        // different 2xx.
        MapMatchingResponse extendedResponse = responseBuilder.matchings(newMatchings).build();

        // Wrap the new body in a fresh raw response that keeps the original protocol, headers and request
        return Response.success(
                extendedResponse,
                new okhttp3.Response.Builder()
                    .code(200)
                    .message("OK")
                    .protocol(response.raw().protocol())
                    .headers(response.headers())
                    .request(response.raw().request())
                    .build()
        );
    }
}
