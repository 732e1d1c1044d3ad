/*
 * Defines public string constants for pump and order progress values such as RESERVING_PUMP,
 * PUMPING and COMPLETED, plus order result values. Each value is spelled exactly like its own
 * field name. The class has no methods and no instance state.
 */
package com.veldaro.consumermobile.pump.util;

public class PumpConstants {
    public static final String SALES_JOURNAL_EXPORT_SUCCESS = "SALES_JOURNAL_EXPORT_SUCCESS";
    public static final String AIU_ORDER_STARTED = "AIU_ORDER_STARTED";
    public static final String AIU_ORDER_COMPLETED = "AIU_ORDER_COMPLETED";

    public static final String AIU_ORDER_FAILED = "AIU_ORDER_FAILED";
    /**
     * EMPTY and URL_NULL are the literal words "EMPTY" and "URL_NULL", not an empty string or a
     * null reference.
     */
    public static final String EMPTY =  "EMPTY";
    public static final String URL_NULL = "URL_NULL";
    public static final String RESERVING_PUMP = "RESERVING_PUMP";
    public static final String AUTHORIZING_PUMP = "AUTHORIZING_PUMP";
    public static final String PUMPING = "PUMPING";
    public static final String WAITING_SUMMARY = "WAITING_SUMMARY";
    public static final String PENDING_RECONCILIATION = "PENDING_RECONCILIATION";
    public static final String PUMP_AUTHORIZED = "PUMP_AUTHORIZED";
    public static final String CONNECTION_ERROR = "CONNECTION_ERROR";
    public static final String FAILED = "FAILED";
    public static final String COMPLETED = "COMPLETED";
    public static final String CREATED = "CREATED";
    public static final String CAPTURE_RESPONSE_QUEUED = "CAPTURE_RESPONSE_QUEUED";
    public static final String PUMP_ORDER_COMPLETED="PUMP_ORDER_COMPLETED";
    public static final String PUMP_ORDER_FAILED="PUMP_ORDER_FAILED";
}
