/*
 * Binds a ZCardCell to the main pay card view: card name, formatted balance, a QR code for the
 * card number, quick-reload amount buttons, and buttons for other amount, card details and retry.
 * bindData routes clicks through onItemClicked with the tapped view's id, except the QR refresh
 * area, which calls the listener directly. It then hands name, balance and QR display to
 * updateCard. updateCard, updateBalance and clearQuickAdd are public, so the owner can refresh the
 * card, animate a balance change or clear the reload selection without a full rebind. The cell's
 * offline flag decides whether the error block or the reload block is visible.
 */
package com.veldaro.consumermobile.pay.ui.cell;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soltefen.mobile.Glassbox;
import com.google.zxing.BarcodeFormat;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.view.ButtonTabLayout;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.AnimationHelper;
import com.veldaro.consumermobile.common.util.BarcodeHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.util.AutoReloadConstants;

import java.math.BigDecimal;

public class PayZCardViewHolder extends BaseViewHolder {
    /**
     * Computed from the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();

    private final RelativeLayout payMainContainer;
    private final RelativeLayout payMainDetail;
    private final ConstraintLayout payMainEdit;
    private final TextView mainCardName;
    private final TextView mainCardBalance;
    private final ConstraintLayout mainQrHolder;
    private final ImageView mainQrImage;
    private final ButtonTabLayout buttonTabLayout;
    private final VeldaroButton retryCheck;
    private final ConstraintLayout qrRefreshHolder;
    private final VeldaroButton mainCardDetails;
    private final VeldaroButton mainOtherAmount;
    private final ConstraintLayout autoReloadContainer;
    private final ConstraintLayout checkErrorContainer;

    public PayZCardViewHolder(@NonNull View itemView) {
        super(itemView);
        payMainContainer = itemView.findViewById(R.id.pay_main_fragment_container);
        payMainDetail = itemView.findViewById(R.id.pay_main_detail_container);
        payMainEdit = itemView.findViewById(R.id.pay_main_edit_container);
        mainCardName = itemView.findViewById(R.id.pay_main_card_name);
        mainCardBalance = itemView.findViewById(R.id.pay_main_card_balance);
        mainQrHolder = itemView.findViewById(R.id.pay_main_qr_holder);
        mainQrImage = itemView.findViewById(R.id.pay_main_qr_image);
        buttonTabLayout = itemView.findViewById(R.id.pay_main_amount_buttons);

        retryCheck = itemView.findViewById(R.id.pay_main_check_retry);
        qrRefreshHolder = itemView.findViewById(R.id.pay_main_refresh_holder);
        mainCardDetails = itemView.findViewById(R.id.pay_main_card_details_button);
        mainOtherAmount = itemView.findViewById(R.id.pay_main_other_amount);
        autoReloadContainer = itemView.findViewById(R.id.pay_quick_reload_container);
        checkErrorContainer = itemView.findViewById(R.id.pay_main_check_error_container);

    }

    @Override
    public void bindData(BaseActivity activity, int position, CommonCell cell, int spanSliceIndex, GridRecyclerViewFragment.GridViewListener listener) {
        super.bindData(activity, position, cell, spanSliceIndex, listener);
        if (cell instanceof ZCardCell) {
            ZCardCell zCardCell = (ZCardCell) cell;
            // Labels are applied on every bind, ahead of the one-time button setup below.
            buttonTabLayout.setButton1Text(AutoReloadConstants.RELOAD_LABEL1);
            buttonTabLayout.setButton2Text(AutoReloadConstants.RELOAD_LABEL2);
            buttonTabLayout.setButton3Text(AutoReloadConstants.RELOAD_LABEL3);

            // A recycled holder already has its buttons, so setup runs only when the layout has
            // none yet.
            if (buttonTabLayout.getButtons().size() == 0) {
                buttonTabLayout.setUpButtons(LayoutInflater.from(activity));
            }

            // Listeners are replaced on every bind, so a recycled holder reports the cell and
            // position it currently shows rather than those of an earlier bind.
            buttonTabLayout.setButtonSelectedListener((button, amount) -> {
                try {
                    // Labels are formatted as "$XX"; strip the currency sign
                    zCardCell.setReloadAmountClicked(Integer.parseInt(amount.substring(1)));
                    onItemClicked(activity, zCardCell, position, buttonTabLayout.getId(), listener);
                } catch (NumberFormatException e) {
                    Loggable.log(Log.ERROR, TAG, "ButtonTabLayout is not properly formatted $XX " + e.getLocalizedMessage());
                }

            });

            mainOtherAmount.setOnClickListener(view -> onItemClicked(activity, zCardCell, position, mainOtherAmount.getId(), listener));
            mainCardDetails.setOnClickListener(view -> onItemClicked(activity, zCardCell, position, mainCardDetails.getId(), listener));
            retryCheck.setOnClickListener(view -> onItemClicked(activity, zCardCell, position, retryCheck.getId(), listener));
            // The cell's number becomes the QR content handed to updateCard.
            updateCard(activity, zCardCell.getPaymentMethod(), zCardCell.getNumber());

            // Offline shows the check-error block and hides quick reload, and online does the
            // reverse, so exactly one of the two is visible after each bind.
            if (zCardCell.isOffline()) {
                checkErrorContainer.setVisibility(View.VISIBLE);
                autoReloadContainer.setVisibility(View.GONE);
            } else {
                checkErrorContainer.setVisibility(View.GONE);
                autoReloadContainer.setVisibility(View.VISIBLE);
            }

            // Unlike the other buttons, a refresh tap goes straight to the listener and skips
            // onItemClicked.
            qrRefreshHolder.setOnClickListener(view -> listener.onGridViewItemSelected(activity, zCardCell, position, qrRefreshHolder.getId()));

            Glassbox.setViewAsSensitive(mainQrImage);
        } else {
            // Other cell types leave the views and listeners from the previous bind in place.
            Loggable.log(Log.ERROR, TAG, "Non Z Card Cell in ZCardViewHolder");
        }
    }

    /**
     * Lets the owner clear the quick-reload selection without rebinding the row.
     */
    public void clearQuickAdd() {
        buttonTabLayout.unselectAll();
    }

    /**
     * Animates the balance text from oldBalance to newBalance. Unlike updateCard, this path does
     * not format the value through NumberFormatUtil.formatCurrency.
     */
    public void updateBalance(float oldBalance, float newBalance) {
        AnimationHelper.animateCount(oldBalance, newBalance, mainCardBalance);
    }

    /**
     * Both card and qrContent are dereferenced, so neither may be null.
     */
    public void updateCard(Context context, PaymentMethod card, String qrContent) {
        String cardName = card.getCardName(context);
        mainCardName.setText(cardName);

        // A null balance is logged and written back to the card as zero, so both the display and
        // any later reads of the card see 0.
        if (card.getBalance() == null) {
            Loggable.log(Log.ERROR, TAG, "ZCard balance was null");
            card.setBalance(BigDecimal.ZERO);
        }

        mainCardBalance.setText(NumberFormatUtil.formatCurrency(card.getBalance()));
        // The image view's tag acts as a cache. With no tag, the QR code is generated or the
        // refresh area is shown. With a tag, the tag must be a Bitmap and is drawn directly, which
        // skips generation and leaves the visibility of the QR and refresh views unchanged.
        if (null == mainQrImage.getTag()) {

            // Pixel size from the qr_code_size dimension, used for both the width and the height
            // of the square code.
            int dimen = context.getResources().getDimensionPixelSize(R.dimen.qr_code_size);
            // A masked number means no QR content is available; offer a refresh instead
            if (qrContent.equals("****")) {
                qrRefreshHolder.setVisibility(View.VISIBLE);
                mainQrImage.setVisibility(View.GONE);
            } else {
                // Any other content is encoded as a ZXing QR code, dimen by dimen pixels, into
                // mainQrImage.
                mainQrImage.setVisibility(View.VISIBLE);
                qrRefreshHolder.setVisibility(View.GONE);
                BarcodeHelper.generateBarcode(qrContent, mainQrImage, dimen, dimen, BarcodeFormat.QR_CODE);
            }
        } else {
            mainQrImage.setImageBitmap((Bitmap) mainQrImage.getTag());
        }
    }
}
