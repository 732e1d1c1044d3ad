/*
 * Builds the list of rows for the More screen, a grid recycler fragment whose adapter shows
 * whatever list getCells returns. getCells rebuilds the list from scratch on each call. Which
 * sections appear depends on feature-flag checks, on whether the build is a debug build, and on
 * whether a login object is stored. updateCells and onFeatureFlagUpdate both call getCells again
 * and hand the result to the inherited updateAdapter. State shared between calls is limited to
 * currentCellType and the inherited cells field.
 */
package com.veldaro.consumermobile.more;

import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.SimpleListItemCell;
import com.veldaro.consumermobile.common.ui.cell.SimpleListTitleCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.TokenUtil;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;

import java.util.ArrayList;
import java.util.List;

public class MoreFragment extends GridRecyclerViewFragment {
    /**
     * The only cell type getCells handles; any other value makes it return an empty list.
     */
    public static final int MORE_CELLS = 0;
    /**
     * Read by getCells to choose what to build; changed only through updateCells.
     */
    private int currentCellType = MORE_CELLS;

    /**
     * Creates the fragment with an empty argument Bundle, since it needs no arguments to build its
     * list.
     */
    public static MoreFragment newInstance(){
        Bundle args = new Bundle();
        MoreFragment fragment = new MoreFragment();

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public List<CommonCell> getCells() {
        // Assigns a new list to the inherited field, so each call starts empty instead of
        // appending to the previous rows.
        cells = new ArrayList<>();
        if(currentCellType == MORE_CELLS) {
            // The top button row always comes first, ahead of every section heading.
            MoreTopButtonCell moreTopButtonCell = new MoreTopButtonCell();
            cells.add(moreTopButtonCell);

            SimpleListTitleCell giftCardTitleCell = new SimpleListTitleCell(getString(R.string.more_gift_cards), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(giftCardTitleCell);

            // The send-gift row is checked against parentActivity. The other flag checks use
            // requireContext(), which throws IllegalStateException if the fragment is not
            // attached.
            if(FeatureConfigHelper.Companion.isSendGiftEnabled(parentActivity)){
                CommonCell sendGiftCardCell = new SimpleListItemCell(getString(R.string.more_send_gift_card), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(sendGiftCardCell);
            }

            CommonCell buyGiftCardCell = new SimpleListItemCell(getString(R.string.more_buy_gift_card), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(buyGiftCardCell);

            CommonCell transferFundsCell = new SimpleListItemCell(getString(R.string.more_transfer_funds), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(transferFundsCell);

            // The car wash heading and its three rows are added together or not at all, so the
            // list never shows a heading with nothing under it.
            if(FeatureConfigHelper.Companion.isCarWashEnabled(requireContext())) {
                SimpleListTitleCell carwashTitleCell = new SimpleListTitleCell(getString(R.string.more_carwash_title), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(carwashTitleCell);

                CommonCell buyCarwashTypeCell = new SimpleListItemCell(getString(R.string.more_buy_carwash), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(buyCarwashTypeCell);

                CommonCell myCarwashCell = new SimpleListItemCell(getString(R.string.more_my_carwash), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(myCarwashCell);

                CommonCell findCarwashCell = new SimpleListItemCell(getString(R.string.more_find_carwash), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(findCarwashCell);
            }

            // Same all-or-nothing rule for the subscriptions heading and its two rows.
            if(FeatureConfigHelper.Companion.isSubscriptionsEnabled(requireContext())) {
                SimpleListTitleCell subscriptionzTitleCell = new SimpleListTitleCell(getString(R.string.more_subscriptionz), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(subscriptionzTitleCell);

                CommonCell availableSubscriptionzCell = new SimpleListItemCell(getString(R.string.more_available_subscriptionz), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(availableSubscriptionzCell);

                CommonCell activeSubscriptionzCell = new SimpleListItemCell(getString(R.string.more_active_subscriptionz), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(activeSubscriptionzCell);
            }

            SimpleListTitleCell myProfileTitleCell = new SimpleListTitleCell(getString(R.string.more_my_profile), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(myProfileTitleCell);

            CommonCell accountSettingsCell = new SimpleListItemCell(getString(R.string.more_account_settings), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(accountSettingsCell);

            CommonCell myWalletCell = new SimpleListItemCell(getString(R.string.more_my_wallet), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(myWalletCell);

            if(FeatureConfigHelper.Companion.isReceiptsEnabled(requireContext())) {
                CommonCell receiptsCell = new SimpleListItemCell(getString(R.string.more_receipts), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(receiptsCell);
            }

            // The help heading is created here, but it is added only when at least one of the two
            // help flags below is on.
            SimpleListTitleCell helpTitleCell = new SimpleListTitleCell(getString(R.string.more_help), getResources().getDimensionPixelSize(R.dimen.small_margin));

            boolean isHelpFAQEnabled = FeatureConfigHelper.Companion.isHelpFaqEnabled(requireContext());
            boolean isContactUsEnabled = FeatureConfigHelper.Companion.isContactUsFormEnabled(requireContext());

            if(isHelpFAQEnabled || isContactUsEnabled){
                cells.add(helpTitleCell);
            }

            // At most one help row is shown. With both flags on, only "get help" appears. Contact
            // us appears only when FAQ is off and contact us is on. With both off, neither the
            // heading nor a row is added.
            if(isHelpFAQEnabled) {
                CommonCell getHelpCell = new SimpleListItemCell(getString(R.string.more_get_help), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(getHelpCell);
            }
            else if(isContactUsEnabled){
                CommonCell contactUsCell = new SimpleListItemCell(getString(R.string.more_contact_us), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(contactUsCell);
            }

            SimpleListTitleCell moreTitleCell = new SimpleListTitleCell(getString(R.string.more_more), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(moreTitleCell);

            CommonCell nutritionCell = new SimpleListItemCell(getString(R.string.more_nutrition), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(nutritionCell);

            CommonCell jobsCell = new SimpleListItemCell(getString(R.string.more_jobs), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(jobsCell);

            CommonCell termsCell = new SimpleListItemCell(getString(R.string.more_terms_conditions), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(termsCell);

            CommonCell privacyCell = new SimpleListItemCell(getString(R.string.more_privacy_policy), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(privacyCell);

            CommonCell cookiePolicyCell = new SimpleListItemCell(getString(R.string.more_cookie), getResources().getDimensionPixelSize(R.dimen.small_margin));
            cells.add(cookiePolicyCell);

            // Logout uses the six-argument constructor, as do the debug rows below, instead of the
            // two-argument one used by the other items.
            CommonCell logoutCell = new SimpleListItemCell(getString(R.string.more_logout), null, false, getResources().getDimensionPixelSize(R.dimen.small_margin), -1, -1);
            cells.add(logoutCell);
            
            // The developer tools section is appended only when DebugUtil.isDebug() returns true.
            // It sits after logout and before the version row.
            if (DebugUtil.isDebug()) {
                SimpleListTitleCell devToolsTitle = new SimpleListTitleCell(getString(R.string.dev_tools_title), getResources().getDimensionPixelSize(R.dimen.small_margin));
                cells.add(devToolsTitle);

                CommonCell localConfigDev = new SimpleListItemCell(getString(R.string.local_configurations), null, false, getResources().getDimensionPixelSize(R.dimen.small_margin), -1, -1);
                cells.add(localConfigDev);

                CommonCell clearPinSessionDev = new SimpleListItemCell(getString(R.string.clear_pin_session_time), null, false, getResources().getDimensionPixelSize(R.dimen.small_margin), -1, -1);
                cells.add(clearPinSessionDev);


                // The token expiration row needs a stored login object. Its label joins the
                // resource text, a space and the value from TokenUtil.getTokenTime.
                if(PreferenceObjectWriter.getLogInDTO(parentActivity) != null) {
                    CommonCell tokenExpirationDev = new SimpleListItemCell(getString(R.string.token_expiration_component) + " " +TokenUtil.getTokenTime(parentActivity), null, false, getResources().getDimensionPixelSize(R.dimen.small_margin), -1, -1);
                    cells.add(tokenExpirationDev);
                }

                // This label is a literal string, not a string resource, so it is not localized.
                CommonCell commonComponentsDev = new SimpleListItemCell("Common Components", null, false, getResources().getDimensionPixelSize(R.dimen.small_margin), -1, -1);
                cells.add(commonComponentsDev);
            }

            // The version row is always the last cell when the type is MORE_CELLS.
            MoreVersionCell moreVersionCell = new MoreVersionCell();
            cells.add(moreVersionCell);
        }
        return cells;
    }

    /**
     * Sets the type before rebuilding, because getCells reads currentCellType to decide what to
     * produce.
     */
    public void updateCells(int cellType) {
        this.currentCellType = cellType;
        updateAdapter(getCells());
    }

    @Override
    public int getMaxColSpan() {
        // The grid is two columns wide; MoreVersionCell sets cols to 2 to fill this width.
        return 2;
    }

    @Override
    public void onFeatureFlagUpdate() {
        // Runs the parent's handling first, then rebuilds so the flag-gated sections match the
        // updated flag values.
        super.onFeatureFlagUpdate();
        updateAdapter(getCells());
    }

    @Override
    public String getAnalyticsName() {
        return "More";
    }
}
