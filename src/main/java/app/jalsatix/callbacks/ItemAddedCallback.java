/*
 * Reacts to the basket's verdict on adding one item. On success it refreshes the count label and
 * shows a notice naming the item; on refusal it vibrates and shakes the basket view.
 */
package app.jalsatix.callbacks;

import android.content.Context;

import com.veldaro.consumermobile.checkout.data.ItemBasket;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.common.util.VibrationUtil;
import com.veldaro.consumermobile.jalsatix.ui.JalsaTixActivity;
import com.ust.sheetzretapp.R;

import java.util.Locale;

public final class ItemAddedCallback implements ItemBasket.BasketActionInterface {

    public final ItemObject item;
    public final JalsaTixActivity activity;

    public ItemAddedCallback(JalsaTixActivity activity, ItemObject item) {
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onItemAdded(Context context, String message, int action) {
        // The label is set from the basket's current size, so it stays correct however many items
        // were added; the context, message and action arguments are unused.
        JalsaTixActivity.getItemBasketQuantity(activity).setText(String.valueOf(JalsaTixActivity.getJalsaTixItemBasket(activity).getSize()));
        activity.showTextNotification(String.format(Locale.getDefault(), activity.getString(R.string.order_added_text), item.getName()), R.color.veldaro_blue, JalsaTixActivity.ITEM_ADD_NOTIFACTION_TIME);
    }

    @Override
    public final void onItemNotAdded() {
        // Refusal feedback passes 100 as the vibration length and shakes the basket view.
        VibrationUtil.vibrate(JalsaTixActivity.getItemAddedVibrationContext(activity), 100);
        AnimationHelper.performShake(JalsaTixActivity.getItemAddedShakeContext(activity), JalsaTixActivity.getItemBasketView(activity));
    }
}
