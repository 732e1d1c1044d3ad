/*
 * Final subclass whose constructor passes ten values, from the summary string through the route
 * options and annotation string, to the superclass unchanged.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.RouteOptions;
import com.mapbox.api.directions.v5.models.r_2;

import java.util.List;

public final class RouteLegDetails extends r_2 {
    public RouteLegDetails(
        String summary,
        Double distance,
        Double duration,
        Double weightValue,
        String weightName,
        Double typicalDuration,
        String origin,
        List steps,
        RouteOptions routeOptions,
        String annotation
    ) {
        // Three Doubles sit in a row here, so a swapped pair would not be caught by the compiler.
        super(summary, distance, duration, weightValue, weightName, typicalDuration, origin, steps, routeOptions, annotation);
    }
}
