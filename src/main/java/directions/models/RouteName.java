/*
 * Final subclass whose constructor passes its single string unchanged to the superclass.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.d0_2;

public final class RouteName extends d0_2 {
    public RouteName(String name) {
        super(name);
    }
}
