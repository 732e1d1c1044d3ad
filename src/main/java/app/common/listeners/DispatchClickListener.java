/*
 * Routes a single View.OnClickListener implementation to many different screen and widget
 * handlers. Each instance pairs a target object with an integer selector. When a view is clicked,
 * onClick switches on the selector, casts the target to the type that case expects and passes it
 * with the clicked view to that type's static handler. The selector and target are set once at
 * construction and never change, so a listener always dispatches to the same handler.
 */
package app.common.listeners;

import android.content.Context;
import android.view.View;

import com.veldaro.consumermobile.account.data.RegisterFragmentGotCard;
import com.veldaro.consumermobile.account.data.RegisterFragmentUserInformation;
import com.veldaro.consumermobile.common.ui.BaseDualPagerActivity;
import com.veldaro.consumermobile.common.ui.dialog.OrderAddedDialog;
import com.veldaro.consumermobile.common.ui.landing.BaseLandingActivity;
import com.veldaro.consumermobile.common.ui.landing.LandingPageActivity;
import com.veldaro.consumermobile.common.ui.landing.LandingPageFragment;
import com.veldaro.consumermobile.common.ui.view.CodeEntryEditText;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.view.VeldaroDropdownChip;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroSnackBar;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.common.util.PageLoadingErrorViewHelper;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsFragment;
import com.veldaro.consumermobile.help.ui.order.OrderHelpFragment;
import com.veldaro.consumermobile.help.ui.view.RemedyView;
import com.veldaro.consumermobile.home.interfaces.ActionCardListener;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.home.ui.view.SpotlightSectionView;
import com.veldaro.consumermobile.order.ui.OrderActivity;
import com.veldaro.consumermobile.order.ui.success.OrderSuccessFragment;
import com.veldaro.consumermobile.pay.ui.cell.WalletCellViewHolder;
import com.veldaro.consumermobile.pay.ui.gift.redeem.RedeemAGiftActivity;
import com.veldaro.consumermobile.pay.ui.gift.redeem.RedeemAGiftConfirmFragment;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftActivity;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;
import com.veldaro.consumermobile.subscription.ui.active.ActiveSubsBottomSheetFragment;

import app.help.contactus.ContactUsEscalatedHelpObserver;
import app.help.contactus.ContactUsSubmitObserver;

public final class DispatchClickListener implements View.OnClickListener {
    /**
     * Object the chosen handler acts on; its required type depends on selector, for example an
     * OrderActivity for 0 or any Context for 14.
     */
    public final Object target;
    /**
     * Case number fixed at construction; 0 to 28 pick a named handler and every other value,
     * negatives included, falls to the default case.
     */
    public final int selector;

    /**
     * No type check happens here; a target that does not match the selector fails only later, with
     * a ClassCastException, when the view is clicked.
     */
    public DispatchClickListener(Object target, int selector) {
        this.selector = selector;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns straight after its call, so exactly one handler runs per click.
        switch (selector) {
            case 0:
                // Handlers are static methods that take the owning object explicitly, so the
                // listener holds no reference beyond target.
                OrderActivity.onLocationNotificationClicked((OrderActivity) target, view);
                return;
            case 1:
                ActiveSubsBottomSheetFragment.onCancelClick((ActiveSubsBottomSheetFragment) target, view);
                return;
            case 2:
                BaseDualPagerActivity.dispatchBottomButtonClick((BaseDualPagerActivity) target, view);
                return;
            case 3:
                OrderAddedDialog.handleViewOrderClick((OrderAddedDialog) target, view);
                return;
            case 4:
                BaseLandingActivity.runStoreProximityCheck((BaseLandingActivity) target, view);
                return;
            case 5:
                LandingPageActivity.onRetryClick((LandingPageActivity) target, view);
                return;
            case 6:
                LandingPageFragment.onActionButtonClicked((LandingPageFragment) target, view);
                return;
            case 7:
                CodeEntryEditText.moveCursorToEndOnClick((CodeEntryEditText) target, view);
                return;
            case 8:
                LoaderComponent.callCustomerService((LoaderComponent) target, view);
                return;
            case 9:
                VeldaroDropdownChip.showDropdownMenu((VeldaroDropdownChip) target, view);
                return;
            case 10:
                VeldaroEditText.clearText((VeldaroEditText) target, view);
                return;
            case 11:
                VeldaroSnackBar.onDismissClicked((VeldaroSnackBar) target, view);
                return;
            case 12:
                VeldaroTextField.onCalendarClick((VeldaroTextField) target, view);
                return;
            case 13:
                WebViewFragment.onErrorButtonClick((WebViewFragment) target, view);
                return;
            case 14:
                // This case needs only a Context, so any Context can serve as target, not one
                // specific screen type.
                PageLoadingErrorViewHelper.openContactUs((Context) target, view);
                return;
            case 15:
                OrderHelpFragment.onContactUsClicked((OrderHelpFragment) target, view);
                return;
            case 16:
                // The target is cast to the ActionCardListener interface rather than a concrete
                // class, so any implementation of it can be passed.
                SpotlightSectionView.onActiveOrdersCardClicked((ActionCardListener) target, view);
                return;
            case 17:
                FindAVeldaroActivity.onSearchCloseClicked((FindAVeldaroActivity) target, view);
                return;
            case 18:
                RegisterFragmentGotCard.onNextClicked((RegisterFragmentGotCard) target, view);
                return;
            case 19:
                RegisterFragmentUserInformation.onContinueClicked((RegisterFragmentUserInformation) target, view);
                return;
            case 20:
                OrderSuccessFragment.onGotItClick((OrderSuccessFragment) target, view);
                return;
            case 21:
                ((ContactUsSubmitObserver) target).activity.finish();
                return;
            case 22:
                ContactUsEscalatedHelpObserver contactUsEscalatedHelpObserver = (ContactUsEscalatedHelpObserver) target;
                ContactUsActivity contactUsActivity = contactUsEscalatedHelpObserver.activity;
                // Builds the home screen intent from the activity that getBaseActivityForDialog
                // returns for this ContactUsActivity, then launches it from the ContactUsActivity
                // itself.
                contactUsActivity.startActivity(HomeActivity.newIntent(ContactUsActivity.getBaseActivityForDialog(contactUsActivity)));
                return;
            case 23:
                ContactUsFragment.onCallLinkClicked((ContactUsFragment) target, view);
                return;
            case 24:
                RemedyView.onRemedyClick((RemedyView) target, view);
                return;
            case 25:
                WalletCellViewHolder.selectNotDefaultCard((WalletCellViewHolder) target, view);
                return;
            case 26:
                HomeActivity.dispatchButtonClick((HomeActivity) target, view);
                return;
            case 27:
                RedeemAGiftActivity.onTapToUnwrapClicked((RedeemAGiftActivity) target, view);
                return;
            case 28:
                RedeemAGiftConfirmFragment.onViewClicked((RedeemAGiftConfirmFragment) target, view);
                return;
            // Default catches selector 29 and any value outside 0 to 28, so an unexpected selector
            // reaches SendAGiftActivity's back button handler, whose cast fails unless the target
            // is a SendAGiftActivity.
            default:
                SendAGiftActivity.onBackButtonClicked((SendAGiftActivity) target, view);
                return;
        }
    }
}
