/*
 * Final subclass whose constructor forwards two Booleans, a string and a list to the superclass in
 * order.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.x_2;

import java.util.List;

public final class RouteAlerts extends x_2 {
    public RouteAlerts(Boolean active, Boolean closed, String geometry, List restDetails) {
        super(active, closed, geometry, restDetails);
    }
}
