/*
 * Makes a stretch of text clickable: a tap passes the value from getCallTheStore to the listener
 * returned by getBaseFragmentListenerAlias as a button click, ignoring the tapped view.
 */
package ordersuccess;

import android.text.style.ClickableSpan;
import android.view.View;

import com.veldaro.consumermobile.order.ui.success.OrderSuccessFragment;

public final class OrderSuccessSecondLinkSpan extends ClickableSpan {
    public final OrderSuccessFragment fragment;

    public OrderSuccessSecondLinkSpan(OrderSuccessFragment orderSuccessFragment) {
        fragment = orderSuccessFragment;
    }

    @Override
    public final void onClick(View view) {
        // The listener and the value are both fetched from the fragment when the tap happens, not
        // when the span is built.
        OrderSuccessFragment.getBaseFragmentListenerAlias(fragment).onButtonClicked(OrderSuccessFragment.getCallTheStore(fragment));
    }
}
