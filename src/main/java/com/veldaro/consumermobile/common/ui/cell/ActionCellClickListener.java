/*
 * Routes a view click to one of four static handlers elsewhere, chosen by an integer mode fixed at
 * construction. The listener keeps its arguments in untyped Object fields and casts them back at
 * click time, so what each constructor stores must match what the chosen branch casts to. Mode 0
 * goes to the order cell remove handler, 1 to the spotlight card handler, 2 to the store mode
 * drawer feature button, and any other value to the no-offer card handler. Each handler receives
 * the stored position and the clicked view.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.home.data.ActiveOrderInfo;
import com.veldaro.consumermobile.home.interfaces.ActionCardListener;
import com.veldaro.consumermobile.home.ui.cards.ActionCardListItem;
import com.veldaro.consumermobile.home.ui.cell.NoOfferCardCell;
import com.veldaro.consumermobile.home.ui.cell.NoOfferCardViewHolder;
import com.veldaro.consumermobile.home.ui.view.SpotlightSectionView;
import com.veldaro.consumermobile.home.ui.view.StoreModeDrawer;
import com.veldaro.consumermobile.model.ButtonInfo;

public final class ActionCellClickListener implements android.view.View.OnClickListener {

    /**
     * The fields are typed as Object so both constructors can share them; what each one holds
     * depends on the mode and on which constructor filled it.
     */
    public final Object target;
    public final int position;
    public final Object data;
    public final Object payload;
    public final int mode;

    /**
     * Stores layout as target, parcelable as data and listener as payload; the branches for modes
     * 1 and 2 read payload back as an ActionCardListener.
     */
    public ActionCellClickListener(ConstraintLayout layout, int position, BaseParcelable parcelable, ActionCardListener listener, int mode) {
        this.mode = mode;
        this.target = layout;
        this.position = position;
        this.data = parcelable;
        this.payload = listener;
    }

    @Override
    public final void onClick(View view) {
        // Modes are tested in order, so any value other than 0, 1 or 2, negatives included, falls
        // through to the final no-offer branch.
        if (mode == 0) {
            OrderCellViewHolder.onRemoveButtonClick((GridRecyclerViewFragment.GridViewListener) target, (BaseActivity) data, (OrderCell) payload, position, view);
        } else if(mode == 1) {
            ActionCardListener actionCardListener = ((ActionCardListener)this.payload);
            SpotlightSectionView.onStuffForYouCardClicked((ActionCardListItem) target, this.position, (ActiveOrderInfo) data, actionCardListener, view);
        } else if(mode == 2) {
            ActionCardListener actionCardListener = ((ActionCardListener)this.payload);
            StoreModeDrawer.onFeatureButtonClick((StoreModeDrawer)this.target, this.position, (ButtonInfo)this.data, actionCardListener, view);
        }else {
            NoOfferCardViewHolder.onNoOfferCardClicked((GridRecyclerViewFragment.GridViewListener) target, (BaseActivity) data, (NoOfferCardCell) payload, position, view);
        }
    }

    /**
     * Use this constructor for mode 0, where cell must be an OrderCell, or for a value above 2,
     * where cell must be a NoOfferCardCell. Modes 1 and 2 would fail the casts.
     */
    public ActionCellClickListener(BaseActivity activity, int position, CommonCell cell, int mode, GridRecyclerViewFragment.GridViewListener listener) {
        // Stores listener as target, activity as data and cell as payload, which is the layout the
        // mode 0 and fallback branches cast back from.
        this.mode = mode;
        this.target = listener;
        this.data = activity;
        this.payload = cell;
        this.position = position;
    }
}
