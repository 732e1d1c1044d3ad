/*
 * Final subclass with no state of its own; its constructor forwards three Doubles, a string, three
 * lists and a leg annotation to the superclass.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.LegAnnotation;
import com.mapbox.api.directions.v5.models.j0_2;

import java.util.List;

public final class RouteLegAnnotations extends j0_2 {
    public RouteLegAnnotations(
        Double distance,
        Double duration,
        Double weight,
        String speed,
        List nodes,
        List distanceRemaining,
        List durationRemaining,
        LegAnnotation annotation
    ) {
        // The three Doubles are adjacent, so swapping any two still compiles.
        super(distance, duration, weight, speed, nodes, distanceRemaining, durationRemaining, annotation);
    }
}
