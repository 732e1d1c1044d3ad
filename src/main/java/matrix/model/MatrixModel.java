/*
 * A public constructor that passes a code plus raw durations, distances, waypoints and
 * destinations lists straight to the superclass.
 */
package matrix.model;

import com.mapbox.api.matrix.v1.models.b_2;

import java.util.List;

public final class MatrixModel extends b_2 {
   public MatrixModel(String code,
                      List durations,
                      List distances,
                      List WaypointList,
                      List destinations){
        super(code, durations,distances,WaypointList,destinations);
    }
}
