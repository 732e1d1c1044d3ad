/*
 * Final subclass forwarding a Double and two strings, in order, to the superclass constructor.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.t0;

public final class RouteDuration extends t0 {
    public RouteDuration(Double distance, String duration, String geometry) {
        super(distance, duration, geometry);
    }
}
