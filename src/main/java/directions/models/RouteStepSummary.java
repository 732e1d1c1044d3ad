/*
 * Final subclass whose constructor passes its two strings unchanged to the superclass.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.n;

public final class RouteStepSummary extends n {
    public RouteStepSummary(String name, String summary) {
        super(name, summary);
    }
}
