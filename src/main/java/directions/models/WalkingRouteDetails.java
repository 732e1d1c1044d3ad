/*
 * Final subclass with no fields of its own; its constructor forwards twenty-five arguments, ending
 * with the walking options, to the superclass in the same order.
 */
package directions.models;

import com.mapbox.api.directions.v5.WalkingOptions;
import com.mapbox.api.directions.v5.models.l0_2;

import java.util.List;

public final class WalkingRouteDetails extends l0_2 {
    public WalkingRouteDetails(
        String distance,
        String duration,
        String exits,
        List geometry,
        Boolean maneuverType,
        String maneuverModifier,
        String maneuverLocation,
        String maneuverBearingBefore,
        Boolean maneuverBearingAfter,
        Boolean voiceInstructions,
        String speedLimit,
        String drivingSide,
        Boolean bannerInstructions,
        String name,
        String ref,
        Boolean mode,
        Boolean enabled,
        String destinations,
        String weightFactor,
        String maneuverInstruction,
        String weight,
        String adminIndex,
        String text,
        String detail,
        WalkingOptions options
    ) {
        // Strings and Booleans alternate irregularly in this list, so a shifted argument often
        // still type-checks and lands in the wrong superclass slot.
        super(distance, duration, exits, geometry, maneuverType, maneuverModifier, maneuverLocation, maneuverBearingBefore, maneuverBearingAfter, voiceInstructions, speedLimit, drivingSide, bannerInstructions, name, ref, mode, enabled, destinations, weightFactor, maneuverInstruction, weight, adminIndex, text, detail, options);
    }
}
