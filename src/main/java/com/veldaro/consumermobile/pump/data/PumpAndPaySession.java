/*
 * Holds the state of one pump session: the pumps and zero-quantity purchasable items taken from a
 * session DTO, the order, queue URL and access code received on activation, the chosen pump number
 * and the purchase-order outcome flags. Network steps (validating or extending the session,
 * creating a purchase order) are handed to WorkManager workers through the activity's
 * enqueueUniqueWorkReauth, each with the KEEP policy and a fixed worker tag. The session is saved
 * and deleted through PreferenceObjectWriter and is passed between components as a Parcelable, so
 * writeToParcel and the Parcel constructor must keep the same field order. Purchased items are
 * derived lazily from the order.
 */
package com.veldaro.consumermobile.pump.data;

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
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.data.Item;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.pump.network.PumpAndPayCreatePurchaseOrderWorker;
import com.veldaro.consumermobile.pump.network.PumpAndPayValidateSessionWorker;
import com.veldaro.consumermobile.pump.ui.dialog.PumpAndPaySessionAlmostExpiredDialog;
import com.veldaro.consumermobile.pump.ui.dialog.PumpSessionExpirationDialog;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayLandingActivity;
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.PumpAndPaySessionMDTO;
import com.veldaro.mbff.dto.PumpMDTO;
import com.veldaro.mbff.dto.PurchaseOrderItemMDTO;

import java.util.ArrayList;
import java.util.List;

import session.observers.SessionResultObserver;

public class PumpAndPaySession extends BaseSession {

    /**
     * Filled only by the DTO constructor and the Parcel constructor; the session-id constructor
     * leaves it empty.
     */
    private List<ItemObject> availableItems = new ArrayList<>(); // Available items to purchase
    /**
     * Stays null until getPurchasedItems builds it from the order, or until it is read back from a
     * parcel.
     */
    private List<ItemObject> purchasedItems = null; // Items purchased on the pump
    private Order order = null; // Activation info, AIU info
    private String queueUrl = null;
    private String accessCode = null; // Used to activate a pump
    private List<PumpMDTO> pumps;
    /**
     * -1 means no pump chosen yet; the DTO constructor takes the DTO's pump number only while this
     * is still -1.
     */
    private int pumpNumber = -1;
    /**
     * This flag and the next are set only through addAIUData and are not carried over from an old
     * session.
     */
    private boolean purchaseOrderFailed = false;
    private boolean purchaseOrderTimedOut = false;
    private boolean accessCodeEntered = false;

    /**
     * Delegates to the Parcel constructor, which must read fields in the order writeToParcel wrote
     * them.
     */
    public static final Parcelable.Creator<PumpAndPaySession> CREATOR = new Parcelable.Creator<PumpAndPaySession>() {
        public PumpAndPaySession createFromParcel(Parcel in) {
            return new PumpAndPaySession(in);
        }

        public PumpAndPaySession[] newArray(int size) {
            return new PumpAndPaySession[size];
        }
    };

    public PumpAndPaySession(Context context, @NonNull PumpAndPaySessionMDTO sessionMDTO) {
        this(context, sessionMDTO, null);
    }

    /**
     * Builds a session from a fresh DTO; when oldSession is given, its activation data wins over
     * the DTO's queue URL and access code.
     */
    public PumpAndPaySession(Context context, @NonNull PumpAndPaySessionMDTO sessionMDTO, PumpAndPaySession oldSession) {
        init(context, sessionMDTO.getSessionId(), sessionMDTO.getStoreNumber(), sessionMDTO.getSessionExpiration(), SessionType.PUMP);
        pumps = sessionMDTO.getPumps();
        if (sessionMDTO.getItems() != null) {
            for (ItemMDTO item : sessionMDTO.getItems()) {
                ItemObject itemObject = new ItemObject(item);
                // Every available item starts at quantity zero, whatever the DTO carries.
                itemObject.setQuantity(0F);
                availableItems.add(itemObject);
            }
        }
        // Copy old session's data
        if (oldSession != null) {
            this.order = oldSession.getOrder();
            this.queueUrl = oldSession.getQueueUrl();
            this.accessCode = oldSession.getAccessCode();
            this.pumpNumber = oldSession.getPumpNumber();
            this.accessCodeEntered = oldSession.isAccessCodeEntered();
        } else {
            this.order = null;
            this.queueUrl = sessionMDTO.getNotificationQueueUrl();
            this.accessCode = sessionMDTO.getAccessCode();
        }

        // Override the pump number if necessary
        if (this.pumpNumber == -1 && sessionMDTO.getPumpNumber() != null) {
            this.pumpNumber = sessionMDTO.getPumpNumber();
        }
    }

    /**
     * Builds a placeholder known only by id, with store number -1, no expiration, no pumps and no
     * items, and flags it so the session is validated again.
     */
    public PumpAndPaySession(Context context, String sessionId) {
        init(context, sessionId, -1, null, SessionType.PUMP);
        this.sessionNeedsRevalidated = true;
    }

    /**
     * parcelIn must consume exactly what super.writeToParcel wrote, or every field after it would
     * be read from the wrong position.
     */
    public PumpAndPaySession(Parcel in) {
        parcelIn(in);

        pumps = in.createTypedArrayList(PumpMDTO.CREATOR);
        in.readTypedList(availableItems, ItemObject.CREATOR);
        purchasedItems = in.createTypedArrayList(ItemObject.CREATOR);
        // The class-typed readParcelable overload exists only from API 33; older devices use the
        // untyped one.
        if (Build.VERSION.SDK_INT >= 33) {
            order = in.readParcelable(Order.class.getClassLoader(), Order.class);
        } else {
            order = in.readParcelable(Order.class.getClassLoader());
        }
        queueUrl = in.readString();
        accessCode = in.readString();
        pumpNumber = in.readInt();
        purchaseOrderFailed = readBoolean(in);
        purchaseOrderTimedOut = readBoolean(in);
        accessCodeEntered = readBoolean(in);
    }

    @Override
    public String getPurchaseSuccessTextLineOne(Context context) {
        return context.getString(R.string.pump_order_complete_title);
    }

    @Override
    public String getPurchaseSuccessTextLineTwo(Context context) {
        return context.getString(R.string.pump_order_complete_message);
    }

    @Override
    public SessionType getSessionType() {
        return SessionType.PUMP;
    }

    @Override
    public boolean requiresCamera() {
        return false;
    }

    @Override
    public void checkSession(@NonNull BaseActivity activity, Location location, @NonNull BaseSession.SessionListener listener) {
        // location is dereferenced directly, so it must not be null here.
        String tag = PumpAndPayValidateSessionWorker.getTag();
        activity.enqueueUniqueWorkReauth(
                tag,
                "PumpAndPayValidateSessionWorker",
                ExistingWorkPolicy.KEEP,
                PumpAndPayValidateSessionWorker.getOneTimeWorkRequest(activity, location.getLatitude(), location.getLongitude(), sessionId),
                new SessionResultObserver(activity, listener));
    }

    /**
     * Uses the same worker tag and name as checkSession, so a validation already queued under that
     * name is kept under KEEP rather than a second one being added.
     */
    @Override
    public void extendSession(@NonNull BaseActivity activity, double latitude, double longitude,
                              BaseActivity.UniqueWorkTagObserver workTagObserver) {
        activity.enqueueUniqueWorkReauth(
                PumpAndPayValidateSessionWorker.getTag(),
                "PumpAndPayValidateSessionWorker",
                ExistingWorkPolicy.KEEP,
                PumpAndPayValidateSessionWorker.getOneTimeWorkRequest(activity, latitude, longitude, sessionId),
                workTagObserver);
    }

    @Override
    public void startLandingActivity(@NonNull BaseActivity activity) {
        activity.startActivity(PumpAndPayLandingActivity.newIntent(activity));
    }

    @Override
    public Intent getIntentForSession(@NonNull BaseActivity activity) {
        return PumpAndPayActivity.newIntent(activity);
    }

    @Override
    public BaseAlertDialogFragment getSessionExpirationDialog(@NonNull Context context) {
        return PumpSessionExpirationDialog.newInstance(context);
    }

    @Override
    public BaseAlertDialogFragment getSessionAlmostExpiredDialog(@NonNull Context context) {
        return PumpAndPaySessionAlmostExpiredDialog.newInstance(context);
    }

    /**
     * Builds the request body for a new purchase order; with null items the DTO gets neither items
     * nor a store number.
     */
    private CreatePurchaseOrderMDTO getCreatePurchaseOrderMDTO(List<? extends Item> items) {
        CreatePurchaseOrderMDTO orderMDTO = new CreatePurchaseOrderMDTO();

        ArrayList<PurchaseOrderItemMDTO> purchaseOrderItems = new ArrayList<>();
        if (items != null) {
            int count = 1;
            for (Item item : items) {
                if (item.getType() == 1) {
                    PurchaseOrderItemMDTO dto = ((ItemObject)item).getAsPurchaseOrderItem();
                    dto.setLineNumber(count);
                    count++;
                    purchaseOrderItems.add(dto);
                }
            }
            // An empty selection leaves the items field unset instead of setting an empty list.
            if (purchaseOrderItems.size() > 0) {
                orderMDTO.setItems(purchaseOrderItems);
            }
            orderMDTO.setStoreNumber(storeNumber);
        }
        return orderMDTO;
    }

    @Override
    public void createPurchaseOrder(BaseActivity activity, List<? extends Item> items, boolean shouldSync, BaseActivity.UniqueWorkTagObserver workTagObserver) {
        // The request body is built now from items, so later changes to those items do not reach
        // the queued work.
        activity.enqueueUniqueWorkReauth(
                PumpAndPayCreatePurchaseOrderWorker.getTag(),
                "PumpAndPayCreatePurchaseOrderWorker",
                ExistingWorkPolicy.KEEP,
                PumpAndPayCreatePurchaseOrderWorker.getOneTimeWorkRequest(
                        activity, sessionId, getCreatePurchaseOrderMDTO(items)),
                workTagObserver);
    }

    @Override
    public void updateShoppingBag(BaseActivity activity, ItemBasket shoppingBag, BaseActivity.UniqueWorkTagObserver workTagObserver) {
    }

    @Override
    public void emptyBagContinueShoppingClicked(Context context) {
        // Do nothing
    }

    @Override
    public void saveSession(Context context) {
        PreferenceObjectWriter.putPumpSession(context, this);
    }

    @Override
    public void deleteSession(Context context) {
        PreferenceObjectWriter.deletePumpSession(context, sessionId);
    }

    @Override
    public String getSessionCheckoutActivityCanonicalName() {
        return PumpAndPayActivity.class.getCanonicalName();
    }

    /**
     * The field order here must match the Parcel constructor exactly; a null list is written as
     * such and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(pumps);
        dest.writeTypedList(availableItems);
        dest.writeTypedList(purchasedItems);
        dest.writeParcelable(order, flags);
        dest.writeString(queueUrl);
        dest.writeString(accessCode);
        dest.writeInt(pumpNumber);
        writeBoolean(dest, purchaseOrderFailed);
        writeBoolean(dest, purchaseOrderTimedOut);
        writeBoolean(dest, accessCodeEntered);
    }

    public Order getOrder() {
        return order;
    }

    /**
     * Replaces the order but does not clear the cached purchasedItems, so a list already built by
     * getPurchasedItems keeps its earlier contents.
     */
    public void addAIUData(Order order, boolean purchaseOrderFailed, boolean purchaseOrderTimedOut) {
        this.order = order;
        this.purchaseOrderFailed = purchaseOrderFailed;
        this.purchaseOrderTimedOut = purchaseOrderTimedOut;
    }

    /**
     * Like addAIUData, it leaves the purchasedItems cache untouched.
     */
    public void addActivationData(Order order, String queueUrl, String accessCode) {
        this.order = order;
        this.queueUrl = queueUrl;
        this.accessCode = accessCode;
    }

    public boolean isPurchaseOrderFailed() {
        return purchaseOrderFailed;
    }

    public boolean isPurchaseOrderTimedOut() {
        return purchaseOrderTimedOut;
    }

    public boolean isAccessCodeEntered() {
        return accessCodeEntered;
    }

    public void setAccessCodeEntered(boolean accessCodeEntered) {
        this.accessCodeEntered = accessCodeEntered;
    }

    public String getQueueUrl() {
        return queueUrl;
    }

    public String getAccessCode() {
        return accessCode;
    }

    public List<ItemObject> getAvailableItems() {
        return availableItems;
    }

    /**
     * Builds the list once from the order's type-1 items and caches it; with no order or no order
     * items it returns null and caches nothing, so a later call can still build it.
     */
    public List<ItemObject> getPurchasedItems(Context context) {
        if (purchasedItems == null) {
            if (order != null && order.getItems(context) != null) {
                List<ItemObject> list = new ArrayList<>();
                for (Item item : order.getItems(context)) {
                    if (item.getType() == 1) {
                        list.add((ItemObject)item);
                    }
                }
                purchasedItems = list;
            } else {
                return null;
            }
        }
        return purchasedItems;
    }

    public int getPurchasedItemCountWithoutFuel(Context context) {
        // Sums quantities, not entries: two items with quantities 2 and 3 give 5; a null list
        // gives 0.
        List<ItemObject> purchasedItems = getPurchasedItems(context);
        int count = 0;
        if (purchasedItems != null) {
            for (ItemObject item : purchasedItems) {
                count += item.getQuantity();
            }
        }
        return count;
    }

    public List<PumpMDTO> getPumps() {
        return pumps;
    }

    public int getPumpNumber() {
        return pumpNumber;
    }

    /**
     * Returns the first pump whose non-null number equals pumpNumber, or null when the list is
     * null, empty or has no match.
     */
    public PumpMDTO getPumpByNumber(int pumpNumber) {
        if (pumps != null && pumps.size() > 0) {
            for (PumpMDTO pump : pumps) {
                if (pump.getPumpNumber() != null && pump.getPumpNumber().equals(pumpNumber)) {
                    return pump;
                }
            }
        }
        return null;
    }

    public void setPumpNumber(int pumpNumber) {
        this.pumpNumber = pumpNumber;
    }
}
