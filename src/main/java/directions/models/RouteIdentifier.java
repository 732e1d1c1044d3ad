/*
 * Final subclass whose constructor hands an Integer, a string and two Booleans to the superclass
 * in the same order.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.f0_2;

public final class RouteIdentifier extends f0_2 {
    public RouteIdentifier(
        Integer ref,
        String exits,
        Boolean closed,
        Boolean tunnel
    ) {
        super(ref, exits, closed, tunnel);
    }
}
