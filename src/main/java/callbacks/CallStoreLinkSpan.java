package callbacks;

import android.text.style.ClickableSpan;
import android.view.View;

import com.veldaro.consumermobile.home.ui.HomeActivity;

/**
 * The "Call the store" link of HomeActivity's no-location message; a tap is handled as a click on
 * the message view.
 */
public final class CallStoreLinkSpan extends ClickableSpan {
    public final HomeActivity activity;

    public CallStoreLinkSpan(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        activity.onClick(widget);
    }
}
