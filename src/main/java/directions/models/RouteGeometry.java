/*
 * Final subclass passing a string and a double array to the superclass constructor.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.t;

public final class RouteGeometry extends t {
    public RouteGeometry(String type, double[] coordinates) {
        super(type, coordinates);
    }
}
