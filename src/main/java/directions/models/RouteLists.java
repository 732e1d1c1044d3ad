/*
 * Final subclass whose constructor passes five lists to the superclass; all share the raw List
 * type, so only their order tells them apart.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.z_2;

import java.util.List;

public final class RouteLists extends z_2 {
    public RouteLists(
        List routeIgnore,
        List routeLegs,
        List routeSteps,
        List routeIntersections,
        List coordinate
    ) {
        super(routeIgnore, routeLegs, routeSteps, routeIntersections, coordinate);
    }
}
