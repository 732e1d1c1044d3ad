/*
 * Binds the top button row, which holds three buttons: card, pay and find. A tap on any of them
 * goes through a private handler to the inherited onItemClicked, passing the pressed button's view
 * id so the listener can tell the three apart. The static on…Click methods call the same handlers
 * on a given holder, giving the same result as a real tap.
 */
package com.veldaro.consumermobile.more;

import android.view.View;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;

public class MoreTopButtonCellViewHolder extends BaseViewHolder {
    private final VeldaroButton findAVeldaro;
    private final VeldaroButton myVeldaroCard;
    private final VeldaroButton veldaroPay;

    public MoreTopButtonCellViewHolder(@NonNull View itemView) {
        super(itemView);

        // The three buttons are looked up once, from ids in the row layout, and are kept for the
        // holder's lifetime.
        myVeldaroCard = itemView.findViewById(R.id.home_veldaro_card_button);
        veldaroPay = itemView.findViewById(R.id.home_veldaro_pay_button);
        findAVeldaro = itemView.findViewById(R.id.more_find_veldaro_button);
    }

    @Override
    public void bindData(
        BaseActivity parentActivity,
        int position,
        CommonCell item,
        int spanCount,
        GridRecyclerViewFragment.GridViewListener listener
    ) {
        super.bindData(parentActivity, position, item, spanCount, listener);

        // The listeners are set again on every bind, so a recycled holder reports the item and
        // position of its current binding.
        myVeldaroCard.setOnClickListener(v -> cardButtonClick(parentActivity, item, position, listener, v));
        veldaroPay.setOnClickListener(v -> payButtonClick(parentActivity, item, position, listener, v));
        findAVeldaro.setOnClickListener(v -> findButtonClick(parentActivity, item, position, listener, v));
    }

    /**
     * Delegates to the holder's private card handler. The result is the same onItemClicked call a
     * tap on the card button makes.
     */
    public static void onMyCardClick(MoreTopButtonCellViewHolder holder, BaseActivity parentActivity, CommonCell item, int position,
                                     GridRecyclerViewFragment.GridViewListener listener, View v) {
        holder.cardButtonClick(parentActivity, item, position, listener, v);
    }

    public static void onPayClick(MoreTopButtonCellViewHolder holder, BaseActivity parentActivity, CommonCell item, int position,
                                  GridRecyclerViewFragment.GridViewListener listener, View v) {
        holder.payButtonClick(parentActivity, item, position, listener, v);
    }

    public static void onFindStoreClick(MoreTopButtonCellViewHolder holder, BaseActivity parentActivity, CommonCell item, int position,
                                        GridRecyclerViewFragment.GridViewListener listener, View v) {
        holder.findButtonClick(parentActivity, item, position, listener, v);
    }

    private void cardButtonClick (
        BaseActivity parentActivity,
        CommonCell item,
        int position,
        GridRecyclerViewFragment.GridViewListener listener,
        View v
    ) {
        // The card button's own id goes to onItemClicked as the clicked view id, which is what
        // separates this tap from the pay and find taps.
        onItemClicked(parentActivity, item, position, myVeldaroCard.getId(), listener);
    }

    private void payButtonClick (
        BaseActivity parentActivity,
        CommonCell item,
        int position,
        GridRecyclerViewFragment.GridViewListener listener,
        View v
    ) {
        // Reports the pay button's id for the same item and position.
        onItemClicked(parentActivity, item, position, veldaroPay.getId(), listener);
    }

    private void findButtonClick (
        BaseActivity parentActivity,
        CommonCell item,
        int position,
        GridRecyclerViewFragment.GridViewListener listener,
        View v
    ) {
        // Reports the find button's id for the same item and position.
        onItemClicked(parentActivity, item, position, findAVeldaro.getId(), listener);
    }
}
