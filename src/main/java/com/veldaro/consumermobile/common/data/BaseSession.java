/*
 * Holds the shared state of a time-limited session (id, store number, type and expiration) and
 * computes how long remains until an almost-expired warning and until expiry, measured against
 * server time from DateUtils. Subclasses implement session checks, persistence, bag and purchase
 * order work, and the dialogs. init fills the state. isValid requires a store number, an
 * expiration, and a server time earlier than that expiration. getMillisTilNextEvent switches its
 * target from the warning point to expiry once almostExpiredDialogShown is set. writeToParcel and
 * parcelIn share one fixed field order.
 */
package com.veldaro.consumermobile.common.data;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.os.Parcel;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.checkout.data.ItemBasket;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.solbelio.util.ChargeAndPayPreferenceObjectWriter;
import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseSession extends BaseParcelable {

    public static final String TAG_SESSION_EXPIRED_DIALOG = "com.veldaro.consumermobile.common.TAG_SESSION_EXPIRED_DIALOG";
    public static final String TAG_SESSION_ALMOST_EXPIRED_DIALOG = "com.veldaro.consumermobile.common.TAG_SESSION_ALMOST_EXPIRED_DIALOG";
    /**
     * Lead time in minutes between the almost-expired point and actual expiry; it is static but
     * not final, so changing it affects every session.
     */
    public static int MINUTES_UNTIL_ALMOST_EXPIRED = 5;

    /**
     * Holds -1 when init receives no store number, and isValid treats that value as invalid.
     */
    public int storeNumber;
    protected String sessionId;
    protected long startTime;
    protected OffsetDateTime expirationTime;
    protected SessionType sessionType;
    protected boolean almostExpiredDialogShown = false;
    protected boolean sessionNeedsRevalidated = false;

    public abstract void checkSession(@NonNull BaseActivity baseActivity, Location location, @NonNull SessionListener sessionListener);
    public abstract void deleteSession(Context context);
    public abstract void saveSession(Context context);
    public abstract void updateShoppingBag(BaseActivity baseActivity, ItemBasket itemBasket, BaseActivity.UniqueWorkTagObserver taskObserver);
    public abstract void createPurchaseOrder(BaseActivity baseActivity, List<? extends Item> items, boolean isDelivery, BaseActivity.UniqueWorkTagObserver taskObserver);
    public abstract BaseAlertDialogFragment getSessionExpirationDialog(@NonNull Context context);
    public abstract BaseAlertDialogFragment getSessionAlmostExpiredDialog(@NonNull Context context);
    public abstract boolean requiresCamera();
    public abstract String getSessionCheckoutActivityCanonicalName();
    public abstract void emptyBagContinueShoppingClicked(Context context);
    public abstract void extendSession(@NonNull BaseActivity baseActivity,double latitude, double longitude, BaseActivity.UniqueWorkTagObserver taskObserver);
    public abstract String getPurchaseSuccessTextLineOne(Context context);
    public abstract String getPurchaseSuccessTextLineTwo(Context context);
    public abstract void startLandingActivity(@NonNull BaseActivity baseActivity);
    public abstract Intent getIntentForSession(@NonNull BaseActivity baseActivity);

    // True if the expiration time lies after the moment 12 hours ago
    public boolean expiredLessThan12HoursAgo(){
        Instant date12HoursAgo = Instant.now().minus(12, ChronoUnit.HOURS);
        // Converts the cutoff to the expiration's own offset before comparing; a null expiration
        // gives false.
        return expirationTime != null && expirationTime.isAfter(date12HoursAgo.atOffset(expirationTime.getOffset()));
    }

    /**
     * Looks up the persisted session for the given type; any type other than VELDARO_GO, PUMP or
     * EV yields null.
     */
    public static BaseSession getActiveSessionForSessionType(Context context, SessionType sessionType){
        if(sessionType == SessionType.VELDARO_GO) {
            return PreferenceObjectWriter.getJalsaTixSession(context);
        }else if(sessionType == SessionType.PUMP){
            return PreferenceObjectWriter.getPumpSession(context);
        }else if(sessionType == SessionType.EV){
            return ChargeAndPayPreferenceObjectWriter.Companion.getChargeAndPaySession(context);
        }else{
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public List<PaymentMethod.PaymentMethodTypeEnum> getAllowedPaymentMethods() {
        // Builds a new list on each call, containing credit card and ZCARD.
        List<PaymentMethod.PaymentMethodTypeEnum> types = new ArrayList<>();
        types.add(PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD);
        types.add(PaymentMethod.PaymentMethodTypeEnum.ZCARD);

        return types;
    }

    public OffsetDateTime getExpirationTime() {
        return expirationTime;
    }

    public long getMillisTilAlmostExpired(Context context){
        // For example, 20 minutes left gives 1,200,000 − 300,000 = 900,000 ms; within the last
        // five minutes the result is negative.
        return getMillisTilExpired(context) - (MINUTES_UNTIL_ALMOST_EXPIRED * 60 * 1000);
    }

    public long getMillisTilExpired(Context context) {
        if(expirationTime != null) {
            // Uses the server clock rather than the device clock; it returns 0 when there is no
            // expiration, and a past expiry gives a negative value.
            return expirationTime.toInstant().toEpochMilli() - DateUtils.getServerTimeMillis(context);
        }else{
            return 0L;
        }
    }

    public long getMillisTilNextEvent(Context context){
        // Once the warning dialog has been shown, the next event is expiry itself rather than the
        // warning point.
        if(almostExpiredDialogShown){
            return getMillisTilExpired(context);
        }else{
            return getMillisTilAlmostExpired(context);
        }
    }

    public BasePurchaseOrder getPurchaseOrderFromMemory(Context context){
        return PreferenceObjectWriter.getPurchaseOrder(context, sessionId, getSessionType());
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionType getSessionType() {
        return sessionType;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getStoreNumber() {
        return storeNumber;
    }

    public void init(Context context, String sessionId, Integer storeNumber, OffsetDateTime expirationTime, SessionType sessionType) {
        // A null store number is stored as -1, the value isValid rejects.
        if (storeNumber == null) {
            this.storeNumber = -1;
        } else {
            this.storeNumber = storeNumber;
        }
        this.sessionId = sessionId;
        this.expirationTime = expirationTime;
        this.startTime = DateUtils.getServerTimeMillis(context);// Take Server Time!
        this.sessionType = sessionType;
    }

    public boolean isAlmostExpiredDialogShown() {
        return almostExpiredDialogShown;
    }

    public boolean isSessionNeedsRevalidated() {
        return sessionNeedsRevalidated;
    }

    public boolean isValid(Context context) {
        return storeNumber != -1 && expirationTime != null && DateUtils.getServerTimeMillis(context) < expirationTime.toInstant().toEpochMilli();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(sessionId);
        dest.writeInt(storeNumber);
        dest.writeSerializable(expirationTime);
        dest.writeLong(startTime);
        // Stores the enum by name, so sessionType must be non-null here; parcelIn restores it with
        // valueOf.
        dest.writeString(sessionType.name());
        writeBoolean(dest, almostExpiredDialogShown);
        writeBoolean(dest, sessionNeedsRevalidated);
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them; the two booleans go
     * through BaseParcelable's int encoding.
     */
    public void parcelIn(Parcel in) {
        sessionId = in.readString();
        storeNumber = in.readInt();
        expirationTime = (OffsetDateTime) in.readSerializable();
        startTime = in.readLong();
        sessionType = SessionType.valueOf(in.readString());

        almostExpiredDialogShown = readBoolean(in);
        sessionNeedsRevalidated = readBoolean(in);
    }

    public void setAlmostExpiredDialogShown(boolean value) {
        almostExpiredDialogShown = value;
    }

    @NonNull
    @Override
    public String toString() {
        if(expirationTime != null) {
            // Appends the expiration directly after the class name, with no separator.
            return this.getClass().getSimpleName() + expirationTime;
        }else{
            return this.getClass().getSimpleName();
        }
    }

    public interface SessionListener{
        void onSuccess();
        void onFailure(String errorMessage);
    }
}
