/*
 * Holds a live session of the VELDARO_GO type and turns its actions into background work.
 * Validating or extending the session, creating a purchase order and updating the shopping bag are
 * each enqueued as one-time work through the activity, with a listener or observer reporting back.
 * Saving and deleting go through shared preferences keyed by the session id.
 * getCreatePurchaseOrderMDTO converts the basket's loose items and grouped orders into the request
 * body that createPurchaseOrder sends. Besides the base session state, the session carries one
 * pending barcode lookup result, which is parceled after the base fields.
 */
package com.veldaro.consumermobile.jalsatix.data;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.work.ExistingWorkPolicy;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.data.ItemBasket;
import com.veldaro.consumermobile.checkout.ui.CheckoutActivity;
import com.veldaro.consumermobile.common.data.BarcodeLookupObject;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.Item;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.network.JalsaTixCreatePurchaseOrderWorker;
import com.veldaro.consumermobile.jalsatix.network.JalsaTixUpdateShoppingBagWorker;
import com.veldaro.consumermobile.jalsatix.network.JalsaTixValidateSessionWorker;
import com.veldaro.consumermobile.jalsatix.ui.JalsaTixActivity;
import com.veldaro.consumermobile.jalsatix.ui.dialog.JalsaTixSessionAlmostExpiredDialog;
import com.veldaro.consumermobile.jalsatix.ui.dialog.JalsaTixSessionExpirationDialog;
import com.veldaro.consumermobile.jalsatix.ui.landing.JalsaTixLandingActivity;
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.ItemEventMDTO;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.MposSessionMDTO;
import com.veldaro.mbff.dto.PurchaseOrderItemMDTO;
import com.veldaro.mbff.dto.SuborderMDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import session.observers.SessionResultObserver;

/**
 * Represents an active {@link SessionType#VELDARO_GO} session.
 */
public class JalsaTixSession extends BaseSession {
    /**
     * Changed only through setPendingOrder. The creating constructor clears it, and the parcel
     * constructor restores it, possibly as null.
     */
    private BarcodeLookupObject pendingOrder = null;

    /**
     * Creates a new session with the passed data
     * @param context to use
     * @param sessionMDTO mapping class from the MBFF of the session object
     */
    public JalsaTixSession(Context context, @NonNull MposSessionMDTO sessionMDTO) {
        // Copies the id, store number and expiration from the server object and fixes the type.
        // The sessionId and storeNumber used by the work requests below come from here.
        super.init(context, sessionMDTO.getSessionId(), sessionMDTO.getStoreNumber(), sessionMDTO.getSessionExpiration(), SessionType.VELDARO_GO);
        this.pendingOrder = null;
    }

    @Override
    public void checkSession(@NonNull BaseActivity mActivity, Location location, @NonNull BaseSession.SessionListener sessionListener) {
        // Validation and extension share the unique name JalsaTixValidateSession with KEEP, so
        // while one is queued a second request of either kind is not added. The location is
        // dereferenced directly, so callers must pass a non-null one.
        mActivity.enqueueUniqueWorkReauth(
            JalsaTixValidateSessionWorker.getTag(),
            "JalsaTixValidateSession",
            ExistingWorkPolicy.KEEP,
            JalsaTixValidateSessionWorker.getOneTimeWorkRequest(
                mActivity,
                    location.getLatitude(),
                    location.getLongitude(),
                    sessionId
            ),
            new SessionResultObserver(mActivity, sessionListener)
        );
    }

    @Override
    public void createPurchaseOrder(@NonNull BaseActivity mActivity, List<? extends Item> itemObjects, boolean shouldVoid, @NonNull BaseActivity.UniqueWorkTagObserver workTagObserver) {
        // The request body is built on the calling thread before enqueueing. shouldVoid is handed
        // to the worker unchanged.
        CreatePurchaseOrderMDTO mdto = this.getCreatePurchaseOrderMDTO(itemObjects);
        mActivity.enqueueUniqueWorkReauth(
            JalsaTixCreatePurchaseOrderWorker.getTag(),
            "JalsaTixCreatPurchaseOrder",
            ExistingWorkPolicy.KEEP,
            JalsaTixCreatePurchaseOrderWorker.getOneTimeWorkRequest(
                    mActivity,
                sessionId, mdto, shouldVoid
            ),
            workTagObserver
        );
    }

    @Override
    public void deleteSession(@NonNull Context context) {
        // Removes only the stored entry for this session id and leaves this in-memory object as it
        // is.
        PreferenceObjectWriter.deleteJalsaTixSession(context, sessionId);
    }

    @Override
    public void emptyBagContinueShoppingClicked(Context context) {
    }

    @Override
    public void extendSession(@NonNull BaseActivity mActivity, double sessionLatitude, double sessionLongitude, @NonNull BaseActivity.UniqueWorkTagObserver workTagObserver) {
        // Unlike checkSession, which wraps the listener in its own result observer, this reports
        // through the caller's observer and takes the coordinates as plain numbers.
        mActivity.enqueueUniqueWorkReauth(
            JalsaTixValidateSessionWorker.getTag(),
            "JalsaTixValidateSession",
            ExistingWorkPolicy.KEEP,
            JalsaTixValidateSessionWorker.getOneTimeWorkRequest(
                mActivity,
                sessionLatitude,
                sessionLongitude,
                sessionId
            ),
            workTagObserver
        );
    }

    /**
     * Uses the items sent in to create the purchase order
     * @param itemObjects to use to create the purchase order
     * @return CreatePurchaseOrderMDTO that represents the purchase order
     */
    public CreatePurchaseOrderMDTO getCreatePurchaseOrderMDTO(List<? extends Item> itemObjects) {
        // Items of type 1 go to the flat item list, items of type 0 become suborders, and any
        // other type is skipped. The casts rely on getType() matching the object's class;
        // otherwise a ClassCastException is thrown.
        CreatePurchaseOrderMDTO createPurchaseOrderMDTO = new CreatePurchaseOrderMDTO();
        List<PurchaseOrderItemMDTO> purchaseOrderItems = new ArrayList<>();
        Map<String, SuborderMDTO> suborderMDTOMap = new HashMap<>();
        for (Item objectObject : itemObjects) {
            // type 1 is a single item, type 0 is an order
            if (objectObject.getType() == 1) {
                purchaseOrderItems.add(((ItemObject) objectObject).getAsPurchaseOrderItem());
            } else if (objectObject.getType() == 0) {
                OrderObject order = (OrderObject) objectObject;

                SuborderMDTO suborder = new SuborderMDTO();
                List<ItemMDTO> items = new ArrayList<>();
                // index counts within this order only and is added to the order's starting index.
                // For example, an order at index 5 with three items gets line numbers 5, 6 and 7.
                int index = 0;
                for (ItemObject item : order.getItems()) {
                    ItemMDTO suborderItem = new ItemMDTO();
                    suborderItem.setLineNumber(order.getIndex() + index);
                    suborderItem.setTotalPrice(item.getTotalPrice());
                    suborderItem.setReceiptText(item.getName());
                    suborderItem.setSuborderId(order.getTransactionNumber());
                    suborderItem.setQuantity(BigDecimal.valueOf(item.getQuantity()));
                    suborderItem.setRetailModifiedItemId(item.getItemId());
                    ItemEventMDTO itemEvent = new ItemEventMDTO();
                    // The source enum's constant name is sent as the string source type.
                    itemEvent.setSourceType(item.getItemSource().name());
                    suborderItem.setItemEvent(itemEvent);
                    suborderItem.setCondiments(item.getCondimentMDTOS());
                    items.add(suborderItem);
                    index++;
                }
                suborder.setItems(items);

                suborder.setTotalPrice(order.getPrice());
                if(order.isShop()){
                    suborder.setOrderNumber(0L); // shop orders use 0 as order number
                }
                else {
                    suborder.setOrderNumber(order.getOrderNumber());
                }
                // The suborder id and the transaction number both take the order's transaction
                // number, the same value written on each of its items above.
                suborder.setSuborderId(order.getTransactionNumber());
                suborder.setTransactionNumber(order.getTransactionNumber());

                // Keyed by that id as text, so if two orders share a transaction number only the
                // later suborder is kept.
                suborderMDTOMap.put(String.valueOf(suborder.getSuborderId()), suborder);
            }
        }
        // Empty collections are sent as null rather than empty. A request holding only suborders
        // therefore has null items, and one holding only loose items has null suborders.
        if (!purchaseOrderItems.isEmpty())
            createPurchaseOrderMDTO.setItems(purchaseOrderItems);
        else
            createPurchaseOrderMDTO.setItems(null);
        if (!suborderMDTOMap.isEmpty())
            createPurchaseOrderMDTO.setSuborders(suborderMDTOMap);
        else
            createPurchaseOrderMDTO.setSuborders(null);
        // storeNumber is the base session value set in the constructor.
        createPurchaseOrderMDTO.setStoreNumber(storeNumber);
        return createPurchaseOrderMDTO;
    }

    @Override
    public Intent getIntentForSession(@NonNull BaseActivity mActivity) {
        // Hands this session object itself to the activity's intent.
        return JalsaTixActivity.newIntent(mActivity, this);
    }

    /**
     * @return The updated pending order if one exists; null otherwise
     */
    public BarcodeLookupObject getPendingOrder(){
        return this.pendingOrder;
    }

    @Override
    public String getPurchaseSuccessTextLineOne(@NonNull Context context) {
        return context.getString(R.string.mpos_order_complete_title);
    }

    @Override
    public String getPurchaseSuccessTextLineTwo(@NonNull Context context) {
        return context.getString(R.string.mpos_order_complete_message);
    }

    @Override
    public BaseAlertDialogFragment getSessionAlmostExpiredDialog(@NonNull Context context) {
        return JalsaTixSessionAlmostExpiredDialog.newInstance(context);
    }

    @Override
    public String getSessionCheckoutActivityCanonicalName() {
        return CheckoutActivity.class.getCanonicalName();
    }

    @Override
    public BaseAlertDialogFragment getSessionExpirationDialog(@NonNull Context context) {
        return JalsaTixSessionExpirationDialog.newInstance(context);
    }

    @Override
    public SessionType getSessionType() {
        return SessionType.VELDARO_GO;
    }

    @Override
    public boolean requiresCamera() {
        return true;
    }

    @Override
    public void saveSession(Context context) {
        PreferenceObjectWriter.putJalsaTixSession(context, this);
    }

    /**
     * Sets the pending order
     * @param pendingOrder to set
     */
    public void setPendingOrder(BarcodeLookupObject pendingOrder){
        this.pendingOrder = pendingOrder;
    }

    @Override
    public void startLandingActivity(@NonNull BaseActivity mActivity) {
        mActivity.startActivity(JalsaTixLandingActivity.newIntent(mActivity));
    }

    @Override
    public void updateShoppingBag(@NonNull BaseActivity mActivity, @NonNull ItemBasket basket, @NonNull BaseActivity.UniqueWorkTagObserver workTagObserver) {
        // The work name is fixed and does not include the session, so under REPLACE a bag update made
        // while another is pending replaces it, and the latest basket is sent.
        mActivity.enqueueUniqueWorkReauth(
            JalsaTixUpdateShoppingBagWorker.getTag(),
            "UpdateBagFromBasketActivity",
            ExistingWorkPolicy.REPLACE,
            JalsaTixUpdateShoppingBagWorker.getOneTimeWorkRequest(
                    sessionId,
                    basket.getUpdateShoppingBagMDTO()
            ),
            workTagObserver
        );
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // Written after the base fields, and the parcel constructor reads in the same order.
        // Moving either write would misalign unparceling.
        dest.writeParcelable(this.pendingOrder, flags);
    }

    public JalsaTixSession(Parcel in) {
        this.parcelIn(in);
        // API 33 and later use the typed readParcelable overload; older versions use the form that
        // takes only a class loader.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.pendingOrder = in.readParcelable(BarcodeLookupObject.class.getClassLoader(), BarcodeLookupObject.class);
        }
        else {
            this.pendingOrder = in.readParcelable(BarcodeLookupObject.class.getClassLoader());
        }

    }

    public static final Parcelable.Creator<JalsaTixSession> CREATOR = new Parcelable.Creator<JalsaTixSession>() {
        @Override
        public JalsaTixSession createFromParcel(Parcel source) {
            return new JalsaTixSession(source);
        }

        @Override
        public JalsaTixSession[] newArray(int size) {
            return new JalsaTixSession[size];
        }
    };
}
