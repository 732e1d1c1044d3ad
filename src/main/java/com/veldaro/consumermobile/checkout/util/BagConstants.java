/*
 * Holds fixed bag size limits, both currently set to 25.
 */
package com.veldaro.consumermobile.checkout.util;

public class BagConstants {

    public static final int MPOS_BAG_SIZE = 25;
    public static final int CARWASH_MAX_BAG_SIZE = 25;

}
