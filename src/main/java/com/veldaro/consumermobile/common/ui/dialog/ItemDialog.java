/*
 * Shows one item in a dialog, with a quantity selector and a live price, so the user can add it to
 * the bag or change the quantity already there. getArgumentsFromBundle reads the item, session
 * type and flags, then loads a per-quantity discount map and a per-unit price from session data
 * stored in preferences. buildContentView binds the views and sets up one of three layouts:
 * update, special offer, or plain add. Each quantity change reprices the item through
 * updateForQuantityChange. Every button handler writes the quantity back into the same itemObject,
 * passes it to the host's ItemDialogInterface and dismisses, and each dismiss also notifies the
 * host.
 */
package com.veldaro.consumermobile.common.ui.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.carwash.data.CarWashPackage;
import com.veldaro.consumermobile.checkout.ui.view.ItemPriceStackedView;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.view.ItemSpecialBadge;
import com.veldaro.consumermobile.common.ui.view.QuantitySelector;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.BarcodeLookupMDTO;
import com.veldaro.mbff.dto.ItemDiscountMDTO;

import java.math.BigDecimal;
import java.math.MathContext;
import java.util.Locale;
import java.util.Map;

public class ItemDialog extends BaseAlertDialogFragment {

    private static final String EXTRA_ITEM_OBJECT = "com.veldaro.consumermobile.common.item.ItemDialog.EXTRA_ITEM_OBJECT";
    private static final String EXTRA_SESSION_TYPE = "com.veldaro.consumermobile.common.item.ItemDialog.EXTRA_SESSION_TYPE";
    private static final String EXTRA_UPDATE = "com.veldaro.consumermobile.common.item.ItemDialog.EXTRA_UPDATE";
    private static final String EXTRA_STORE_NUMBER = "com.veldaro.consumermobile.common.item.ItemDialog.EXTRA_STORE_NUMBER";
    private static final String CURRENT_BAG_SIZE = "com.veldaro.consumermobile.common.item.ItemDialog.CURRENT_BAG_SIZE";

    private ItemObject itemObject;
    private boolean update = true;
    private int storeNumber = -1;
    /**
     * Discounts keyed by quantity as a decimal string, such as "3"; it stays null unless the
     * session data supplies one.
     */
    private Map<String, ItemDiscountMDTO> priceMap = null;
    /**
     * Per-unit price used to compute the total when priceMap has no entry for the chosen quantity;
     * when null, itemObject.getTotalPrice() is used instead.
     */
    private BigDecimal undiscountedPriceOverride = null;
    /**
     * Only read in buildContentView's quantity-selector setup, as 25 minus this value.
     */
    private int currentBagSize = 25;
    private SessionType sessionType = SessionType.VELDARO_GO;

    private ItemDialogInterface itemDialogInterface;
    private TextView itemName;
    private WrapContentDraweeView itemImage;
    private ItemPriceStackedView itemPriceStackedView;
    private TextView itemHeader;
    private ConstraintLayout itemDialogBaseLayout;
    private View specialBottomLine;
    private ItemSpecialBadge specialBadge;
    private QuantitySelector quantitySelector;
    private AppCompatTextView quantityLabel;
    private VeldaroButton button1;
    private VeldaroButton button2;

    /**
     * The session type is stored by enum name and rebuilt with valueOf, so the name must match a
     * SessionType constant.
     */
    public static ItemDialog newInstance(@NonNull ItemObject itemObject, @NonNull SessionType sessionType, boolean update, int storeNumber, int currentBagSize) {

        Bundle args = new Bundle();
        args.putParcelable(EXTRA_ITEM_OBJECT, itemObject);
        args.putString(EXTRA_SESSION_TYPE, sessionType.name());
        args.putBoolean(EXTRA_UPDATE, update);
        args.putInt(EXTRA_STORE_NUMBER, storeNumber);
        args.putInt(CURRENT_BAG_SIZE, currentBagSize);

        ItemDialog dialog = new ItemDialog();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);

        this.itemObject = args.getParcelable(EXTRA_ITEM_OBJECT);
        this.update = args.getBoolean(EXTRA_UPDATE);
        this.storeNumber = args.getInt(EXTRA_STORE_NUMBER);
        this.currentBagSize = args.getInt(CURRENT_BAG_SIZE);

        this.sessionType = SessionType.valueOf(args.getString(EXTRA_SESSION_TYPE));
        // Only CARWASH and VELDARO_GO load prices. Any other session leaves priceMap and the
        // override null, so the price falls back to itemObject.getTotalPrice() times quantity.
        switch (sessionType) {
            case CARWASH:
                // The package is found by item id in the stored car wash session; if none matches,
                // priceMap stays null.
                CarWashPackage wash = PreferenceObjectWriter.getCarWashSession(parentActivity).getPackageByItemId(itemObject.getItemId());
                if (wash != null) {
                    priceMap = wash.getDiscounts();
                }

                // A quantity below 1 leaves the override null, which also avoids dividing by zero.
                if (itemObject.getQuantity() >= 1) {
                    BigDecimal q = new BigDecimal(String.valueOf(itemObject.getQuantity()));
                    if (itemObject.getUndiscountedItemPrice() != null) {
                        // Turns a line price into a per-unit price, e.g. an undiscounted 6.00 at
                        // quantity 3 gives 2.00; DECIMAL64 bounds results that never terminate,
                        // such as 10 divided by 3, which BigDecimal would otherwise reject with an
                        // ArithmeticException.
                        undiscountedPriceOverride = itemObject.getUndiscountedItemPrice().divide(q, MathContext.DECIMAL64);
                    } else {
                        undiscountedPriceOverride = itemObject.getTotalPrice().divide(q, MathContext.DECIMAL64);
                    }
                }
                break;
            case VELDARO_GO:
                BarcodeLookupMDTO result = null;
                BaseSession session = PreferenceObjectWriter.getJalsaTixSession(parentActivity);
                // Scanned or looked-up items are keyed by barcode, picklist items by item id as a
                // string; any other source leaves result null and no prices are loaded.
                if (this.itemObject.getItemSource().equals(ItemObject.ItemSource.ITEM_BARCODE_SCAN)
                        || this.itemObject.getItemSource().equals(ItemObject.ItemSource.ITEM_BARCODE_LOOKUP)) {
                    result = PreferenceObjectWriter.getItemScan(parentActivity, session.getSessionId(), this.itemObject.getBarcode());
                } else if (this.itemObject.getItemSource().equals(ItemObject.ItemSource.MPOS_PICKLIST)) {
                    result = PreferenceObjectWriter.getItemScan(parentActivity, session.getSessionId(), String.valueOf(this.itemObject.getItemId()));
                }

                if (result != null && result.getItem() != null) {
                    priceMap = result.getItem().getDiscounts();
                    // Here the override is the scanned item's total price, taken as-is without
                    // dividing by quantity.
                    undiscountedPriceOverride = result.getItem().getTotalPrice();
                }
                break;
        }
    }

    @Nullable
    @Override
    public String getAnalyticsName() {
        return null;
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_item_dialog;
    }

    @Override
    public View buildContentView(View view) {
        View contentView = super.buildContentView(view);

        itemName = view.findViewById(R.id.item_dialog_name);
        itemImage = view.findViewById(R.id.item_dialog_image);
        itemPriceStackedView = view.findViewById(R.id.item_dialog_price_stack);
        itemHeader = view.findViewById(R.id.item_dialog_header);
        specialBadge = view.findViewById(R.id.item_dialog_special_badge);
        specialBottomLine = view.findViewById(R.id.item_dialog_bottom_deal_view);
        itemDialogBaseLayout = view.findViewById(R.id.item_dialog_base_layout);
        quantitySelector = view.findViewById(R.id.item_dialog_quantity_selector);
        quantityLabel = view.findViewById(R.id.item_dialog_quantity_label);
        button1 = view.findViewById(R.id.item_dialog_button_1);
        button2 = view.findViewById(R.id.item_dialog_button_2);

        if (itemObject != null) {
            itemName.setText(itemObject.getName());
            RemoteImageLoader.loadImageUsingAspectRatio(parentActivity, itemImage, itemObject.getFullImageUrl(), new ItemDialogImageLoaderCallback(this));

            sessionType.equals(SessionType.CARWASH);

            // The value passed is 25 minus currentBagSize plus the item's rounded quantity, e.g.
            // 25 - 20 + 2 = 7; with the default bag size of 25 it is just the quantity.
            quantitySelector.bindData(this::updateForQuantityChange, (25 - currentBagSize) + Math.round(itemObject.getQuantity()));
            // This first price display shows the item's stored figures; the branches below may
            // replace it.
            itemPriceStackedView.bindData(parentActivity, itemObject.getDiscountAmount(), itemObject.getUndiscountedItemPrice(), itemObject.getTotalPrice(), false);

            // Update mode edits an item already in the bag: one Update button, the selector preset
            // to the current quantity, and no special styling.
            if(update) {
                button1.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
                button1.setText(getString(R.string.common_update));
                button1.setOnClickListener(this::handleUpdateClick);
                specialBadge.setVisibility(View.INVISIBLE);
                quantitySelector.setQuantity(itemObject.getQuantity());
                itemHeader.setVisibility(View.GONE);
                specialBottomLine.setVisibility(View.GONE);
                itemDialogBaseLayout.setBackground(null);
                // Reprices at once for the current quantity, so a discount tier from priceMap can
                // replace the stored figures bound above.
                updateForQuantityChange(Math.round(itemObject.getQuantity()));


            } else if(itemObject.getSpecialTypeForDialog() != null) {
                // A special offer gets a header, a red rounded border and the bottom deal line.
                itemHeader.setVisibility(View.VISIBLE);
                itemDialogBaseLayout.setBackground(ContextCompat.getDrawable(view.getContext(), R.drawable.shape_rounded_red_border));
                specialBottomLine.setVisibility(View.VISIBLE);
                itemHeader.setText(itemObject.getHeaderTextForDialogSpecial(getContext()));

                // X-for-Y deals hide price and quantity entirely and offer a choice between taking
                // the deal quantity or just one.
                if(itemObject.getSpecialTypeForDialog().equals(ItemObject.ItemSpecialType.XFORY)) {
                    itemPriceStackedView.setVisibility(View.GONE);
                    quantityLabel.setVisibility(View.GONE);
                    quantitySelector.setVisibility(View.GONE);
                    itemName.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    button1.setText(String.format(Locale.getDefault(), getString(R.string.give_me), itemObject.getQuantityForXForYSpecial()));
                    button2.setText(getString(R.string.item_dialog_special_just_1));
                    specialBadge.setVisibility(View.GONE);
                    button1.setOnClickListener(this::handleXForYClick);
                    button2.setOnClickListener(this::handleJustOneClick);
                } else {
                    // Other specials keep the selector but start it at 1 instead of the current
                    // quantity.
                    button2.setVisibility(View.GONE);
                    button1.setText(getString(R.string.add_to_bag));
                    button1.setOnClickListener(this::handleAddToBagClick);
                    quantitySelector.setQuantity(1);
                }
            } else {
                // A plain add uses the selector as bound above, without presetting a quantity.
                specialBottomLine.setVisibility(View.GONE);
                itemHeader.setVisibility(View.GONE);
                specialBadge.setVisibility(View.INVISIBLE);
                itemDialogBaseLayout.setBackground(null);
                button2.setVisibility(View.GONE);
                button1.setText(getString(R.string.add_to_bag));
                button1.setOnClickListener(this::handleAddToBagClick);
            }
        }

        return contentView;
    }

    @Override
    public int calculateHeight() {
        // The dialog sizes itself to its content rather than to a fixed height.
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The host must implement ItemDialogInterface, or this cast throws ClassCastException.
        this.itemDialogInterface = (ItemDialogInterface) context;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismiss, including the ones the button handlers trigger, so the host hears
        // of a dismissal after each buttonClicked.
        itemDialogInterface.onItemDialogDismissed();
    }

    private void handleAddToBagClick(View view) {
        // The item is changed in place and the same instance goes to the host, along with the
        // update flag set when the dialog was created.
        itemObject.setQuantity(quantitySelector.getQuantity());
        itemDialogInterface.buttonClicked(itemObject, update);
        dismiss();
    }

    private void handleUpdateClick(View view) {
        itemObject.setQuantity(quantitySelector.getQuantity());
        itemDialogInterface.buttonClicked(itemObject, update);
        dismiss();
    }

    private void handleXForYClick(View view) {
        // Sets the quantity to the deal's own quantity, the same figure shown on the X-for-Y
        // button label.
        itemObject.setQuantity(Integer.valueOf(itemObject.getQuantityForXForYSpecial()).intValue());
        itemDialogInterface.buttonClicked(itemObject, update);
        dismiss();
    }

    private void handleJustOneClick(View view) {
        // Ignores the selector, which is hidden in the X-for-Y layout, and always sends a quantity
        // of 1.
        itemObject.setQuantity(1.0F);
        itemDialogInterface.buttonClicked(itemObject, update);
        dismiss();
    }

    private void updateForQuantityChange(int quantity) {
        if (priceMap != null) {
            // A discount tier applies only on an exact quantity match, e.g. quantity 3 looks up
            // key "3"; a matching tier supplies all three price figures and decides whether the
            // badge shows.
            ItemDiscountMDTO discount = priceMap.get(String.valueOf(quantity));
            if (discount != null) {
                itemPriceStackedView.bindData(parentActivity, discount.getDiscountAmount(), discount.getUndiscountedPrice(), discount.getTotal(), false);
                if (discount.getDiscountText() != null) {
                    specialBadge.setVisibility(View.VISIBLE);
                    specialBadge.setText(discount.getDiscountText());
                } else {
                    specialBadge.setVisibility(View.INVISIBLE);
                }
                // Returning here skips the plain per-unit calculation below.
                return;
            } else {
                specialBadge.setVisibility(View.INVISIBLE);
            }
        } else {
            specialBadge.setVisibility(View.INVISIBLE);
        }

        float total;
        // Without a tier the total is unit price times quantity, e.g. 2.00 × 3 = 6.0, passed
        // through float before being wrapped back into BigDecimal.
        if (undiscountedPriceOverride != null) {
            total = undiscountedPriceOverride
                    .multiply(new BigDecimal(quantity))
                    .floatValue();
        } else {
            total = itemObject.getTotalPrice()
                    .multiply(new BigDecimal(quantity))
                    .floatValue();
        }
        // Discount and undiscounted figures are passed as null, so only the plain total is shown.
        itemPriceStackedView.bindData(parentActivity, null, null, new BigDecimal(total), false);
    }

    public interface ItemDialogInterface {
        void buttonClicked(ItemObject item, boolean update);
        void onItemDialogDismissed();
    }

    /**
     * Static accessors and dispatchers expose private state and handlers; getItemObject returns
     * the same instance that the handlers change.
     */
    public static ItemObject getItemObject(ItemDialog fragment)
    { return fragment.itemObject; }
    public static int getStoreNumber(ItemDialog fragment)
    { return fragment.storeNumber; }
    /**
     * Each dispatcher forwards to the private handler of the same action, with the same quantity
     * write-back, host callback and dismiss.
     */
    public static void dispatchUpdateClick(ItemDialog fragment, View view)
    { fragment.handleUpdateClick(view); }
    public static void dispatchSelectorClick(ItemDialog fragment, View view)
    { fragment.handleAddToBagClick(view); }
    public static void dispatchXForYClick(ItemDialog fragment, View view)
    { fragment.handleXForYClick(view); }
    public static void dispatchJustOneClick(ItemDialog fragment, View view)
    { fragment.handleJustOneClick(view); }
    public static void dispatchQuantityChange(ItemDialog fragment, int quantity)
    { fragment.updateForQuantityChange(quantity); }
}
