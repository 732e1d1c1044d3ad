/*
 * Holds four fuel grade display names and two static wrappers that turn a price into text through
 * NumberFormatUtil.formatFuelPrice.
 */
package com.veldaro.consumermobile.model.fuel;

import com.veldaro.consumermobile.common.util.NumberFormatUtil;

public class FuelPriceHelper {

	//FuelGrades
	public static final String GRADE_REGULAR  = "Regular 87";
	public static final String GRADE_E15 = "Unleaded 88";
	public static final String GRADE_TRUCK_DIESEL = "Truck Diesel";
	public static final String GRADE_BULK_DEF = "DEF";

	//Formatting helpers
	public static String getFormattedFuelPrice(double price) {
		return NumberFormatUtil.formatFuelPrice(price);
	}

	/**
	 * Differs from getFormattedFuelPrice only in calling the two-argument formatFuelPrice with
	 * false as the second argument.
	 */
	public static String getFormattedFuelPriceForMap(double price) {
		return NumberFormatUtil.formatFuelPrice(price, false);
	}
}
