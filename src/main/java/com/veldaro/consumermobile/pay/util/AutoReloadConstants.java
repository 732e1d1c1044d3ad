/*
 * Fixed choices for automatic reload: four reload amounts and four threshold amounts, each paired
 * with a label from the whole-digit currency formatter, plus integer bounds. The labels are
 * computed by calling the formatter when the class initializes, so they are not compile-time
 * constants. Changing a value here changes its label with it.
 */
package com.veldaro.consumermobile.pay.util;

import com.veldaro.consumermobile.common.util.NumberFormatUtil;

public class AutoReloadConstants {

    public static final float RELOAD_VALUE1 = 10;
    public static final float RELOAD_VALUE2 = 25;
    public static final float RELOAD_VALUE3 = 50;
    public static final float RELOAD_VALUE4 = 100;

    /**
     * Each label is the formatter's output for its value; for example, RELOAD_LABEL2 is the
     * formatted form of 25.
     */
    public static final String RELOAD_LABEL1 = NumberFormatUtil.formatWholeDigitCurrency(RELOAD_VALUE1);
    public static final String RELOAD_LABEL2 = NumberFormatUtil.formatWholeDigitCurrency(RELOAD_VALUE2);
    public static final String RELOAD_LABEL3 = NumberFormatUtil.formatWholeDigitCurrency(RELOAD_VALUE3);
    public static final String RELOAD_LABEL4 = NumberFormatUtil.formatWholeDigitCurrency(RELOAD_VALUE4);

    public static final float THRESHOLD_VALUE1 = 10;
    public static final float THRESHOLD_VALUE2 = 25;
    public static final float THRESHOLD_VALUE3 = 50;
    public static final float THRESHOLD_VALUE4 = 100;

    public static final String THRESHOLD_LABEL1 = NumberFormatUtil.formatWholeDigitCurrency(THRESHOLD_VALUE1);
    public static final String THRESHOLD_LABEL2 = NumberFormatUtil.formatWholeDigitCurrency(THRESHOLD_VALUE2);
    public static final String THRESHOLD_LABEL3 = NumberFormatUtil.formatWholeDigitCurrency(THRESHOLD_VALUE3);
    public static final String THRESHOLD_LABEL4 = NumberFormatUtil.formatWholeDigitCurrency(THRESHOLD_VALUE4);

    /**
     * The bounds are ints while the choices are floats. The listed reload choices, 10 through 100,
     * all fall inside the range 10 to 200.
     */
    public static final int RELOAD_MINIMUM = 10;
    public static final int RELOAD_MAXIMUM = 200;
}
