/*
 * Final subclass whose only constructor passes the distance, the three banner texts and the view
 * to the superclass constructor, unchanged and in order.
 */
package directions.models;

import com.mapbox.api.directions.v5.models.BannerText;
import com.mapbox.api.directions.v5.models.BannerView;
import com.mapbox.api.directions.v5.models.f;

public final class BannerInstruction extends f {
    public BannerInstruction(
        double distanceAlongGeometry,
        BannerText primary,
        BannerText secondary,
        BannerText sub,
        BannerView view
    ) {
        super(distanceAlongGeometry, primary, secondary, sub, view);
    }
}
