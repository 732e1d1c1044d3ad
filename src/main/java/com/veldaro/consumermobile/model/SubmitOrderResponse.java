package com.veldaro.consumermobile.model;

/**
 * model which allows easy retrieval of a number of possible response parameters
 */
public class SubmitOrderResponse {

    /**
     * Has no setters, so a new instance reports order number 0 and isVisa false.
     */
    private long orderNumber;
    private boolean isVisa;

    public SubmitOrderResponse() { }

    public long getOrderNumber() {
        return orderNumber;
    }

    public boolean isVisa() {
        return isVisa;
    }
}
