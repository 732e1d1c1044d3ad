package listeners;

import com.google.android.material.tabs.TabLayout;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftMainFragment;

/**
 * Preset amount tabs of the send-a-gift form: selecting or reselecting a tab puts its amount into
 * the amount field.
 */
public final class TabSelectedListener implements TabLayout.OnTabSelectedListener {
    public final SendAGiftMainFragment fragment;

    public TabSelectedListener(SendAGiftMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        SendAGiftMainFragment.onAmountTabSelected(fragment, tab.getText());
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        // Only the newly selected tab sets the amount.
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
        // A typed amount may have replaced the tab's, so reselecting puts it back.
        SendAGiftMainFragment.onAmountTabSelected(fragment, tab.getText());
    }
}
