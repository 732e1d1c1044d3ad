/*
 * Makes a stretch of text clickable: a tap passes the value from getOrderSuccessLine2 to the
 * fragment's base listener as a button click, and the tapped view itself is ignored.
 */
package ordersuccess;

import android.text.style.ClickableSpan;
import android.view.View;

import com.veldaro.consumermobile.order.ui.success.OrderSuccessFragment;

public final class OrderSuccessFirstLinkSpan extends ClickableSpan {
    public final OrderSuccessFragment fragment;

    public OrderSuccessFirstLinkSpan(OrderSuccessFragment orderSuccessFragment) {
        fragment = orderSuccessFragment;
    }

    @Override
    public final void onClick(View view) {
        // The listener and the value are both fetched from the fragment at tap time, so they
        // reflect whatever the fragment returns at that moment.
        OrderSuccessFragment.getBaseFragmentListener(fragment).onButtonClicked(OrderSuccessFragment.getOrderSuccessLine2(fragment));
    }
}
