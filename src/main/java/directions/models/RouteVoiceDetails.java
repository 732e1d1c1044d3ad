/*
 * Final subclass whose constructor passes a double array, two Doubles, three strings and an
 * Integer to the superclass, in the order received.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.p0;

public final class RouteVoiceDetails extends p0 {
    public RouteVoiceDetails(
        double[] routeGeometry,
        Double weight,
        Double summary,
        String legsRouteGeometry,
        String legsDistanceRemaining,
        String legsDurationRemaining,
        Integer legAnnotations
    ) {
        super(routeGeometry, weight, summary, legsRouteGeometry, legsDistanceRemaining, legsDurationRemaining, legAnnotations);
    }
}
