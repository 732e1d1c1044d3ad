/*
 * Shows one gift card payment method so the user can rename it, make it primary, toggle
 * auto-reload, open auto-reload setup or remove it. newInstance packs the card and an optional
 * card number into arguments, getArgumentsFromBundle reads them back, and onCreateView binds the
 * views, wires the listeners and fills them through updateCard. Each user action is forwarded to
 * the hosting context through EditGiftCardFragmentListener. Save stays disabled until the name,
 * primary flag or auto-reload flag differs from the stored card and the name is not empty. The
 * host may call updateCard again later, for example once a missing card number has been fetched.
 */
package com.veldaro.consumermobile.pay.ui.giftcard;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroCheckBox;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;

public class EditGiftCardFragment extends BaseFragment {

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and getArgumentsFromBundle,
     * which reads them, so both sides must use these same constants.
     */
    private static final String EXTRA_PAYMENT_METHOD = "com.veldaro.consumermobile.pay.PayEditFragment.EXTRA_PAYMENT_METHOD";
    private static final String EXTRA_CARD_NUMBER = "com.veldaro.consumermobile.pay.PayEditFragment.EXTRA_CARD_NUMBER";
    private PaymentMethod paymentMethod;
    private GiftCardNumberMDTO giftCardNumberMDTO;
    private VeldaroButton editCancel;
    private VeldaroButton editSaveCard;
    private VeldaroEditText editCardName;
    private VeldaroEditText editCardNumber;
    private VeldaroCheckBox editPrimaryCheck;
    private VeldaroCheckBox editReloadCheck;
    private VeldaroButton editRemoveCard;
    private VeldaroButton editSetUpAutoReload;
    private EditGiftCardFragmentListener listener;
    private final boolean firstUpdate = true;
    private TextView editReloadLabel;
    private TextView editAutoReloadLabel;
    private TextView editAutoReloadValue;
    private TextView editAutoReloadThreshold;
    private TextView editAutoReloadAmount;
    private TextView editAutoReloadType;
    private TextView editAutoReload;
    private View editAutoReloadDivider1;
    private FrameLayout cardNumberClickable;

    public EditGiftCardFragment() {

    }

    /**
     * Callbacks the host receives for every action on this screen; onAttach requires the attaching
     * context itself to implement this.
     */
    public interface EditGiftCardFragmentListener {
        void cancelEditGiftCardClicked();

        void saveGiftCardClicked(PaymentMethod card);

        void editAutoReloadClicked();

        void deleteCardClicked();

        void refreshGiftCardNumber();
    }

    /**
     * The card number is stored only when present, so a null argument leaves the key absent and
     * reads back as null, which updateCard shows as an error with a refresh action.
     */
    public static EditGiftCardFragment newInstance(@NonNull PaymentMethod paymentMethod, GiftCardNumberMDTO giftCardNumberMDTO) {
        Bundle arguments = new Bundle();
        arguments.putParcelable(EXTRA_PAYMENT_METHOD, paymentMethod);
        if (giftCardNumberMDTO != null) {
            arguments.putParcelable(EXTRA_CARD_NUMBER, giftCardNumberMDTO);
        }
        EditGiftCardFragment fragment = new EditGiftCardFragment();
        fragment.setArguments(arguments);
        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "VeldaroPayCardDetails";
    }

    @Override
    public void getArgumentsFromBundle(Bundle args) {
        super.getArgumentsFromBundle(args);
        paymentMethod = args.getParcelable(EXTRA_PAYMENT_METHOD);
        giftCardNumberMDTO = args.getParcelable(EXTRA_CARD_NUMBER);
    }

    @Override
    public int getTitle() {
        return R.string.card_details;
    }

    @Override
    public int getTitleColor() {
        return R.color.pay_green;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException if the context does not implement the listener, so a
        // host that lacks it fails as soon as it attaches.
        listener = (EditGiftCardFragmentListener) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View returnView = inflater.inflate(R.layout.fragment_pay_main_edit, container, false);
        editReloadLabel = returnView.findViewById(R.id.pay_edit_reload_label);
        editCardNumber = returnView.findViewById(R.id.pay_edit_card_number_edit_text);
        editAutoReloadLabel = returnView.findViewById(R.id.pay_edit_auto_reload_label);
        editAutoReloadValue = returnView.findViewById(R.id.pay_edit_auto_reload_enabled_value);
        editSetUpAutoReload = returnView.findViewById(R.id.pay_edit_set_up_reload_button);
        editAutoReloadAmount = returnView.findViewById(R.id.pay_edit_auto_reload_amount);
        editSaveCard = returnView.findViewById(R.id.pay_main_edit_save);
        editCardName = returnView.findViewById(R.id.pay_edit_card_name_edit_text);
        editPrimaryCheck = returnView.findViewById(R.id.pay_edit_primary_check);
        editRemoveCard = returnView.findViewById(R.id.pay_main_edit_remove);
        editAutoReloadType = returnView.findViewById(R.id.pay_edit_auto_reload_type);
        editAutoReloadThreshold = returnView.findViewById(R.id.pay_edit_auto_reload_threshold);
        editAutoReloadDivider1 = returnView.findViewById(R.id.pay_edit_auto_reload_divider_1);
        editAutoReload = returnView.findViewById(R.id.pay_edit_auto_reload_edit);
        editReloadCheck = returnView.findViewById(R.id.pay_edit_auto_reload_enabled_check_box);
        editCancel = returnView.findViewById(R.id.pay_main_edit_cancel);
        cardNumberClickable = returnView.findViewById(R.id.pay_edit_card_number_clickable);

        editCancel.setOnClickListener(this::onCancelClick);
        editSaveCard.setOnClickListener(this::onSaveClick);
        editAutoReload.setOnClickListener(this::onAutoReloadClick);
        // Each change to the name text re-runs the save check with the new text, so the button
        // follows the typing live.
        editCardName.getTextInputEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                enableSave(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        editSetUpAutoReload.setOnClickListener(this::onEditAutoReloadClick);
        editRemoveCard.setOnClickListener(this::onDeleteClick);
        editPrimaryCheck.setOnCheckedChangeListener(this::onPrimaryCheckChanged);
        editReloadCheck.setOnCheckedChangeListener(this::onReloadCheckChanged);
        // Save starts disabled and the card number field is display only; updateCard below then
        // sets the real save state.
        editSaveCard.setEnabled(false);
        editCardNumber.setEnabled(false);

        // Must run after all findViewById calls because updateCard writes into these views.
        updateCard(paymentMethod, giftCardNumberMDTO);

        return returnView;
    }

    /**
     * Both checkbox listeners re-evaluate save against the current name, so toggling a box back to
     * its stored value disables save again.
     */
    private void onPrimaryCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        enableSave(editCardName.getText());
    }

    private void onReloadCheckChanged(CompoundButton compoundButton, boolean isChecked) {
        enableSave(editCardName.getText());
    }

    /**
     * Copies the three editable values into the same PaymentMethod instance this fragment holds,
     * then hands it to the host to persist.
     */
    private void onSaveClick(View view) {
        paymentMethod.setCardName(editCardName.getText());
        paymentMethod.setDefault(editPrimaryCheck.isChecked());
        paymentMethod.setAutoReloadEnabled(editReloadCheck.isChecked());
        listener.saveGiftCardClicked(paymentMethod);
    }

    /**
     * Save is disabled only when the name equals the stored name and both checkboxes match
     * isAutoReloadEnabled and isDefault; any difference enables it unless the name is empty.
     * Example: stored name "Home", primary on, reload off; typing "Home2" enables save, erasing to
     * "" disables it, and typing "Home" again with unchanged boxes disables it. A null card or a
     * null stored name never matches, so save then depends only on the name being non-empty.
     */
    private void enableSave(String cardName) {
        boolean enabled = true;
        if ((paymentMethod != null && paymentMethod.getCardName(getContext()) != null && paymentMethod.getCardName(getContext()).equals(cardName)) &&
                (editReloadCheck.isChecked() == paymentMethod.isAutoReloadEnabled()) && editPrimaryCheck.isChecked() == paymentMethod.isDefault()) {
            enabled = false;
        }
        editSaveCard.setEnabled(enabled && !cardName.isEmpty());
    }

    /**
     * Handles the set-up button, which updateCard shows only when no balance threshold exists;
     * onAutoReloadClick below handles the edit view shown in the other case, and both lead to the
     * same callback.
     */
    private void onEditAutoReloadClick(View view) {
        listener.editAutoReloadClicked();
    }

    private void onAutoReloadClick(View view) {
        listener.editAutoReloadClicked();
    }

    private void onDeleteClick(View view) {
        listener.deleteCardClicked();
    }

    private void onCancelClick(View view) {
        listener.cancelEditGiftCardClicked();
    }

    /**
     * Attached to the card number area only while the number is missing, letting the user ask the
     * host to fetch it again.
     */
    private void onRefreshClick(View view) {
        listener.refreshGiftCardNumber();
    }


    /**
     * Replaces the held card and redraws every field from it; colors and drawables are resolved
     * against parentActivity, and the views must already be bound.
     */
    public void updateCard(PaymentMethod paymentMethod, GiftCardNumberMDTO giftCardNumberMDTO) {

        this.paymentMethod = paymentMethod;

        // Clearing the click listener and icon matters when an earlier call had shown the error
        // state, so the refresh action does not linger.
        if (giftCardNumberMDTO != null) {
            editCardNumber.setText(giftCardNumberMDTO.getGiftCardNumber());
            editCardNumber.getTextInputEditText().setTextColor(ContextCompat.getColor(parentActivity, R.color.light_gray));
            cardNumberClickable.setOnClickListener(null);
            editCardNumber.setImageDrawable(null);
        } else {
            editCardNumber.setText(getString(R.string.z_card_number_error_text));
            editCardNumber.getTextInputEditText().setTextColor(ContextCompat.getColor(parentActivity, R.color.error_orange));
            editCardNumber.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.icon_refresh_orange));
            cardNumberClickable.setOnClickListener(this::onRefreshClick);
        }

        // A card that is already primary gets a checked but disabled box, so this screen can make
        // a card primary but never unset it.
        editCardName.setText(this.paymentMethod.getCardName(parentActivity));
        editPrimaryCheck.setChecked(paymentMethod.isDefault());
        if (paymentMethod.isDefault()) {
            editPrimaryCheck.setEnabled(false);
        } else {
            editPrimaryCheck.setEnabled(true);
        }
        // Recomputes save against the name just set, so a fresh update starts with save disabled
        // unless something differs.
        enableSave(editCardName.getText());

        // A non-null balance threshold is treated as auto-reload being set up: the toggle, the
        // amounts and the edit view are shown, and the set-up button is hidden.
        if (this.paymentMethod.getBalanceThreshold() != null) {
            editSetUpAutoReload.setVisibility(View.GONE);
            editReloadCheck.setVisibility(View.VISIBLE);
            editReloadLabel.setVisibility(View.VISIBLE);
            editAutoReloadAmount.setVisibility(View.VISIBLE);
            editAutoReloadType.setVisibility(View.VISIBLE);
            editAutoReloadDivider1.setVisibility(View.VISIBLE);
            editAutoReload.setVisibility(View.VISIBLE);
            // Threshold and reload amount are both shown as whole-unit currency through
            // NumberFormatUtil.
            editAutoReloadThreshold.setText(NumberFormatUtil.formatWholeDigitCurrency(this.paymentMethod.getBalanceThreshold()));
            editAutoReloadAmount.setText(NumberFormatUtil.formatWholeDigitCurrency(this.paymentMethod.getReloadAmount()));

            // The stored flag drives both the checkbox and the colored enabled or disabled label,
            // keeping them in step.
            if (this.paymentMethod.isAutoReloadEnabled()) {

                editAutoReloadValue.setText(getString(R.string.pay_auto_reload_enabled));
                editAutoReloadValue.setTextColor(ContextCompat.getColor(parentActivity, R.color.pay_green));
                editReloadCheck.setChecked(true);
            } else {
                editReloadCheck.setChecked(false);
                editAutoReloadValue.setText(getString(R.string.pay_auto_reload_disabled));
                editAutoReloadValue.setTextColor(ContextCompat.getColor(parentActivity, R.color.tertiary_gray));
            }
        } else {
            // With no threshold the reload box is unchecked and hidden, so a later save always
            // stores auto-reload as off.
            editReloadCheck.setChecked(false);
            editReloadCheck.setVisibility(View.GONE);
            editSetUpAutoReload.setVisibility(View.VISIBLE);
            editAutoReloadValue.setText(getString(R.string.edit_auto_reload_not_set_up));
            editAutoReloadValue.setTextColor(ContextCompat.getColor(parentActivity, R.color.tertiary_gray));
            editReloadLabel.setVisibility(View.GONE);
            editAutoReloadAmount.setVisibility(View.GONE);
            editAutoReloadType.setVisibility(View.GONE);
            editAutoReloadDivider1.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the edit view's space in the layout while it cannot
            // be tapped.
            editAutoReload.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Static entry point that lets other code re-run the save check with given input text; it can
     * call the private enableSave because it sits inside this class.
     */
    public static void onInputChanged(EditGiftCardFragment fragment, String input) {
        fragment.enableSave(input);
    }
}
