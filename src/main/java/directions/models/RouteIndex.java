/*
 * Final subclass whose constructor passes one int to the superclass constructor.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.l;

public final class RouteIndex extends l {
    public RouteIndex(int index) {
        super(index);
    }
}
