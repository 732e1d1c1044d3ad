/*
 * Converts between currency strings and numbers for display, using one shared US currency
 * NumberFormat whose fraction digits and rounding mode each caller sets before use.
 * getCurrencyInstance resets rounding to half-even on each call, and the currency formatters set
 * fraction digits each time, because another method may have left them at zero or with floor
 * rounding.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;
import android.util.Log;

import com.veldaro.consumermobile.R;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.Locale;

public class NumberFormatUtil {
    private static NumberFormat instance;

    /**
     * Strips dollar signs, commas and periods, so "$1,234.56" becomes "123456"; input made only of
     * those characters gives "0".
     */
    public static String cleanCurrency(String currency) {
        String result = currency.replaceAll("[$,.]", "");
        if (result.length() == 0) {
            result = "0";
        }
        return result;
    }

    /**
     * Keeps the decimal point: "$1,234.56" becomes "1234.56".
     */
    public static String cleanCurrencyFloat(String currency) {
        String result = currency.replaceAll("[$,]", "");
        if (result.length() == 0) {
            result = "0";
        }
        return result;
    }

    public static String formatCurrency(Object currency) {
        return formatCurrency(currency, true);
    }

    /**
     * Fraction digits are set on each call because formatWholeDigit may have left the shared
     * formatter at none; null logs an error and gives "$0.00".
     */
    public static String formatCurrency(Object currency, boolean showDollarSign) {
        String currencyString;
        if (currency == null) {
            Loggable.log(Log.ERROR, "NumberFormatUtil", "Currency was null when passed to formatter");
            currencyString = "$0.00";
        } else {
            NumberFormat formatter = getCurrencyInstance();
            formatter.setMaximumFractionDigits(2);
            formatter.setMinimumFractionDigits(2);
            currencyString = formatter.format(currency);
        }
        return showDollarSign ? currencyString : currencyString.replace("$", "");
    }

    public static String formatFuelPrice(Object currency) {
        return formatFuelPrice(currency, true);
    }

    public static String formatFuelPrice(Object currency, boolean showDollarSign) {
        String currencyString;
        if (currency == null) {
            Loggable.log(Log.ERROR, "NumberFormatUtil", "Currency was null when passed to formatter");
            return "$0.00";
        } else {
            NumberFormat formatter = getCurrencyInstance();
            formatter.setMaximumFractionDigits(2);
            formatter.setMinimumFractionDigits(2);
            // FLOOR drops extra digits instead of rounding, so 3.499 shows as "$3.49" here but
            // "$3.50" from formatCurrency.
            formatter.setRoundingMode(RoundingMode.FLOOR);
            currencyString = formatter.format(currency);
        }
        return showDollarSign ? currencyString : currencyString.replace("$", "");
    }

    public static String formatNumberWithCommas(int number) {
        return String.format(Locale.getDefault(), "%,d", number);
    }

    /**
     * %,f keeps six decimals: 1234.5f gives "1,234.500000" in a US locale.
     */
    public static String formatNumberWithCommas(float number) {
        return String.format(Locale.getDefault(), "%,f", number);
    }

    /**
     * With no fraction digits the value rounds half-even, so 1234.6 formats as "$1,235" and
     * cleanCurrency leaves "1235".
     */
    public static String formatWholeDigit(Object sapFreeValue) {
        NumberFormat formatter = getCurrencyInstance();
        formatter.setMaximumFractionDigits(0);
        return cleanCurrency(formatter.format(sapFreeValue));
    }

    public static String formatWholeDigitCurrency(Object sapFreeValue) {
        NumberFormat formatter = getCurrencyInstance();
        formatter.setMaximumFractionDigits(0);
        return formatter.format(sapFreeValue);
    }

    public static float getBigDecimalAsFloat(BigDecimal in){
       return Float.parseFloat(String.valueOf(in));
    }

    public static String getCentsFormattedAsCurrency(Context context, String priceStr) {

        // todo: should technically be making sure we only strip the cent symbol from the end of the string
        priceStr = priceStr.replace(context.getResources().getString(R.string.cent_sign), "");
        // 349 becomes 3.49 and then "$3.49"; 99.6 stays in cents and rounds to 100 followed by the
        // cent sign; text that isn't a number gives "$0.00".
        try {
            float price = Float.parseFloat(priceStr);
            if (price >= 100) {
                price = price / 100;

                priceStr = formatCurrency(price);
            } else {
                priceStr = Math.round(price) + context.getString(R.string.cent_sign);
            }
        } catch (NumberFormatException e) {
            Loggable.logException("NumberFormatUtil", e);
            priceStr = formatCurrency(0);
        }
        return priceStr;
    }

    private static NumberFormat getCurrencyInstance() {
        if (instance == null)
            instance = NumberFormat.getCurrencyInstance(Locale.US);
        // the instance is shared, so undo the floor rounding a fuel price may have set
        instance.setRoundingMode(RoundingMode.HALF_EVEN);
        return instance;
    }
}
