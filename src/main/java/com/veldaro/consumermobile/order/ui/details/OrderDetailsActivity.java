/*
 * Shows one order's receipt and runs the check-in flow for orders picked up at an elvetro spot or
 * at the drive-thru. The order is read back from the copy newIntent stores. When there is no
 * stored copy, it is fetched by an OrderGetWorker request that uses the type and number taken from
 * the launch extras, and buildContentView chooses between building the views and starting that
 * fetch. Fetching, cancelling, favorites, store lookup and check-in all run as unique WorkManager
 * work. Their results return through observer classes in app.order.details, which reach this
 * activity's private fields only through the static accessors at the end of the class. Location
 * fixes start a store-proximity lookup, and atStoreObject and atStoreNumber, which performCheckIn
 * compares with the order's store, are changed only through setAtStoreObject and setAtStoreNumber.
 * The above-bottom area is set up by configureBottomBarView from the order's receipt
 * call-to-action type and the cached elvetro status.
 */
package com.veldaro.consumermobile.order.ui.details;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.Fragment;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.carwash.ui.CarWashActivity;
import com.veldaro.consumermobile.common.data.BarcodeLookupObject;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.VeldaroButtonCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.fragment.NumberPadFragment;
import com.veldaro.consumermobile.common.ui.picker.NumberPickerFragment;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.view.VeldaroSnackBar;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.ColorThemeUtil;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.common.util.DeepLinkHandler;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.MapUtils;
import com.veldaro.consumermobile.common.util.PackageUtil;
import com.veldaro.consumermobile.common.util.PermissionUtil;
import com.veldaro.consumermobile.common.util.PhoneUtil;
import com.veldaro.consumermobile.common.util.StoreHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.help.data.HelpCaseStatus;
import com.veldaro.consumermobile.help.ui.GetHelpActivity;
import com.veldaro.consumermobile.help.ui.contactus.ContactUsActivity;
import com.veldaro.consumermobile.home.ui.HomeActivity;
import com.veldaro.consumermobile.model.NumberPickerCellModel;
import com.veldaro.consumermobile.model.order.PumpAndPayOrder;
import com.veldaro.consumermobile.model.order.SubscriptionzOrder;
import com.veldaro.consumermobile.order.data.ElvetroOrderStatus;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderPreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.network.OrderAddFavoriteWorker;
import com.veldaro.consumermobile.order.network.OrderCancelWorker;
import com.veldaro.consumermobile.order.network.OrderDeleteFavoriteWorker;
import com.veldaro.consumermobile.order.network.OrderGetWorker;
import com.veldaro.consumermobile.order.network.elvetro.ElvetroCheckInWorker;
import com.veldaro.consumermobile.order.ui.cell.OrderInstructionLineItemCell;
import com.veldaro.consumermobile.order.ui.cell.OrderStoreButtonsCell;
import com.veldaro.consumermobile.order.ui.cell.ReceiptAddressCell;
import com.veldaro.consumermobile.order.ui.elvetro.ElvetroDriveThroughTutorialDialog;
import com.veldaro.consumermobile.order.ui.elvetro.ElvetroPickerFragment;
import com.veldaro.consumermobile.order.ui.elvetro.ElvetroTutorialDialog;
import com.veldaro.consumermobile.order.ui.elvetro.NoElvetroSpotTutorialDialog;
import com.veldaro.consumermobile.order.ui.elvetro.NoLocationTutorialDialog;
import com.veldaro.consumermobile.order.ui.success.OrderSuccessFragment;
import com.veldaro.consumermobile.order.util.ElvetroHelper;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.network.StoreFavoriteWorker;
import com.veldaro.consumermobile.storefinder.network.StoresGetInfoByNumbersWorker;

import app.order.details.StoreProximityObserver;
import app.order.details.OrderCancelObserver;
import app.order.details.CheckInObserver;
import app.order.details.CheckInStoreObserver;
import app.order.details.OrderCheckInObserver;
import app.order.details.FavoriteAddObserver;
import app.order.details.StoreFavoriteObserver;
import app.order.details.FavoriteDeleteObserver;
import app.order.details.OrderLoadObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * The activity of order detail.
 */
public class OrderDetailsActivity extends BaseActivity implements GridRecyclerViewFragment.GridViewListener,
        NumberPickerFragment.NumberPickerFragmentInterface, NumberPadFragment.NumberPadFragmentInterface,
        ElvetroPickerFragment.ElvetroPickerFragmentInterface {


    /**
     * Read in getArgumentsFromBundle with Bundle.getBoolean, so a missing extra reads as false and
     * buildViews then skips requestReview.
     */
    private static final String EXTRA_IS_PURCHASE =
            "com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity.EXTRA_IS_PURCHASE";
    /**
     * Holds an OrderTypeEnum constant name, which getArgumentsFromBundle turns back into the enum
     * with valueOf. When this extra is absent, orderType becomes NOT_SET unless a stored order
     * supplies a type.
     */
    public static final String EXTRA_ORDER_TYPE =
            "com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity.EXTRA_ORDER_TYPE";
    public static final String EXTRA_ORDER_DTO =
            "com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity.EXTRA_ORDER_DTO";
    /**
     * Holds the order number as a String, not an int. getArgumentsFromBundle keeps it as
     * orderIdentifier and parses it into orderNumber.
     */
    public static final String EXTRA_ORDER_NUMBER =
            "com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity.EXTRA_ORDER_NUMBER";
    /**
     * Holds an OrderDetailsLaunchType name. newIntent always writes it from a non-null launch
     * type.
     */
    private static final String EXTRA_LAUNCH_TYPE =
            "com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity.EXTRA_LAUNCH_TYPE";
    /**
     * Tag given to the OrderDetailsFragment when addOrderDetailsFragment puts it into the
     * container.
     */
    private final String TAG_FRAGMENT_ORDER_DETAILS =
            "com.veldaro.consumermobile.home.OrderDetailsActivity.OrderDetailsFragment";

    //Member Vars
    private int orderNumber;
    /**
     * String form of the order number, sent to OrderGetWorker. It stays null when neither a stored
     * order nor the number extra provides one.
     */
    private String orderIdentifier = null;
    /**
     * Becomes NOT_SET when the launch carries no type or an unknown type name. getTopBarColor uses
     * it to choose a color before the order has loaded.
     */
    private OrderTypeEnum orderType;
    /**
     * The order on display. It is null until a stored copy is read or a fetch result is handed in
     * through setOrder, and several methods below dereference it without a null check.
     */
    private OrderInterface order;

    /**
     * Either reused from the container in buildViews or created in addOrderDetailsFragment.
     * Callers check it with isFragmentValid or against null before using it.
     */
    private @Nullable
    OrderDetailsFragment orderDetailsFragment;
    /**
     * Assigned only when performCheckIn(Integer) opens the picker for several ready orders. The
     * two-argument overload creates a local picker of its own instead.
     */
    private ElvetroPickerFragment elvetroPickerFragment;
    private OrderStoreButtonsCell orderStoreButtonsCell;

    /**
     * Chooses the tutorial, auto check-in and bottom-bar behavior. It comes from the launch extra,
     * or from setOrderDetailsLaunchType.
     */
    private OrderDetailsLaunchType orderDetailsLaunchType;

    /**
     * These views are bound in buildAboveBottomArea. Only configureBottomBarView and
     * onActivityBackPressed change which of them are visible.
     */
    private VeldaroButtonNew carWashViewButton;
    private VeldaroButton checkInButton;
    private TextView checkInButtonLabel;
    private ConstraintLayout sendGiftBottomContainer;
    private VeldaroButtonNew sendGiftMessageButton;
    private VeldaroButtonNew sendGiftCopyLinkButton;
    /**
     * The store the device was found to be at. Null means no store, and performCheckIn then shows
     * the not-at-store dialog.
     */
    private Store atStoreObject;
    /**
     * Stays -1 until setAtStoreNumber runs. It is passed to OrderDetailsFragment.updateAdapter
     * together with the order.
     */
    private int atStoreNumber = -1;

    /**
     * True for launches straight after a purchase. It makes buildViews call requestReview.
     */
    private boolean isPurchase;
    /**
     * The check-in status for this order, loaded from preferences or created in
     * getArgumentsFromBundle. Without it, the elvetro and drive-thru bottom bars stay hidden.
     */
    private ElvetroOrderStatus elvetroOrderStatusDTO = null;

    /**
     * Shared with the observers through getStoreProxCallReturned. buildViews reads it to decide
     * whether an auto check-in can start at once.
     */
    private final AtomicBoolean storeProxCallReturned = new AtomicBoolean(false);
    /**
     * Set to true by buildViews when an auto check-in launch has to wait for the proximity result.
     * It is read and cleared only through the static accessors.
     */
    private boolean shouldDoAutoCheckIn = false;

    @Override
    public void beforeBuildLayout() {
        super.beforeBuildLayout();
    }

    @Override
    public void buildAboveBottomArea(View rootView, Bundle savedInstanceState) {
        super.buildAboveBottomArea(rootView, savedInstanceState);

        // These ids must exist in activity_order_details_above_bottom_area, the layout returned by
        // getAboveBottomView.
        this.carWashViewButton = rootView.findViewById(R.id.order_details_carwash_view_button);
        this.checkInButton = rootView.findViewById(R.id.order_details_check_in_button);
        this.checkInButtonLabel = rootView.findViewById(R.id.order_details_are_you_there_label);
        this.sendGiftBottomContainer = rootView.findViewById(R.id.order_details_above_bottom_area_gift);
        this.sendGiftMessageButton = rootView.findViewById(R.id.send_gift_send_message_button);
        this.sendGiftCopyLinkButton = rootView.findViewById(R.id.send_gift_copy_text_button);

        // Hidden by default. Within configureBottomBarView only the CAR_WASH branch makes it
        // visible again, while onActivityBackPressed can also show it when leaving the picker.
        aboveBottomAreaJaggedBorder.setVisibility(View.GONE);

        // Runs with whatever order getArgumentsFromBundle found. If no order is known yet, the
        // above-bottom view is simply hidden.
        configureBottomBarView();
    }

    @Override
    public void buildContentView(View rootView, Bundle savedInstanceState) {
        super.buildContentView(rootView, savedInstanceState);

        // Sets up the full-page error that showFullScreenError displays. Its button fetches the
        // order again through onRefreshErrorClicked.
        pageLoadingErrorView.setImage(R.drawable.ghosted);
        pageLoadingErrorView.setErrorMessaging(getString(R.string.order_receipt_page_error_title), getString(R.string.order_receipt_page_error_message));
        pageLoadingErrorView.setButtonText(getString(R.string.common_refresh));
        pageLoadingErrorView.setButtonClickListener(this::onRefreshErrorClicked);

        // A null order means no stored copy of one of the accepted types was found, so it is
        // fetched with orderType and orderIdentifier and the views wait for OrderLoadObserver.
        if (order == null) {
            getOrderDetails();
        } else {
            buildViews();
        }
    }

    @Override
    public void buildTopArea(LayoutInflater layoutInflater) {
        super.buildTopArea(layoutInflater);
        // Depends on order, so when the order has not loaded yet the tutorial button is hidden
        // here.
        showTutorialButton();
    }

    /**
     * spotsAvailable is null for a tap on the check-in button and holds the entered spot for a
     * number-pad entry. The method reads order.getElvetroStatus(), so order must already be
     * loaded.
     */
    public void checkInButtonClicked(Integer spotsAvailable) {
        // Orders whose status is PENDING or SCHEDULED check in straight away. Any other status
        // first fetches the order again, and CheckInObserver receives the same spotsAvailable.
        if (order.getElvetroStatus().equals(OrderDetailsStatusEnum.PENDING) || order.getElvetroStatus().equals(OrderDetailsStatusEnum.SCHEDULED)) {
            performCheckIn(spotsAvailable);
        } else {
            showProgressDialog();
            // Always fetched as ANYWHERE, whatever orderType holds. Under ExistingWorkPolicy.KEEP,
            // a new request is dropped while unique work of the same name is still pending.
            OneTimeWorkRequest oneTimeWorkRequest = OrderGetWorker.getOneTimeWorkRequest(this, OrderTypeEnum.ANYWHERE, this.orderIdentifier);
            enqueueUniqueWorkReauth(OrderGetWorker.getTag(), "CheckInClickObserver", ExistingWorkPolicy.KEEP, oneTimeWorkRequest, new CheckInObserver(this, spotsAvailable));
        }
    }

    /**
     * A missing order, a null call-to-action type and any unlisted type all hide the above-bottom
     * view. Example: a CAR_WASH order opened with the HISTORY launch type hides the area, while
     * the same order opened with NONE shows only the car-wash button.
     */
    public void configureBottomBarView() {
        if (order != null) {
            OrderInterface.ReceiptCallToActionType receiptCallToActionType = order.getReceiptCallToActionType();
            if (receiptCallToActionType != null) {
                switch (receiptCallToActionType) {
                    case CAR_WASH:
                        // Launches from order history never show the car-wash button.
                        if (orderDetailsLaunchType.equals(OrderDetailsLaunchType.HISTORY)) {
                            aboveBottomView.setVisibility(View.GONE);
                        } else {
                            aboveBottomView.setVisibility(View.VISIBLE);
                            checkInButton.setVisibility(View.GONE);
                            checkInButtonLabel.setVisibility(View.GONE);
                            aboveBottomAreaJaggedBorder.setVisibility(View.VISIBLE);
                            // Shifts the jagged border down by the small_margin dimension. The
                            // ELVETRO and DRIVE_THRU branches below apply the same shift.
                            aboveBottomAreaJaggedBorder.setTranslationY(getResources().getDimensionPixelSize(R.dimen.small_margin));
                            carWashViewButton.setVisibility(View.VISIBLE);
                            // onClick tells buttons apart by view id, so each of these buttons can
                            // use the activity itself as its listener.
                            carWashViewButton.setOnClickListener(this);
                            sendGiftBottomContainer.setVisibility(View.GONE);
                        }
                        break;
                    case ELVETRO: {
                        // Elvetro and drive-thru show check-in only while the cached status still
                        // needs check-in. Without a cached status the area stays hidden.
                        if (elvetroOrderStatusDTO != null && ElvetroHelper.elvetroOrderStillNeedsCheckIn(elvetroOrderStatusDTO)) {
                            aboveBottomView.setVisibility(View.VISIBLE);
                            aboveBottomAreaJaggedBorder.setTranslationY(getResources().getDimensionPixelSize(R.dimen.small_margin));
                            checkInButton.setVisibility(View.VISIBLE);
                            checkInButton.setOnClickListener(this);
                            checkInButtonLabel.setVisibility(View.VISIBLE);
                            tutorialButton.setVisibility(View.VISIBLE);
                            // The tutorial listener depends on the pickup location. Any location
                            // other than these two leaves the tutorial button's listener as it
                            // was.
                            if (order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.ELVETRO)) {
                                tutorialButton.setOnClickListener(this::onBottomBarElvetroTutorialClicked);
                            } else if (order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.DRIVE_THRU)) {
                                tutorialButton.setOnClickListener(this::onBottomBarDriveThruTutorialClicked);
                            }
                            carWashViewButton.setVisibility(View.GONE);
                            sendGiftBottomContainer.setVisibility(View.GONE);
                        } else {
                            aboveBottomView.setVisibility(View.GONE);
                            aboveBottomAreaJaggedBorder.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case DRIVE_THRU: {
                        if (elvetroOrderStatusDTO != null && ElvetroHelper.elvetroOrderStillNeedsCheckIn(elvetroOrderStatusDTO)) {
                            aboveBottomView.setVisibility(View.VISIBLE);
                            aboveBottomAreaJaggedBorder.setTranslationY(getResources().getDimensionPixelSize(R.dimen.small_margin));
                            checkInButton.setVisibility(View.VISIBLE);
                            checkInButton.setOnClickListener(this);
                            checkInButtonLabel.setVisibility(View.VISIBLE);
                            // The drive-thru case differs from elvetro only in this label and in
                            // always using the drive-thru help listener.
                            checkInButtonLabel.setText(getString(R.string.drive_thru_arrived));
                            tutorialButton.setVisibility(View.VISIBLE);
                            tutorialButton.setOnClickListener(this::onBottomBarDriveThruHelpClicked);
                            sendGiftBottomContainer.setVisibility(View.GONE);
                        } else {
                            aboveBottomView.setVisibility(View.GONE);
                            aboveBottomAreaJaggedBorder.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case GIFT:
                        // The send-gift buttons appear only for a purchased gift whose text
                        // message is not empty. A gift without message text hides the whole area.
                        if (order.getPurchasedGift() != null && !order.getPurchasedGift().getTextMessage().isEmpty()) {
                            aboveBottomAreaJaggedBorder.setVisibility(View.GONE);
                            aboveBottomView.setVisibility(View.VISIBLE);
                            carWashViewButton.setVisibility(View.GONE);
                            checkInButton.setVisibility(View.GONE);
                            checkInButtonLabel.setVisibility(View.GONE);
                            sendGiftBottomContainer.setVisibility(View.VISIBLE);
                            sendGiftMessageButton.setOnClickListener(this);
                            sendGiftCopyLinkButton.setOnClickListener(this);
                        } else {
                            aboveBottomView.setVisibility(View.GONE);
                            aboveBottomAreaJaggedBorder.setVisibility(View.GONE);
                        }
                        break;
                    default:
                        aboveBottomView.setVisibility(View.GONE);
                        break;
                }
            } else {
                aboveBottomView.setVisibility(View.GONE);
            }
        } else {
            aboveBottomView.setVisibility(View.GONE);
        }
    }

    /**
     * The picker's description link shows the same tutorial as the no-parking-spot instruction
     * link.
     */
    @Override
    public void descriptionClicked() {
        showNoSpotTutorial();
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment dialogFragment, int buttonPos, int dialogType, Bundle bundle) {
        switch (dialogType) {
            // The not-at-store and wrong-store dialogs from performCheckIn. The positive button
            // opens directions to the order's store, and the neutral one closes the dialog and the
            // pending progress.
            case BaseAlertDialogFragment.ID_NOT_AT_STORE_ERROR_DIALOG:
            case BaseAlertDialogFragment.ID_WRONG_STORE_ERROR_DIALOG:
                if (buttonPos == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                    if (getOrderStoreObject() != null) {
                        // Directions are available only when the order's store is in the
                        // preference cache. Otherwise the error is logged and the dialog stays
                        // open.
                        MapUtils.launchStoreDirections(baseActivity, fragmentManager, getOrderStoreObject());
                    } else {
                        Loggable.log(Log.ERROR, TAG, "Store object is null");
                    }
                } else if (buttonPos == BaseAlertDialogFragment.BUTTON_NEUTRAL) {
                    dialogFragment.dismiss();
                    hideProgressDialog();
                }
                break;
            // Any button on the too-early dialog dismisses it and ends the progress started by the
            // check-in.
            case BaseAlertDialogFragment.ID_ELVETRO_TOO_EARLY:
                dialogFragment.dismiss();
                hideProgressDialog();
                break;
            // The cancel confirmation from onGridViewItemSelected, whose positive button is yes.
            case BaseAlertDialogFragment.ID_CANCEL_ORDER:
                if (buttonPos == BaseAlertDialogFragment.BUTTON_POSITIVE) {
                    cancelOrder();
                }
                break;
            // Unlisted dialogs go to the base class, including ID_ELVETRO_NO_SPOT from
            // numberPadContinueClicked.
            default:
                super.dialogButtonClicked(dialogFragment, buttonPos, dialogType, bundle);
                break;
        }
    }

    @Override
    public @LayoutRes
    int getAboveBottomView() {
        // This layout provides the car-wash, check-in and send-gift controls bound in
        // buildAboveBottomArea.
        return R.layout.activity_order_details_above_bottom_area;
    }

    @Override
    public void getArgumentsFromBundle(Bundle savedInstanceState) {
        super.getArgumentsFromBundle(savedInstanceState);

        // The copy stored by newIntent is preferred over the extras. Only PumpAndPayOrder,
        // SubscriptionzOrder and Order are accepted, and any other value, null included, leaves
        // order null so that buildContentView fetches it.
        OrderInterface storedOrder = OrderPreferenceObjectWriter.Companion.getStoredOrder(baseActivity);
        if (storedOrder instanceof PumpAndPayOrder) {
            this.order = (PumpAndPayOrder) storedOrder;
        } else if (storedOrder instanceof SubscriptionzOrder) {
            this.order = (SubscriptionzOrder) storedOrder;
        } else if (storedOrder instanceof Order) {
            this.order = (Order) storedOrder;
        } else {
            this.order = null;
        }

        // A stored order with a real number overrides the extras. Example: stored order 4521 of
        // type ANYWHERE gives orderNumber 4521 and orderIdentifier "4521".
        if (order != null && order.getOrderNumber() != -1) {
            this.orderNumber = order.getOrderNumber();
            this.orderType = order.getOrderType();
            this.orderIdentifier = String.valueOf(orderNumber);
        } else if (!savedInstanceState.containsKey(EXTRA_ORDER_TYPE)) {
            this.orderType = OrderTypeEnum.NOT_SET;
            this.order = null;
        } else {
            // Example: type "ANYWHERE" and number "4521" set orderType, orderIdentifier "4521" and
            // orderNumber 4521. A number of "12a" keeps the type and the identifier but leaves
            // orderNumber unchanged. NumberFormatException is a subclass of
            // IllegalArgumentException, so its catch has to come first.
            try {
                this.orderType = OrderTypeEnum.valueOf(savedInstanceState.getString(EXTRA_ORDER_TYPE));
                this.orderIdentifier = savedInstanceState.getString(EXTRA_ORDER_NUMBER);
                if (orderIdentifier != null) {
                    this.orderNumber = Integer.parseInt(this.orderIdentifier);
                }
            } catch (NumberFormatException e) {
                // order number stays unset
            } catch (IllegalArgumentException e) {
                this.orderType = OrderTypeEnum.NOT_SET;
                this.order = null;
            }
        }

        // A missing extra reads as false.
        this.isPurchase = savedInstanceState.getBoolean(EXTRA_IS_PURCHASE);

        try {
            // newIntent always writes a valid name. A missing extra gives NONE, and an unknown name
            // is caught, leaving the field at its previous value.
            String launchTypeName = savedInstanceState.getString(EXTRA_LAUNCH_TYPE);
            // A name that is not an enum constant makes valueOf throw, and the catch below then
            // leaves orderDetailsLaunchType unchanged.
            this.orderDetailsLaunchType = launchTypeName != null ? OrderDetailsLaunchType.valueOf(launchTypeName) : OrderDetailsLaunchType.NONE;
        } catch (IllegalArgumentException e) {
            // default is set in newIntent
        }

        // The cached status is keyed by orderNumber as resolved above.
        this.elvetroOrderStatusDTO = PreferenceObjectWriter.getElvetroStatus(baseActivity, orderNumber);
        // Elvetro and drive-thru orders with no cached status get one built from the order and
        // saved, so later screens find it. The name of the pickup status must also be an
        // OrderDetailsStatusEnum constant, because valueOf throws otherwise, and a missing pickup
        // status is recorded as ARRIVED.
        if (order != null && order.getPickupLocation() != null && (order.getPickupLocation().
                equals(OrderInterface.PickupLocationEnum.ELVETRO) || order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.DRIVE_THRU))
                && elvetroOrderStatusDTO == null) {
            OrderDetailsStatusEnum status = order.getPickupStatus() != null ? OrderDetailsStatusEnum.valueOf(order.getPickupStatus().name())
                    : OrderDetailsStatusEnum.ARRIVED;

            elvetroOrderStatusDTO = new ElvetroOrderStatus(order.getStoreNumber(), order.getOrderNumber(),
                    status, order.getPickupLocation());
            PreferenceObjectWriter.putElvetroOrderStatus(getApplicationContext(), elvetroOrderStatusDTO);
        }
    }

    @Override
    public int getBottomNavItemToSelect() {
        // Auto check-in launches select the order tab even before the order is known.
        if (orderDetailsLaunchType == OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN ||
                orderDetailsLaunchType == OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING) {
            return R.id.bottom_nav_order;
        }
        // SUBS, CARWASH, MPOS and PUMP_AND_PAY orders select the more tab. Any other order, or no
        // order, selects home.
        if (order != null && (order.getOrderType().equals(OrderTypeEnum.SUBS) || order.getOrderType().equals(OrderTypeEnum.CARWASH) ||
                order.getOrderType().equals(OrderTypeEnum.MPOS) || order.getOrderType().equals(OrderTypeEnum.PUMP_AND_PAY))) {
            return R.id.bottom_nav_more;
        }
        return R.id.bottom_nav_home;
    }

    @Override
    public @LayoutRes
    int getContentView() {
        return R.layout.activity_order_details;
    }

    @Override
    public String getCustomTopBarTitle() {
        return getString(R.string.toolbar_order_receipt);
    }

    @Override
    public int getFragmentContainerId() {
        return R.id.activity_order_details_container;
    }

    public Store getOrderStoreObject() {
        // Returns null when there is no order or its store number is -1. Otherwise it returns
        // whatever the preference cache holds for that store number.
        if (order != null && order.getStoreNumber() != -1) {
            return PreferenceObjectWriter.getStore(baseActivity, order.getStoreNumber());
        } else {
            return null;
        }
    }

    @Override
    public int getStatusBarBackgroundColor() {
        // Unlike getTopBarColor, this ignores orderType, so before the order loads the status bar
        // always uses veldaro_red.
        if (order != null)
            return order.getReceiptColor();

        return R.color.veldaro_red;
    }

    @Override
    public int getTopBarColor() {
        // Example: while a GIFT order is still being fetched, order is null and orderType is GIFT,
        // so the bar shows pastel_purple. Once loaded, the order's receipt color is used.
        if (order != null) {
            return order.getReceiptColor();
        } else if (orderType != null) {
            switch (orderType) {
                case SUBS:
                case MPOS:
                case CARWASH:
                    return R.color.veldaro_blue;
                case GIFT:
                    return R.color.pastel_purple;
                default:
                    return R.color.veldaro_red;
            }
        }
        return R.color.veldaro_red;
    }

    @Override
    public void helpTextClicked() {
        // -1 matches neither call button id, so makeCall shows the call dialog and sends no
        // analytics event.
        makeCall(-1);
    }

    @Override
    public void numberPadContinueClicked(int parkingSpotCount) {
        // Only the order's store, taken from the cache, is checked. A store that is missing or has
        // no attributes skips the limit below.
        Store store = PreferenceObjectWriter.getStore(baseActivity, order.getStoreNumber());
        if (store != null && store.getStoreAttributes(baseActivity) != null && store.getStoreAttributes(baseActivity).getElvetroParkingSpotCount() < parkingSpotCount) {
            // An entered spot number above the store's elvetro spot count is rejected. With 12
            // spots, entering 15 shows the error and 12 proceeds. When store or attributes are not
            // cached, no limit is checked.
            BaseAlertDialogFragment alertDialogFragment = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_ELVETRO_NO_SPOT, null,
                    getString(R.string.elvetro_number_picker_validation_error), getString(R.string.common_ok), null,
                    null, R.drawable.error_default_dialogue, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
            FragmentTransactionHelper.showDialogFragment(fragmentManager, alertDialogFragment, "ElvetroPickerNoSpotErrorDialog");

        } else {
            // An accepted spot number is handed to checkInButtonClicked as spotsAvailable, so the
            // order may be fetched again before the check-in.
            checkInButtonClicked(parkingSpotCount);
        }
    }

    @Override
    public void numberPickerCellSelected(NumberPickerCellModel cell) {
        // The check-in button is disabled elsewhere, and any picker selection enables it.
        checkInButton.setEnabled(true);
    }

    @Override
    public void onActivityBackPressed() {
        Fragment fragment = fragmentManager.findFragmentById(R.id.activity_order_details_container);
        // Reads atStoreObject, which the check-in path has already confirmed is non-null before
        // any picker opens.
        if (fragment instanceof ElvetroPickerFragment) {
            List<ElvetroOrderStatus> elvetroOrderStatuses = ElvetroHelper.getElvetroOrdersReadyToCheckAtStore(baseActivity,
                    PreferenceObjectWriter.getAnywhereOrders(baseActivity), atStoreObject.getStoreNumber());
            // When several orders are ready at this store, back closes the whole screen. With one
            // or none, the bottom area comes back and the picker is popped.
            if (elvetroOrderStatuses.size() > 1) {
                this.finish();
            } else {
                aboveBottomView.setVisibility(View.VISIBLE);
                aboveBottomAreaJaggedBorder.setVisibility(View.VISIBLE);
                super.onActivityBackPressed();
            }
        } else if (fragment instanceof OrderSuccessFragment) {
            // Restores the receipt title when leaving the success screen.
            this.setTitle(getString(R.string.order_receipt_title));
            super.onActivityBackPressed();
        } else {
            super.onActivityBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // The send-gift actions sit in a separate if chain. Their ids match nothing in the chain
        // below, so after the gift action they also reach super.onClick.
        if (v.getId() == R.id.send_gift_send_message_button) {
            try {

                PackageUtil.sendMessageViaMessagingApp(baseActivity,order.getPurchasedGift().getTextMessage());
            } catch (ActivityNotFoundException e) {
                // ActivityNotFoundException is thrown when no installed app can take the message,
                // and the user sees a short toast instead.
                Toast.makeText(baseActivity, "Failed to send message. Please try again.", Toast.LENGTH_SHORT).show();
            }
        } else if(v.getId()==R.id.send_gift_copy_text_button) {
            ClipboardManager clipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("Shop-Gift",order.getPurchasedGift().getUrl());
            clipboardManager.setPrimaryClip(clip);

            // The copy confirmation is shown only up to API level S_V2. On later levels this
            // screen shows none.
            if (android.os.Build.VERSION.SDK_INT <= android.os.Build.VERSION_CODES.S_V2) {
                new VeldaroSnackBar(baseActivity, getString(R.string.copied_to_clipboard), null, 3000L,
                        R.color.primary_black_6, null, false, 0).show();
            }
        }

        if (v.getId() == R.id.order_details_carwash_view_button) {
            startActivity(CarWashActivity.Companion.newIntent(this, 1));
        } else if (v.getId() == R.id.top_bar_tutorial_button) {
            showElvetroTutorial();
        } else if (v.getId() == R.id.order_success_call || v.getId() == R.id.elvetro_no_store_call) {
            makeCall(v.getId());
        } else if (v.getId() == R.id.order_success_got_it_button) {
            onActivityBackPressed();
        } else if (v.getId() == R.id.order_success_line_2 || v.getId() == R.id.elvetro_enable_location) {
            // The answer comes back through onRequestPermissionsResult, which refreshes the
            // fragment's rows.
            PermissionUtil.requestLocationPermission(this);
        } else if (v.getId() == R.id.critical_error_button_1) {
            // Critical-error button 1 retries the fetch, and button 2 returns to HomeActivity.
            getOrderDetails();
        } else if (v.getId() == R.id.order_details_check_in_button) {
            // A null spot count sends the check-in to the store-info fetch inside
            // performCheckIn(Integer).
            checkInButtonClicked(null);
        } else if (v.getId() == R.id.critical_error_button_2) {
            Intent mainIntent = HomeActivity.newIntent(baseActivity);
            // CLEAR_TOP with SINGLE_TOP brings an existing HomeActivity forward and finishes the
            // activities above it.
            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(mainIntent);
        } else {
            super.onClick(v);
        }
    }

    @Override
    public void onGridViewItemSelected(Context context, CommonCell cell, int position, int refId) {
        if (cell instanceof VeldaroButtonCell) {
            // The cancel button offers cancellation only for orders that are neither COMPLETED nor
            // DELIVERY. Any other order falls through with no action.
            if (refId == CommonCellConstants.BUTTON_CELL_ORDER_CANCEL) {
                // The user's answer arrives in dialogButtonClicked as ID_CANCEL_ORDER. Completed
                // and delivery orders fall through, and nothing happens for them.
                if (!order.getStatus().equals(OrderDetailsStatusEnum.COMPLETED) && !order.getOrderType().equals(OrderTypeEnum.DELIVERY)) {
                    BaseAlertDialogFragment baseAlertDialogFragment = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_CANCEL_ORDER,
                            getString(R.string.cancel_order), getString(R.string.are_you_sure_cancel_order),
                            getString(R.string.common_yes), null, getString(R.string.common_no));

                    FragmentTransactionHelper.showDialogFragment(fragmentManager, baseAlertDialogFragment, "CancelOrderDialog");

                    return;
                }
            } else if (refId == CommonCellConstants.BUTTON_CELL_ORDER_DETAILS_ACTION) {
                // The button cell carries its own deep-link action, so this screen does not need
                // to know the destination.
                DeepLinkHandler.handleDeepLink(context, ((VeldaroButtonCell) cell).getAction());
                return;
            }
        } else if (refId == R.id.cell_order_instructions_action_text) {
            // Only instruction cells report this refId, and the cast depends on that.
            OrderInstructionLineItemCell orderInstructionLineItemCell = (OrderInstructionLineItemCell) cell;

            // The store comes from the preference cache and can be missing, in which case the
            // call-store link does nothing.
            Store orderStore = PreferenceObjectWriter.getStore(context, order.getStoreNumber());

            // Links are told apart by comparing their text with localized strings, so the cell
            // text must match these resources exactly.
            if (orderInstructionLineItemCell.getLinkString().equals(getString(R.string.order_elvetro_waiting_too_long))) {
                if (orderStore != null) {
                    String message = getString(R.string.elvetro_help_call_store_message);
                    // The message is formatted with the store number followed by the phone number.
                    PhoneUtil.showCallDialog(baseActivity, orderStore.getPhone(), getString(R.string.elvetro_help_call_store_title),
                            String.format(message, orderStore.getStoreNumber(), orderStore.getPhone()));
                }
            } else if (orderInstructionLineItemCell.getLinkString().equals(getString(R.string.elvetro_order_receipt_instructions_two_no_parking_spot_available))) {
                // The no-spot tutorial appears only at stores that report at least one elvetro
                // spot.
                if (orderStore != null && orderStore.getStoreAttributes(baseActivity) != null && orderStore.getStoreAttributes(baseActivity).getElvetroParkingSpotCount() > 0) {
                    showNoSpotTutorial();
                }
                
            } else if (orderInstructionLineItemCell.getLinkString().equals(getString(R.string.in_store_order_receipt_veldaro_go))) {
                // no action for this link
            }
            return;

        } else if (refId == R.id.cell_favorite_order_button) {
            // An order favorite id of -1 means the order is not yet a favorite. Example: id -1
            // adds the favorite by order number, while id 88 deletes favorite 88.
            showProgressDialog();
            if (order.getOrderFavoriteId() == -1) {
                onClickFavoriteOrder(position);
            } else {
                onClickDeleteFavoriteOrder(position);
            }
            return;

        } else if (refId == R.id.receipt_header_details_link) {
            // Jumps the list to the order details section when the fragment is still attached.
            if (isFragmentValid(orderDetailsFragment)) {
                orderDetailsFragment.scrollToOrderDetails();
            }
        } else if (refId == R.id.address_get_directions_button) {
            if (order != null) {
                // Directions are offered only for a store that is in the cache.
                Store store = PreferenceObjectWriter.getStore(baseActivity, order.getStoreNumber());
                if (store != null) {
                    MapUtils.launchStoreDirections(context, fragmentManager, store);
                }
            }
        } else if (refId == R.id.receipt_pay_with_veldaro_go) {
            payWithJalsaTixClicked();
        } else if (refId == R.id.cell_order_help_get_help_link) {
            // Only a PENDING refund claim opens its existing case in ContactUsActivity. Any other
            // status opens GetHelpActivity.
            if (order != null && order.getRefundClaimStatus() != null && order.getRefundClaimStatus().equals(HelpCaseStatus.PENDING)) {
                Long caseNumber = null;
                try {
                    // A missing or non-numeric case number leaves caseNumber null, and
                    // ContactUsActivity opens with the order number alone.
                    caseNumber = Long.valueOf(order.getHelpCase(context).getCaseNumber());
                } catch (NumberFormatException e) {
                    // case number is missing or not numeric
                }
                startActivity(ContactUsActivity.newIntent(baseActivity, String.valueOf(order.getOrderNumber()), caseNumber));
            } else {
                startActivity(GetHelpActivity.newIntent(baseActivity));
            }
        } else if (cell instanceof ReceiptAddressCell) {
            ReceiptAddressCell receiptAddressCell = (ReceiptAddressCell) cell;
            if (refId == R.id.delivery_address_save_text_button) {
                // Flips the saved state. An address that is already saved asks StoreFavoriteWorker
                // to remove the favorite.
                boolean doesFavorite = !receiptAddressCell.isSaved();
                onClickSaveStore(position, doesFavorite);
            }
        }
    }

    @Override
    public void onGridViewRefreshRequested() {
        // Before the fragment exists there is nothing to refresh, so the request is ignored.
        if (orderDetailsFragment != null) {
            getOrderDetails();
        }
    }

    @Override
    public void onLocationUpdated(Location location) {
        super.onLocationUpdated(location);

        // Each non-null fix starts a new proximity lookup, and StoreProximityObserver receives
        // this activity.
        if (location != null) {
            getStoreProximity(location);
        }
    }

    //Region: BaseActivity Overrides
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Rebuilds the rows after any permission answer, so rows that depend on location follow
        // the new grant.
        if (isFragmentValid(orderDetailsFragment)) {
            orderDetailsFragment.updateAdapter(order, atStoreNumber);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Only elvetro orders refresh on resume, not drive-thru.
        if (order != null && order.getPickupLocation() != null && order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.ELVETRO)) {
            // Refreshes the rows with the current order and atStoreNumber when coming back to the
            // screen.
            if (isFragmentValid(orderDetailsFragment)) {
                orderDetailsFragment.updateAdapter(order, atStoreNumber);
            }
        }
    }

    /**
     * The guards run in a fixed order: location permission, then any store nearby, then the
     * order's own store. Each failure shows its own dialog and stops the check-in. A null
     * parkingSpotsAvailable, as from the check-in button, always goes to the store-info fetch at
     * the end.
     */
    public void performCheckIn(Integer parkingSpotsAvailable) {
        int storeNumber = order.getStoreNumber();
        Store store = PreferenceObjectWriter.getStore(baseActivity, storeNumber);
        if (!PermissionUtil.checkLocationPermission(baseActivity)) {
            showTutorial(NoLocationTutorialDialog.newInstance());
            return;
        } else if (atStoreObject == null) {
            BaseAlertDialogFragment alertDialogFragment = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_NOT_AT_STORE_ERROR_DIALOG,
                    getString(R.string.elvetro_not_at_store_title),
                    getString(R.string.elvetro_not_at_store_message),
                    getString(R.string.elvetro_not_at_store_positive_button_text),
                    getString(R.string.elvetro_not_at_store_secondary_button_text),
                    null, R.drawable.error_locations, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
            FragmentTransactionHelper.showDialogFragment(fragmentManager, alertDialogFragment, "NOTATSTOREERROR");
            return;
        } else if (atStoreObject.getStoreNumber() != storeNumber) {
            BaseAlertDialogFragment alertDialogFragment = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_WRONG_STORE_ERROR_DIALOG,
                    getString(R.string.elvetro_wrong_store_title),
                    String.format(getString(R.string.elvetro_wrong_store_message), storeNumber),
                    getString(R.string.elvetro_wrong_store_positive_button_text),
                    getString(R.string.elvetro_wrong_store_secondary_button_text), null, R.drawable.error_elvetro_wrongstore, ColorThemeUtil.COLOR_THEME_ERROR_ORANGE);
            // The wrong-store dialog shares its tag with the not-at-store dialog, and
            // dialogButtonClicked handles both ids in the same way.
            FragmentTransactionHelper.showDialogFragment(fragmentManager, alertDialogFragment, "NOTATSTOREERROR");
            return;
        }
        if (store != null && store.getStoreAttributes(baseActivity) != null && parkingSpotsAvailable != null && parkingSpotsAvailable > 0) {
            // Example: three orders ready at the current store with a NONE launch type open the
            // multi-order picker, while ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING checks in all
            // three at once. The store number used is atStoreObject's, which the check above has
            // already matched to the order's.
            if (ElvetroHelper.getElvetroOrdersReadyToCheckAtStore(baseActivity, PreferenceObjectWriter.getAnywhereOrders(baseActivity), atStoreObject.getStoreNumber())
                    .size() > 1 && !orderDetailsLaunchType.equals(OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING)) {
                elvetroPickerFragment = ElvetroPickerFragment.newInstance();
                aboveBottomView.setVisibility(View.GONE);
                aboveBottomAreaJaggedBorder.setVisibility(View.GONE);
                // The picker takes over the container and the bottom area is hidden.
                // onActivityBackPressed shows the bottom area again or finishes.
                FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), elvetroPickerFragment, "ElvetroPicker", false);

            } else {
                // parkingSpotsAvailable is non-null here, so the two-argument overload skips its
                // picker and enqueues the check-ins. Example: 12 spots and spot 5 check in at spot
                // 5.
                performCheckIn(store.getStoreAttributes(baseActivity).getElvetroParkingSpotCount(), parkingSpotsAvailable);
            }
            return;
        }
        // Store details are not known yet, load them before checking in
        showProgressDialog();
        // Reached when the store, its attributes or a positive spot count is missing.
        // CheckInStoreObserver receives the same parkingSpotsAvailable.
        enqueueUniqueWorkReauth(StoresGetInfoByNumbersWorker.getTag(), "ElvetroCheckStoreWorker", ExistingWorkPolicy.KEEP,
                StoresGetInfoByNumbersWorker.getOneTimeWorkRequest(baseActivity, order.getStoreNumber()),
                new CheckInStoreObserver(this, parkingSpotsAvailable));
    }

    @Override
    public void pickerFragmentTouched() {
        // Do nothing
    }

    public void setOrderDetailsLaunchType(OrderDetailsLaunchType type) {
        // Lets code outside the launch change the mode that buildViews and performCheckIn read.
        this.orderDetailsLaunchType = type;
    }
    @Override
    public boolean shouldShowBottomAreaRip() {
        // The bottom area of this screen is always drawn with the rip edge.
        return true;
    }

    @Override
    public boolean shouldUseLocation() {
        // Location updates are requested only for elvetro or drive-thru pickup.
        return ((order != null && order.getPickupLocation() != null && order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.ELVETRO))
                || (order != null && order.getPickupLocation() != null && order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.DRIVE_THRU)));
    }

    @Override
    public void showCallStoreDialog() {

        // Calls getPhone on getOrderStoreObject without a null check, so the order's store has to
        // be cached before this runs.
        PhoneUtil.showCallDialog(baseActivity, getOrderStoreObject().getPhone(), getString(R.string.common_call_store),
                String.format(Locale.getDefault(), getString(R.string.common_call_number), getOrderStoreObject().getPhone()));
    }

    /**
     * With show true, the tutorial appears only if it has never been viewed, and otherwise the
     * progress is simply hidden. With show false it always appears.
     */
    public void showElvetroDriveThroughTutorial(boolean show) {
        if (show) {
            if (!TutorialPreferenceWriter.getElvetroDriveThroughTutorialViewed(baseActivity)) {
                showElvetroDriveThroughTutorial();
            } else {
                hideProgressDialog();
            }
        } else {
            showElvetroDriveThroughTutorial();
        }
    }

    public void showElvetroTutorial() {
        // Hides the progress after showing the tutorial, so a tutorial opened during loading does
        // not sit under a spinner.
        showTutorial(ElvetroTutorialDialog.newInstance());
        hideProgressDialog();
    }

    public void showNoSpotTutorial() {
        // Opened from the picker's description link and from the receipt's no-parking-spot link.
        showTutorial(NoElvetroSpotTutorialDialog.newInstance());
    }

    //Region: TutorialDialog Callbacks
    @Override
    public void showTutorialDialog(TutorialDialog tutorialDialog) {
        // The dialog passed in is ignored, and the elvetro tutorial is always shown.
        showElvetroTutorial();
    }

    //Region: GridViewRefresh Listener Callbacks
    @Override
    public void swipeRefresh(){
        //We are not using this feature on this screen ever
    }


    /**
     * NONE is the default for launches without a mode. ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING
     * differs from ELVETRO_AUTO_CHECK_IN only in performCheckIn, where it checks in all ready
     * orders without opening the picker. HISTORY hides the car-wash bar and is passed on to the
     * fragment.
     */
    public enum OrderDetailsLaunchType {
        NONE, ELVETRO_AUTO_CHECK_IN, ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING, ORDER_HELP, HISTORY
    }

    /**
     * Builds the Intent that opens the details of the given order.
     *
     * @param context                The context
     * @param order                  The order
     * @param orderDetailsLaunchType How the screen is launched
     * @param isPurchase             Whether the order was just purchased
     * @return The Intent
     */
    public static Intent newIntent(Context context, OrderInterface order, @NonNull OrderDetailsLaunchType orderDetailsLaunchType, boolean isPurchase) {
        // Calls getOrderNumber and getOrderType on order, so order must not be null here.
        return newIntent(context, order, String.valueOf(order.getOrderNumber()), order.getOrderType().name(), orderDetailsLaunchType, isPurchase);
    }

    public static Intent newIntent(Context context, String orderNumber, String orderType) {
        // No order is stored, so the screen always fetches the order. This form also sets
        // isPurchase to true, which triggers requestReview once the views are built.
        return newIntent(context, null, orderNumber, orderType, OrderDetailsLaunchType.NONE, true);
    }

    public static Intent newIntent(Context context, OrderInterface orderDTO, boolean isPurchase) {
        // Uses NONE, so neither auto check-in nor the history layout applies.
        return newIntent(context, orderDTO, String.valueOf(orderDTO.getOrderNumber()), orderDTO.getOrderType().name(), OrderDetailsLaunchType.NONE, isPurchase);
    }

    public static Intent newIntent(Context context, @Nullable OrderInterface orderDTO, String orderNumber, String orderType, @NonNull OrderDetailsLaunchType
        orderDetailsLaunchType, boolean isPurchase) {
        Intent intent = new Intent(context, OrderDetailsActivity.class);
        // getArgumentsFromBundle reads this stored copy back, using the class name to restore the
        // concrete type. Without an order, null is written for both the order and the class name.
        if (orderDTO != null) {
            OrderPreferenceObjectWriter.Companion.putStoredOrder(context, orderDTO, orderDTO.getClass().getName());
        } else {
            OrderPreferenceObjectWriter.Companion.putStoredOrder(context,null,null);
        }
        // When the type is null the extra is left out, and without a stored order
        // getArgumentsFromBundle then sets NOT_SET.
        if (orderType != null)
            intent.putExtra(OrderDetailsActivity.EXTRA_ORDER_TYPE, orderType);
        intent.putExtra(OrderDetailsActivity.EXTRA_ORDER_NUMBER,  orderNumber);
        intent.putExtra(OrderDetailsActivity.EXTRA_LAUNCH_TYPE, orderDetailsLaunchType.name());
        intent.putExtra(OrderDetailsActivity.EXTRA_IS_PURCHASE, isPurchase);
        return intent;
    }

    private void addOrderDetailsFragment() {
        // Only HISTORY launches are marked as history for the fragment. A null launch type counts
        // as not history.
        boolean isHistoryLaunch = orderDetailsLaunchType != null && orderDetailsLaunchType.equals(OrderDetailsLaunchType.HISTORY);

        orderDetailsFragment = OrderDetailsFragment.newInstance(this, order, elvetroOrderStatusDTO, isHistoryLaunch);
        // Replaces any fragment in the container, such as the picker, with a fresh receipt built
        // from the current order and status.
        FragmentTransactionHelper.replace(baseActivity, fragmentManager, R.id.activity_order_details_container, orderDetailsFragment,
                TAG_FRAGMENT_ORDER_DETAILS, false);
    }

    private void buildViews() {
        // After the activity is recreated the fragment may still be in the container. Reusing it
        // avoids adding a second one.
        Fragment fragment = fragmentManager.findFragmentById(R.id.activity_order_details_container);
        if (fragment instanceof OrderDetailsFragment) {
            orderDetailsFragment = (OrderDetailsFragment) fragment;
        }
        if (orderDetailsFragment == null) {
            addOrderDetailsFragment();
        }

        // Auto check-in launches skip both first-time tutorials, so the check-in is not covered by
        // a dialog.
        if (order != null && order.getPickupLocation() != null && order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.ELVETRO)
                && !orderDetailsLaunchType.equals(OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN)
                && !orderDetailsLaunchType.equals(OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING)) {
            showElvetroTutorial(true);
        } else if (order != null && order.getPickupLocation() != null && order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.DRIVE_THRU) &&
                !orderDetailsLaunchType.equals(OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN)
                && !orderDetailsLaunchType.equals(OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING)) {
            showElvetroDriveThroughTutorial(true);
        }

        //Check in right away when launched from an auto check in, or wait for the store proximity call
        if ((orderDetailsLaunchType.equals(OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN) ||
                orderDetailsLaunchType.equals(OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING)) && storeProxCallReturned.get()) {
            checkInButtonClicked(null);
        } else if (orderDetailsLaunchType.equals(OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN) ||
                orderDetailsLaunchType.equals(OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING)) {
            showProgressDialog();
            shouldDoAutoCheckIn = true;
        }

        // Only purchase launches ask for a review.
        if(isPurchase) {
            requestReview();
        }

    }

    private void cancelOrder() {
        // The green progress color matches the check-in progress. OrderCancelObserver receives the
        // result, and the request uses orderNumber, not orderIdentifier.
        showProgressDialog(R.color.veldaro_green);
        enqueueUniqueWorkReauth(OrderCancelWorker.getTag(), "OrderActivityCancelOrder", ExistingWorkPolicy.KEEP,
                OrderCancelWorker.getOneTimeWorkRequest(this, orderNumber), new OrderCancelObserver(this));
    }

    private void getOrderDetails() {
        // Uses the orderType and orderIdentifier resolved in getArgumentsFromBundle. Every refresh
        // path uses this same unique name, so taps during a pending fetch fall under the KEEP
        // policy.
        showProgressDialog();
        OneTimeWorkRequest orderGetWorkRequest = OrderGetWorker.getOneTimeWorkRequest(this, orderType, orderIdentifier);
        enqueueUniqueWorkReauth(OrderGetWorker.getTag(), "OrderDetailsActivityObserver", ExistingWorkPolicy.KEEP, orderGetWorkRequest, new OrderLoadObserver(this));
    }

    private void getStoreProximity(Location location) {
        // The lookup result goes to StoreProximityObserver, not to a return value.
        StoreHelper.getStoreProximity(baseActivity, location, true, new StoreProximityObserver(this));
    }

    private void hideFullScreenError() {
        // Stops any button spinner in the fragment as well, so a retry starts from a clean state.
        if (orderDetailsFragment != null) {
            orderDetailsFragment.stopButtonProgress();
        }
        pageLoadingErrorView.setVisibility(View.GONE);
    }

    private void onRefreshErrorClicked(View v) {
        getOrderDetails();
    }

    /**
     * Used as the bottom-bar tutorial listener for elvetro pickup.
     */
    private void onBottomBarElvetroTutorialClicked(View v) {
        showElvetroTutorial();
    }

    private void onBottomBarDriveThruTutorialClicked(View v) {
        showElvetroDriveThroughTutorial();
    }

    /**
     * Does the same as onBottomBarDriveThruTutorialClicked, but it is the listener the DRIVE_THRU
     * call-to-action branch installs.
     */
    private void onBottomBarDriveThruHelpClicked(View v) {
        showElvetroDriveThroughTutorial();
    }

    /**
     * Used as the top-bar tutorial listener for ANYWHERE orders with elvetro pickup.
     */
    private void onTutorialButtonElvetroClicked(View v) {
        showElvetroTutorial();
    }

    private void onTutorialButtonDriveThruClicked(View v) {
        showElvetroDriveThroughTutorial();
    }

    /**
     * Always shows the call dialog, and only the two call button ids send analytics. This needs
     * the order's store in the cache, because getOrderStoreObject is dereferenced without a check.
     */
    private void makeCall(@IdRes int id) {
        PhoneUtil.showCallDialog(baseActivity, getOrderStoreObject().getPhone(), getString(R.string.common_call_store),
                String.format(Locale.getDefault(), getString(R.string.common_call_number), getOrderStoreObject().getPhone()));
        if (id == R.id.order_success_call) {
            Analytics.sendElvetroHelpCall(baseActivity, getOrderStoreObject().getStoreNumber());
        } else {
            if (id == R.id.elvetro_no_store_call) {
                Analytics.sendElvetroNoLocationServicesCallStore(baseActivity, getOrderStoreObject().getStoreNumber());
            }
        }
    }

    private void onClickDeleteFavoriteOrder(int position) {
        // Sends the favorite id, not the order number, and FavoriteDeleteObserver handles the
        // result.
        enqueueUniqueWorkReauth(OrderDeleteFavoriteWorker.getTag(), "OrderActivityDeleteOrderWorker", ExistingWorkPolicy.KEEP,
                OrderDeleteFavoriteWorker.getOneTimeWorkRequest(this, position, order.getOrderFavoriteId()), new FavoriteDeleteObserver(this));
    }

    private void onClickFavoriteOrder(int position) {
        // Sends the order number and grid position, and FavoriteAddObserver handles the result.
        enqueueUniqueWorkReauth(OrderAddFavoriteWorker.getTag(), "OrderActivityFavoriteOrderWorker", ExistingWorkPolicy.KEEP,
                OrderAddFavoriteWorker.getOneTimeWorkRequest(this, position, order.getOrderNumber()), new FavoriteAddObserver(this));
    }

    //Region: Click Listeners
    private void onClickSaveStore(int position, boolean isSaved) {
        // isSaved is the state being asked for, so false removes the store favorite.
        // StoreFavoriteObserver receives the grid position to update that cell.
        showProgressDialog();
        enqueueUniqueWorkReauth(StoreFavoriteWorker.getTag(), "StoreWorkersFavorite", ExistingWorkPolicy.KEEP,
                StoreFavoriteWorker.getOneTimeWorkRequest(baseActivity, order.getStoreNumber(), isSaved), new StoreFavoriteObserver(this, position));
    }

    private void payWithJalsaTixClicked() {

            // The lookup pairs the order's barcode with its number, for the landing screen to use.
            BarcodeLookupObject lookupData = new BarcodeLookupObject(order.getOrderNumberBarcode(), order.getOrderNumber());
            startActivity(JalsaTixLandingActivity.newIntent(baseActivity, lookupData));

    }


    private void showFullScreenError() {
        // Also hides the progress, so the error page is not covered by a spinner.
        if (orderDetailsFragment != null) {
            orderDetailsFragment.stopButtonProgress();
        }
        pageLoadingErrorView.setVisibility(View.VISIBLE);
        hideProgressDialog();
    }

    private void showTutorialButton() {
        // Only ANYWHERE orders with elvetro or drive-thru pickup get a tutorial button, and every
        // other order hides it.
        if (order != null && order.getOrderType().equals(OrderTypeEnum.ANYWHERE)
                && order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.ELVETRO)) {
            tutorialButton.setVisibility(View.VISIBLE);
            tutorialButton.setOnClickListener(this::onTutorialButtonElvetroClicked);
        } else if (order != null && order.getOrderType().equals(OrderTypeEnum.ANYWHERE)
                && order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.DRIVE_THRU)) {
            tutorialButton.setVisibility(View.VISIBLE);
            tutorialButton.setOnClickListener(this::onTutorialButtonDriveThruClicked);
        } else {
            tutorialButton.setVisibility(View.GONE);
        }
    }

    public void showElvetroDriveThroughTutorial() {
        // Hides the progress after the tutorial is shown, as showElvetroTutorial does.
        showTutorial(ElvetroDriveThroughTutorialDialog.newInstance());
        hideProgressDialog();
    }

    /**
     * With show true, the tutorial appears only if it has never been viewed, and otherwise the
     * progress is simply hidden. With show false it always appears.
     */
    public void showElvetroTutorial(boolean show) {
        if (show) {
            if (!TutorialPreferenceWriter.getElvetroTutorialViewed(baseActivity)) {
                showElvetroTutorial();
            }else {
                hideProgressDialog();
            }
        } else {
            showElvetroTutorial();
        }
    }

    /**
     * With spots known (greater than 0) and none selected yet, a elvetro order first opens the
     * spot picker. Drive-thru and every other case check in straight away.
     */
    public void performCheckIn(Integer parkingSpots, Integer selectedParkingSpots) {
        // parkingSpots is the store's spot count and selectedParkingSpots is the user's pick.
        // Example: 12 spots, no pick and elvetro pickup open the picker, while 12 spots with pick
        // 5, or any drive-thru order, check in.
        if (parkingSpots != null && parkingSpots > 0 && selectedParkingSpots == null && order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.ELVETRO)) {
            aboveBottomView.setVisibility(View.GONE);
            aboveBottomAreaJaggedBorder.setVisibility(View.GONE);
            ElvetroPickerFragment elvetroPickerFragment = ElvetroPickerFragment.newInstance();
            // This picker is a local instance, and the elvetroPickerFragment field is left
            // unchanged.
            FragmentTransactionHelper.replace(baseActivity, fragmentManager, getFragmentContainerId(), elvetroPickerFragment, "SPOTFRAGMENT", true);
            hideProgressDialog();
        } else {
            showProgressDialog(R.color.veldaro_green);
            // Every order ready at the current store is checked in together, each with the same
            // selectedParkingSpots, which may be null. For example, two ready orders and spot 7
            // give two ElvetroCheckInWorker requests, both for spot 7.
            List<ElvetroOrderStatus> statuses = ElvetroHelper.getElvetroOrdersReadyToCheckAtStore(baseActivity,
                    PreferenceObjectWriter.getAnywhereOrders(baseActivity), atStoreObject.getStoreNumber());

            ArrayList<OneTimeWorkRequest> checkInWorkers = new ArrayList<>();
            for (ElvetroOrderStatus status : statuses) {
                checkInWorkers.add(ElvetroCheckInWorker.getOneTimeWorkRequest(baseActivity, status.getOrderNumber(), selectedParkingSpots));
            }

            // All requests are enqueued together as one continuation under this unique name.
            // OrderCheckInObserver gets the same list so it can follow each request.
            enqueueUniqueContinuationWorkReauth(ElvetroCheckInWorker.getTag(), "OrderDetailsElvetroCheckIn", ExistingWorkPolicy.KEEP,
                    new OrderCheckInObserver(this, checkInWorkers), checkInWorkers);
        }
    }

    // Static entry points for the observers and click dispatchers in app.order.details, which sit
    // in another package and reach this activity's private state through them.
    public static BaseActivity getBaseActivity(OrderDetailsActivity activity) { return activity.baseActivity; }
    /**
     * Each accessor here returns the same baseActivity. The different names only label what the
     * calling observer uses it for.
     */
    public static BaseActivity getAddFavoriteErrorContext(OrderDetailsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getDeleteFavoriteErrorContext(OrderDetailsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getAnywhereOrderContext(OrderDetailsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getCheckInErrorContext(OrderDetailsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getElvetroStatusContext(OrderDetailsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getStoreFavoriteErrorContext(OrderDetailsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getStoreFavoriteUserContext(OrderDetailsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getOrderDetailsContext(OrderDetailsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getStoreFavoriteErrorMessageContext(OrderDetailsActivity activity) { return activity.baseActivity; }
    public static BaseActivity getStoreFavoriteProgressActivity(OrderDetailsActivity activity) { return activity.baseActivity; }
    /**
     * Each FragmentManager accessor here returns the activity's single fragmentManager.
     */
    public static FragmentManager getHostFragmentManager(OrderDetailsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getAddFavoriteErrorFragmentManager(OrderDetailsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getDeleteFavoriteErrorFragmentManager(OrderDetailsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getCheckInErrorFragmentManager(OrderDetailsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getCheckInBackStackFragmentManager(OrderDetailsActivity activity) { return activity.fragmentManager; }
    public static FragmentManager getStoreFavoriteErrorFragmentManager(OrderDetailsActivity activity) { return activity.fragmentManager; }
    /**
     * Returns aboveBottomBarArea, which is a different field from the aboveBottomView that
     * configureBottomBarView toggles.
     */
    public static View getAboveBottomArea(OrderDetailsActivity activity) { return activity.aboveBottomBarArea; }
    public static View getAboveBottomAreaJaggedBorder(OrderDetailsActivity activity) { return activity.aboveBottomAreaJaggedBorder; }
    /**
     * May return null while the order is still being fetched.
     */
    public static OrderInterface getOrder(OrderDetailsActivity activity) { return activity.order; }
    /**
     * Replaces the order only. Views change only when a caller also runs something such as
     * callBuildViews.
     */
    public static void setOrder(OrderDetailsActivity activity, OrderInterface order) { activity.order = order; }
    public static int getOrderNumber(OrderDetailsActivity activity) { return activity.orderNumber; }
    /**
     * Changes only the int number. orderIdentifier keeps its old value.
     */
    public static void setOrderNumber(OrderDetailsActivity activity, int orderNumber) { activity.orderNumber = orderNumber; }
    public static OrderDetailsFragment getOrderDetailsFragment(OrderDetailsActivity activity) { return activity.orderDetailsFragment; }
    public static int getAtStoreNumber(OrderDetailsActivity activity) { return activity.atStoreNumber; }
    public static void setAtStoreNumber(OrderDetailsActivity activity, int storeNumber) { activity.atStoreNumber = storeNumber; }
    public static void setAtStoreObject(OrderDetailsActivity activity, Store store) { activity.atStoreObject = store; }
    /**
     * configureBottomBarView reads this status to decide whether check-in is still offered.
     */
    public static void setElvetroOrderStatusDTO(OrderDetailsActivity activity, ElvetroOrderStatus status) { activity.elvetroOrderStatusDTO = status; }
    public static boolean getShouldDoAutoCheckIn(OrderDetailsActivity activity) { return activity.shouldDoAutoCheckIn; }
    /**
     * Clears the flag set by buildViews, so a pending auto check-in is not started a second time.
     */
    public static void clearShouldDoAutoCheckIn(OrderDetailsActivity activity) { activity.shouldDoAutoCheckIn = false; }
    /**
     * Returns the AtomicBoolean itself, not a copy of its value, so callers can set the flag that
     * buildViews reads.
     */
    public static AtomicBoolean getStoreProxCallReturned(OrderDetailsActivity activity) { return activity.storeProxCallReturned; }
    public static void callAddOrderDetailsFragment(OrderDetailsActivity activity) { activity.addOrderDetailsFragment(); }
    /**
     * Lets the load observer build the screen once an order has been fetched and stored with
     * setOrder.
     */
    public static void callBuildViews(OrderDetailsActivity activity) { activity.buildViews(); }
    public static void callShowFullScreenError(OrderDetailsActivity activity) { activity.showFullScreenError(); }
    public static void callHideFullScreenError(OrderDetailsActivity activity) { activity.hideFullScreenError(); }
    /**
     * Lets an observer update the tutorial button once the order type and pickup location are
     * known.
     */
    public static void callShowTutorialButton(OrderDetailsActivity activity) { activity.showTutorialButton(); }
    public static void onRefreshErrorClicked(OrderDetailsActivity activity, View v) { activity.onRefreshErrorClicked(v); }
    public static void onBottomBarElvetroTutorialClicked(OrderDetailsActivity activity, View v) { activity.onBottomBarElvetroTutorialClicked(v); }
    public static void onBottomBarDriveThruTutorialClicked(OrderDetailsActivity activity, View v) { activity.onBottomBarDriveThruTutorialClicked(v); }
    public static void onBottomBarDriveThruHelpClicked(OrderDetailsActivity activity, View v) { activity.onBottomBarDriveThruHelpClicked(v); }
    public static void onTutorialButtonElvetroClicked(OrderDetailsActivity activity, View v) { activity.onTutorialButtonElvetroClicked(v); }
    public static void onTutorialButtonDriveThruClicked(OrderDetailsActivity activity, View v) { activity.onTutorialButtonDriveThruClicked(v); }
}
