/*
 * Runs the scanning screen of a Veldaro Go session. A camera scanner sits under three dismissible
 * hint panels and above a bottom sheet that hosts the item lookup fragment, with a top-bar badge
 * showing the basket size. A scan or lookup press stops scanning, records scanStartTime and
 * enqueues a unique BarcodeLookupWorker whose BarcodeLookupObserver gets the result.
 * addItemToBasket is reached from grid cells here and from outside through the static invoke
 * accessors; addOrderToBasket is reached only through its accessor. The basket is re-read from
 * preferences in buildContentView and onResume. Each dialog, hint or trouble screen that stops
 * scanning is paired with a callback that starts it again.
 */
package com.veldaro.consumermobile.jalsatix.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.work.ExistingWorkPolicy;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.barcode.BarcodeScannerActivity;
import com.veldaro.consumermobile.barcode.BaseBarcodeScanner;
import com.veldaro.consumermobile.barcode.mlkit.MLKitBarcodeScanner;
import com.veldaro.consumermobile.checkout.data.ItemBasket;
import com.veldaro.consumermobile.checkout.ui.BasketActivity;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.ItemDialog;
import com.veldaro.consumermobile.common.ui.dialog.OrderAddedDialog;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter;
import com.veldaro.consumermobile.common.ui.view.InstructionsOverlayText;
import com.veldaro.consumermobile.common.util.DebugUtil;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.UiUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.PickList;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.consumermobile.jalsatix.network.BarcodeLookupWorker;
import com.veldaro.consumermobile.jalsatix.ui.cell.CategoryCell;
import com.veldaro.consumermobile.jalsatix.ui.dialog.BaseAlertDialogWithDismissListener;
import com.veldaro.consumermobile.jalsatix.ui.dialog.JalsaTixTutorialDialog;
import com.veldaro.consumermobile.jalsatix.ui.fragment.ScanAndGoBarcodeTroubleFragment;
import com.veldaro.consumermobile.jalsatix.ui.fragment.JalsaTixItemLookUpFragment;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;
import com.veldaro.mbff.dto.BarcodeLookupMDTO;

import app.jalsatix.callbacks.JalsaTixBottomSheetCallback;
import app.jalsatix.callbacks.JalsaTixSessionObserver;
import app.jalsatix.callbacks.BarcodeLookupObserver;
import app.jalsatix.callbacks.ItemAddedCallback;
import app.jalsatix.callbacks.ItemAddedWithFlagCallback;

import collections.AppUtils;

/**
 * Scanning screen for a Veldaro Go session: the camera overlay sits above a bottom sheet that holds
 * the item lookup fragment. Scanning is stopped while any dialog, hint overlay or trouble screen
 * is up, and restarted when it goes away.
 */
public class JalsaTixActivity extends BarcodeScannerActivity
        implements ItemDialog.ItemDialogInterface, GridRecyclerViewFragment.GridViewListener,
        JalsaTixItemLookUpFragment.ScanAndGoItemLookUpInterface, BaseAlertDialogWithDismissListener.AlertDialogDismissListener,
        JalsaTixTutorialDialog.JalsaTixTutorialDialogListener, OrderAddedDialog.OrderAddedDialogInterface {

    public static final int ITEM_ADD_NOTIFACTION_TIME = 2700;
    /**
     * Keys under which the newIntent overloads store the order id or the parcelable session;
     * getArgumentsFromBundle reads them back.
     */
    public static final String EXTRA_ORDER_ID = "com.veldaro.consumermobile.jalsatix.ui.ScanAndGoActivity.EXTRA_ORDER_ID";
    public static final String EXTRA_SESSION = "com.veldaro.consumermobile.jalsatix.ui.ScanAndGoActivity.EXTRA_SESSION";

    /**
     * Created by addHints and always shown or hidden together through setHintVisibility, so
     * topInfo's visibility stands for all three.
     */
    private InstructionsOverlayText topInfo;
    private InstructionsOverlayText midInfo;
    private InstructionsOverlayText bottomInfo;

    /**
     * Basket badge placed in the top bar; itemBasketQuantity shows the basket size and is
     * refreshed in onResume and after an order is added.
     */
    private View itemBasketView;
    private TextView itemBasketQuantity;

    /**
     * The basket is loaded from preferences by the session id, so it stays null until a session
     * with an id is known.
     */
    private JalsaTixSession jalsaTixSession;
    private ItemBasket jalsaTixItemBasket;
    private JalsaTixItemLookUpFragment itemLookUpFragment;
    private ScanAndGoBarcodeTroubleFragment troubleFragment;

    /**
     * Wall-clock milliseconds at which the current lookup began; set before each lookup and read
     * or reset to 0 by the callbacks through the static accessors.
     */
    private long scanStartTime;

    /**
     * The intent carries only an order id; getArgumentsFromBundle accepts it only when it equals
     * the stored Veldaro Go session's id.
     */
    public static Intent newIntent(Context context, String orderId) {
        Intent intent = new Intent(context, JalsaTixActivity.class);
        intent.putExtra(EXTRA_ORDER_ID, orderId);
        return intent;
    }

    /**
     * The intent carries the whole session as a parcelable, used as is without consulting stored
     * preferences.
     */
    public static Intent newIntent(Context context, @NonNull JalsaTixSession session) {
        Intent intent = new Intent(context, JalsaTixActivity.class);
        intent.putExtra(EXTRA_SESSION, session);
        return intent;
    }

    @Override
    public boolean shouldShowTopBar() {
        return true;
    }

    @Override
    public boolean shouldInitializeGooglePay() {
        return true;
    }

    @Override
    public String getCustomTopBarTitle() {
        return getString(R.string.veldaro_go_title);
    }

    @Override
    public boolean shouldShowTutorialButton() {
        return true;
    }

    @Override
    public int getTopBarColor() {
        return R.color.veldaro_blue;
    }

    @Override
    public boolean shouldShowBottomNav() {
        return false;
    }

    @Override
    public boolean shouldUseLocation() {
        return true;
    }

    @Override
    public boolean shouldShowButtomNavigationScrim() {
        return true;
    }

    @Override
    public boolean shouldShowScanningReticule() {
        return true;
    }

    @Override
    public BaseBarcodeScanner getBarcodeScanner() {
        return new MLKitBarcodeScanner(this);
    }

    /**
     * Creates the three hint panels, adds them to the scanner overlay and chains them vertically:
     * topInfo at the parent's top and end, bottomInfo at the parent's bottom, midInfo between
     * them. They start hidden. scannerOverlayContainer must be a ConstraintLayout, because it is
     * cast to one for the ConstraintSet.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void addHints() {
        bottomInfo = new InstructionsOverlayText(baseActivity, getString(R.string.scan_and_go_search_instructions_title),
                getString(R.string.scan_and_go_search_instructions_description), InstructionsOverlayText.BOTTOM);
        topInfo = new InstructionsOverlayText(baseActivity, getString(R.string.scan_and_go_item_basket_title),
                getString(R.string.scan_and_go_basket_instructions), InstructionsOverlayText.TOP);
        midInfo = new InstructionsOverlayText(baseActivity, getString(R.string.scan_and_go_scanning_area_instructions_title),
                getString(R.string.scan_and_go_scanning_area_instructions), InstructionsOverlayText.NONE);

        // Generated ids are needed because ConstraintSet refers to views only by id, and these
        // views are built in code, not from a layout.
        midInfo.setId(View.generateViewId());
        topInfo.setId(View.generateViewId());
        bottomInfo.setId(View.generateViewId());

        // Each panel gets its own params object, matching the parent width with a small-margin
        // inset on each side.
        ConstraintLayout.LayoutParams layoutParams1 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int smallMargin = getResources().getDimensionPixelSize(R.dimen.small_margin);
        layoutParams1.setMargins(smallMargin, 0, smallMargin, 0);
        topInfo.setLayoutParams(layoutParams1);

        ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams2.setMargins(smallMargin, 0, smallMargin, 0);
        midInfo.setLayoutParams(layoutParams2);

        ConstraintLayout.LayoutParams layoutParams3 = new ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams3.setMargins(smallMargin, 0, smallMargin, 0);
        bottomInfo.setLayoutParams(layoutParams3);

        scannerOverlayContainer.addView(topInfo);
        scannerOverlayContainer.addView(midInfo);
        scannerOverlayContainer.addView(bottomInfo);

        // Hidden at first; the tutorial button in onClick shows them.
        setHintVisibility(View.GONE);

        // clone copies the overlay's existing constraints first, so applyTo keeps the other
        // children in place and only adds these connections.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone((ConstraintLayout)scannerOverlayContainer);

        constraintSet.connect(topInfo.getId(), ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        constraintSet.connect(topInfo.getId(), ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END);

        // Tying midInfo to topInfo's bottom and bottomInfo's top centres it in the gap between
        // them, which depends on both ids being set above.
        constraintSet.connect(midInfo.getId(), ConstraintSet.TOP, topInfo.getId(), ConstraintSet.BOTTOM);
        constraintSet.connect(midInfo.getId(), ConstraintSet.BOTTOM, bottomInfo.getId(), ConstraintSet.TOP);
        constraintSet.connect(midInfo.getId(), ConstraintSet.START, scannerOverlayContainer.getId(), ConstraintSet.START);
        constraintSet.connect(midInfo.getId(), ConstraintSet.END, scannerOverlayContainer.getId(), ConstraintSet.END);

        constraintSet.connect(bottomInfo.getId(), ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM);
        constraintSet.connect(bottomInfo.getId(), ConstraintSet.START, scannerOverlayContainer.getId(), ConstraintSet.START);
        constraintSet.connect(bottomInfo.getId(), ConstraintSet.END, scannerOverlayContainer.getId(), ConstraintSet.END);

        constraintSet.applyTo((ConstraintLayout) scannerOverlayContainer);
    }

    /**
     * Setting all three from one value keeps the panels in step.
     */
    private void setHintVisibility(int visibility) {
        topInfo.setVisibility(visibility);
        bottomInfo.setVisibility(visibility);
        midInfo.setVisibility(visibility);
    }

    /**
     * Undoes what the tutorial button does when it shows the hints: hides them and resumes
     * scanning.
     */
    private void hideHints() {
        setHintVisibility(View.GONE);
        startScanning();
    }

    @Override
    public void buildContentView(View view, Bundle savedInstanceState) {
        super.buildContentView(view, savedInstanceState);

        // Without a session id the landing screen is started, but the rest of this setup still
        // runs with a null session and basket.
        if (jalsaTixSession != null && jalsaTixSession.getSessionId() != null) {
            jalsaTixItemBasket = PreferenceObjectWriter.getSessionItemBasket(baseActivity,
                    jalsaTixSession.getSessionId());
        } else {
            startActivity(JalsaTixLandingActivity.newIntent(this));
        }

        // Inflated against topArea only for its layout params and not attached;
        // addTopBarButtonView places it, and its clicks go to onClick.
        itemBasketView = LayoutInflater.from(baseActivity).inflate(R.layout.component_item_basket, topArea, false);
        itemBasketQuantity = itemBasketView.findViewById(R.id.item_basket_quantity);
        itemBasketView.setOnClickListener(this);
        addTopBarButtonView(itemBasketView);

        BottomSheetBehavior mBottomSheetBehavior = getBottomSheetBehavior();
        mBottomSheetBehavior.addBottomSheetCallback(new JalsaTixBottomSheetCallback(this));

        // Usable height is the screen less status bar, soft buttons and action bar. For 2000 px
        // the peek height is 2000 * 45 / 100 = 900 px; multiplying before dividing keeps integer
        // precision.
        int fullScreen = VeldaroDisplay.getScreenHeight(baseActivity) - VeldaroDisplay.getStatusBarHeight(baseActivity)
                - VeldaroDisplay.getSoftButtonsBarHeight(baseActivity) - VeldaroDisplay.getActionBarHeight(baseActivity);
        int peekHeight = (fullScreen * 45) / 100;
        int smallMargin = getResources().getDimensionPixelSize(R.dimen.small_margin);
        mBottomSheetBehavior.setPeekHeight(peekHeight);
        // The sheet may open to the usable height less one small margin at top and bottom, e.g.
        // 2000 - 2 * 16 = 1968 px with a 16 px margin.
        mBottomSheetBehavior.setMaxHeight(fullScreen - (smallMargin * 2));
        bottomSheet.setVisibility(View.VISIBLE);

        // Sized from the same peek height, less one small margin.
        scanningFakeView.getLayoutParams().height = peekHeight - smallMargin;

        addHints();

        // The tutorial is shown only on first use and never when arriving with a pending order.
        // Scanning stays stopped and the lookup fragment is built later, in
        // jalsaTixTutorialDialogOnDismiss.
        if (!TutorialPreferenceWriter.getJalsaTixTutorialViewed(baseActivity) && jalsaTixSession != null && (this.jalsaTixSession.getPendingOrder() == null)) {
            showTutorial(JalsaTixTutorialDialog.newInstance());
            stopScanning();
        } else {
            buildItemLookUpFragment();
        }

        // A pending order is looked up by its barcode and order number as an ANYWHERE_ORDER
        // source, with the progress dialog and start time handled as for a scan.
        if (jalsaTixSession != null && jalsaTixSession.getPendingOrder() != null) {
            showProgressDialog();
            this.scanStartTime = System.currentTimeMillis();
            lookUpBarcode(this.jalsaTixSession.getPendingOrder().getBarcode(),
                    this.jalsaTixSession.getPendingOrder().getOrderNumber(),
                    ItemObject.ItemSource.ANYWHERE_ORDER);

            // Writes true under this preference key, then clears the pending order and saves the
            // session, so a later rebuild of this screen will not look the order up again.
            PreferenceObjectWriter.putBoolean(baseActivity,
                    "com.veldaro.consumermobile.common.ui.tutorial.TutorialPreferenceWriter.JALSATIX_TUTORIAL_VIEWED_DTO",
                    true);
            this.jalsaTixSession.setPendingOrder(null);
            PreferenceObjectWriter.putJalsaTixSession(baseActivity, this.jalsaTixSession);
        }

        // The debug context menu is registered on the top bar title only in debug builds.
        if (DebugUtil.isDebug()) {
            registerForContextMenu(topBarTitle);
        }
    }

    @Override
    public void getArgumentsFromBundle(Bundle bundle) {
        super.getArgumentsFromBundle(bundle);
        if (bundle.containsKey(EXTRA_SESSION)) {
            // A passed session takes precedence over an order id. An order id is used only if it
            // matches the stored Veldaro Go session's id; otherwise the session is null. If neither
            // extra is present, the field is left unchanged.
            jalsaTixSession = bundle.getParcelable(EXTRA_SESSION);
        } else if (bundle.containsKey(EXTRA_ORDER_ID)) {
            // The stored session is cast to JalsaTixSession. equals is called on the stored id, so
            // a missing order id simply fails to match.
            JalsaTixSession session = (JalsaTixSession) PreferenceObjectWriter.getSession(this, SessionType.VELDARO_GO);
            String orderId = bundle.getString(EXTRA_ORDER_ID);
            if (session != null && session.getSessionId().equals(orderId)) {
                jalsaTixSession = session;
            } else {
                jalsaTixSession = null;
            }
        }
    }

    @Override
    public void onBarcodeResult(String barcode) {
        onBarcodeResult(barcode, ItemObject.ItemSource.ITEM_BARCODE_SCAN);
    }

    /**
     * Shared entry for camera scans, manual lookups and debug scans. Scanning stops so no second
     * barcode arrives during the lookup, and -1 is passed as the order number because no order is
     * involved.
     */
    public void onBarcodeResult(String barcode, ItemObject.ItemSource itemSource) {
        super.onBarcodeResult(barcode);
        stopScanning();
        showProgressDialog();
        scanStartTime = System.currentTimeMillis();
        lookUpBarcode(barcode, -1, itemSource);
    }

    /**
     * Enqueues the lookup as unique work named after the barcode with ExistingWorkPolicy.KEEP, so
     * while a lookup for the same barcode is pending, a repeat request is dropped rather than
     * queued. The source is passed by enum name, and a BarcodeLookupObserver bound to this
     * activity and barcode receives the result. Needs a non-null session.
     */
    private void lookUpBarcode(String barcodeString, long orderNumber, ItemObject.ItemSource itemSource){
        enqueueUniqueWorkReauth(BarcodeLookupWorker.getTag(barcodeString), AppUtils.concat("BarCodeLookUpWorker", barcodeString), ExistingWorkPolicy.KEEP,
                BarcodeLookupWorker.getOneTimeWorkRequest(baseActivity, jalsaTixSession.getSessionId(), barcodeString, orderNumber, itemSource.name()),
                new BarcodeLookupObserver(this,barcodeString));
    }

    @Override
    public void buttonClicked(ItemObject itemObject, boolean silentAdd) {
        jalsaTixItemBasket.updateItem(baseActivity, itemObject, itemObject.getQuantity(),  new ItemAddedWithFlagCallback(this,silentAdd, itemObject));
    }

    @Override
    public void dialogButtonClicked(BaseDialogFragment dialog, int actionActivity, int resultCode, Bundle arguments) {
        super.dialogButtonClicked(dialog, actionActivity, resultCode, arguments);
        // 4 is BottomSheetBehavior.STATE_COLLAPSED, so scanning resumes after a dialog only while
        // the sheet is collapsed.
        if (getBottomSheetBehavior().getState() == 4) {
            startScanning();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The event is dispatched first, so a tap that closes the hints still reaches the view
        // under it.
        boolean handled = super.dispatchTouchEvent(event);
        // a touch outside all hints and the tutorial button closes the hints
        if (topInfo.getVisibility() == View.VISIBLE && !UiUtil.isTouchInView(topInfo, event)
                && !UiUtil.isTouchInView(midInfo, event) && !UiUtil.isTouchInView(bottomInfo, event)
                && !UiUtil.isTouchInView(tutorialButton, event)) {
            hideHints();
        }
        return handled;
    }

    @Override
    public void overScrollDown() {
        // no-op
    }

    @Override
    public void overScrollUp() {
        // no-op
    }

    @Override
    public void onClick(View view) {
        // The tutorial button toggles the hints: showing them pauses scanning and hiding them
        // resumes it.
        if (view.getId() == R.id.top_bar_tutorial_button) {
            if (topInfo.getVisibility() == View.GONE) {
                setHintVisibility(View.VISIBLE);
                stopScanning();
            } else {
                hideHints();
            }
        } else if (view.getId() == R.id.barcode_lookup_button) {
            showProgressDialog();
            // The barcode to look up travels in the button's tag, which must be a String.
            onBarcodeResult((String) view.getTag(), ItemObject.ItemSource.ITEM_BARCODE_LOOKUP);
        } else if (view.getId() == R.id.scan_and_go_barcode_lookup) {
            showBarcodeTrouble();
        } else if (view.getId() == R.id.item_basket_container) {
            // Opens the basket for this session's type; needs a session.
            startActivity(BasketActivity.newIntent(baseActivity, jalsaTixSession.getSessionType()));
        } else {
            super.onClick(view);
        }
    }

    @Override
    public void onActivityBackPressed() {
        // Back steps out one layer at a time: the trouble screen, then the lookup fragment's own
        // history, then the hints, then an expanded sheet. Only after all of these does the
        // activity finish.
        if (scanningFrameLayout.getVisibility() == View.VISIBLE) {
            scanningFrameLayout.setVisibility(View.GONE);
            bottomSheet.setVisibility(View.VISIBLE);
            setTopBarTitle(getCustomTopBarTitle());
            tutorialButton.setVisibility(View.VISIBLE);
            // The trouble frame is hidden before this call because startScanning does nothing
            // while it is visible.
            startScanning();
        } else if (itemLookUpFragment != null && itemLookUpFragment.canGoBack()) {
            itemLookUpFragment.goBack();
        } else if (topInfo.getVisibility() == View.VISIBLE) {
            hideHints();
        } else if (getBottomSheetBehavior().getState() == BottomSheetBehavior.STATE_EXPANDED) {
            getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
        } else {
            finish();
        }
    }

    @Override
    public void extendSession(@NonNull BaseSession session) {
        if (session.getSessionType().equals(SessionType.VELDARO_GO)) {
            double sessionLat = 0.0;
            double sessionLng = 0.0;

            Location location = gpsTracker.getLocation(baseActivity);
            if (location != null) {
                sessionLat = location.getLatitude();
                sessionLng = location.getLongitude();
            }

            session.extendSession(baseActivity, sessionLat, sessionLng,
                    new JalsaTixSessionObserver(this));
        } else {
            super.extendSession(session);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (jalsaTixSession != null) {
            jalsaTixItemBasket = PreferenceObjectWriter.getSessionItemBasket(baseActivity,
                    jalsaTixSession.getSessionId());
            if (jalsaTixItemBasket != null) {
                itemBasketQuantity.setText(String.valueOf(jalsaTixItemBasket.getSize()));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The screen comes back from a pause with the sheet collapsed.
        getBottomSheetBehavior().setState(BottomSheetBehavior.STATE_COLLAPSED);
    }

    @Override
    public void startScanning() {
        startScanning(0);
    }

    /**
     * A positive delay posts a call with 0 on a Handler for the current thread's looper, so the
     * check below runs only when it fires. For example, addItemToBasket passes 1500 to resume 1.5
     * s after an add. Zero or a negative value resumes at once, but only while the trouble frame
     * is hidden.
     */
    public void startScanning(int milliseconds){
        if(milliseconds > 0) {
            new Handler().postDelayed(() -> startScanning(0), milliseconds);
        } else if(this.scanningFrameLayout.getVisibility() != View.VISIBLE) {
            super.startScanning();
        }
    }

    // Fragment Interfaces
    @Override
    public void onGridViewItemSelected(Context context, CommonCell gridCell, int position, int viewId) {
        // A category cell narrows the lookup fragment to that category. An item cell re-adds the
        // item from the scan result stored for this session and item id.
        if (gridCell instanceof CategoryCell) {
            if (isFragmentValid(itemLookUpFragment)) {
                itemLookUpFragment.updateCellsForItems(((CategoryCell)gridCell).getCategory());
            }
        } else if (gridCell instanceof CommonItemCell) {
            CommonItemCell commonItemCell = (CommonItemCell)gridCell;
            BarcodeLookupMDTO barcodeLookupMDTO = PreferenceObjectWriter.getItemScan(baseActivity,
                    jalsaTixSession.getSessionId(), String.valueOf(commonItemCell.getItemObject().getItemId()));

            // The stored result becomes a NORMAL view-type item and takes the same add path as a
            // scan, so a special item not yet in the basket still opens the item dialog.
            ItemObject itemObject = new ItemObject(barcodeLookupMDTO.getItem(),
                    barcodeLookupMDTO.getBarcode(), ItemObject.ItemObjectViewType.NORMAL);
            addItemToBasket(itemObject);
        }
    }

    @Override
    public void onViewCreated() {
        // no-op
    }

    /**
     * Reached from buildContentView or after the tutorial is dismissed. The first call puts a new
     * fragment into the bottom sheet; later calls only refresh its cells from the session's stored
     * pick list. Without a session nothing happens.
     */
    private void buildItemLookUpFragment() {
        if (jalsaTixSession != null) {
            PickList pickList = PreferenceObjectWriter.getSessionPickList(baseActivity, jalsaTixSession.getSessionId());

            if (itemLookUpFragment == null) {
                itemLookUpFragment = JalsaTixItemLookUpFragment.newInstance(jalsaTixSession.getSessionId(), jalsaTixSession.getStoreNumber());
                FragmentTransactionHelper.replace(baseActivity, fragmentManager,
                        R.id.scanning_bottom_sheet, itemLookUpFragment,
                        "TAG_FRAGMENT_ITEM_LOOKUP", false);
            } else {
                itemLookUpFragment.updateCells(pickList);
            }

            // The sheet gets 80% of the screen height, dividing first: a 2345 px screen gives 234
            // * 8 = 1872 px.
            bottomSheet.getLayoutParams().height = (VeldaroDisplay.getScreenHeight(baseActivity) /10) * 8;
        }
    }

    @Override
    public void onGridViewRefreshRequested() {
        extendSession(jalsaTixSession);
    }

    @Override
    public void onItemDialogDismissed() {
        startScanning();
    }

    @Override
    public void onAlertDialogAttached(int requestCode) {
        stopScanning();
    }

    @Override
    public void onAlertDialogDismissed(int requestCode) {
        startScanning();
    }

    /**
     * Looked up from the bottomSheet view on each call rather than stored.
     */
    private BottomSheetBehavior getBottomSheetBehavior() {
        return BottomSheetBehavior.from(bottomSheet);
    }

    /**
     * A special item not yet in the basket opens an ItemDialog and pauses scanning until it is
     * dismissed. Every other item, including a special item already in the basket, is added with
     * quantity 1, and scanning resumes 1.5 s later.
     */
    private void addItemToBasket(ItemObject itemObject) {

        ItemObject originalItem = null;
        if (jalsaTixItemBasket != null) {
            originalItem = jalsaTixItemBasket.getItemFromBasket(itemObject);
        }

        if (itemObject.getSpecialTypeForDialog() != ItemObject.ItemSpecialType.NONE && originalItem == null) {
            ItemDialog dialog = ItemDialog.newInstance(itemObject, jalsaTixSession.getSessionType(),
                    false, jalsaTixSession.getStoreNumber(), jalsaTixItemBasket.getSize());
            FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "JalsaTixItemDialog");
            stopScanning();

        } else {
            jalsaTixItemBasket.addItem(baseActivity, itemObject, 1, new ItemAddedCallback(this, itemObject));
            startScanning(1500);
        }
    }

    /**
     * Shows the manual barcode screen in place of the sheet and tutorial button. While
     * scanningFrameLayout is visible, startScanning does nothing; back in onActivityBackPressed
     * undoes each step.
     */
    private void showBarcodeTrouble() {
        scanningFrameLayout.setVisibility(View.VISIBLE);
        troubleFragment = ScanAndGoBarcodeTroubleFragment.newInstance();

        bottomSheet.setVisibility(View.GONE);
        tutorialButton.setVisibility(View.GONE);

        FragmentTransactionHelper.replace(baseActivity, fragmentManager, R.id.scanning_fragment_holder, troubleFragment, "TAG_FRAGMENT_TROUBLE", true);
        stopScanning();
    }

    @Override
    public boolean startSessionTracker() {
        if (!super.startSessionTracker()) {
            finishAffinity();
            return true;
        }
        return false;
    }

    @Override
    public void jalsaTixTutorialDialogOnDismiss() {
        startScanning();
        buildItemLookUpFragment();
    }

    @Override
    public void jalsaTixExpirationDialogNegativeButtonPressed() {
        // Declining in the expiration dialog closes every activity in this task.
        finishAffinity();
    }

    @Override
    public void viewInBagClicked() {
        startActivity(BasketActivity.newIntent(baseActivity, jalsaTixSession.getSessionType()));
    }

    @Override
    public void onOrderDialogDismiss() {
        startScanning();
    }

    /**
     * Does nothing without a basket. When addOrder returns true, the badge is updated and
     * OrderAddedDialog is shown; its dismissal restarts scanning. When it returns false, an
     * already-in-bag alert is shown and scanning is paused.
     */
    private void addOrderToBasket(OrderObject orderObject) {
        if (jalsaTixItemBasket != null) {
            if (jalsaTixItemBasket.addOrder(baseActivity, orderObject)) {

                itemBasketQuantity.setText(String.valueOf(jalsaTixItemBasket.getSize()));

                OrderAddedDialog dialog = OrderAddedDialog.newInstance(orderObject);
                FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "addOrderToBasket");
            } else {
                BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(BaseAlertDialogFragment.ID_NONE,
                        getString(R.string.common_son_shmiscuit_title),
                        getString(R.string.order_already_in_bag),
                        getString(R.string.common_ok),
                        null,
                        null,
                        R.drawable.error_default_dialogue);

                FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "OrderInBasket");
                stopScanning();
            }
        }
    }

    /*
    *
    * Context Debug Menu
    *
    * */
    @Override
    public boolean onContextItemSelected(@NonNull MenuItem item) {
        // Debug-only handler. Each title is tested on its own, so one selection can run more than
        // one block, and every selection is reported as handled.
        if (AppUtils.hasTitle(item, "Scan Coke")) {
            onBarcodeResult("04904500");
        }
        if (AppUtils.hasTitle(item, "Scan Restricted")) {
            onBarcodeResult("855022005263");
        }
        if (AppUtils.hasTitle(item, "Show Exp Time")) {
            long milliSecondsLeft = jalsaTixSession.getMillisTilExpired(baseActivity);
            // Splits the remaining time into minutes and leftover seconds: 125000 ms gives 125 /
            // 60 = 2 minutes and (125000 - 120000) / 1000 = 5 seconds, shown as 2:5 because
            // seconds are not padded.
            long minutesLeft = (milliSecondsLeft / 1000) / 60;
            long secondsLeft = (milliSecondsLeft - (minutesLeft * 60000)) / 1000;

            Toast.makeText(baseActivity, String.valueOf(minutesLeft) + ":" + String.valueOf(secondsLeft), Toast.LENGTH_LONG).show();
        }
        if (AppUtils.hasTitle(item, "Show Exp Dialog")) {
            showExpirationDialog(jalsaTixSession);
        }
        // Besides showing the expiration dialog, this puts a test barcode into the trouble
        // screen's entry when that screen is current, and otherwise simulates a scan of it.
        if (AppUtils.hasTitle(item, "Show Almost Exp Dialog")) {
            showExpirationDialog(jalsaTixSession);
            if (getCurrentFragment() instanceof ScanAndGoBarcodeTroubleFragment) {
                if (isFragmentValid(troubleFragment)) {
                    troubleFragment.setEntry("04904500");
                }
            } else {
                onBarcodeResult("04904500");
            }
        }

        if (AppUtils.hasTitle(item, "Scan Restricted")) {
            if (getCurrentFragment() instanceof ScanAndGoBarcodeTroubleFragment) {
                if (isFragmentValid(troubleFragment)) {
                    troubleFragment.setEntry("855022005263");
                }
            } else {
                onBarcodeResult("855022005263");
            }
        }

        if (AppUtils.hasTitle(item, "Clear Basket")) {
            // Deletes the stored session by id and closes this screen.
            PreferenceObjectWriter.deleteJalsaTixSession(baseActivity, jalsaTixSession.getSessionId());
            finish();
        }
        return true;
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        menu.setHeaderTitle("DEBUG");
        DebugUtil.addMenuItemForTitle(v, menu, "Scan Coke");
        DebugUtil.addMenuItemForTitle(v, menu, "Scan Restricted");
        DebugUtil.addMenuItemForTitle(v, menu, "Show Exp Time");
        DebugUtil.addMenuItemForTitle(v, menu, "Show Exp Dialog");
        DebugUtil.addMenuItemForTitle(v, menu, "Show Almost Exp Dialog");
        DebugUtil.addMenuItemForTitle(v, menu, "Clear Basket");
    }

    // Accessors for the observers and callbacks in app.jalsatix.callbacks, which act on this
    // activity's state from outside the class.
    public static TextView getItemBasketQuantity(JalsaTixActivity activity) {
        return activity.itemBasketQuantity;
    }

    public static View getItemBasketView(JalsaTixActivity activity) {
        return activity.itemBasketView;
    }

    public static ItemBasket getJalsaTixItemBasket(JalsaTixActivity activity) {
        return activity.jalsaTixItemBasket;
    }

    public static JalsaTixSession getJalsaTixSession(JalsaTixActivity activity) {
        return activity.jalsaTixSession;
    }

    public static void setJalsaTixSession(JalsaTixActivity activity, JalsaTixSession session) {
        activity.jalsaTixSession = session;
    }

    public static JalsaTixItemLookUpFragment getItemLookUpFragment(JalsaTixActivity activity) {
        return activity.itemLookUpFragment;
    }

    public static ScanAndGoBarcodeTroubleFragment getTroubleFragment(JalsaTixActivity activity) {
        return activity.troubleFragment;
    }

    public static long getScanStartTime(JalsaTixActivity activity) {
        return activity.scanStartTime;
    }

    public static void resetScanStartTime(JalsaTixActivity activity) {
        activity.scanStartTime = 0;
    }

    public static void invokeAddItemToBasket(JalsaTixActivity activity, ItemObject itemObject) {
        activity.addItemToBasket(itemObject);
    }

    public static void invokeAddOrderToBasket(JalsaTixActivity activity, OrderObject orderObject) {
        activity.addOrderToBasket(orderObject);
    }

    public static androidx.fragment.app.FragmentManager getFragmentManager(JalsaTixActivity activity) {
        return activity.getSupportFragmentManager();
    }

    // The callbacks take their context for preferences, analytics, dialogs and feedback from the
    // activity's baseActivity.
    public static BaseActivity getItemScanActivity(JalsaTixActivity activity) {
        return activity.baseActivity;
    }

    public static BaseActivity getItemAnalyticsContext(JalsaTixActivity activity) {
        return activity.baseActivity;
    }

    public static BaseActivity getOrderContext(JalsaTixActivity activity) {
        return activity.baseActivity;
    }

    public static BaseActivity getOrderAnalyticsContext(JalsaTixActivity activity) {
        return activity.baseActivity;
    }

    public static BaseActivity getErrorDialogContext(JalsaTixActivity activity) {
        return activity.baseActivity;
    }

    public static BaseActivity getSessionLookupContext(JalsaTixActivity activity) {
        return activity.baseActivity;
    }

    public static BaseActivity getPickListContext(JalsaTixActivity activity) {
        return activity.baseActivity;
    }

    public static BaseActivity getItemAddedVibrationContext(JalsaTixActivity activity) {
        return activity.baseActivity;
    }

    public static BaseActivity getItemAddedShakeContext(JalsaTixActivity activity) {
        return activity.baseActivity;
    }

    public static BaseActivity getFlaggedItemVibrationContext(JalsaTixActivity activity) {
        return activity.baseActivity;
    }

    public static BaseActivity getFlaggedItemShakeContext(JalsaTixActivity activity) {
        return activity.baseActivity;
    }
}
