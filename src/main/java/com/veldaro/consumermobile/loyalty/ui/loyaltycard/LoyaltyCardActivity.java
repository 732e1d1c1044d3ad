/*
 * Runs the loyalty card wallet screen, swapping one fragment container between the card list, an
 * edit page for a single card and an add-physical-card page. The area above the bottom bar
 * switches to match: the add-card bar for the list, and Save/Cancel buttons for editing. Loading,
 * adding, saving and removing cards are each queued as unique background work through
 * enqueueUniqueWorkReauth with an observer from loyalty.observers, and a progress dialog is shown
 * just before each is queued. The fields cards, pendingLoyaltyCardDTO and pendingCardNumber carry
 * state between these steps. The static accessors at the end let the observers and other helpers
 * outside this package read and change that state.
 */
package com.veldaro.consumermobile.loyalty.ui.loyaltycard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;
import androidx.fragment.app.FragmentManager;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.ui.register.AddPhysicalCardFragment;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.TextNotificationWidget;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.loyalty.data.LoyaltyCard;
import com.veldaro.consumermobile.loyalty.network.LoyaltyCardAddWorker;
import com.veldaro.consumermobile.loyalty.network.LoyaltyCardRemoveWorker;
import com.veldaro.consumermobile.loyalty.network.LoyaltyGetInfoWorker;
import com.veldaro.consumermobile.loyalty.network.LoyaltySaveCardWorker;
import com.veldaro.consumermobile.loyalty.ui.cell.LoyaltyCardCell;
import com.veldaro.consumermobile.loyalty.ui.fragment.LoyaltyEditFragment;

import java.util.ArrayList;
import java.util.List;

import loyalty.observers.CardAddObserver;
import loyalty.observers.CardLoadObserver;
import loyalty.observers.CardRemovalObserver;
import loyalty.observers.CardUpdateObserver;
import collections.AppUtils;

/**
 * Shows the user's loyalty card wallet and lets them add, edit and remove cards.
 */
public class LoyaltyCardActivity extends BaseActivity
        implements GridRecyclerViewFragment.GridViewListener,
        LoyaltyEditFragment.LoyaltyEditFragmentInterface,
        AddPhysicalCardFragment.AddPhysicalCardInterface {

    /**
     * Starts empty and is replaced by the cached list from PreferenceObjectWriter on every resume
     * and reload. Outside code can also swap the whole list through the static setCards accessor.
     */
    private List<LoyaltyCard> cards = new ArrayList<>();
    private LoyaltyCardWalletFragment loyaltyCardWalletFragment;
    private ConstraintLayout bottomAddContainer;
    private VeldaroButton addCardButton;
    private LoyaltyEditFragment loyaltyEditFragment;
    /**
     * The card currently opened for editing. Save, Remove and the primary-card check all read this
     * field, so it must be set before the edit page's buttons are used.
     */
    private LoyaltyCard pendingLoyaltyCardDTO;
    /**
     * Card number passed in through the intent. It is cleared once buildContentView finds a
     * matching stored card; if no card matches, it keeps its value.
     */
    private String pendingCardNumber;

    /**
     * newIntent writes this extra and getArgumentsFromBundle reads it, so both must use the same
     * key.
     */
    private static final String EXTRA_LOYALTY_CARD_NUMBER = "com.veldaro.consumermobile.loyalty.LoyaltyActivity.EXTRA_LOYALTY_CARD_NUMBER";
    private static final String TAG_EDIT_FRAGMENT = "com.veldaro.consumermobile.loyalty.LoyaltyActivity.TAG_EDIT_FRAGMENT";
    private static final String TAG_ADD_CARD = "com.veldaro.consumermobile.loyalty.LoyaltyActivity.TAG_ADD_CARD";

    /**
     * Creates an intent for launching this activity
     *
     * @param callingActivity The calling activity
     * @return Intent to launch this activity
     */
    public static Intent newIntent(Context callingActivity, String cardNumber) {
        Intent intent = new Intent(callingActivity, LoyaltyCardActivity.class);
        // The extra is written even when cardNumber is null. containsKey is then true and
        // getString returns null, which buildContentView's null check handles.
        intent.putExtra(EXTRA_LOYALTY_CARD_NUMBER, cardNumber);
        return intent;
    }

    public static Intent newIntent(Context callingActivity) {
        // Opens the wallet with no card preselected.
        return newIntent(callingActivity, null);
    }

    @Override
    public int getContentView() {
        return R.layout.activity_loyalty;
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.loyalty_fragment_container;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_red;
    }

    @Override
    public String getCustomTopBarTitle() {
        return getString(R.string.loyalty_title);
    }

    @Override
    public int getStatusBarBackgroundColor() {
        return R.color.rewards_top_bar_background;
    }

    @Override
    public int getBottomNavItemToSelect() {
        return R.id.bottom_nav_rewards;
    }

    /** The pages scroll above the add-card bar or the Save/Cancel buttons, so Remove card can be reached. */
    @Override
    public boolean shouldAdjustFrameLayoutPaddingBasedOnBottomArea() {
        return true;
    }

    /**
     * The card PIN never reaches this method; only the number and name go into the add request.
     * CardAddObserver receives the outcome.
     */
    private void addCard(String cardNumber, String cardName) {
        showProgressDialog();

        // With ExistingWorkPolicy.KEEP, WorkManager leaves an already queued or running unique
        // work in place, so repeated taps while an add is pending do not queue a second one.
        enqueueUniqueWorkReauth(
                LoyaltyCardAddWorker.getTag(),
                "LoyaltyAddCardWatcher",
                ExistingWorkPolicy.KEEP,
                LoyaltyCardAddWorker.getOneTimeWorkRequest(cardNumber, cardName),
                new CardAddObserver(this));
    }

    /**
     * The cached list is read first, so cards holds the last stored values while the network
     * refresh runs. CardLoadObserver then handles the fetched result.
     */
    private void enqueueWorkers() {
        cards = PreferenceObjectWriter.getLoyaltyCards(baseActivity);
        showProgressDialog();
        enqueueUniqueWorkReauth(
                LoyaltyGetInfoWorker.getTag(),
                "GetLoyaltyCardsWatcher",
                ExistingWorkPolicy.KEEP,
                LoyaltyGetInfoWorker.getOneTimeWorkRequest(baseActivity),
                new CardLoadObserver(this));
    }

    /**
     * The parameter is not read: both the primary check and the id sent come from
     * pendingLoyaltyCardDTO, which must be non-null here or the isPrimary call throws.
     */
    private void removeCard(LoyaltyCard loyaltyCardDTO) {

        // A primary card cannot be removed. The user sees an error dialog and no work is queued.
        if(pendingLoyaltyCardDTO.isPrimary()) {
            BaseAlertDialogFragment alertDialogFragment = BaseAlertDialogFragment.newInstance(
                    BaseAlertDialogFragment.ID_BASE_ERROR,
                    getString(R.string.common_error),
                    getString(R.string.error_remove_primary),
                    getString(R.string.common_ok),
                    null,
                    null,
                    R.drawable.error_default_dialogue,
                    ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);

            FragmentTransactionHelper.showDialogFragment(fragmentManager, alertDialogFragment, "LoyaltyCaneRemovePrimary");
            // Nothing was queued, so any progress dialog still showing is dismissed here.
            hideProgressDialog();
        }
        else {

            showProgressDialog();

            // Removal goes by the card's id; CardRemovalObserver handles the result.
            enqueueUniqueWorkReauth(
                    LoyaltyCardRemoveWorker.getTag(),
                    "LoyaltyRemoveWatcher",
                    ExistingWorkPolicy.KEEP,
                    LoyaltyCardRemoveWorker.getOneTimeWorkRequest(baseActivity, pendingLoyaltyCardDTO.getId()),
                    new CardRemovalObserver(this));
       }
    }

    /**
     * Sends the edited card object as it is and lets CardUpdateObserver react to the result.
     */
    private void saveCard(LoyaltyCard loyaltyCardDTO) {

        showProgressDialog();
        enqueueUniqueWorkReauth(
                LoyaltySaveCardWorker.getTag(),
                "LoyaltySaveWatcher",
                ExistingWorkPolicy.KEEP,
                LoyaltySaveCardWorker.getOneTimeWorkRequest(baseActivity, loyaltyCardDTO),
                new CardUpdateObserver(this));
    }

    /**
     * The action depends on which fragment fills the container, not on the back stack depth.
     */
    @Override
    public void onActivityBackPressed() {
        Fragment currentFragment = fragmentManager.findFragmentById(getFragmentContainerId());

        if(currentFragment instanceof LoyaltyCardWalletFragment) {
            // The wallet list is the root page, so Back leaves the activity.
            finish();
        }
        else if(currentFragment instanceof AddPhysicalCardFragment) {
            super.onActivityBackPressed();
            // Leaving the add or edit page returns to the list, so the add-card bar replaces the
            // Save/Cancel buttons.
            showBottomAddContainer();
        }
        else if(currentFragment instanceof LoyaltyEditFragment) {
            super.onActivityBackPressed();
            showBottomAddContainer();
        }
        else {
            super.onActivityBackPressed();
        }
    }

    /**
     * The add-card bar and the Save/Cancel buttons share the area above the bottom bar, so exactly
     * one of them is made visible.
     */
    private void showBottomAddContainer() {
        aboveBottomBarArea.setVisibility(View.VISIBLE);
        bottomAddContainer.setVisibility(View.VISIBLE);
        aboveBottomButtonContainer.setVisibility(View.GONE);
    }

    /**
     * The reverse of showBottomAddContainer, used while a card is being edited.
     */
    private void showBottomButtons() {
        aboveBottomBarArea.setVisibility(View.VISIBLE);
        bottomAddContainer.setVisibility(View.GONE);
        aboveBottomButtonContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onGridViewRefreshRequested() {
        // The wallet's refresh button reaches here through GridViewListener and reloads the cards.
        enqueueWorkers();
    }

    @Override
    public void onGridViewItemSelected(Context context, CommonCell cell, int groupPosition, int childPosition) {
        // Only card cells open the editor; instruction and margin cells in the same grid are
        // ignored.
        if (cell instanceof LoyaltyCardCell) {
            // Stored so that Save and Remove act on the card the user tapped.
            pendingLoyaltyCardDTO = ((LoyaltyCardCell) cell).getLoyaltyCard();
            loyaltyEditFragment = LoyaltyEditFragment.newInstance(pendingLoyaltyCardDTO);

            FragmentTransactionHelper.replace(
                    baseActivity,
                    fragmentManager,
                    getFragmentContainerId(),
                    loyaltyEditFragment,
                    TAG_EDIT_FRAGMENT,
                    true);

            showBottomButtons();
        }
    }

    @Override
    public int getAboveBottomView() {
        return R.layout.add_to_card_view;
    }

    /**
     * The add button's clicks go to this activity's onClick, which tells them apart by view id.
     */
    @Override
    public void buildAboveBottomArea(View aboveBottomView, Bundle savedInstanceState) {
        super.buildAboveBottomArea(aboveBottomView, savedInstanceState);
        aboveBottomBarArea.setVisibility(View.VISIBLE);

        bottomAddContainer = (ConstraintLayout) aboveBottomView.findViewById(R.id.loyalty_wallet_add_payment_container);
        addCardButton = (VeldaroButton) aboveBottomView.findViewById(R.id.loyalty_wallet_add_card);
        // Handled by the loyalty_wallet_add_card branch of onClick.
        addCardButton.setOnClickListener(this);
    }

    @Override
    public void buildBottomButtons(VeldaroButtonNew primary, VeldaroButtonNew secondary) {
        super.buildBottomButtons(primary, secondary);

        secondary.setText(getString(R.string.common_cancel));
        primary.setText(getString(R.string.common_save));
    }

    @Override
    public void bottomSecondaryButtonClicked(View v) {
        super.bottomSecondaryButtonClicked(v);
        // Cancel acts like Back, so it pops the page and restores the add-card bar.
        onActivityBackPressed();
    }

    @Override
    public void bottomPrimaryButtonClicked(View v) {
        // The current fragment is read before the base handler runs and is then used to decide
        // between save and add.
        BaseFragment currentFragment = getCurrentFragment();
        super.bottomPrimaryButtonClicked(v);

        if(currentFragment instanceof LoyaltyEditFragment) {
            loyaltyEditFragment = (LoyaltyEditFragment) currentFragment;
            // A null card from the edit page means there is nothing to save, so no work is queued.
            if(loyaltyEditFragment.getLoyaltyCard() != null) {
                pendingLoyaltyCardDTO = loyaltyEditFragment.getLoyaltyCard();
                saveCard(pendingLoyaltyCardDTO);
            }
        }
        else if(currentFragment instanceof AddPhysicalCardFragment) {
            AddPhysicalCardFragment fragment = (AddPhysicalCardFragment) currentFragment;

            // This does the same as the register_add_card_button branch of onClick.
            addCard(fragment.getCardNumber(), fragment.getCardName());
        }
    }

    @Override
    public void enableSave(boolean enable) {
        // Lets the edit page turn Save on or off, for example while its input is incomplete.
        aboveBottomPrimaryButton.setEnabled(enable);
    }

    @Override
    public void addPhysicalCardButtonClicked(String cardNumber, String cardPin, String cardName) {
        addCard(cardNumber, cardName);
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);

        // This key is present whenever the activity was started through newIntent, even if the
        // value is null.
        if (arguments.containsKey(EXTRA_LOYALTY_CARD_NUMBER)) {
            pendingCardNumber = arguments.getString(EXTRA_LOYALTY_CARD_NUMBER);
        }
    }

    @Override
    public void buildContentView(View contentView, Bundle savedInstanceState) {
        super.buildContentView(contentView, savedInstanceState);

        // Open the requested card for editing if it is among the stored cards
        if(cards != null && pendingCardNumber != null) {
            for(LoyaltyCard card : cards) {
                if(pendingCardNumber.equals(card.getCardNumber())) {
                    pendingLoyaltyCardDTO = card;
                    pendingCardNumber = null;
                    break;
                }
            }
        }

        if(pendingLoyaltyCardDTO != null) {
            loyaltyEditFragment = LoyaltyEditFragment.newInstance(pendingLoyaltyCardDTO);

            FragmentTransactionHelper.replace(
                    baseActivity,
                    fragmentManager,
                    getFragmentContainerId(),
                    loyaltyEditFragment,
                    TAG_EDIT_FRAGMENT,
                    false);
        }
        else {
            loyaltyCardWalletFragment = LoyaltyCardWalletFragment.newInstance(cards);
            // On recreation the fragment manager restores the existing container contents, so the
            // wallet is only added on a fresh start. A new instance is still assigned to the field
            // either way.
            if (savedInstanceState == null) {
                FragmentTransactionHelper.replace(
                        baseActivity,
                        fragmentManager,
                        getFragmentContainerId(),
                        loyaltyCardWalletFragment,
                        TAG,
                        true);
            }
        }

        // The debug context menu is attached only in debug builds, so release builds never show
        // it.
        if(DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle);
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, view, menuInfo);

        menu.setHeaderTitle("DEBUG");
        DebugUtil.addMenuItemForTitle(view, menu, "Empty List - Normal");
        DebugUtil.addMenuItemForTitle(view, menu, "Empty List - Error");
    }

    /**
     * Both debug items put the wallet into its empty state: "Normal" shows the no-cards text and
     * "Error" shows the error text with a refresh button. Returning true marks the selection as
     * handled.
     */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {

        if(AppUtils.hasTitle(item, "Empty List - Normal")) {
            hideTextNotification();
            loyaltyCardWalletFragment.setCards(null, false);
        }

        if(AppUtils.hasTitle(item, "Empty List - Error")) {
            hideTextNotification();
            loyaltyCardWalletFragment.setCards(null, true);
        }

        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        cards = PreferenceObjectWriter.getLoyaltyCards(baseActivity);
        // Reloads on every resume so changes made elsewhere show up when the user returns.
        enqueueWorkers();
    }

    @Override
    public void onClick(View view) {

        int id = view.getId();

        if(id == R.id.loyalty_main_edit_remove) {
            removeCard(pendingLoyaltyCardDTO);
        }
        else if (id == R.id.loyalty_wallet_add_card) {
            // The add-card page uses its own button, so the whole area above the bottom bar is
            // hidden.
            aboveBottomBarArea.setVisibility(View.GONE);
            AddPhysicalCardFragment fragment = AddPhysicalCardFragment.newInstance(baseActivity);
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), fragment, TAG_ADD_CARD, true);
        }
        else if (id == R.id.register_add_card_button) {
            // This button only makes sense on the add-card page; anywhere else the click is logged
            // as an error and ignored.
            Fragment currentFragment = fragmentManager.findFragmentById(getFragmentContainerId());
            if(currentFragment instanceof AddPhysicalCardFragment) {
                AddPhysicalCardFragment fragment = (AddPhysicalCardFragment) currentFragment;
                addCard(fragment.getCardNumber(), fragment.getCardName());
            }
            else {
                Loggable.log(Log.ERROR,TAG,"Wrong fragment in Loyalty Add Card");
            }
        }
        else {
            super.onClick(view);
        }
    }

    // Accessors for the card observers in loyalty.observers and the shared click listener, which
    // reach this activity's state from outside its package.
    public static BaseActivity getAddCardBaseActivity(LoyaltyCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getAlertBaseActivity(LoyaltyCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getEditBaseActivity(LoyaltyCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getGridBaseActivity(LoyaltyCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getHostBaseActivity(LoyaltyCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getLoadBaseActivity(LoyaltyCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getPrimaryBaseActivity(LoyaltyCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getResultBaseActivity(LoyaltyCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getSaveBaseActivity(LoyaltyCardActivity activity) { return activity.baseActivity; }
    public static BaseActivity getWalletBaseActivity(LoyaltyCardActivity activity) { return activity.baseActivity; }
    public static FragmentManager getAddFragmentManager(LoyaltyCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getBackFragmentManager(LoyaltyCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getClickFragmentManager(LoyaltyCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getContainerFragmentManager(LoyaltyCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getHostFragmentManager(LoyaltyCardActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getReplaceFragmentManager(LoyaltyCardActivity activity) { return activity.fragmentManager; }
    /**
     * Returns the list itself, so the caller and this activity share one instance.
     */
    public static List<LoyaltyCard> getCards(LoyaltyCardActivity activity) { return activity.cards; }
    /**
     * Replaces the list reference only; the wallet fragment is not updated by this call.
     */
    public static void setCards(LoyaltyCardActivity activity, List<LoyaltyCard> cards) { activity.cards = cards; }
    public static String getPendingCardNumber(LoyaltyCardActivity activity) { return activity.pendingCardNumber; }
    /**
     * Stops buildContentView from trying to match the same card number again.
     */
    public static void clearPendingCardNumber(LoyaltyCardActivity activity) { activity.pendingCardNumber = null; }
    public static LoyaltyCard getPendingLoyaltyCardDTO(LoyaltyCardActivity activity) { return activity.pendingLoyaltyCardDTO; }
    public static void setPendingLoyaltyCardDTO(LoyaltyCardActivity activity, LoyaltyCard card) { activity.pendingLoyaltyCardDTO = card; }
    public static LoyaltyCardWalletFragment getLoyaltyCardWalletFragment(LoyaltyCardActivity activity) { return activity.loyaltyCardWalletFragment; }
    public static LoyaltyEditFragment getLoyaltyEditFragment(LoyaltyCardActivity activity) { return activity.loyaltyEditFragment; }
    public static void setLoyaltyEditFragment(LoyaltyCardActivity activity, LoyaltyEditFragment fragment) { activity.loyaltyEditFragment = fragment; }
    public static TextNotificationWidget getTextNotificationWidget(LoyaltyCardActivity activity) { return activity.textNotification; }
    public static View getContentViewRef(LoyaltyCardActivity activity) { return activity.contentView; }
    /**
     * Both of these return the same TAG value.
     */
    public static String getTagName(LoyaltyCardActivity activity) { return activity.TAG; }
    public static String getTagValue(LoyaltyCardActivity activity) { return activity.TAG; }
    /**
     * Lets observers trigger a reload, which shows the progress dialog again.
     */
    public static void loadCard(LoyaltyCardActivity activity) { activity.enqueueWorkers(); }
}
