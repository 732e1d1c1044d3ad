/*
 * Holds lookup tables from enum ordinals to small case numbers, for switching over receipt
 * call-to-action types and over order types. Each table is sized to its enum's constant count and
 * filled once in the static initializer, mapping four constants to 1 through 4; any other ordinal
 * keeps Java's default of 0.
 */
package app.order.details;

import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;

public abstract class OrderDetailsSwitchMaps {
    /**
     * Indexed by ReceiptCallToActionType ordinal: CAR_WASH is 1, ELVETRO 2, DRIVE_THRU 3 and GIFT
     * 4.
     */
    public static final int[] $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$ReceiptCallToActionType;
    /**
     * Indexed by OrderTypeEnum ordinal: SUBS is 1, MPOS 2, CARWASH 3 and GIFT 4.
     */
    public static final int[] $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum;

    static {
        int[] callToActionTypes = new int[OrderInterface.ReceiptCallToActionType.values().length];
        $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$ReceiptCallToActionType = callToActionTypes;
        // Each store sits in its own try, so a constant missing from the enum at run time raises
        // NoSuchFieldError, which leaves that slot at 0 without stopping the other assignments.
        try {
            callToActionTypes[OrderInterface.ReceiptCallToActionType.CAR_WASH.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$ReceiptCallToActionType[OrderInterface.ReceiptCallToActionType.ELVETRO.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$ReceiptCallToActionType[OrderInterface.ReceiptCallToActionType.DRIVE_THRU.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$ReceiptCallToActionType[OrderInterface.ReceiptCallToActionType.GIFT.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
        int[] orderTypes = new int[OrderTypeEnum.values().length];
        $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum = orderTypes;
        try {
            orderTypes[OrderTypeEnum.SUBS.ordinal()] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum[OrderTypeEnum.MPOS.ordinal()] = 2;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum[OrderTypeEnum.CARWASH.ordinal()] = 3;
        } catch (NoSuchFieldError unused) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum[OrderTypeEnum.GIFT.ordinal()] = 4;
        } catch (NoSuchFieldError unused) {
        }
    }
}
