/*
 * Holds one shared constant, the two-colon help item divider.
 */
package com.veldaro.consumermobile.help.util;

public class HelpConstants {

    public static final String HELP_ITEM_DIVIDER = "::";

}
