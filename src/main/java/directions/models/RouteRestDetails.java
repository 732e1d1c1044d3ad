/*
 * Final subclass that forwards fourteen constructor arguments to the superclass in the same order,
 * among them a double array, four lists, a rest stop and a toll collection.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.MapboxStreetsV8;
import com.mapbox.api.directions.v5.models.RestStop;
import com.mapbox.api.directions.v5.models.TollCollection;
import com.mapbox.api.directions.v5.models.n0_2;

import java.util.List;

public final class RouteRestDetails extends n0_2 {

    public RouteRestDetails(
        double[] extent,
        List geometry,
        List trackPoint,
        List routeDestination,
        Integer code,
        Integer index,
        List duration,
        Integer weightTypical,
        Boolean weightValue,
        Integer distance,
        RestStop routeRef,
        TollCollection routes,
        MapboxStreetsV8 ref,
        String unit
    ) {
        // Four Integers and four raw lists are interleaved, so misordered arguments of the same
        // type still compile.
        super(extent, geometry, trackPoint, routeDestination, code, index, duration, weightTypical, weightValue, distance, routeRef, routes, ref, unit);
    }
}
