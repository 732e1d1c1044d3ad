package com.veldaro.consumermobile.order.data;

/**
 * Each value string equals the constant name. NOT_SET marks an order whose type is unknown.
 */
public enum OrderTypeEnum {
    NOT_SET("NOT_SET"),
    MPOS("MPOS"),
    ANYWHERE("ANYWHERE"),
    CARWASH("CARWASH"),
    SUBS("SUBS"),
    PUMP("PUMP"),
    PUMP_AND_PAY("PUMP_AND_PAY"),
    ELVETRO("ELVETRO"),
    IN_STORE("IN_STORE"),
    DRIVE_THRU("DRIVE_THRU"),
    DELIVERY("DELIVERY"),
    GIFT("GIFT"),
    FUEL("FUEL");

    private final String value;

    OrderTypeEnum(String anywhereOrderTypeValue) {
        this.value = anywhereOrderTypeValue;
    }

    public String getValue() {
        return value;
    }

    /**
     * True for ANYWHERE, IN_STORE, ELVETRO, DRIVE_THRU and DELIVERY. A new type of that group
     * must be added here too.
     */
    public boolean isAnywhereOrderType() {
        return equals(ANYWHERE) ||
                equals(IN_STORE) ||
                equals(ELVETRO) ||
                equals(DRIVE_THRU) ||
                equals(DELIVERY);
    }
}
