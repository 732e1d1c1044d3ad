package listeners;

import com.google.android.material.tabs.TabLayout;
import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardAutoReloadFragment;

/**
 * Tab listener for the balance threshold tabs of the auto-reload screen: each new selection re-checks whether
 * Save applies.
 */
public final class ThresholdTabListener implements TabLayout.OnTabSelectedListener {
    public final GiftCardAutoReloadFragment fragment;

    public ThresholdTabListener(GiftCardAutoReloadFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        GiftCardAutoReloadFragment.enableSaveFor(fragment);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Only the newly selected tab matters.
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // Reselecting keeps the same amount, so Save does not change.
    }
}
