/*
 * Shows upsale items as fixed-width cards, each with either an add button or a minus/plus quantity
 * stepper. Taps change the quantity on the shared ItemObject in place, update that card's views
 * directly without rebinding, and then report every item whose quantity is above zero to the
 * listener. Quantity runs from 0 to 9. The cap is kept only by turning the plus and minus buttons
 * on and off in disableEnableButtons.
 */
package com.veldaro.consumermobile.pump.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;

import java.util.ArrayList;
import java.util.List;

public class PumpAndPayItemAdapter extends RecyclerView.Adapter<PumpAndPayItemAdapter.PumpAndPayItemViewHolder> {

    /**
     * Looks up each card's views once so that binding and tap handling do not search the view tree
     * again.
     */
    public static class PumpAndPayItemViewHolder extends RecyclerView.ViewHolder {

        private final VeldaroButton addItemButton;
        private final SimpleDraweeView itemImage;
        private final TextView itemName, itemPrice;
        private ConstraintLayout quantityHolder;
        private FrameLayout minus, plus;
        private TextView quantity;

        public PumpAndPayItemViewHolder(View itemView) {
            super(itemView);

            itemImage = itemView.findViewById(R.id.pump_pay_upsale_item_image);
            itemName = itemView.findViewById(R.id.pump_pay_upsale_item_title);
            itemPrice = itemView.findViewById(R.id.pump_pay_upsale_item_price);
            addItemButton = itemView.findViewById(R.id.pump_pay_upsale_item_add_button);
            quantityHolder = itemView.findViewById(R.id.pump_and_pay_upsale_quantity_container);
            minus = itemView.findViewById(R.id.pump_and_pay_upsale_minus_button);
            plus = itemView.findViewById(R.id.pump_and_pay_upsale_plus_button);
            quantity = itemView.findViewById(R.id.pump_and_pay_upsale_quantity);
        }

        public VeldaroButton getAddItemButton() {
            return addItemButton;
        }

        public SimpleDraweeView getItemImage() {
            return itemImage;
        }

        public TextView getItemName() {
            return itemName;
        }

        public TextView getItemPrice() {
            return itemPrice;
        }

        public FrameLayout getMinus() {
            return minus;
        }

        public FrameLayout getPlus() {
            return plus;
        }

        public TextView getQuantity() {
            return quantity;
        }

        public ConstraintLayout getQuantityHolder() {
            return quantityHolder;
        }
    }

    private List<ItemObject> items;
    private PumpAndPayUpsalesItemInterface listener;

    /**
     * The list is kept by reference and changed in place, so the caller's ItemObjects show the
     * chosen quantities.
     */
    public PumpAndPayItemAdapter(@NonNull List<ItemObject> items, @NonNull PumpAndPayUpsalesItemInterface listener) {
        this.items = items;
        this.listener = listener;
    }

    @Override
    @NonNull
    public PumpAndPayItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.cell_pump_pay_upsale_item, parent, false);

        // Each card takes 40% of the screen width. Multiplying before dividing keeps the integer
        // math exact: on a 1080-pixel screen, 40 * 1080 / 100 = 432, whereas 40 / 100 would
        // truncate to 0.
        itemView.getLayoutParams().width = 40 * VeldaroDisplay.getScreenWidth(parent.getContext()) / 100;

        return new PumpAndPayItemViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull PumpAndPayItemViewHolder holder, int position) {
        ItemObject itemObject = items.get(position);
        Context context = holder.getItemName().getContext();

        holder.getItemName().setText(itemObject.getName());
        RemoteImageLoader.loadImage(context, holder.getItemImage(), itemObject.getImageUrl(), null, null);
        holder.getItemPrice().setText(NumberFormatUtil.formatCurrency(itemObject.getTotalPrice(), false));

        // The listeners are set again on every bind so that a recycled holder acts on the position
        // it now shows.
        holder.getAddItemButton().setOnClickListener(v -> addFirstQuantity(position, holder, v));
        holder.getMinus().setOnClickListener(v -> decrementQuantity(position, holder, v));
        holder.getPlus().setOnClickListener(v -> incrementQuantity(position, holder, v));
        holder.getQuantity().setText(items.get(position).getQuantityString());
        // A card counts as added when its quantity is above zero. That single flag decides whether
        // the stepper or the add button is visible.
        boolean added = itemObject.getQuantity() > 0f;
        holder.getQuantityHolder().setVisibility(added ? View.VISIBLE : View.GONE);
        holder.getAddItemButton().setVisibility(added ? View.GONE : View.VISIBLE);

        disableEnableButtons(holder, position);
    }

    /**
     * 0 disables minus, 9 disables plus, and any other value enables both. The exact float
     * comparisons hold because quantities only change by whole steps of 1f starting from 1f.
     */
    private void disableEnableButtons(PumpAndPayItemViewHolder holder, int position) {
        if (items.get(position).getQuantity() == 0f) {
            holder.getMinus().setEnabled(false);
            holder.getPlus().setEnabled(true);
        }
        else if (items.get(position).getQuantity() == 9f) {
            holder.getPlus().setEnabled(false);
            holder.getMinus().setEnabled(true);
        }
        else {
            holder.getPlus().setEnabled(true);
            holder.getMinus().setEnabled(true);
        }
    }

    /**
     * The first tap sets quantity to 1 and swaps the add button for the stepper.
     */
    // Entry points used by pump.adapter.click.PumpAndPayClickListener
    public static void onAddClick(PumpAndPayItemAdapter adapter, int position, PumpAndPayItemViewHolder holder, View v) { adapter.addFirstQuantity(position, holder, v); }
    public static void onMinusClick(PumpAndPayItemAdapter adapter, int position, PumpAndPayItemViewHolder holder, View v) { adapter.decrementQuantity(position, holder, v); }
    public static void onPlusClick(PumpAndPayItemAdapter adapter, int position, PumpAndPayItemViewHolder holder, View v) { adapter.incrementQuantity(position, holder, v); }

    /**
     * Sets the quantity to 1 without checking its current value, swaps which view is visible, and
     * notifies the listener before updating the button states.
     */
    private void addFirstQuantity(int position, PumpAndPayItemViewHolder holder, View v) {
        items.get(position).setQuantity(1f);
        holder.getQuantity().setText(items.get(position).getQuantityString());
        holder.getQuantityHolder().setVisibility(View.VISIBLE);
        holder.getAddItemButton().setVisibility(View.GONE);
        sendUpdatedItemList();
        disableEnableButtons(holder, position);
    }

    /**
     * When the quantity falls to 0 (for example from 1), the stepper is hidden and the add button
     * returns. Button states are left as they are because the stepper is no longer visible.
     */
    private void decrementQuantity(int position, PumpAndPayItemViewHolder holder, View v) {
        items.get(position).setQuantity(items.get(position).getQuantity() - 1f);
        if (items.get(position).getQuantity() == 0f) {
            holder.getAddItemButton().setVisibility(View.VISIBLE);
            holder.getQuantityHolder().setVisibility(View.GONE);
        }
        else {
            holder.getQuantity().setText(items.get(position).getQuantityString());
            disableEnableButtons(holder, position);
        }
        sendUpdatedItemList();
    }

    /**
     * There is no upper-bound check here. Staying at 9 or below depends on plus already being
     * disabled at 9.
     */
    private void incrementQuantity(int position, PumpAndPayItemViewHolder holder, View v) {
        items.get(position).setQuantity(items.get(position).getQuantity() + 1f);
        holder.getQuantity().setText(items.get(position).getQuantityString());
        disableEnableButtons(holder, position);
        sendUpdatedItemList();
    }

    /**
     * Builds a new list each time, in adapter order, holding the same ItemObject instances whose
     * quantity is above zero. The local name shadows the field, which is why the loop reads
     * this.items.
     */
    private void sendUpdatedItemList() {
        ArrayList<ItemObject> items = new ArrayList<>();
        for (ItemObject item : this.items) {
            if (item.getQuantity() > 0f) {
                items.add(item);
            }
        }
        listener.itemListChanged(items);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Receives the filtered list after every quantity change.
     */
    public interface PumpAndPayUpsalesItemInterface {
        void itemListChanged(List<ItemObject> items);
    }
}
