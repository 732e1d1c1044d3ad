/*
 * Shows one remedy row on the help screens: a title, a description, an optional note, an image
 * slot and an optional checkbox. The image slot shows either a remote image from a URL or a local
 * payment-method icon, and it is hidden when neither is given. Each constructor runs init, which
 * inflates the row layout and records the layout's starting text margins. bindData fills the row
 * and can be called again on the same view, because it resets the state it changes. When selection
 * is shown, checking the box reports the bound id to the listener, and setSelected, select and
 * onRemedyClick all act only through that box.
 */
package com.veldaro.consumermobile.help.ui.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

public class RemedyView extends ConstraintLayout {

    /**
     * Receives the id passed to bindData each time the row's checkbox turns checked; unchecking
     * sends nothing.
     */
    public interface RemedyViewListener {
        void onRemedySelected(long option);
    }

    private SimpleDraweeView remedyImage;
    private AppCompatTextView remedyTitle;
    private AppCompatTextView remedyDescription;
    private AppCompatImageView remedyIconLocal;
    private FrameLayout imageFrame;
    private AppCompatCheckBox refundSelectedRadioButton;
    private AppCompatTextView remedyNote;
    private View parentView;
    /**
     * Start margins read from the inflated layout in init, so bindData can restore them after the
     * no-image case has set them to zero.
     */
    private int titleMarginStart;
    private int descriptionMarginStart;
    /**
     * Id from the most recent bindData call; 0 until the first bind.
     */
    private long id;
    private RemedyViewListener remedyViewListener;

    public RemedyView(@NonNull Context context) {
        super(context);
        init(context, null);
    }

    public RemedyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RemedyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    public RemedyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context, attrs);
    }

    /**
     * Maps selection onto the checkbox only; super.setSelected is not called, so the layout's own
     * selected state is left unchanged.
     */
    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            select();
        } else {
            unSelect();
        }
    }

    /**
     * Checking the box also fires the change listener set in bindData, so this reports the id when
     * the box was not already checked.
     */
    public void select() {
        if (refundSelectedRadioButton != null) {
            refundSelectedRadioButton.setChecked(true);
        }
    }

    public void unSelect() {
        if (refundSelectedRadioButton != null) {
            refundSelectedRadioButton.setChecked(false);
        }
    }

    public long getRemedyId() {
        return id;
    }

    /**
     * Click handler for the whole row. It only ever checks the box, so tapping an already chosen
     * row does nothing and never clears it.
     */
    // Entry point used by app.common.listeners.DispatchClickListener
    public static void onRemedyClick(RemedyView remedyView, View v) { remedyView.checkRefundRadio(v); }

    /**
     * Also set as the row's click handler in bindData; the clicked view argument is ignored.
     */
    private void checkRefundRadio(View v) {
        if (!refundSelectedRadioButton.isChecked()) {
            refundSelectedRadioButton.setChecked(true);
        }
    }

    /**
     * @param note - A small text, that would show up under the remedy description.
     */
    public void bindData(Context context, String title, String description, String imageUrl, PaymentMethod.PaymentMethodTypeEnum paymentMethodTypeEnum, PaymentMethod.CreditCardTypeEnum creditCardTypeEnum, boolean showRefundSelection, String note, long id, RemedyViewListener remedyViewListener) {
        this.remedyViewListener = remedyViewListener;
        this.id = id;
        remedyTitle.setText(title);
        remedyDescription.setText(description);
        // The frame and text margins are reset first because the no-image branch below hides the
        // frame and zeroes the margins, and a reused row would otherwise keep that state.
        imageFrame.setVisibility(VISIBLE);
        ((LayoutParams) remedyTitle.getLayoutParams()).setMarginStart(titleMarginStart);
        ((LayoutParams) remedyDescription.getLayoutParams()).setMarginStart(descriptionMarginStart);
        // The remote URL takes precedence over the payment type: when both are given, only the
        // remote image shows and the local icon is hidden.
        if (imageUrl != null) {
            RemoteImageLoader.loadImage(context, remedyImage, imageUrl);
            remedyImage.setVisibility(VISIBLE);
            remedyIconLocal.setVisibility(GONE);

        } else if (paymentMethodTypeEnum != null) {
            int localPaymentResId = PaymentMethod.getImageForPaymentMethodType(context, paymentMethodTypeEnum, creditCardTypeEnum);
            Drawable paymethodIcon = ContextCompat.getDrawable(context, localPaymentResId);
            remedyIconLocal.setImageDrawable(paymethodIcon);
            remedyIconLocal.setVisibility(VISIBLE);
            remedyImage.setVisibility(GONE);
        } else {
            // With no image of either kind, the frame is hidden and both texts move to the start
            // edge.
            imageFrame.setVisibility(GONE);
            LayoutParams titleLayoutParams = (LayoutParams) remedyTitle.getLayoutParams();
            titleLayoutParams.setMarginStart(0);
            LayoutParams descLayoutParams = (LayoutParams) remedyDescription.getLayoutParams();
            descLayoutParams.setMarginStart(0);
        }
        if (note != null) {
            remedyNote.setText(note);
            remedyNote.setVisibility(VISIBLE);
        } else {
            remedyNote.setVisibility(GONE);
        }
        if (showRefundSelection) {
            refundSelectedRadioButton.setVisibility(VISIBLE);
            // The lambda captures the id parameter but reads the listener field when it runs, and
            // it reports only when the box turns checked.
            refundSelectedRadioButton.setOnCheckedChangeListener((buttonView, isChecked) -> {
                if (this.remedyViewListener != null && isChecked) {
                    this.remedyViewListener.onRemedySelected(id);
                }
            });
            parentView.setOnClickListener(this::checkRefundRadio);
            LayoutParams frameLayoutParams = (LayoutParams) imageFrame.getLayoutParams();
            // A negative start margin of one component spacing shifts the image frame back toward
            // the checkbox; without selection the frame gets a positive small margin instead.
            frameLayoutParams.setMarginStart(-getResources().getDimensionPixelSize(R.dimen.component_spacing));
        } else {
            LayoutParams frameLayoutParams = (LayoutParams) imageFrame.getLayoutParams();
            frameLayoutParams.setMarginStart(getResources().getDimensionPixelSize(R.dimen.small_margin));
            refundSelectedRadioButton.setVisibility(GONE);
        }
    }

    /**
     * Runs from every constructor. Inflating with this as root attaches the layout to this view,
     * so parentView is this view and its click handler covers the whole row.
     */
    public void init(Context context, AttributeSet attrs) {
        parentView = View.inflate(context, R.layout.component_help_remedy, this);
        remedyImage = parentView.findViewById(R.id.help_remedy_icon);
        remedyTitle = parentView.findViewById(R.id.help_remedy_title);
        remedyDescription = parentView.findViewById(R.id.help_remedy_desc);
        // Captured here, before any bindData call changes these margins.
        titleMarginStart = ((LayoutParams) remedyTitle.getLayoutParams()).getMarginStart();
        descriptionMarginStart = ((LayoutParams) remedyDescription.getLayoutParams()).getMarginStart();
        remedyIconLocal = parentView.findViewById(R.id.help_remedy_icon_local);
        imageFrame = parentView.findViewById(R.id.help_remedy_icon_frame);
        refundSelectedRadioButton = parentView.findViewById(R.id.help_remedy_radio_group);
        remedyNote = parentView.findViewById(R.id.help_remedy_note);
    }

}
