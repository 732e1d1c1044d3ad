package listeners;

import android.view.View;

import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardAutoReloadFragment;

/**
 * Click listener for the buttons of the auto-reload screen. 0 continues, 1 skips, 2 saves and any
 * other value cancels.
 */
public final class AutoReloadClickListener implements View.OnClickListener {
    public final GiftCardAutoReloadFragment fragment;
    public final int index;

    public AutoReloadClickListener(GiftCardAutoReloadFragment fragment, int index) {
        this.fragment = fragment;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        switch (index) {
            case 0:
                GiftCardAutoReloadFragment.onContinueClick(fragment, view);
                return;
            case 1:
                GiftCardAutoReloadFragment.onSkipClick(fragment, view);
                return;
            case 2:
                GiftCardAutoReloadFragment.onSaveClick(fragment, view);
                return;
            default:
                GiftCardAutoReloadFragment.onCancelClick(fragment, view);
        }
    }
}
