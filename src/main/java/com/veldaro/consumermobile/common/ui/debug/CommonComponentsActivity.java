/*
 * Debug menu host that puts a list fragment of component names into its container and opens a
 * matching demo screen when a list item is tapped. Taps arrive through the grid listener callback
 * and are routed by the cell's exact text. An optional launch action travels in the start intent
 * as an integer code. It is decoded back into the enum when the bundle arguments are read, then
 * acted on once during view building by opening account settings.
 */
package com.veldaro.consumermobile.common.ui.debug;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.AccountSettingsActivity;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.SimpleListItemCell;
import com.veldaro.consumermobile.common.ui.debug.offers2.RewardsAndOffersRedesignActivity;
import com.veldaro.consumermobile.common.ui.debug.secondarytab.SecondaryTabActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.landing.LandingPageActivity;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.solbelio.data.ChargeAndPaySession;
import com.veldaro.consumermobile.solbelio.ui.ChargeAndPayActivity;
import com.veldaro.consumermobile.solbelio.ui.ChargeAndPayDetailsActivity;
import com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter;

public class CommonComponentsActivity extends BaseActivity
        implements
        GridRecyclerViewFragment.GridViewListener {

    /**
     * Intent extra key for the launch action code; newIntent writes it and getArgumentsFromBundle
     * reads it, so both must use this same constant.
     */
    private static final String EXTRA_LAUNCH_ACTION = "com.veldaro.consumermobile.common.ui.debug.CommonComponentsActivity.EXTRA_LAUNCH_ACTION";
    /**
     * Holds the list fragment, either the one the fragment manager already has in the container or
     * a newly created one.
     */
    private CommonComponentsListFragment commonComponentsListFragment;
    private static final String TAG_FRAGMENT_MORE = "com.veldaro.consumermobile.common.ui.debug.CommonComponentsActivity.TAG_FRAGMENT_MORE";
    /**
     * Pending action decoded from the intent; NONE means nothing extra happens when the content
     * view is built.
     */
    private LaunchAction launchAction = LaunchAction.NONE;

    public static Intent newIntent(Context context) {
        return newIntent(context, LaunchAction.NONE);
    }

    public static Intent newIntent(Context context, LaunchAction launchAction) {
        Intent intent = new Intent(context, CommonComponentsActivity.class);
        // Clears every launch flag, so the new activity starts with default flags.
        intent.setFlags(0);
        // Stores the enum's action code rather than its ordinal; for FUEL_EMAIL_OPT_OUT that is 3,
        // not 2. A null launchAction throws a NullPointerException here.
        int action = LaunchAction.getActionCode(launchAction);
        intent.putExtra(EXTRA_LAUNCH_ACTION, action);
        return intent;
    }

    @Override
    public void buildContentView(View parentView, Bundle savedInstanceState) {
        super.buildContentView(parentView, savedInstanceState);

        // After recreation the fragment manager may already hold the list fragment in this
        // container, so it is reused instead of adding a second copy.
        Fragment fragment = fragmentManager.findFragmentById(R.id.common_components_container);

        if (fragment instanceof CommonComponentsListFragment) {
            commonComponentsListFragment = (CommonComponentsListFragment) fragment;
        }

        // A new fragment is created and placed in the container under TAG_FRAGMENT_MORE only when
        // no existing one was found.
        if (commonComponentsListFragment == null) {
            commonComponentsListFragment = CommonComponentsListFragment.newInstance();
            FragmentTransactionHelper.replace(baseActivity,
                    fragmentManager, getFragmentContainerId(), commonComponentsListFragment, TAG_FRAGMENT_MORE, false);
        }

        // Expects launchAction to have been set by getArgumentsFromBundle; both account actions
        // open the settings screen, and NONE opens nothing.
        if (launchAction == LaunchAction.ACCOUNT_SETTINGS ||
                launchAction == LaunchAction.FUEL_EMAIL_OPT_OUT) {
            // ACCOUNT_SETTINGS maps to the settings screen's NONE action, and only
            // FUEL_EMAIL_OPT_OUT is passed on as a specific settings action.
            AccountSettingsActivity.LaunchAction settingsAction = AccountSettingsActivity.LaunchAction.NONE;

            if (launchAction == LaunchAction.FUEL_EMAIL_OPT_OUT) {
                settingsAction = AccountSettingsActivity.LaunchAction.FUEL_EMAIL_OPT_OUT;
            }

            startActivity(AccountSettingsActivity.newIntent(baseActivity, settingsAction));
            // Resets the action after launching, so a later call of this method on the same
            // instance does not open settings a second time.
            launchAction = LaunchAction.NONE;
        }
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        // Example: an extra of 1 sets ACCOUNT_SETTINGS, 3 sets FUEL_EMAIL_OPT_OUT, and a code that
        // no enum value carries, such as 2, leaves NONE. A missing extra also yields NONE.
        if (bundle.containsKey(EXTRA_LAUNCH_ACTION)) {
            int action = bundle.getInt(EXTRA_LAUNCH_ACTION);
            // The extra holds the action code, not the ordinal
            launchAction = LaunchAction.NONE;
            for (LaunchAction value : LaunchAction.values()) {
                if (LaunchAction.getActionCode(value) == action) {
                    launchAction = value;
                }
            }
        } else {
            launchAction = LaunchAction.NONE;
        }
    }

    @Override
    public int getContentView() {
        return R.layout.activity_common_components;
    }

    @Override
    public String getCustomTopBarTitle() {
        return "Common Components";
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.common_components_container;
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
    public void onGridViewItemSelected(Context context, CommonCell commonCell, int position, int viewId) {
        if (commonCell instanceof SimpleListItemCell) {
            SimpleListItemCell listItemCell = (SimpleListItemCell) commonCell;
            if (listItemCell.getText().equals("Text Fields")) {
                startActivity(TextFieldActivity.newIntent(baseActivity));
            } else if (listItemCell.getText().equals("Fonts")) {
                startActivity(FontsActivity.newIntent(baseActivity));
            } else if (listItemCell.getText().equals("Lumins")) {
                startActivity(LuminosityActivity.newIntent(baseActivity));
            } else if (listItemCell.getText().equals("Buttons")) {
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
            } else if (listItemCell.getText().equals("Shimmer Components")) {
                startActivity(ShimmerComponentActivity.Companion.newIntent(baseActivity));
            } else if (listItemCell.getText().equals("Charge N Pay")) {
                startActivity(ChargeAndPayActivity.Companion.newIntent(baseActivity));
            } else if (listItemCell.getText().equals("Charge N Pay Details - No Session")) {
                // Stores a null session before launching, so the details screen is opened with no
                // saved session.
                ChargeAndPayPreferenceObjectWriter.Companion.putChargeAndPaySession(this, null);
                startActivity(ChargeAndPayDetailsActivity.Companion.newIntent(baseActivity));
            } else if (listItemCell.getText().equals("Charge N Pay Details - Active Session")) {
                // Stores a freshly constructed session first, so the details screen opens with one
                // present.
                ChargeAndPayPreferenceObjectWriter.Companion.putChargeAndPaySession(this, new ChargeAndPaySession());
                startActivity(ChargeAndPayDetailsActivity.Companion.newIntent(baseActivity));
            } else if (listItemCell.getText().equals("Secondary Tab")) {
                startActivity(SecondaryTabActivity.Companion.newIntent(baseActivity));
            } else if (listItemCell.getText().equals("EV Landing Page")) {
                // Passes SessionType.EV as the landing page's session type.
                startActivity(LandingPageActivity.Companion.newIntent(baseActivity, SessionType.EV));
            }
        }
    }

    @Override
    public void onGridViewRefreshRequested() {
    }

    /**
     * Launch actions with explicit integer codes. The codes 0, 1 and 3 are what travel in the
     * intent, so they must stay unique and unchanged between newIntent and getArgumentsFromBundle.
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
         * Static accessor for the code; throws NullPointerException for a null argument.
         */
        public static int getActionCode(LaunchAction launchAction) {
            return launchAction.action;
        }
    }
}
