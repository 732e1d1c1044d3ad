/*
 * Hosts the More screen: it places a MoreFragment in the container and turns taps on its cells
 * into launches of other screens. An optional launch action travels into the activity as an int
 * code in the Intent, and getArgumentsFromBundle turns the code back into a LaunchAction.
 * buildContentView attaches or reuses the fragment, then opens account settings for the two
 * account-related actions and resets the action to NONE. onGridViewItemSelected routes list cells
 * by comparing their text with string resources or literal labels, and top-button cells by the id
 * of the tapped view. Feature-flag updates are passed on to the fragment.
 */
package com.veldaro.consumermobile.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.AccountSettingsActivity;
import com.veldaro.consumermobile.carwash.ui.CarWashActivity;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.SimpleListItemCell;
import com.veldaro.consumermobile.common.ui.debug.ActionCardActivity;
import com.veldaro.consumermobile.common.ui.debug.AlertActivity;
import com.veldaro.consumermobile.common.ui.debug.AmountSelectorActivity;
import com.veldaro.consumermobile.common.ui.debug.ButtonsActivity;
import com.veldaro.consumermobile.common.ui.debug.CardComponentsActivity;
import com.veldaro.consumermobile.common.ui.debug.CommonComponentsActivity;
import com.veldaro.consumermobile.common.ui.debug.FeatureSliderActivity;
import com.veldaro.consumermobile.common.ui.debug.FontsActivity;
import com.veldaro.consumermobile.common.ui.debug.FuelCardsActivity;
import com.veldaro.consumermobile.common.ui.debug.LuminosityActivity;
import com.veldaro.consumermobile.common.ui.debug.MainPromoActivity;
import com.veldaro.consumermobile.common.ui.debug.PrimaryHeaderActivity;
import com.veldaro.consumermobile.common.ui.debug.SectionBarActivity;
import com.veldaro.consumermobile.common.ui.debug.SnackbarActivity;
import com.veldaro.consumermobile.common.ui.debug.StepperActivity;
import com.veldaro.consumermobile.common.ui.debug.StoreModeDrawerActivity;
import com.veldaro.consumermobile.common.ui.debug.TagActivity;
import com.veldaro.consumermobile.common.ui.debug.TextFieldActivity;
import com.veldaro.consumermobile.common.ui.debug.offers2.RewardsAndOffersRedesignActivity;
import com.veldaro.consumermobile.common.ui.fragment.BaseErrorFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.picker.NumberPickerFragment;
import com.veldaro.consumermobile.common.ui.webview.WebViewActivity;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.featureflag.LocalConfigActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;
import com.veldaro.consumermobile.loyalty.ui.rewards.RewardsAndOffersActivity;
import com.veldaro.consumermobile.model.NumberPickerCellModel;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftActivity;
import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardActivity;
import com.veldaro.consumermobile.pay.ui.pay.PayActivity;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsActivity;
import com.veldaro.consumermobile.pay.ui.wallet.WalletActivity;
import com.veldaro.consumermobile.receipt.ReceiptListActivity;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;
import com.veldaro.consumermobile.subscription.ui.SubscriptionActivity;

public class MoreActivity extends BaseActivity implements GridRecyclerViewFragment.GridViewListener, WebViewFragment.WebViewListener, NumberPickerFragment.NumberPickerFragmentInterface {

    /**
     * Tag under which the MoreFragment is added to the container.
     */
    private static final String TAG_FRAGMENT_MORE = "com.veldaro.consumermobile.more.MoreActivity.TAG_FRAGMENT_MORE";

    /**
     * Intent extra key holding the launch action as its int code, not as the enum itself.
     */
    private static final String EXTRA_LAUNCH_ACTION = "com.veldaro.consumermobile.more.MoreActivity.EXTRA_LAUNCH_ACTION";

    /**
     * Set in buildContentView, either to the fragment the fragment manager already holds in the
     * container or to a new one; it is null until then, which onFeatureFlagUpdate checks.
     */
    private MoreFragment moreFragment;
    /**
     * Read by buildContentView, so getArgumentsFromBundle must run first for an action from the
     * Intent to take effect. It is set back to NONE once the account settings screen has been
     * opened.
     */
    private LaunchAction launchAction = LaunchAction.NONE;

    /**
     * Each constant carries an explicit code that differs from its ordinal: FUEL_EMAIL_OPT_OUT has
     * code 3 but ordinal 2, and no constant has code 2, so a bundle value of 2 resolves to NONE.
     */
    public enum LaunchAction {
        NONE(0),
        ACCOUNT_SETTINGS(1),
        FUEL_EMAIL_OPT_OUT(3);

        private int action;

        LaunchAction(int action) {
            this.action = action;
        }

        /**
         * Static accessor for the code; a null argument throws NullPointerException.
         */
        public static int getAction(LaunchAction action) {
            return action.action;
        }
    }

    public static Intent newIntent(Context context) {
        // Opens the screen with no launch action, stored as code 0.
        return newIntent(context, LaunchAction.NONE);
    }

    public static Intent newIntent(Context context, LaunchAction action) {
        Intent intent = new Intent(context, MoreActivity.class);
        // Sets the Intent's flags to zero, so no launch flags are added.
        intent.setFlags(0);
        // Only the int code is stored; getArgumentsFromBundle maps it back by searching the
        // constants.
        intent.putExtra(EXTRA_LAUNCH_ACTION, LaunchAction.getAction(action));
        return intent;
    }

    @Override
    public boolean needsFeatureFlagUpdates() {
        return true;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_red;
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.veldaro_red;
    }

    @Override
    public int getBottomNavItemToSelect() {
        // Marks the More item as the selected entry of the bottom navigation.
        return R.id.bottom_nav_more;
    }

    //region Activity Lifecycle

    @Override
    public void getArgumentsFromBundle(@NonNull Bundle bundle) {
        super.getArgumentsFromBundle(bundle);

        if (bundle.containsKey(EXTRA_LAUNCH_ACTION)) {
            // The extra holds the action code, not the ordinal
            int actionCode = bundle.getInt(EXTRA_LAUNCH_ACTION);
            // Starts from NONE, so a code matching no constant, such as 2 or 7, leaves the screen
            // without an action. The loop checks every constant, and since the codes are distinct
            // at most one assigns; for example, a value of 3 matches FUEL_EMAIL_OPT_OUT.
            launchAction = LaunchAction.NONE;
            for (LaunchAction value : LaunchAction.values()) {
                if (LaunchAction.getAction(value) == actionCode) {
                    launchAction = value;
                }
            }
        } else {
            // No extra at all also means no launch action.
            launchAction = LaunchAction.NONE;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_more;
    }

    @Override
    public void buildContentView(@NonNull View contentView, @Nullable Bundle savedInstanceState) {
        super.buildContentView(contentView, savedInstanceState);

        // Looks for a fragment already in the container, as after the activity is recreated with
        // its fragments restored, so the screen reuses it instead of adding a second one.
        // instanceof is false for null, which leaves moreFragment unset.
        Fragment currentFragment = fragmentManager.findFragmentById(R.id.more_container);
        if (currentFragment instanceof MoreFragment) {
            moreFragment = (MoreFragment) currentFragment;
        }

        if (moreFragment == null) {
            moreFragment = MoreFragment.newInstance();
            // Only a fresh fragment is placed, into getFragmentContainerId, which returns the same
            // more_container id checked above.
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), moreFragment, TAG_FRAGMENT_MORE, false);
        }

        // ACCOUNT_SETTINGS opens account settings with that screen's NONE action, and
        // FUEL_EMAIL_OPT_OUT opens it with FUEL_EMAIL_OPT_OUT; NONE opens nothing here.
        if(launchAction == LaunchAction.ACCOUNT_SETTINGS || launchAction == LaunchAction.FUEL_EMAIL_OPT_OUT){
            AccountSettingsActivity.LaunchAction accountSettingsLaunchAction = launchAction == LaunchAction.FUEL_EMAIL_OPT_OUT ?
                    AccountSettingsActivity.LaunchAction.FUEL_EMAIL_OPT_OUT :
                    AccountSettingsActivity.LaunchAction.NONE;
            startActivity(AccountSettingsActivity.newIntent(baseActivity, accountSettingsLaunchAction));
            // Reset after launching, so a later buildContentView on this instance does not open
            // account settings again.
            launchAction = LaunchAction.NONE;
        }
    }

    //region Activity Components

    @Override
    public int getFragmentContainerId() {
        return R.id.more_container;
    }

    @Override
    public String getCustomTopBarTitle() {
        return getString(R.string.more_more);
    }

    //endregion Activity Components

    //region Callbacks

    @Override
    public void onActivityBackPressed() {
        // Whatever fragment sits in the container; only a BaseErrorFragment needs extra work.
        Fragment errorFragment = fragmentManager.findFragmentById(R.id.more_container);

        if (errorFragment instanceof BaseErrorFragment) {
            // The top area is made visible again before the shared back handling that both
            // branches run.
            topArea.setVisibility(View.VISIBLE);
            super.onActivityBackPressed();
        } else {
            super.onActivityBackPressed();
        }
    }

    @Override
    public void onFeatureFlagUpdate() {
        super.onFeatureFlagUpdate();

        // Skips forwarding before buildContentView has set the fragment, or when isFragmentValid
        // rejects it.
        if (moreFragment != null && isFragmentValid(moreFragment)) {
            moreFragment.onFeatureFlagUpdate();
        }
    }

    @Override
    public void onErrorButtonClicked() {
    }

    @Override
    public void onGridViewItemSelected(Context context, CommonCell cell, int position, int viewId) {
        // List cells are matched by display text against getString results, so the first branch
        // whose string equals the text runs, and a cell whose text matches none does nothing. For
        // a match, the cell text must come from the same resources in the same locale.
        if (cell instanceof SimpleListItemCell) {
            SimpleListItemCell listItemCell = (SimpleListItemCell) cell;

            if (listItemCell.getText().equals(getString(R.string.more_receipts))) {
                startActivity(ReceiptListActivity.newIntent(baseActivity));
            } else if (listItemCell.getText().equals(getString(R.string.more_logout))) {
                doLogOut();
            } else if (listItemCell.getText().equals(getString(R.string.more_my_wallet))
                    || listItemCell.getText().equals(getString(R.string.more_profile_wallet))){
                // Two labels, my wallet and profile wallet, open the same wallet screen with the
                // same arguments.
                startActivity(WalletActivity.newIntent(baseActivity,
                        null,
                        -1.0f,
                        -1L,
                        false));
            } else if (listItemCell.getText().equals(getString(R.string.more_available_subscriptionz))) {
                // Both subscription entries open the same screen, on the available or the active
                // tab.
                baseActivity.startActivity(SubscriptionActivity.Companion.newIntent(baseActivity, SubscriptionActivity.AVAILABLE_SUBS_TAB));
            } else if (listItemCell.getText().equals(getString(R.string.more_active_subscriptionz))) {
                baseActivity.startActivity(SubscriptionActivity.Companion.newIntent(baseActivity, SubscriptionActivity.ACTIVE_SUBS_TAB));
            } else if (listItemCell.getText().equals(getString(R.string.more_send_gift_card))) {
                startActivity(SendAGiftActivity.Companion.newIntent(baseActivity));
            } else if (listItemCell.getText().equals(getString(R.string.more_buy_gift_card))) {
                GiftCardActivity.GiftCardActivityInput input = new GiftCardActivity.GiftCardActivityInput(
                        false,
                        null,
                        null,
                        -1,
                        false
                );
                // This entry starts through giftCardActivityLauncher with a GiftCardActivityInput,
                // rather than through an Intent passed to startActivity.
                giftCardActivityLauncher.launch(input);
            } else if (listItemCell.getText().equals(getString(R.string.more_nutrition))) {
                // Each web entry passes a fixed address to WebViewActivity.
                startActivity(WebViewActivity.newIntent(baseActivity, "https://www.store.example/mobile/nutrition"));
            } else if (listItemCell.getText().equals(getString(R.string.more_terms_conditions))) {
                startActivity(WebViewActivity.newIntent(baseActivity, "https://www.store.example/mobile/terms-and-conditions"));
            } else if (listItemCell.getText().equals(getString(R.string.more_jobs))) {
                startActivity(WebViewActivity.newIntent(baseActivity, "https://jobs.store.example"));
            } else if (listItemCell.getText().equals(getString(R.string.more_privacy_policy))) {
                startActivity(WebViewActivity.newIntent(baseActivity, "https://www.store.example/mobile/privacy-policy-notice"));
            } else if (listItemCell.getText().equals(getString(R.string.more_cookie))) {
                startActivity(WebViewActivity.newIntent(baseActivity, "https://www.store.example/mobile/cookie-policy-notice"));
            } else if (listItemCell.getText().equals(getString(R.string.more_account_settings))) {
                showAccountSettings();
            } else if (listItemCell.getText().equals(getString(R.string.more_transfer_funds))) {
                startActivity(TransferFundsActivity.newIntent(baseActivity));
            } else if (listItemCell.getText().equals(getString(R.string.more_buy_carwash))) {
                // Car wash purchase and the existing car wash entry open the same screen, on the
                // buy or the my-washes tab.
                startActivity(CarWashActivity.Companion.newIntent(baseActivity, CarWashActivity.BUY_WASHES_TAB));
            } else if (listItemCell.getText().equals(getString(R.string.more_my_carwash))) {
                startActivity(CarWashActivity.Companion.newIntent(baseActivity, CarWashActivity.MY_WASHES_TAB));
            } else if (listItemCell.getText().equals(getString(R.string.more_find_carwash))) {
                startActivity(FindAVeldaroActivity.newIntent(baseActivity, FindAVeldaroActivity.FindFilterEnum.CAR_WASH));
            } else if (listItemCell.getText().equals(getString(R.string.more_contact_us))) {
                startActivity(ContactUsActivity.newIntent(baseActivity));
            } else if (listItemCell.getText().equals(getString(R.string.more_get_help))) {
                startActivity(GetHelpActivity.newIntent(baseActivity));
            } else if (DebugUtil.isDebug()) {
                if (listItemCell.getText().equals(getString(R.string.local_configurations))) {
                    startActivity(new Intent(baseActivity, LocalConfigActivity.class));
                } else if (listItemCell.getText().equals(getString(R.string.clear_pin_session_time))) {
                    // Stores 0L as the PIN session start time and opens no screen.
                    PreferenceObjectWriter.putPinSessionStartTime(context, 0L);
                } else if (listItemCell.getText().equals("Text Fields")) {
                    startActivity(TextFieldActivity.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Fonts")) {
                    startActivity(FontsActivity.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Lumins")) {
                    startActivity(LuminosityActivity.newIntent(baseActivity));
                }
                // A separate if chain, tested even after the chain above has matched; since no
                // label appears in both chains, at most one screen opens per tap.
                if (listItemCell.getText().equals("Buttons")) {
                    startActivity(ButtonsActivity.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Tags")) {
                    startActivity(TagActivity.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Alerts")) {
                    startActivity(AlertActivity.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Card Components")) {
                    startActivity(CardComponentsActivity.Companion.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Action Card Components")) {
                    startActivity(ActionCardActivity.Companion.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Fuel Cards")) {
                    startActivity(FuelCardsActivity.Companion.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Stepper Component")) {
                    startActivity(StepperActivity.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Section Bars")) {
                    startActivity(SectionBarActivity.Companion.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Main Promo Group")) {
                    startActivity(MainPromoActivity.Companion.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Feature Slider")) {
                    startActivity(FeatureSliderActivity.Companion.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Amount Selector")) {
                    startActivity(AmountSelectorActivity.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Primary Header Component")) {
                    startActivity(PrimaryHeaderActivity.Companion.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Store Mode Drawer Component")) {
                    startActivity(StoreModeDrawerActivity.Companion.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Punch Card Offers")) {
                    startActivity(RewardsAndOffersRedesignActivity.Companion.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Common Components")) {
                    startActivity(CommonComponentsActivity.newIntent(baseActivity));
                } else if (listItemCell.getText().equals("Snackbar")) {
                    startActivity(new Intent(baseActivity, SnackbarActivity.class));
                }
            }
        } else if (cell instanceof MoreTopButtonCell) {
            if (viewId == R.id.home_veldaro_card_button) {
                // Opens rewards and offers on the loyalty tab.
                startActivity(RewardsAndOffersActivity.newIntent(baseActivity, RewardsAndOffersActivity.STARTING_TAB_LOYALTY, null));
            } else if (viewId == R.id.home_veldaro_pay_button) {
                startActivity(PayActivity.newIntent(baseActivity));
            } else if (viewId == R.id.more_find_veldaro_button) {
                startActivity(FindAVeldaroActivity.newIntent(baseActivity));
            }
        }
    }

    /**
     * This and the other empty callbacks below satisfy the listener interfaces without acting.
     */
    @Override
    public void swipeRefresh() {
    }

    @Override
    public void onGridViewRefreshRequested() {

    }

    @Override
    public void descriptionClicked() {
    }

    @Override
    public void helpTextClicked() {
    }

    @Override
    public void numberPickerCellSelected(NumberPickerCellModel cellModel) {

    }

    @Override
    public void onPageStarted() {
    }

    @Override
    public void onPageFinished() {
        // Ends the progress dialog once a page has loaded; page start, error and URL loading need
        // no action here.
        hideProgressDialog();
    }

    @Override
    public void onPageError() {

    }

    @Override
    public void onUrlLoading(String url) {

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Opens account settings with no launch action, the same request buildContentView makes for
     * the ACCOUNT_SETTINGS launch action.
     */
    private void showAccountSettings() {
        startActivity(AccountSettingsActivity.newIntent(baseActivity, AccountSettingsActivity.LaunchAction.NONE));
    }
    //endregion Callbacks

    //endregion Activity Lifecycle
}
