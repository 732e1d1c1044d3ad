/*
 * Binds a ReceiptInstructionsCell into a receipt row. It fills a nested vertical list with the
 * cell's instruction cells and shows a hero image picked from the order type, delivery partner and
 * pickup location, scaled to the screen width. It also labels a clickable text with a help prompt.
 * Clicking that text flips the expanded flag stored on the cell and asks the parent RecyclerView's
 * adapter to redraw this position. The next bindData call then shows or hides the instructions
 * container and turns the arrow, so the expanded state follows the cell data rather than whichever
 * holder is reused.
 */
package com.veldaro.consumermobile.order.ui.cell;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.imageview.ShapeableImageView;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.adapter.BaseGridViewAdapter;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextView;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;

import java.util.ArrayList;

public class ReceiptInstructionsCellViewHolder extends BaseViewHolder {

    private final ShapeableImageView heroImage;
    private final RecyclerView instructions;
    /**
     * Carries the help prompt and is also the only view given a click listener here, so it is what
     * expands and collapses the instructions.
     */
    private final VeldaroTextView instructionsClickableTextView;
    private final AppCompatImageView instructionsArrow;

    /**
     * Visible only while the cell is expanded; bindData keeps the arrow rotation in step with it.
     */
    private final ConstraintLayout instructionsContainer;

    public ReceiptInstructionsCellViewHolder(@NonNull View itemView) {
        super(itemView);
        instructionsContainer = itemView.findViewById(R.id.receipt_order_instructions_container);
        heroImage = itemView.findViewById(R.id.instructions_hero_image);
        instructions = itemView.findViewById(R.id.instruction_cells);
        instructionsClickableTextView = itemView.findViewById(R.id.instruction_cell_clickable_text);
        instructionsArrow = itemView.findViewById(R.id.instructions_cell_icon);
    }

    /**
     * Fills the shared open-format string with a label chosen by order type. For the four
     * pickup-style types the label comes from the pickup location instead, so an IN_STORE order
     * picked up at the drive-thru gets the drive-thru label. A type or location without a case,
     * such as pickup location NONE, returns an empty string. A null orderType, or a null
     * pickupLocation for the pickup-style types, throws NullPointerException from the switch.
     */
    private String getHelpButtonText(Context context, OrderTypeEnum orderType, OrderInterface.PickupLocationEnum pickupLocation) {
        String formatText = context.getString(R.string.receipt_order_help_button_text_open_format);
        String text = "";
        switch (orderType) {
            case DELIVERY:
                text = String.format(formatText, context.getString(R.string.receipt_order_type_delivery));
                break;

            case ANYWHERE:
            case IN_STORE:
            case DRIVE_THRU:
            case ELVETRO:
                switch (pickupLocation) {
                    case IN_STORE:
                        text = String.format(formatText, context.getString(R.string.receipt_order_type_in_store));
                        break;
                    case DRIVE_THRU:
                        text = String.format(formatText, context.getString(R.string.receipt_order_type_drive_thru));
                        break;
                    case ELVETRO:
                        text = String.format(formatText, context.getString(R.string.receipt_order_type_elvetro));
                        break;

                }
                break;

            case PUMP_AND_PAY:
                text = String.format(formatText, context.getString(R.string.receipt_order_type_pump_instructions_button));
                break;

            case MPOS:
                text = String.format(formatText, context.getString(R.string.veldaro_go));
                break;

        }
        return text;
    }


    /**
     * Only the cell's flag changes here; the visible change comes from the rebind requested below.
     * The method relies on the item view being attached directly to a RecyclerView when clicked,
     * and it uses the position captured at bind time.
     */
    private void toggleInstructions(ReceiptInstructionsCell cell, int position, View view) {
        cell.setExpanded(!cell.isExpanded());

        RecyclerView parentRecycler = (RecyclerView) this.itemView.getParent();
        RecyclerView.Adapter adapter = parentRecycler.getAdapter();
        if (adapter != null) {
            // notifyItemChanged makes the adapter bind this row again, and that bind applies the
            // new expanded state; without it the flag would flip but the views would stay as they
            // are.
            adapter.notifyItemChanged(position);
        }

    }

    /**
     * Delivery orders choose by partner: null or NONE gives the generic delivery image, and
     * UBER_EATS and DOOR_DASH get their own. Another partner value matches no branch and leaves
     * the image and its visibility as an earlier bind of this recycled holder set them. Order
     * types for which isAnywhereOrderType is true choose by pickup location, and every other type
     * hides the image.
     */
    private void setHeroImage(Context c, OrderInterface order) {

            if (order.getOrderType().equals(OrderTypeEnum.DELIVERY)) {
                if (order.getDeliveryPartner() == null || order.getDeliveryPartner().equals(OrderInterface.DeliveryPartnerEnum.NONE)){
                    setScaledImage(R.drawable.hero_delivery, c, heroImage);
                }
                else if (order.getDeliveryPartner() != null && order.getDeliveryPartner().equals(OrderInterface.DeliveryPartnerEnum.UBER_EATS)) {
                    setScaledImage(R.drawable.delivery_ue, c, heroImage);
                }
                else if (order.getDeliveryPartner() != null && order.getDeliveryPartner().equals(OrderInterface.DeliveryPartnerEnum.DOOR_DASH)) {
                    setScaledImage(R.drawable.delivery_dd, c, heroImage);
                }
            } else if (order.getOrderType().isAnywhereOrderType()) {

                // NONE hides the image. A location with no case leaves the image view untouched.
                switch (order.getPickupLocation()) {
                    case IN_STORE:
                        setScaledImage(R.drawable.hero_in_store, c, heroImage);
                        break;
                    case DRIVE_THRU:
                        setScaledImage(R.drawable.hero_drivethru, c, heroImage);
                        break;
                    case ELVETRO:
                        setScaledImage(R.drawable.hero_elvetro, c, heroImage);
                        break;
                    case NONE:
                        heroImage.setVisibility(View.GONE);
                        break;
                }
            }

            else {
                heroImage.setVisibility(View.GONE);
            }

    }

    /**
     * Passes the drawable's intrinsic width and height and the screen width to
     * UiUtil.getHeightFromRatio, then writes the result into the existing layout params.
     */
    private void setScaledImage(@DrawableRes int drawableId, Context context, ImageView imageView) {
        // Visibility is reset first because an earlier bind of this holder may have set the image
        // GONE.
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(drawableId);
        Drawable drawble = ContextCompat.getDrawable(context, drawableId);
        int screenWidth = VeldaroDisplay.getScreenWidth(context);
        int calculatedHeight = UiUtil.getHeightFromRatio(drawble.getIntrinsicWidth(), drawble.getIntrinsicHeight(), screenWidth);
        imageView.getLayoutParams().height = calculatedHeight;
    }


    /**
     * Each early return only logs, so a wrong cell type or null or empty instructions leaves every
     * view as the previous bind left it. A valid cell gets a fresh layout manager and adapter on
     * every bind.
     */
    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cellData, int rowSpan, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cellData, rowSpan, listener);
        if (!(cellData instanceof ReceiptInstructionsCell)) {
            Loggable.logException(TAG, new IllegalArgumentException("Wrong Cell in ReceiptInstructionsViewHolder"));
            return;
        }
        ReceiptInstructionsCell cell = (ReceiptInstructionsCell) cellData;
        if ((cell.getInstructions() == null || cell.getInstructions().isEmpty())) {
            Loggable.logException(TAG, new IllegalArgumentException("ReceiptInstructionsViewHolder - instructions empty"));
            return;
        }

        OrderInterface order = cell.getOrder();

        // The instruction cells are copied into a new ArrayList before updateCells, so the adapter
        // does not hold the cell's own list.
        instructions.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false));
        BaseGridViewAdapter instructionsAdapter = new BaseGridViewAdapter(activity, new ArrayList<>(), 1, null, listener);
        instructionsAdapter.updateCells(new ArrayList<>(cell.getInstructions()));
        instructions.setAdapter(instructionsAdapter);

        setHeroImage(activity, cell.getOrder());

        // order is dereferenced here with no null check, so the cell must carry an order.
        instructionsClickableTextView.setText(getHelpButtonText(activity, order.getOrderType(), order.getPickupLocation()));

        // Expanded shows the arrow at 0 degrees and collapsed turns it to 180.
        if (cell.isExpanded()) {
            instructionsContainer.setVisibility(View.VISIBLE);
            instructionsArrow.setRotation(0);
        } else {
            instructionsContainer.setVisibility(View.GONE);
            instructionsArrow.setRotation(180);
        }
        // The lambda captures this bind's cell and position, and each bind replaces the previous
        // listener.
        instructionsClickableTextView.setOnClickListener(view -> toggleInstructions(cell, position, view));
    }

    /** For the shared click dispatcher (app.ui.click.ActionClickListener). */
    public static void handleInstructionsClick(ReceiptInstructionsCellViewHolder holder, ReceiptInstructionsCell cell, int position, View view) {
        // Runs the same toggle as the text's click listener for callers outside the holder.
        holder.toggleInstructions(cell, position, view);
    }
}
