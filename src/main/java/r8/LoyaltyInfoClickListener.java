package r8;

import android.view.View;

import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyInfoFragment;

/**
 * Click listener for the loyalty details buttons; the index picks the button, in the order the
 * fragment registers them.
 */
public final class LoyaltyInfoClickListener implements View.OnClickListener {
    public final LoyaltyInfoFragment fragment;
    public final int index;

    public LoyaltyInfoClickListener(LoyaltyInfoFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                LoyaltyInfoFragment.dispatchAddToWalletClick(this.fragment, view);
                return;
            case 1:
                LoyaltyInfoFragment.dispatchEmailVerifyClick(this.fragment, view);
                return;
            case 2:
                LoyaltyInfoFragment.dispatchAddCardClick(this.fragment, view);
                return;
            case 3:
                LoyaltyInfoFragment.dispatchCardsErrorClick(this.fragment, view);
                return;
            case 4:
                LoyaltyInfoFragment.dispatchLoyaltyErrorRefreshClick(this.fragment, view);
                return;
            default:
                LoyaltyInfoFragment.dispatchAddCardAltClick(this.fragment, view);
                return;
        }
    }
}
