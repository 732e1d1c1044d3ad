/*
 * Final subclass whose constructor forwards three strings and a waypoint list to the superclass in
 * order.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.j;

import java.util.List;

public final class RouteLegSummary extends j {
    public RouteLegSummary(
        String name,
        String summary,
        String sourceName,
        List waypoints
    ) {
        super(name, summary, sourceName, waypoints);
    }
}
