package app.ui.click;

import com.veldaro.consumermobile.order.data.OrderInterface;

// Ordinal lookup table for switches over the pickup location.
public abstract class PickupLocationSwitchMap {

    /**
     * Indexed by ordinal. It holds 1 for ELVETRO, 2 for IN_STORE, 3 for DRIVE_THRU and 0 for any
     * other constant, so a switch keeps fixed case labels if the enum is reordered.
     */
    public static final int[] $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$PickupLocationEnum = new int[OrderInterface.PickupLocationEnum.values().length];

    static {
        // A constant absent from the enum raises NoSuchFieldError. Catching it leaves that slot at
        // 0 instead of failing class initialization.
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$PickupLocationEnum[OrderInterface.PickupLocationEnum.ELVETRO.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$PickupLocationEnum[OrderInterface.PickupLocationEnum.IN_STORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$veldaro$consumermobile$order$data$OrderInterface$PickupLocationEnum[OrderInterface.PickupLocationEnum.DRIVE_THRU.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
    }
}
