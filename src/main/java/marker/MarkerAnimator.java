/*
 * Moves a map marker from one position to another over a fixed time, one frame per run. Each run
 * derives progress from elapsed uptime, eases it with the interpolator, and interpolates the
 * position linearly. It then reposts itself on the handler every 16 ms until progress reaches 1.
 */
package marker;

import android.os.Handler;
import android.os.SystemClock;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.ui.AnimationUtil$LatLngInterpolator$Linear;

public final class MarkerAnimator implements Runnable {
    public final long startTime;
    public final long duration;
    public final AccelerateDecelerateInterpolator interpolator;
    public final Marker marker;
    public final AnimationUtil$LatLngInterpolator$Linear linear;
    public final LatLng from;
    public final LatLng to;
    public final Handler handler;
    public float progress;

    public MarkerAnimator(long startTime, long duration, AccelerateDecelerateInterpolator interpolator, Marker marker, AnimationUtil$LatLngInterpolator$Linear linear, LatLng from, LatLng to, Handler handler) {
        this.startTime = startTime;
        this.duration = duration;
        this.interpolator = interpolator;
        this.marker = marker;
        this.linear = linear;
        this.from = from;
        this.to = to;
        this.handler = handler;
    }

    @Override
    public final void run() {
        // startTime must be on the uptimeMillis clock. Example: 250 ms elapsed of a 500 ms
        // duration gives 0.5, which the accelerate-decelerate curve maps to 0.5 at the midpoint.
        this.progress = (float) (SystemClock.uptimeMillis() - this.startTime) / this.duration;
        this.marker.setPosition(this.linear.interpolate(this.interpolator.getInterpolation(progress), this.from, this.to));
        // The run whose progress reaches or passes 1 is the last; a zero duration makes progress
        // infinite or NaN, so no repost follows.
        if (this.progress < 1.0f) {
            handler.postDelayed(this, 16L);
        }
    }
}
