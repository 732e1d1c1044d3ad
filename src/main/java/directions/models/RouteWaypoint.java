/*
 * Final subclass whose constructor forwards a string, a list, two strings, a Double and a string
 * to the superclass in order.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.h_2;

import java.util.List;

public final class RouteWaypoint extends h_2 {
    public RouteWaypoint(
        String name,
        List location,
        String hint,
        String id,
        Double distance,
        String type
    ) {
        super(name, location, hint, id, distance, type);
    }
}
