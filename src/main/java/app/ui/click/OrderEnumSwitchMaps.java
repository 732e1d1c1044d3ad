/*
 * Builds two static tables that map enum ordinals to fixed case numbers. The order type table
 * numbers seven constants 1 to 7, and the pickup location table numbers four constants 1 to 4. A
 * slot for any constant not listed stays 0. Each store sits in its own try block catching
 * NoSuchFieldError, so a constant absent at run time leaves its slot at 0 and does not abort class
 * initialization.
 */
package app.ui.click;

import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;

// Ordinal lookup tables for switches over the order type and the pickup location.
public abstract class OrderEnumSwitchMaps {

    /**
     * Sized by values().length so every ordinal is a valid index. For example,
     * table[DRIVE_THRU.ordinal()] yields 3 wherever DRIVE_THRU sits in the enum.
     */
    public static final int[] $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum = new int[OrderTypeEnum.values().length];
    /**
     * Left without an initializer and assigned in the static block after the order type table has
     * been filled.
     */
    public static final int[] $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$PickupLocationEnum;

    static {
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum[OrderTypeEnum.ANYWHERE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum[OrderTypeEnum.IN_STORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum[OrderTypeEnum.DRIVE_THRU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum[OrderTypeEnum.ELVETRO.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum[OrderTypeEnum.DELIVERY.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum[OrderTypeEnum.PUMP_AND_PAY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderTypeEnum[OrderTypeEnum.MPOS.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        // Every slot starts at 0 before the four assignments below, so IN_STORE maps to 1 and NONE
        // to 4 regardless of declaration order.
        $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$PickupLocationEnum = new int[OrderInterface.PickupLocationEnum.values().length];
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$PickupLocationEnum[OrderInterface.PickupLocationEnum.IN_STORE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$PickupLocationEnum[OrderInterface.PickupLocationEnum.DRIVE_THRU.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$PickupLocationEnum[OrderInterface.PickupLocationEnum.ELVETRO.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$PickupLocationEnum[OrderInterface.PickupLocationEnum.NONE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
    }
}
