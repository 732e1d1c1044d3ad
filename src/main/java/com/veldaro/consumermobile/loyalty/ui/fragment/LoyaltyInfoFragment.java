/*
 * Renders the loyalty screen: progress toward three tiers, a barcode for the primary loyalty card,
 * an email-verification banner, a monthly employee spend bar and a wallet button. newInstance
 * packs the cards, tier status and wallet flag into the arguments, and getArgumentsFromBundle
 * copies them into fields. onCreateView binds the views, reads the stored user, and then renders
 * through updateEmailValidationStatus, setLoyalty, setCards and updateGoogleWalletButton. Taps go
 * through the public static dispatch methods to private handlers, which pass the tapped view to
 * the base fragment listener. adjustViews spreads spare scroll space once, and the viewsAdjusted
 * flag keeps it from running again.
 */
package com.veldaro.consumermobile.loyalty.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.google.zxing.BarcodeFormat;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.ActivityLayoutListener;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.BarcodeHelper;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.model.loyalty.LoyaltyTierStatus;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.chromium.net.impl.DeferredStepRunnable;

import r8.LoyaltyInfoClickListener;

/**
 * Loyalty Fragment.
 */

public class LoyaltyInfoFragment extends BaseFragment {
    /**
     * Argument keys are prefixed with the fully qualified class name so they cannot clash with
     * keys that BaseFragment or other fragments put in the same bundle.
     */
    private static final String EXTRA_LOYALTY_INFO = "com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyInfoFragment.EXTRA_LOYALTY_INFO";
    private static final String EXTRA_LOYALTY_CARDS = "com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyInfoFragment.EXTRA_LOYALTY_CARDS";
    private static final String EXTRA_WALLET_AVAILABILITY = "com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyInfoFragment.EXTRA_WALLET_AVAILABILITY";
    /**
     * Both stay null unless the arguments contained the matching key, and setLoyalty and setCards
     * then show their error layouts.
     */
    private LoyaltyTierStatus loyaltyTierStatusDTO = null;
    private ArrayList<LoyaltyCard> loyaltyCards = null;
    private TextView yearlyPointz;
    private TextView pointsReset;
    private TextView pointsLeft;
    private ProgressBar fanProgress;
    private ProgressBar friendProgress;
    private ProgressBar freakProgress;
    private ImageView fanId;
    private ImageView friendId;
    private ImageView freakId;
    private LottieAnimationView freakIconActive;
    private ImageView freakCheck;
    private TextView actionOffers;
    private TextView addCardTextView;
    private ConstraintLayout rewardsBottomSheet;
    private ConstraintLayout rewardsTopAreaInfo;
    private ConstraintLayout barcodeHolder;
    private ScrollView rewardsDetailScrollView;
    private TextView scanInStoreTextView;
    private ConstraintLayout cardsError;
    private TextView refreshButton;
    private ImageView cardBarCode;
    private ConstraintLayout loyaltyError;
    private VeldaroButton loyaltyErrorRefresh;
    private ConstraintLayout rewardsAction;
    private ImageButton addToWalletButton;
    private ConstraintLayout emailVerify;
    private VeldaroButton emailVerifyButton;
    /**
     * Only markViewsAdjusted sets this flag, so until then adjustViews repeats its margin and
     * constraint changes on every call that finds the views laid out.
     */
    private AtomicBoolean viewsAdjusted = new AtomicBoolean(false);
    private User user;
    private ConstraintLayout employeeSpend;
    private ProgressBar employeeSpendProgress;
    private TextView employeeSpendText;
    private boolean walletAvailable = false;
    /**
     * The handler posts the runnable 300 ms after each pass of adjustViews.
     */
    private Handler viewDoneAdjustingHandler = new Handler();
    private Runnable viewDoneAdjustingRunnable = new DeferredStepRunnable(this, 7);

    /**
     * Null lists or statuses are left out of the bundle rather than stored as null, so containsKey
     * in getArgumentsFromBundle is false and the fields keep their null defaults; the wallet flag
     * is always written.
     */
    public static LoyaltyInfoFragment newInstance(@NonNull Context context, @Nullable ArrayList<LoyaltyCard> loyaltyCards, @Nullable LoyaltyTierStatus loyaltyTierStatusDTO, boolean walletAvailable) {
        Bundle bundle = new Bundle();
        if (loyaltyCards != null) {
            bundle.putParcelableArrayList(EXTRA_LOYALTY_CARDS, loyaltyCards);
        }
        if (loyaltyTierStatusDTO != null) {
            bundle.putParcelable(EXTRA_LOYALTY_INFO, loyaltyTierStatusDTO);
        }
        bundle.putBoolean(EXTRA_WALLET_AVAILABILITY, walletAvailable);
        LoyaltyInfoFragment fragment = new LoyaltyInfoFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    /********************************************
     Lifecycle Methods
     *******************************************/

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot lets the fragment manager attach the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_loyalty_details, container, false);
        yearlyPointz = (TextView) view.findViewById(R.id.tier_points);
        pointsReset = (TextView) view.findViewById(R.id.points_reset_date);
        pointsLeft = (TextView) view.findViewById(R.id.points_left);
        fanProgress = (ProgressBar) view.findViewById(R.id.fan_progress);
        friendProgress = (ProgressBar) view.findViewById(R.id.friend_progress);
        freakProgress = (ProgressBar) view.findViewById(R.id.freak_progress);
        fanId = (ImageView) view.findViewById(R.id.fan_id);
        friendId = (ImageView) view.findViewById(R.id.friend_id);
        freakId = (ImageView) view.findViewById(R.id.freak_id);
        freakIconActive = (LottieAnimationView) view.findViewById(R.id.freak_icon_active);
        freakCheck = (ImageView) view.findViewById(R.id.freak_check);
        scanInStoreTextView = (TextView) view.findViewById(R.id.scan_in_store_text);
        addCardTextView = (TextView) view.findViewById(R.id.add_card_text);
        cardBarCode = (ImageView) view.findViewById(R.id.loyalty_card_barcode);
        cardsError = (ConstraintLayout) view.findViewById(R.id.loyalty_error_loading_cards);
        refreshButton = (TextView) view.findViewById(R.id.error_refresh);
        rewardsDetailScrollView = (ScrollView) view.findViewById(R.id.reward_details_scroll_view);
        barcodeHolder = (ConstraintLayout) view.findViewById(R.id.barcode_layout);
        rewardsBottomSheet = (ConstraintLayout) view.findViewById(R.id.rewards_bottom_sheet);
        rewardsTopAreaInfo = (ConstraintLayout) view.findViewById(R.id.rewards_top_area_info);
        loyaltyError = (ConstraintLayout) view.findViewById(R.id.rewards_loyalty_error);
        loyaltyErrorRefresh = (VeldaroButton) view.findViewById(R.id.loyalty_tier_refresh_button);
        emailVerifyButton = (VeldaroButton) view.findViewById(R.id.send_email_veldaro_button);
        emailVerify = (ConstraintLayout) view.findViewById(R.id.rewards_verify_container);
        employeeSpend = (ConstraintLayout) view.findViewById(R.id.employee_spend_container);
        employeeSpendProgress = (ProgressBar) view.findViewById(R.id.employee_spend_progress);
        employeeSpendText = (TextView) view.findViewById(R.id.employee_spend);
        addToWalletButton = (ImageButton) view.findViewById(R.id.add_to_google_wallet_button);
        // Each listener gets the fragment and an integer code. A View keeps only its last
        // OnClickListener, so addCardTextView ends up with the code 5 listener and the code 2 one
        // is replaced.
        addToWalletButton.setOnClickListener(new LoyaltyInfoClickListener(this, 0));
        emailVerifyButton.setOnClickListener(new LoyaltyInfoClickListener(this, 1));
        addCardTextView.setOnClickListener(new LoyaltyInfoClickListener(this, 2));
        cardsError.setOnClickListener(new LoyaltyInfoClickListener(this, 3));
        loyaltyErrorRefresh.setOnClickListener(new LoyaltyInfoClickListener(this, 4));
        addCardTextView.setOnClickListener(new LoyaltyInfoClickListener(this, 5));

        // Retrieve user data
        user = getUser(parentActivity);

        // Email Validation Method
        updateEmailValidationStatus();

        // The small margin is used as the gap above the email banner in both the employee and the
        // non-employee branches.
        int componenetSpace = resources.getDimensionPixelSize(R.dimen.small_margin);

        // Employee Validation Method
        if (user == null || user.getUserMDTO() == null || user.getUserMDTO().getEmployeeStatus() == null || !user.getUserMDTO().getEmployeeStatus().getEmployee()) {
            // User is not employee
            employeeSpend.setVisibility(View.GONE);
            // The non-employee branch lowers the email banner by the theme's action bar height
            // plus the small margin. For example, a 168 px action bar and a 24 px margin give 192
            // px of top padding; if the attribute does not resolve, the padding is left unchanged.
            TypedValue tv = new TypedValue();
            // Calculate Action bar height
            if (parentActivity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true))
            {
                int actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.getDisplayMetrics());
                emailVerify.setPadding(0, actionBarHeight + componenetSpace, 0, 0);
            }
        } else {
            // User is employee
            employeeSpend.setVisibility(View.VISIBLE);
            BigDecimal max = user.getUserMDTO().getEmployeeStatus().getMonthlyRetailLimit();
            BigDecimal spent = user.getUserMDTO().getEmployeeStatus().getMonthlyRetailSpent();
            // With a limit of 500 and 120 spent, left is 380 and remaining is 500 − 380 = 120,
            // which equals the amount spent, so the bar shows spending and not what is left.
            // intValue drops any fraction.
            BigDecimal left = max.subtract(spent);
            BigDecimal remaining = max.subtract(left);
            employeeSpendText.setText(getString(R.string.employee_spend, spent, max));
            employeeSpendProgress.setProgress(remaining.intValue());
            emailVerify.setPadding(0, componenetSpace, 0, 0);
        }

        //Inject Loyalty Tier
        setLoyalty(loyaltyTierStatusDTO);
        // Both calls read the fields that getArgumentsFromBundle fills, so a null field shows that
        // section's error layout instead of data.
        setCards(loyaltyCards);

        //Add GlobalListeners
        addCardTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ActivityLayoutListener(this, 3));

        //Wallet Visibility
        updateGoogleWalletButton(walletAvailable);

        return view;
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        // Missing keys leave the earlier field values as they are. A missing wallet flag falls
        // back to false.
        super.getArgumentsFromBundle(bundle);
        if (bundle.containsKey(EXTRA_LOYALTY_INFO)) {
            loyaltyTierStatusDTO = bundle.getParcelable(EXTRA_LOYALTY_INFO);
        }
        if (bundle.containsKey(EXTRA_LOYALTY_CARDS)) {
            loyaltyCards = bundle.getParcelableArrayList(EXTRA_LOYALTY_CARDS);
        }
        walletAvailable = bundle.getBoolean(EXTRA_WALLET_AVAILABILITY, false);
    }



    /******************************************
     Card Functions
     *******************************************/

    public void setCards(List<LoyaltyCard> cards) {
        // Only a null list shows the card error. An empty list, or one with no primary card, shows
        // the barcode holder with no barcode drawn in it.
        if (cards != null) {
            cardsError.setVisibility(View.GONE);
            barcodeHolder.setVisibility(View.VISIBLE);
            for (LoyaltyCard card : cards) {
                if (card.isPrimary()) {
                    // The barcode is 80% of the screen width, so a 1080 px screen gives 864 px.
                    // The height comes from a fixed dimension.
                    int width = (int) (VeldaroDisplay.getScreenWidth(parentActivity) * 0.80f);
                    int height = getResources().getDimensionPixelSize(R.dimen.loyalty_barcode_height);
                    // Only the first primary card is encoded; break stops the loop, so later
                    // primary cards are ignored.
                    BarcodeHelper.generateBarcode(card.getCardNumber(), cardBarCode, width, height, BarcodeFormat.CODE_128);
                    break;
                }
            }
        } else {
            cardsError.setVisibility(View.VISIBLE);
            barcodeHolder.setVisibility(View.GONE);
        }
    }

    /******************************************
     Loyalty Tier
     *******************************************/

    public void setLoyalty(LoyaltyTierStatus loyalty) {
        // A null status hides the tier area and shows the loyalty error with its refresh button.
        if (loyalty != null) {
            rewardsTopAreaInfo.setVisibility(View.VISIBLE);
            loyaltyError.setVisibility(View.GONE);
            int currentTier = 0;
            int totalPoints = 0;
            // −1 from either getter is treated as zero, so a missing tier index falls through to
            // tier 0 with 0 points. An index outside 0 to 2 matches no case, and the tier views
            // keep their inflated state.
            if (loyalty.getCurrentTierIndex() != -1) {
                currentTier = loyalty.getCurrentTierIndex();
            }
            if (loyalty.getTotalPoints() != -1) {
                totalPoints = loyalty.getTotalPoints();
            }

            // Set Rewards Reset Date
            pointsReset.setText(String.format(Locale.getDefault(), "%s%d", getString(R.string.points_reset), DateUtils.getCurrentYear()));

            // The reset line is the points_reset string followed directly by the current year,
            // with no separator added.
            switch (currentTier) {
                case 0:
                    // Items
                    fanId.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.icon_fan_active));
                    // ProgressBars
                    fanProgress.setProgress((int) (((float)totalPoints / (float) 1000) * 100));
                    friendProgress.setProgress(0);
                    freakProgress.setProgress(0);
                    // setTexts
                    yearlyPointz.setText(getString(R.string.fan_yearly_pointz, NumberFormat.getNumberInstance(Locale.US).format(totalPoints)));
                    // This ConstraintSet re-anchors points_left under the fan bar, with component
                    // spacing as the top gap. Only tier 0 does this; other tiers keep the layout's
                    // own anchoring.
                    ConstraintSet loyaltyInfo = new ConstraintSet();
                    loyaltyInfo.clone(rewardsTopAreaInfo);
                    loyaltyInfo.connect(R.id.points_left, ConstraintSet.LEFT, R.id.fan_progress, ConstraintSet.LEFT, 0);
                    loyaltyInfo.connect(R.id.points_left, ConstraintSet.RIGHT, R.id.fan_progress, ConstraintSet.RIGHT, 0);
                    loyaltyInfo.connect(R.id.points_left, ConstraintSet.TOP, R.id.fan_progress, ConstraintSet.BOTTOM, (int) getResources().getDimension(R.dimen.component_spacing));
                    loyaltyInfo.applyTo(rewardsTopAreaInfo);
                    // Tier 0 measures against 1000 points, so 250 points gives a 25% bar and 750
                    // points left.
                    pointsLeft.setText(getString(R.string.points_left, 1000 - totalPoints));
                    break;
                case 1:
                    friendId.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.icon_friend_active));
                    fanProgress.setProgress(100);
                    // Tier 1 fills the fan bar and measures against 2500, so 1800 points gives
                    // (1800 / 2500) × 100 = 72% and 700 left. The cast truncates fractional
                    // percentages.
                    friendProgress.setProgress((int) (((float)totalPoints / (float) 2500) * 100));
                    freakProgress.setProgress(0);
                    yearlyPointz.setText(getString(R.string.friend_yearly_pointz, NumberFormat.getNumberInstance(Locale.US).format(totalPoints)));
                    pointsLeft.setText(getString(R.string.points_left, 2500 - totalPoints));
                    break;
                case 2:
                    // Items
                    freakId.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.icon_friend_active));

                    // Set ProgressBar
                    fanProgress.setProgress(100);
                    // The top tier fills all three bars and hides the points-left text, because no
                    // higher tier remains.
                    friendProgress.setProgress(100);
                    freakProgress.setProgress(100);

                    // Remove Left Points Out of Consideration
                    pointsLeft.setVisibility(View.GONE);

                    // Swap Icons
                    fanId.setVisibility(View.INVISIBLE);
                    // The static tier icons are made INVISIBLE rather than GONE, so they keep
                    // their space in the layout while the animated icon and check mark are drawn
                    // in their place.
                    friendId.setVisibility(View.INVISIBLE);
                    freakId.setVisibility(View.INVISIBLE);
                    freakIconActive.setVisibility(View.VISIBLE);
                    freakIconActive.playAnimation();
                    freakCheck.setVisibility(View.VISIBLE);
                    freakCheck.bringToFront();

                    // Set Views
                    yearlyPointz.setText(getString(R.string.friend_yearly_pointz, NumberFormat.getNumberInstance(Locale.US).format(totalPoints)));
                    pointsLeft.setText(getString(R.string.points_left, totalPoints));
                    break;
            }
        } else {
            // The two states are exclusive: tier info or error, never both visible.
            rewardsTopAreaInfo.setVisibility(View.GONE);
            loyaltyError.setVisibility(View.VISIBLE);
        }
    }

    /*###############################################
     Lifecycle Methods - Utility
     ################################################*/

    private User getUser(Context context) {
        // The user is re-read from shared preferences on every call. The field is replaced only by
        // a non-null value that differs from it, so a missing stored user keeps whatever was
        // cached before.
        User tempUser =  PreferenceObjectWriter.getUser(context);
        if (tempUser != null && !tempUser.equals(user)) {
            user = tempUser;
        }
        return user;
    }

    @Override
    public String getAnalyticsName() {
        return "MyVeldaroRewardz";
    }

    /**
     * Spreads the empty space of the scroll view around the top area and the barcode,
     * or pins the barcode below the top area when there is no empty space
     */
    private void adjustViews() {
        // A zero height on addCardTextView means layout has not happened yet, so the measurements
        // below would be meaningless; the method does nothing until a pass with real sizes.
        if (!viewsAdjusted.get() && addCardTextView.getHeight() > 0) {
            // Get view heights
            int scrollViewHeight = rewardsDetailScrollView.getHeight();
            // The top block is whichever of the loyalty error and the tier info is visible,
            // matching the exclusive states set in setLoyalty.
            int topViewHeight = loyaltyError.getVisibility() == View.VISIBLE ? loyaltyError.getHeight() : rewardsTopAreaInfo.getHeight();
            int bottomViewHeight = barcodeHolder.getHeight();
            // For example, a 1200 px scroll view with a 500 px top block and a 400 px barcode
            // leaves 300 px to spread.
            int emptySpace = scrollViewHeight - topViewHeight - bottomViewHeight;

            if (emptySpace > 0) {
                // Adjust top views
                ConstraintLayout.LayoutParams topViewParams;
                if (loyaltyError.getVisibility() == View.VISIBLE) {
                    topViewParams = (ConstraintLayout.LayoutParams) loyaltyError.getLayoutParams();
                } else {
                    topViewParams = (ConstraintLayout.LayoutParams) rewardsTopAreaInfo.getLayoutParams();
                }
                ConstraintLayout.LayoutParams bottomViewParams = (ConstraintLayout.LayoutParams) barcodeHolder.getLayoutParams();
                // A third of the spare space goes above the top block and a third below the
                // barcode, so 300 px gives 100 px margins; the rest stays between them.
                topViewParams.setMargins(topViewParams.leftMargin, emptySpace / 3, topViewParams.rightMargin, topViewParams.bottomMargin);
                bottomViewParams.setMargins(bottomViewParams.leftMargin, bottomViewParams.topMargin, bottomViewParams.rightMargin, emptySpace / 3);
                barcodeHolder.setLayoutParams(bottomViewParams);
                if (loyaltyError.getVisibility() == View.VISIBLE) {
                    loyaltyError.setLayoutParams(topViewParams);
                } else {
                    rewardsTopAreaInfo.setLayoutParams(topViewParams);
                }
            } else {
                // Adjust bottom views
                ConstraintLayout.LayoutParams topViewParams = (ConstraintLayout.LayoutParams) rewardsTopAreaInfo.getLayoutParams();
                // With no spare space the tier area loses its top margin, and the barcode is
                // constrained directly under it, so the content stacks and scrolls.
                topViewParams.setMargins(topViewParams.leftMargin, 0, topViewParams.rightMargin, topViewParams.bottomMargin);

                ConstraintSet emptyConstraint = new ConstraintSet();
                emptyConstraint.clone(rewardsBottomSheet);
                emptyConstraint.connect(barcodeHolder.getId(), ConstraintSet.TOP, rewardsTopAreaInfo.getId(), ConstraintSet.BOTTOM);
                emptyConstraint.applyTo(rewardsBottomSheet);
            }
            // Every pass that gets this far schedules the runnable again, 300 ms later.
            viewDoneAdjustingHandler.postDelayed(viewDoneAdjustingRunnable, 300);
        }
    }

    /**
     * This is the only way to stop adjustViews from running again; the AtomicBoolean keeps the
     * flag visible across threads.
     */
    private void markViewsAdjusted() {
        viewsAdjusted.set(true);
    }

    /**
     * @param isAvailable boolean to show wallet button or not
     */
    public void updateGoogleWalletButton(boolean isAvailable) {
        // The button exists only after onCreateView, so an earlier call changes nothing and the
        // flag from the arguments is applied when the view is created.
        if (addToWalletButton != null) {
            if (isAvailable) {
                addToWalletButton.setVisibility(View.VISIBLE);
            } else {
                addToWalletButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows the verify banner when the user's email is not validated
     */
    public void updateEmailValidationStatus() {
        // The banner appears only when the validated flag is explicitly false; a null user,
        // profile or flag hides it.
        if (user != null && user.getUserMDTO() != null && user.getUserMDTO().getEmailValidated() != null && !user.getUserMDTO().getEmailValidated()) {
            emailVerify.setVisibility(View.VISIBLE);
        } else {
            emailVerify.setVisibility(View.GONE);
        }
    }

    /********************************************
     Button Click Methods
     *******************************************/

    private void onAddToWalletClick(View v) { baseFragmentListener.onButtonClicked(addToWalletButton); }
    /**
     * Each handler ignores the view it was given and reports its own field, so the listener sees
     * which control was pressed.
     */
    private void onEmailVerifyClick(View v) { baseFragmentListener.onButtonClicked(emailVerifyButton); }
    private void onAddCardAltClick(View v) { baseFragmentListener.onButtonClicked(addCardTextView); }
    private void onAddCardClick(View v) { baseFragmentListener.onButtonClicked(addCardTextView); }
    private void onCardsErrorClick(View v) { baseFragmentListener.onButtonClicked(cardsError); }
    private void onLoyaltyErrorRefreshClick(View v) { baseFragmentListener.onButtonClicked(loyaltyErrorRefresh); }

    // Entry points used by the listener and runnable classes
    public static void dispatchLoyaltyErrorRefreshClick(LoyaltyInfoFragment fragment, View view) { fragment.onLoyaltyErrorRefreshClick(view); }
    /**
     * These static methods give outside classes a way to call the private handlers and the layout
     * methods on a given fragment.
     */
    public static void dispatchAdjustViews(LoyaltyInfoFragment fragment) { fragment.adjustViews(); }
    public static void dispatchMarkViewsAdjusted(LoyaltyInfoFragment fragment) { fragment.markViewsAdjusted(); }
    public static void dispatchAddCardAltClick(LoyaltyInfoFragment fragment, View view) { fragment.onAddCardAltClick(view); }
    public static void dispatchEmailVerifyClick(LoyaltyInfoFragment fragment, View view) { fragment.onEmailVerifyClick(view); }
    public static void dispatchAddCardClick(LoyaltyInfoFragment fragment, View view) { fragment.onAddCardClick(view); }
    public static void dispatchCardsErrorClick(LoyaltyInfoFragment fragment, View view) { fragment.onCardsErrorClick(view); }
    public static void dispatchAddToWalletClick(LoyaltyInfoFragment fragment, View view) { fragment.onAddToWalletClick(view); }
}
