/*
 * Final subclass whose constructor passes its two strings unchanged to the superclass.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.b_2;

public final class DirectionsSummary extends b_2 {
    public DirectionsSummary(String first, String second) {
        super(first, second);
    }
}
