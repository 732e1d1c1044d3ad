/*
 * Shows the shopping basket of a stored session and lets the user remove or edit entries and start
 * checkout. getArgumentsFromBundle loads the session and its basket from preferences.
 * buildContentView then either sends a non-empty basket to the session through updateBag or places
 * a BasketFragment in the container directly. Removals are two-step: showRemoveItemDialog stores
 * pendingBagItem, and dialogButtonClicked acts on it and clears it. Session results arrive in
 * package observers built with this activity, which reach its fields and private steps through the
 * package-private accessors at the end.
 */
package com.veldaro.consumermobile.checkout.ui;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.graphics.Insets;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.data.BagItem;
import com.veldaro.consumermobile.checkout.data.ItemBasket;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.Item;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell;
import com.veldaro.consumermobile.common.ui.cell.OrderCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.ItemDialog;
import com.veldaro.consumermobile.common.ui.fragment.CommonEmptyFragment;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;
import com.veldaro.mbff.dto.UpdateShoppingBagItemMDTO;

import collections.AppUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Shows a Veldaro Go or car wash basket for the session type passed in EXTRA_SESSION_TYPE. When the
 * basket has items, it refreshes the bag through the session before showing the list.
 */
public class BasketActivity extends BaseActivity
    implements GridRecyclerViewFragment.GridViewListener, ItemDialog.ItemDialogInterface,
               BasketFragment.ItemBasketInterface {

  /**
   * Holds SessionType.name() as written by newIntent; getArgumentsFromBundle passes it to
   * SessionType.valueOf, which throws if the extra is missing or names no constant.
   */
  public static final String EXTRA_SESSION_TYPE = "com.veldaro.consumermobile.checkout.ui.BasketActivity.EXTRA_SESSION_TYPE";
  private TextView basketTotal;
  VeldaroButton continueCheckout;
  BasketFragment itemBasketFragment;
  ItemBasket itemBasket;
  LinearLayoutCompat paymentFooterDescription;
  AppCompatTextView paymentFooterDescriptionText;
  private View itemBasketView;
  /**
   * Loaded in getArgumentsFromBundle; stays null when no session of the requested type is stored,
   * and itemBasket then stays null as well.
   */
  BaseSession session = null;
  /**
   * Set to true by buildContentView when it starts a bag update, so that method shows progress
   * instead of building the basket list itself.
   */
  AtomicBoolean bagCallOut = new AtomicBoolean(false);
  /**
   * Read by onGridViewRefreshRequested to choose between retrying the bag update and leaving the
   * screen; nothing in this class sets it.
   */
  AtomicBoolean bagError = new AtomicBoolean(false);
  /**
   * The item or order awaiting an answer in the remove dialog; dialogButtonClicked clears it after
   * any answer to that dialog.
   */
  private BagItem pendingBagItem = null;

  @Override
  public void adjustBottomBarAreaInsets(WindowInsetsCompat windowInsets) {
    super.adjustBottomBarAreaInsets(windowInsets);

    if (windowInsets != null) {
      Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());

      // The bottom margin becomes the system bar inset plus the spacing dimension, e.g. a 48px bar
      // and 16px spacing give 64px; the cast requires the button's parent to be a
      // ConstraintLayout.
      ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams)continueCheckout.getLayoutParams();
      lp.bottomMargin = insets.bottom + getResources().getDimensionPixelSize(R.dimen.bottom_area_bottom_spacing);
    }
  }

  @Override
  public void buildAboveBottomArea(View aboveBottomView, Bundle savedInstanceState) {
    super.buildAboveBottomArea(aboveBottomView, savedInstanceState);

    // The area holding the checkout button is shown only for a basket with at least one entry; a
    // missing or empty basket hides it.
    if (itemBasket != null && itemBasket.getSize() > 0) {
      aboveBottomView.setVisibility(View.VISIBLE);
      aboveBottomBarArea.setVisibility(View.VISIBLE);

      continueCheckout =
          aboveBottomView.findViewById(R.id.confirm_purchase_completed_button);
      // Clicks reach onClick below, which starts the purchase order for this button id.
      continueCheckout.setOnClickListener(this);
    }
    else {
      aboveBottomBarArea.setVisibility(View.GONE);
    }
  }

  @Override
  public void beforeBuildLayout() {
    super.beforeBuildLayout();
  }

  @Override
  public void buildContentView(View contentView, Bundle savedInstanceState) {
    super.buildContentView(contentView, savedInstanceState);

    // Looked up again here because buildAboveBottomArea assigns the button only for a non-empty
    // basket, while the code below uses it in either case.
    continueCheckout =
        aboveBottomView.findViewById(R.id.confirm_purchase_completed_button);
    paymentFooterDescription = aboveBottomView.findViewById(R.id.confirm_purchase_description_area);
    paymentFooterDescriptionText = aboveBottomView.findViewById(R.id.confirm_purchase_description_2);

    // A non-empty basket is sent to the session first, and the list is not built here in that
    // case.
    if (itemBasket != null && itemBasket.getSize() > 0) {
      bagCallOut.set(true);
      updateBag(itemBasket.getBasketHash());
    }

    // Reuses a BasketFragment the fragment manager already holds in the container, for example
    // after the activity was recreated.
    Fragment fragment = fragmentManager.findFragmentById(R.id.basket_container);
    if (fragment instanceof BasketFragment) {
      itemBasketFragment = (BasketFragment)fragment;
    }

    // Progress shows while an update runs or when no basket was loaded, so the else branch is
    // reached only for an existing empty basket, which gets a new list fragment and footer.
    if (bagCallOut.get() || itemBasket == null) {
      showProgressDialog();
    }
    else {
      itemBasketFragment = BasketFragment.newInstance(session, bottomAreaDrawnHeight);
      FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), itemBasketFragment,
                                        "ItemBasketFragment", false);
      continueCheckout.setText(getString(R.string.go_to_checkout));
      paymentFooterDescription.setVisibility(View.VISIBLE);
      // Fills the taxes label format with the basket total formatted as currency.
      paymentFooterDescriptionText.setText(String.format(Locale.getDefault(), getApplicationContext().getString(
          R.string.payment_footer_taxes_label), NumberFormatUtil.formatCurrency(itemBasket.getTotal())));
    }

    // Debug builds get a context menu on the title that opens the price-changed dialog.
    if (DebugUtil.isDebug()) {
      registerForContextMenu(topBarTitle);
    }
  }

  @Override
  public void buttonClicked(ItemObject itemObject, boolean isDeleted) {
    // Reloads the basket from preferences for this session id and replaces the field before
    // applying the item's quantity; BasketItemActionListener receives the result.
    itemBasket = PreferenceObjectWriter.getSessionItemBasket(baseActivity, session.getSessionId());
    itemBasket.updateItem(baseActivity, itemObject, itemObject.getQuantity(), new BasketItemActionListener(this));
  }

  @Override
  public void dialogButtonClicked(BaseDialogFragment baseDialogFragment, int responseId, int messageId, Bundle bundle) {
    // Only the remove-item dialog is handled here; any other dialog goes to the base class.
    if (messageId == BaseAlertDialogFragment.ID_SCAN_AND_GO_REMOVE_ITEM) {
      if (responseId == BaseAlertDialogFragment.BUTTON_POSITIVE) {
        // pendingBagItem is set by showRemoveItemDialog just before this dialog opens. It is null
        // when the activity was recreated meanwhile, and then nothing is removed.
        if (pendingBagItem instanceof ItemObject) {
          itemBasket.removeItem(baseActivity, (ItemObject)pendingBagItem);
        }
        else if (pendingBagItem instanceof OrderObject) {
          itemBasket.removeOrder(baseActivity, (OrderObject)pendingBagItem, session.getStoreNumber());
        }

        // A basket that still has entries is sent to the session again; an emptied one gets a new
        // BasketFragment and the checkout area is hidden.
        if (itemBasket.getSize() > 0) {
          updateBag(itemBasket.getBasketHash());
        }
        else {
          itemBasketFragment = BasketFragment.newInstance(session, bottomAreaDrawnHeight);
          FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), itemBasketFragment,
                                            "ItemBasketFragment", false);
          itemBasketEmptied();
        }
      }

      // Cleared on any answer, positive or not, so a later dialog cannot act on an old item.
      pendingBagItem = null;
    }
    else {
      super.dialogButtonClicked(baseDialogFragment, responseId, messageId, bundle);
    }
  }

  @Override
  public void extendSession(@NonNull BaseSession session) {
    // Only Veldaro Go extends with a location. Without a location fix the call is sent with 0.0,
    // 0.0. Other session types use the stored session, not the argument.
    if (session.getSessionType().equals(SessionType.VELDARO_GO)) {
      double latitude = 0.0;
      double longitude = 0.0;

      Location mostRecentLocation = gpsTracker.getLocation(baseActivity);
      if (mostRecentLocation != null) {
        latitude = mostRecentLocation.getLatitude();
        longitude = mostRecentLocation.getLongitude();
      }

      // The session passed in is extended here, not the stored field; BasketSessionObserver
      // receives the outcome.
      session.extendSession(baseActivity, latitude, longitude, new BasketSessionObserver(this));
    }
    else {
      super.extendSession(this.session);
    }
  }

  @Override
  public int getAboveBottomView() {
    return R.layout.component_bottom_area_veldaro_go_item_basket;
  }

  @Override
  public void getArgumentsFromBundle(Bundle args) {
    super.getArgumentsFromBundle(args);

    // The session type comes from the enum name that newIntent wrote; the basket is then read from
    // preferences by the session's id.
    session = PreferenceObjectWriter.getSession(this, SessionType.valueOf(args.getString(EXTRA_SESSION_TYPE)));
    if (session != null) {
      itemBasket = PreferenceObjectWriter.getSessionItemBasket(baseActivity, session.getSessionId());
    }
    else {
      Loggable.log(Log.ERROR, getClass().getSimpleName(), "Session doesn't exist");
    }
  }

  @Override
  public int getBottomNavItemToSelect() {
    return R.id.bottom_nav_more;
  }

  @Override
  public int getContentView() {
    return R.layout.activity_veldaro_go_basket;
  }

  @Override
  public String getCustomTopBarTitle() {
    return getString(R.string.scan_and_go_item_basket_title);
  }

  @Override
  public int getFragmentContainerId() {
    return R.id.basket_container;
  }

  @Override
  public int getStatusBarBackgroundColor() {
    return R.color.veldaro_blue;
  }

  @Override
  public int getTopBarColor() {
    return R.color.veldaro_blue;
  }

  @Override
  public void itemBasketEmptied() {
    // Hides the area that holds the checkout button, so checkout cannot start from an empty
    // basket.
    aboveBottomBarArea.setVisibility(View.GONE);
  }

  @Override
  public void onClick(View view) {
    int id = view.getId();

    // Only the checkout button is handled here; other views go to the base class.
    if (id == R.id.confirm_purchase_completed_button) {
      createPurchaseOrder();
    }
    else {
      super.onClick(view);
    }
  }

  @Override
  public boolean onContextItemSelected(@NonNull MenuItem item) {
    // Matches the debug menu entry by title and returns true for every item, so every selection is
    // consumed here.
    if (AppUtils.hasTitle(item, "Show Price Changed Dialog")) {
      showPriceChangedDialog();
    }
    return true;
  }

  @Override
  public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
    super.onCreateContextMenu(menu, v, menuInfo);

    menu.setHeaderTitle("DEBUG");
    DebugUtil.addMenuItemForTitle(v, menu, "Show Price Changed Dialog");
  }

  @Override
  public void onGridViewItemSelected(Context context, CommonCell row, int rowSelected, int itemSelected) {
    // itemSelected: 0 removes, 1 edits
    if (row instanceof CommonItemCell) {
      CommonItemCell commonItemCell = (CommonItemCell)row;

      if (itemSelected == 0) {
        showRemoveItemDialog(commonItemCell.getItemObject());
      }
      else if (itemSelected == 1) {
        // Opens the edit dialog with the item, the session type, the store number and the current
        // basket size.
        ItemDialog dialog = ItemDialog.newInstance(commonItemCell.getItemObject(),
                                                   session.getSessionType(),
                                                   true,
                                                   session.getStoreNumber(),
                                                   itemBasket.getSize());
        FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "JalsaTixItemDialog");
      }
    }
    else if (row instanceof OrderCell) {
      OrderCell orderCell = (OrderCell)row;

      if (itemSelected == 0) {
        showRemoveItemDialog(orderCell.getOrderObject());
      }
      else if (itemSelected == 1 && isFragmentValid(itemBasketFragment)) {
        itemBasketFragment.notifyOrderCellUpdate(rowSelected);
      }
    }
  }

  @Override
  public void onGridViewRefreshRequested() {
    // After a bag error the refresh retries the update with the current basket; otherwise the
    // session is told that continue shopping was chosen and the screen closes.
    if (bagError.get()) {
      updateBag(itemBasket.getBasketHash());
    }
    else {
      session.emptyBagContinueShoppingClicked(baseActivity);
      finish();
    }
  }

  @Override
  public void onItemDialogDismissed() {

  }

  @Override
  public void jalsaTixExpirationDialogNegativeButtonPressed() {
    // finishAffinity closes this activity and the activities below it in the task that share its
    // affinity.
    finishAffinity();
  }

  @Override
  public void jalsaTixExpirationDialogPositiveButtonPressed() {
    // The landing screen is started before the stack closes, so it stays as the visible screen.
    startActivity(JalsaTixLandingActivity.newIntent(baseActivity));
    finishAffinity();
  }

  @Override
  public boolean shouldShowBottomNav() {
    // Bottom navigation appears only for car wash sessions; a null session hides it.
    return (session != null) && session.getSessionType().equals(SessionType.CARWASH);
  }

  @Override
  public boolean shouldUseLocation() {
    return true;
  }

  @Override
  public void showProgressDialog() {
    // Car wash sessions get a red and white loader with the car wash icon; all other session types
    // use the base loader.
    if (session != null && session.getSessionType().equals(SessionType.CARWASH)) {
      super.showProgressDialog(true, R.color.veldaro_red, R.color.white_loader, R.color.veldaro_red);
      progressOverlay.setImageDrawable(R.drawable.icon_carwash_profinish);
    }
    else {
      super.showProgressDialog();
    }
  }

  @Override
  public boolean startSessionTracker() {
    // Returns the opposite of the base result: when the base tracker does not start, non car wash
    // sessions close their task and true is returned.
    if (!super.startSessionTracker()) {
      // Car wash sessions keep the activity open
      if (!(session.getSessionType().equals(SessionType.CARWASH))) {
        finishAffinity();
      }
      return true;
    }
    else {
      return false;
    }
  }

  public static Intent newIntent(Context context, @NonNull SessionType sessionType) {
    Intent intent = new Intent(context, BasketActivity.class);
    // Stores the enum name so getArgumentsFromBundle can rebuild the type with valueOf.
    intent.putExtra(EXTRA_SESSION_TYPE, sessionType.name());
    return intent;
  }

  /**
   * Maps position keys to item source names; a null list yields an empty map, and a key that
   * repeats keeps the last value written.
   */
  private HashMap<String, String> getItemSourceMap(Context context, List<? extends Item> itemBasket) {
    HashMap<String, String> map = new HashMap<>();
    if (itemBasket != null) {
      for (Item item : itemBasket) {
        // type 1: single item, type 0: order
        if (item.getType() == 1) {
          map.put(String.valueOf(item.getIndex()), ((ItemObject)item).getItemSource().name());
        }
        else if (item.getType() == 0) {
          OrderObject orderObject = (OrderObject)item;

          int index = 0;
          for (ItemObject itemObject : orderObject.getItems()) {
            // Items inside an order take consecutive keys from the order's index, e.g. an order at
            // index 3 with three items gives keys "3", "4" and "5".
            map.put(String.valueOf(orderObject.getIndex() + index), itemObject.getItemSource().name());
            index++;
          }
        }
      }
    }

    return map;
  }

  private void createPurchaseOrder() {
    // Progress shows while the session creates the order from the sorted bag items;
    // CreatePurchaseOrderObserver receives the result.
    showProgressDialog();

    session.createPurchaseOrder(baseActivity, itemBasket.getUpdatedSortedBagItems(baseActivity), false,
                                new CreatePurchaseOrderObserver(this));
  }

  private void showPriceChangedDialog() {
    // Uses ID_ITEM_PRICE_UPDATE with only an OK button, so dialogButtonClicked passes its answer
    // to the base class.
    BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_ITEM_PRICE_UPDATE,
                                                                         getString(R.string.title_price_changed),
                                                                         getString(R.string.description_price_changed),
                                                                         getString(R.string.common_ok),
                                                                         null,
                                                                         null,
                                                                         R.drawable.price_change);
    FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "ItemPriceUpdateDialog");
  }

  private void showRemoveItemDialog(BagItem bagItem) {
    String title;
    String desc;

    // Any bag item that is not an ItemObject is treated as an order and gets the generic order
    // text.
    if (bagItem instanceof ItemObject) {
      desc = bagItem.getName();
      title = getString(R.string.scan_and_go_remove_item_title);

      if (session.getSessionType().equals(SessionType.CARWASH)) {
        desc = String.format(Locale.getDefault(), "%1$s %2$s", desc,
                             getString(R.string.carwash_removal_description_append));
      }

      // With exactly one bag entry the quantity of that entry is appended, e.g. "Soap (x2)"; the
      // entry is cast to UpdateShoppingBagItemMDTO.
      if (bagItem.getBagItems().size() == 1) {
        desc = String.format(Locale.getDefault(), "%1$s (x%2$d)", desc,
                             ((UpdateShoppingBagItemMDTO) bagItem.getBagItems().get(0)).getQuantity());
      }
    }
    else {
      title = getString(R.string.scan_and_go_remove_order_title);
      desc = getString(R.string.remove_shop_order_description);
    }

    // Must be set before the dialog opens, because dialogButtonClicked reads it to know what to
    // remove.
    pendingBagItem = bagItem;

    BaseAlertDialogFragment dialog =
        BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_SCAN_AND_GO_REMOVE_ITEM, title, desc,
                                            getString(R.string.common_remove), getString(R.string.common_cancel),
                                            null);

    FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "RemoveItemDialog");
  }

  private void updateBag(@NonNull String basketHash) {
    showProgressDialog();

    // Swaps in an empty fragment so no list is shown while the session updates the whole basket;
    // BasketWorkObserver receives the result.
    FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(),
                                      CommonEmptyFragment.newInstance(), "EmptyFragment", false);

    session.updateShoppingBag(baseActivity, itemBasket, new BasketWorkObserver(this));
  }

  // Accessors for the observers and listeners of this package.
  BaseActivity getBaseActivityRef() { return baseActivity; }
  BaseActivity getBaseActivityContext() { return baseActivity; }
  BaseActivity getBaseActivityHost() { return baseActivity; }
  BaseActivity getBaseActivityTarget() { return baseActivity; }
  FragmentManager getFragmentManagerHandle() { return fragmentManager; }
  int getBottomAreaDrawnHeightRef() { return bottomAreaDrawnHeight; }
  /**
   * Returns the whole above-bottom view, not only the footer description area.
   */
  View getPaymentFooterLayout() { return aboveBottomView; }
  void invokeShowPriceChangedDialog() { showPriceChangedDialog(); }
  void invokeUpdateBag(String basketHash) { updateBag(basketHash); }
}
