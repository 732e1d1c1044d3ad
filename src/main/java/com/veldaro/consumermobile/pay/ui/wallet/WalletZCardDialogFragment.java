/*
 * Dialog that shows one card's name, formatted balance and a QR code of its gift card number. The
 * card and optional number come from the argument bundle that newInstance writes. buildContentView
 * binds the views and fills them only when a card is present. updateQRCode either draws the QR,
 * restores a bitmap held in the image's tag, or shows a refresh area when the number is missing or
 * masked. Screen brightness is set to full on resume and reset on dismiss.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.soltefen.mobile.Glassbox;
import com.google.zxing.BarcodeFormat;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.util.BarcodeHelper;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;

public class WalletZCardDialogFragment extends BaseAlertDialogFragment {
    /**
     * Bundle keys written by newInstance and read in getArgumentsFromBundle.
     */
    public static final String EXTRA_Z_CARD = "com.veldaro.consumermobile.pay.wallet.WalletZCardDialogFragment.EXTRA_Z_CARD";
    public static final String EXTRA_Z_CARD_NUMBER = "com.veldaro.consumermobile.pay.wallet.WalletZCardDialogFragment.EXTRA_Z_CARD_NUMBER";

    protected ConstraintLayout viewContainer;
    protected TextView cardBalance;
    protected TextView cardName;
    protected ImageView mainQrImage;
    protected ConstraintLayout qrCodeHolder;
    protected ConstraintLayout qrRefreshHolder;

    protected PaymentMethod zCard;
    protected GiftCardNumberMDTO number;

    protected VeldaroButton cardDetailsButton;

    @Override
    public void getArgumentsFromBundle(Bundle extras) {
        super.getArgumentsFromBundle(extras);

        // Read without a containsKey check; if it is absent, zCard is null and buildContentView
        // leaves the card views unfilled.
        zCard = extras.getParcelable(EXTRA_Z_CARD);

        if (extras.containsKey(EXTRA_Z_CARD_NUMBER)) {
            number = extras.getParcelable(EXTRA_Z_CARD_NUMBER);
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_pay_main_top_of_z_card;
    }

    @Override
    public int calculateHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }

    @Override
    public View buildContentView(View contentView) {
        super.buildContentView(contentView);

        cardName = contentView.findViewById(R.id.pay_main_card_name);
        cardBalance = contentView.findViewById(R.id.pay_main_card_balance);
        qrCodeHolder = contentView.findViewById(R.id.pay_main_qr_holder);
        qrRefreshHolder = contentView.findViewById(R.id.pay_main_refresh_holder);
        mainQrImage = contentView.findViewById(R.id.pay_main_qr_image);
        cardDetailsButton = contentView.findViewById(R.id.pay_main_card_details_button);
        viewContainer = contentView.findViewById(R.id.pay_main_top_container);

        // The QR holder is flagged sensitive through Glassbox before any code is drawn into it.
        Glassbox.setViewAsSensitive(qrCodeHolder);

        viewContainer.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_rounded_rectangle_10));

        if (zCard != null) {
            cardName.setText(zCard.getCardName(parentActivity));
            cardBalance.setText(zCard.getFormattedBalance());

            updateQRCode();

            // The same listener class is built with action 1 here and action 0 for the refresh
            // holder in updateQRCode.
            cardDetailsButton.setOnClickListener(new ZCardClickListener(this, 1));
        }

        return contentView;
    }

    public static WalletZCardDialogFragment newInstance(PaymentMethod paymentMethod, GiftCardNumberMDTO number) {
        WalletZCardDialogFragment fragment = new WalletZCardDialogFragment();

        Bundle extras = new Bundle();
        extras.putParcelable(WalletZCardDialogFragment.EXTRA_Z_CARD, paymentMethod);
        extras.putInt("com.veldaro.consumermobile.common.dialog.BaseAlertDialogFragment.ID", ID_WALLET_Z_CARD);

        // The number is optional; without it, updateQRCode shows the refresh area instead of a
        // code.
        if (number != null) {
            extras.putParcelable(WalletZCardDialogFragment.EXTRA_Z_CARD_NUMBER, number);
        }

        fragment.setArguments(extras);
        return fragment;
    }

    public PaymentMethod getZCard() {
        return this.zCard;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Undoes the full brightness applied in onResume.
        UiUtil.resetScreenBrightness(parentActivity);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Applied on every resume, so returning to the dialog restores full brightness.
        UiUtil.setScreenBrightness(parentActivity, 1);
    }

    public void updateGiftCardNumber(GiftCardNumberMDTO giftCardNumberMDTO) {
        this.number = giftCardNumberMDTO;
        updateQRCode();
    }

    public void updateQRCode() {
        // A non-null tag is cast to Bitmap and redisplayed; the number is not consulted in that
        // branch.
        if (mainQrImage.getTag()== null) {
            int imageSize = getResources().getDimensionPixelSize(R.dimen.qr_code_size);

            // "****" is the masked value PayZCardPagerFragment uses when no number matches a card,
            // so a masked or missing number shows the refresh area rather than a QR of the mask.
            if (number == null || number.getGiftCardNumber() == null || number.getGiftCardNumber().equals("****")) {
                qrRefreshHolder.setVisibility(View.VISIBLE);
                mainQrImage.setVisibility(View.GONE);
            } else {
                mainQrImage.setVisibility(View.VISIBLE);
                qrRefreshHolder.setVisibility(View.GONE);
                // Square QR sized from the qr_code_size dimension in pixels.
                BarcodeHelper.generateBarcode(number.getGiftCardNumber(), mainQrImage, imageSize, imageSize, BarcodeFormat.QR_CODE);
            }
        } else {
            mainQrImage.setImageBitmap((Bitmap) mainQrImage.getTag());
        }

        // Reattached on every call, whether or not the refresh area is visible.
        qrRefreshHolder.setOnClickListener(new ZCardClickListener(this, 0));
    }

    @Override
    public void negativeButtonClicked() {
        // Reports the negative click to the dialog interface with this dialog's id and return
        // bundle.
        baseAlertDialogInterface.dialogButtonClicked(this, BUTTON_NEGATIVE, id, returnBundle);
    }

    /**
     * The view argument is unused; these static forwarders let a listener holding only the
     * fragment reach its button handlers.
     */
    public static void forwardNegativeClick(WalletZCardDialogFragment fragment, View view) {
        fragment.negativeButtonClicked();
    }

    public static void forwardPositiveClick(WalletZCardDialogFragment fragment, View view) {
        fragment.positiveButtonClicked();
    }
}
