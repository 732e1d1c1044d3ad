/*
 * Wraps a target object and an int for three callbacks: marker click, accessibility command and
 * loader closing. Each casts the target to the type it expects and passes the int on as an extra
 * argument rather than switching on it. Only the method matching the target's type can run without
 * a ClassCastException.
 */
package callbacks;

import android.view.View;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.storefinder.ui.map.GoogleMapsFragmentInterface;
import com.veldaro.consumermobile.subscription.ui.available.AvailableSubsDetailActivity;
import com.veldaro.consumermobile.subscription.ui.available.AvailableSubsDetailActivity$callSubscribe$1;

public final class ModeCallbackDispatcher implements GoogleMap.OnMarkerClickListener, AccessibilityViewCommand,
        LoaderComponent.LoaderClosingInterface {
    /**
     * Passed to every helper as a plain argument; no method here branches on it, so its meaning
     * lies with the receiving helper.
     */
    public final int mode;
    public final Object target;

    public ModeCallbackDispatcher(Object obj, int i) {
        this.target = obj;
        this.mode = i;
    }

    @Override // com.veldaro.consumermobile.common.ui.view.LoaderComponent.LoaderClosingInterface
    public final void loaderClosed() {
        AvailableSubsDetailActivity$callSubscribe$1.finishWithOrderDetails((AvailableSubsDetailActivity) this.target, this.mode);
    }

    @Override // com.google.android.gms.maps.GoogleMap.OnMarkerClickListener
    public final boolean onMarkerClick(Marker marker) {
        return GoogleMapsFragmentInterface.handleMarkerClick((GoogleMapsFragmentInterface) this.target, this.mode, marker);
    }

    @Override // androidx.core.view.accessibility.AccessibilityViewCommand
    public final boolean perform(View view, AccessibilityViewCommand.CommandArguments commandArguments) {
        return SideSheetBehavior.a((SideSheetBehavior) this.target, this.mode, view, commandArguments);
    }
}
