package com.veldaro.consumermobile.order.data;

/**
 * Each value string must equal its constant name. ElvetroOrderStatus stores getValue() and reads
 * it back with valueOf, so a differing value would throw on read.
 */
public enum OrderDetailsStatusEnum {
    CREATED("CREATED"),
    PENDING("PENDING"),
    PENDING_DELIVERY("PENDING_DELIVERY"),
    SCHEDULED("SCHEDULED"),
    IN_PROCESS("IN_PROCESS"),
    TRY_AGAIN("TRY_AGAIN"),
    CANCELLED("CANCELLED"),
    ABANDONED("ABANDONED"),
    FAILED("FAILED"),
    COMPLETED("COMPLETED"),
    ARRIVED("ARRIVED"),
    ACKNOWLEDGED("ACKNOWLEDGED"),
    DISMISSED("DISMISSED"),
    RESERVE_PUMP_QUEUED("RESERVE_PUMP_QUEUED"),
    RESERVING_PUMP("RESERVING_PUMP"),
    AUTHORIZE_PUMP_QUEUED("AUTHORIZE_PUMP_QUEUED"),
    AUTHORIZING_PUMP("AUTHORIZING_PUMP"),
    PUMP_AUTHORIZED("PUMP_AUTHORIZED"),
    PUMPING("PUMPING"),
    CAPTURE_RESPONSE_QUEUED("CAPTURE_RESPONSE_QUEUED"),
    WAITING_SUMMARY("WAITING_SUMMARY"),
    PENDING_RECONCILIATION("PENDING_RECONCILIATION"),
    RELEASE_PUMP_QUEUED("RELEASE_PUMP_QUEUED"),
    RELEASING_PUMP("RELEASING_PUMP");

    private final String value;

    OrderDetailsStatusEnum(String description) {
        this.value = description;
    }

    public String getValue() {
        return value;
    }
}
