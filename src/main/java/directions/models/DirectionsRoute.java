/*
 * Final subclass with no state or methods of its own; its constructor hands all nine arguments to
 * the superclass unchanged.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.d;

import java.util.List;

public final class DirectionsRoute extends d {
    public DirectionsRoute(String first, String second, String third, String fourth, Integer number, String fifth, String sixth, List legs, Boolean flag) {
        super(first, second, third, fourth, number, fifth, sixth, legs, flag);
    }
}
