/*
 * Final subclass with one constructor that forwards fifteen arguments to the superclass, keeping
 * their order; it adds no fields or methods.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.Congestion;
import com.mapbox.api.directions.v5.models.v_2;

import java.util.List;

public final class RouteAnnotationDetails extends v_2 {
    public RouteAnnotationDetails(
        String geometry,
        String weightName,
        Boolean tunnel,
        Congestion tunnelData,
        String speed,
        String distance,
        String duration,
        String weight,
        String pronunciation,
        List navigationInstruction,
        Integer ref,
        Integer population,
        String intersections,
        String drivingSide,
        String presence
    ) {
        // Arguments are positional and many neighbors share a type (runs of Strings, two
        // Integers), so a reordering here still compiles but puts values in the wrong superclass
        // slots.
        super(
            geometry,
            weightName,
            tunnel,
            tunnelData,
            speed,
            distance,
            duration,
            weight,
            pronunciation,
            navigationInstruction,
            ref,
            population,
            intersections,
            drivingSide,
            presence
        );
    }
}
