/*
 * Records whether Google Pay is available and whether it is the default, as passed to the
 * constructor, while both Apple Pay flags are always false.
 */
package com.veldaro.consumermobile.model;

public class MobilePayStatus {
    private final boolean applePayAvailable = false;
    private       boolean googlePayAvailable;
    private final boolean applePayDefault = false;
    private       boolean googlePayDefault;

    public MobilePayStatus(boolean googlePayAvailable, boolean googlePayDefault) {
        this.googlePayAvailable = googlePayAvailable;
        this.googlePayDefault = googlePayDefault;
    }
}
