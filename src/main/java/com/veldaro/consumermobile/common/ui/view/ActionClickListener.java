package com.veldaro.consumermobile.common.ui.view;

import android.text.Editable;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.veldaro.consumermobile.jalsatix.ui.fragment.RedeemRewardsFragment;
import com.veldaro.mbff.dto.RedeemableOfferMDTO;

/**
 * The three Object fields take their meaning from type. For 0 they are a ButtonTabLayout, a
 * TextView and a View. For 1 they are a VeldaroEditText, a FragmentManager and an Editable. For any
 * other value they are a RedeemRewardsFragment, a CheckableImageTextItemLayout and a
 * RedeemableOfferMDTO.
 */
public final class ActionClickListener implements View.OnClickListener {

    // Selects which handler the click is forwarded to.
    public final int type;
    public final Object second;
    public final Object first;
    public final Object third;

    public ActionClickListener(Object firstArg, Object secondArg,
                        Object thirdArg, int type) {
        this.type = type;
        this.first = firstArg;
        this.second = secondArg;
        this.third = thirdArg;
    }

    @Override
    public final void onClick(View clickedView) {
        // Casts happen only at click time, so mismatched arguments throw ClassCastException on the
        // click, not when the listener is built.
        switch (type) {
            case 0 : {
                ButtonTabLayout.onTabClicked((ButtonTabLayout) this.first, (TextView)
                        this.second, (View) this.third, clickedView);
                return;
            }
            case 1 : {
                VeldaroEditText.handleStatePickerClick((VeldaroEditText) this.first,
                        (FragmentManager) this.second, (Editable) this.third, clickedView);
                return;
            }
            default : {
                RedeemRewardsFragment.toggleReward((RedeemRewardsFragment) this.first,
                        (CheckableImageTextItemLayout) this.second, (RedeemableOfferMDTO)
                                this.third, clickedView);
                return;
            }
        }
    }
}
