/*
 * Final subclass whose constructor passes its single string unchanged to the superclass.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.h0_2;

public final class RouteRef extends h0_2 {
    public RouteRef(String ref) {
        super(ref);
    }
}
