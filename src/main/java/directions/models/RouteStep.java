/*
 * Final subclass whose single constructor forwards twenty values to the superclass without change
 * or checks, among them the maneuver and the voice and banner instruction lists.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.StepManeuver;
import com.mapbox.api.directions.v5.models.b0_2;

import java.util.List;

public final class RouteStep extends b0_2 {
    public RouteStep(
        double weightTypicalValue,
        double weightValue,
        Double ref,
        String exits,
        String distance,
        String destinations,
        String drivingSide,
        String pronunciation,
        String rotaryName,
        String rotaryPronunciation,
        String geometry,
        String text,
        String detail,
        StepManeuver maneuver,
        List voiceInstructions,
        List bannerInstructions,
        String intersections,
        double duration,
        List intersectionInformation,
        String name
    ) {
        // The first, second and eighteenth arguments are primitive doubles and so always hold a
        // value, unlike the boxed Double third argument, which can hold null. The long runs of
        // Strings let positional mistakes compile unnoticed.
        super(
            weightTypicalValue,
            weightValue,
            ref,
            exits,
            distance,
            destinations,
            drivingSide,
            pronunciation,
            rotaryName,
            rotaryPronunciation,
            geometry,
            text,
            detail,
            maneuver,
            voiceInstructions,
            bannerInstructions,
            intersections,
            duration,
            intersectionInformation,
            name
        );
    }
}
