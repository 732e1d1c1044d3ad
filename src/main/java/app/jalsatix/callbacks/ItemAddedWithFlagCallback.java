/*
 * Gives the same basket add feedback as the plain item callback, but a silent flag can suppress
 * the success notice. Refusal feedback draws on the activity's flagged-item contexts.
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

public final class ItemAddedWithFlagCallback implements ItemBasket.BasketActionInterface {

    /**
     * When true, a successful add only updates the count label and shows no notification.
     */
    public final boolean silent;
    public final ItemObject item;
    public final JalsaTixActivity activity;

    public ItemAddedWithFlagCallback(JalsaTixActivity activity, boolean silent, ItemObject item) {
        this.silent = silent;
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final void onItemAdded(Context context, String message, int action) {
        // The count is refreshed whether or not silent is set; the context, message and action
        // arguments are unused.
        JalsaTixActivity.getItemBasketQuantity(activity).setText(String.valueOf(JalsaTixActivity.getJalsaTixItemBasket(activity).getSize()));
        if (!silent)
            activity.showTextNotification(String.format(Locale.getDefault(), activity.getString(R.string.order_added_text), item.getName()), R.color.veldaro_blue, JalsaTixActivity.ITEM_ADD_NOTIFACTION_TIME);
    }

    @Override
    public final void onItemNotAdded() {
        // Refusal always vibrates with 100 and shakes the basket view, whatever the silent flag
        // holds.
        VibrationUtil.vibrate(JalsaTixActivity.getFlaggedItemVibrationContext(activity), 100);
        AnimationHelper.performShake(JalsaTixActivity.getFlaggedItemShakeContext(activity), JalsaTixActivity.getItemBasketView(activity));
    }
}
