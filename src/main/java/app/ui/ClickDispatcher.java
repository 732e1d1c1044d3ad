/*
 * Lets one listener class stand in for many click handlers: the constructor stores two untyped
 * operands and an int selector. onClick casts the operands to whatever the selected handler
 * expects and passes the clicked view as the last argument. Each handler is a static method on the
 * owning screen or view class, except kind 2, which calls a listener directly. Nothing checks the
 * operand types at construction, so a wrong pairing surfaces only as a ClassCastException when the
 * view is clicked.
 */
package app.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.snackbar.Snackbar;
import com.veldaro.consumermobile.carwash.ui.support.CarWashSupportFragment;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.PhoneCallViewHolder;
import com.veldaro.consumermobile.common.ui.cell.PhoneNumberCell;
import com.veldaro.consumermobile.common.ui.view.ChoosePaymentMethodViewProvider;
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchasePaymentMethodLineItemView;
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.common.ui.view.VeldaroAmountSelector;
import com.veldaro.consumermobile.common.ui.view.VeldaroAmountSelectorButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroSnackBar;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.featureflag.LocalConfigViewHolder;
import com.veldaro.consumermobile.home.data.ActiveOrderInfo;
import com.veldaro.consumermobile.home.interfaces.ActionCardListener;
import com.veldaro.consumermobile.home.ui.cell.FeatureItemCellViewHolder;
import com.veldaro.consumermobile.home.ui.view.VeldaroMainPromoGroup;
import com.veldaro.consumermobile.home.ui.view.SpotlightSectionView;
import com.veldaro.consumermobile.loyalty.ui.fragment.FuelOffersFragment;
import com.veldaro.consumermobile.model.ButtonInfo;
import com.veldaro.consumermobile.model.FuelRewardItem;
import com.veldaro.consumermobile.order.ui.cell.OrderActionButtonCell;
import com.veldaro.consumermobile.order.ui.cell.OrderActionButtonViewHolder;
import com.veldaro.consumermobile.pay.ui.gift.redeem.RedeemAGiftChooseCardFragment;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsFromFragment;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsToFragment;
import com.veldaro.consumermobile.jalsatix.ui.fragment.JalsaTixItemLookUpFragment;
import com.veldaro.mbff.dto.ButtonComponentMDTO;

import kotlin.jvm.functions.Function0;

/**
 * One click listener serves nineteen call sites. Kinds 0 to 17 are listed explicitly, and every
 * other value goes to JalsaTixItemLookUpFragment.
 */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the handler in onClick; it is fixed at construction, so one instance always routes
     * to the same handler.
     */
    public final int kind;

    /**
     * First operand of the handler; its expected type depends on kind, for example a Snackbar for
     * kind 2 or a FuelOffersFragment for kind 17.
     */
    public final Object lhs;

    /**
     * Second operand; for kinds 4, 12, 14 and 15 it is a stored View that is passed in addition to
     * the clicked view.
     */
    public final Object rhs;

    /**
     * Operands come first and the selector last, e.g. new ClickDispatcher(snackbar, listener, 2)
     * builds the snackbar-action listener.
     */
    public ClickDispatcher(Object lhs, Object rhs, int kind) {
        this.kind = kind;
        this.lhs = lhs;
        this.rhs = rhs;
    }

    // Routes the click to the handler selected by kind.
    @Override
    public final void onClick(View view) {
        // A cast of null succeeds, so a null operand reaches the handler unchanged; only kind 2
        // dereferences an operand itself.
        switch (kind) {
            case 0: LocalConfigViewHolder.onToggleClicked((LocalConfigViewHolder) lhs, (FeatureConfigHelper.Companion.FeatureFlags) rhs, view); break;
            case 1: OrderActionButtonViewHolder.onActionClicked((BaseActivity) lhs, (OrderActionButtonCell) rhs, view); break;
            // The wrapped listener runs first and the snackbar is dismissed after it, so if that
            // listener throws, the snackbar stays shown.
            case 2: ((View.OnClickListener) rhs).onClick(view); ((Snackbar) lhs).dismiss(); break;
            case 3: PhoneCallViewHolder.onCallButtonClick((BaseActivity) lhs, (PhoneNumberCell) rhs, view); break;
            case 4: ChoosePaymentMethodViewProvider.onPaymentMethodClicked((ChoosePaymentMethodViewProvider.PaymentMethodClickInterface) lhs, (View) rhs, view); break;
            case 5: ConfirmPurchaseWidget.invokeLineItemClick((ConfirmPurchaseWidget) lhs, (ConfirmPurchasePaymentMethodLineItemView) rhs, view); break;
            case 6: VeldaroAmountSelector.onAmountButtonClicked((VeldaroAmountSelectorButton) lhs, (VeldaroAmountSelector) rhs, view); break;
            case 7: VeldaroEditText.handleEditTextClick((VeldaroEditText) lhs, (FragmentManager) rhs, view); break;
            case 8: VeldaroSnackBar.onActionClicked((Function0) lhs, (VeldaroSnackBar) rhs, view); break;
            case 9: VeldaroMainPromoGroup.handleButtonClick((ButtonInfo) lhs, (VeldaroButtonNew) rhs, view); break;
            case 10: SpotlightSectionView.onHeaderButtonClicked((ButtonInfo) lhs, (SpotlightSectionView) rhs, view); break;
            case 11: SpotlightSectionView.onOrderAlertCardClicked((ActionCardListener) lhs, (ActiveOrderInfo) rhs, view); break;
            case 12: RedeemAGiftChooseCardFragment.onCardClicked((RedeemAGiftChooseCardFragment) lhs, (View) rhs, view); break;
            case 13: FeatureItemCellViewHolder.onHomeButtonClick((Context) lhs, (ButtonComponentMDTO) rhs, view); break;
            case 14: TransferFundsFromFragment.onCardViewClick((TransferFundsFromFragment) lhs, (View) rhs, view); break;
            case 15: TransferFundsToFragment.onTransferCardClick((TransferFundsToFragment) lhs, (View) rhs, view); break;
            // Unlike the fragment kinds, this one carries only the layout and image view to
            // toggle, with no owning fragment.
            case 16: CarWashSupportFragment.toggleDropdown((LinearLayoutCompat) lhs, (ImageView) rhs, view); break;
            case 17: FuelOffersFragment.onFuelRewardItemClick((FuelOffersFragment) lhs, (FuelRewardItem) rhs, view); break;
            // Reached by every kind outside 0 to 17, negative values included, so a mistyped kind
            // is routed here rather than rejected.
            default: JalsaTixItemLookUpFragment.onButtonClicked((JalsaTixItemLookUpFragment) lhs, (VeldaroButton) rhs, view); break;
        }
    }
}
