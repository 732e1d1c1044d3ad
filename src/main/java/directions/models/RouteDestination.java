/*
 * Final subclass whose constructor passes its single string unchanged to the superclass.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.r0_2;

public final class RouteDestination extends r0_2 {
    public RouteDestination(String route) {
        super(route);
    }
}
