/*
 * Static date and time helpers that parse strings into java.util.Date with SimpleDateFormat,
 * format Date and OffsetDateTime values back into strings, and test whether a moment falls today,
 * tomorrow, yesterday, in the past or inside a time window. OffsetDateTime values are moved into
 * the device's default zone before their calendar fields are read for display. Parse and format
 * failures are caught and answered with a fallback (the current Date, the string "0/0/00" or
 * false), some after logging. Server time is the device clock shifted by an offset read from saved
 * preferences.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;
import android.util.Log;

import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.ServerTimeObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Extending the platform DateUtils lets inherited constants such as DAY_IN_MILLIS be named without
 * a prefix; calls to the platform isToday are qualified because this class declares its own
 * isToday overloads.
 */
public class DateUtils extends android.text.format.DateUtils{

    public static final String TAG = "DateUtils";

    /**
     * VV is a java.time zone-ID letter, so this pattern is meant for DateTimeFormatter rather than
     * SimpleDateFormat.
     */
    public static final String ORDER_INCOMING_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSVV";
    public static final String ORDER_12_HR_TIME_FORMAT = "hh:mm a";
    public static final String ORDER_24_HR_TIME_FORMAT = "HH:mm:ss";
    public static final String SEND_A_GIFT_DATE_FORMAT = "MMM dd, yyyy";
    public static final String DATE_FORMAT_MMDDYYYY = "MM/dd/yyyy";
    public static final String DATE_FORMAT_MMDDYY = "MM/dd/yy";
    public static final String SERVER_DATE_FORMAT = "EEE, d MMM yyyy HH:mm:ss Z";
    public static final String USER_MDTO_DATE_FORMAT = "yyyy-MM-dd";
    public static final String REWARDS_INCOMING_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ssX";
    public static final String SEND_A_GIFT_DAY_FORMAT = "EEEE";
    public static final String UTC_ZONE = "Etc/UTC";
    public static final String RENEW_DATE_FORMAT = "MMM dd";

    // Returns current time in milliseconds
    public static long getCurrentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * The month is passed straight to Calendar.set, so it is zero-based (0 is January). A year is
     * dropped when today's month and day fall earlier than the birth date's month and day.
     */
    public static int getAge(int year, int month, int day) {
        Calendar today = Calendar.getInstance();
        Calendar dob = Calendar.getInstance();

        // Only the date fields are set, so dob keeps the current time of day and the comparisons
        // below look at year, month and day alone.
        dob.set(year, month, day);

        // Example: a birth month index of 6 with today in month index 3, thirty years later, gives
        // 30 here and 29 after the check below.
        int age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR);

        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return age;
    }

    public static int getCurrentYear() {
        Calendar today = Calendar.getInstance();
        return today.get(Calendar.YEAR);
    }

    public static ZonedDateTime getLocalDateTimeFromOffsetDateTime(OffsetDateTime offsetDateTime){

        if(offsetDateTime != null){
            // Same instant, new wall clock: 23:30 at offset +00:00 becomes 01:30 on the next day
            // in a default zone at +02:00.
            return offsetDateTime.atZoneSameInstant(ZoneId.of(TimeZone.getDefault().getID()));
        }
        return null;
    }

    public static String getMonthDayYearFromOffsetDateTime(OffsetDateTime offsetDateTime){

        // Null input gives null here, so the caller must pass a non-null value before getYear is
        // read.
        ZonedDateTime zonedDateTime = getLocalDateTimeFromOffsetDateTime(offsetDateTime);
        String year = String.valueOf(zonedDateTime.getYear());

        // A four-digit year keeps its last two digits; month and day are not padded, so month 3,
        // day 5 gives "3/5/" followed by those two digits.
        if (year.length() > 2){
            year = year.substring(2);
        }

        return zonedDateTime.getMonthValue() + "/" + zonedDateTime.getDayOfMonth() + "/" + year;
    }

    public static Date getDateFromString(String dateFormat, String date) {

        if (date != null) {

            // The device locale decides how month and day names in the input are read.
            SimpleDateFormat incomingFormat = new SimpleDateFormat(dateFormat, Locale.getDefault());
            Date returnDate;

            try {
                returnDate = incomingFormat.parse(date);
            } catch (ParseException e) {
                Loggable.log(Log.ERROR, "DateFormatterUtils", "Error Parsing Date format: " + e);
                // A failed parse or a null string yields the current moment, so the result is
                // never null.
                returnDate = new Date();
            }

            return returnDate;

        } else {
            return new Date();
        }
    }

    public static boolean isValidDate(String date, String format) {

        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format, Locale.getDefault());
            // Non-lenient parsing rejects out-of-range fields such as month 13 instead of rolling
            // them into the next year.
            simpleDateFormat.setLenient(false);
            simpleDateFormat.parse(date);
            return true;
        } catch (ParseException pe) {
            return false;
        }
    }

    public static String getStringFromDate(Date date, String outFormat) {
        String dateStr = "0/0/00";
        if (date != null) {
            // Locale.US keeps month and day names in English whatever the device language.
            SimpleDateFormat formatter = new SimpleDateFormat(outFormat, Locale.US);
            dateStr = formatter.format(date);

            // Only the first character is stripped: with MM/dd/yy, month 7 and day 4 give
            // "07/04/.." and then "7/04/..", while the day keeps its zero.
            if (dateStr.startsWith("0")) {
                dateStr = dateStr.substring(1);
            }
        }
        return dateStr;
    }

    public static String getStringFromOffsetDateTime(OffsetDateTime date, String outFormat) {

        String dateStr = "0/0/00";

        if (date != null) {

            try {

                // ofPattern throws IllegalArgumentException for a bad pattern and format throws
                // DateTimeException for a field the value lacks; both leave "0/0/00".
                DateTimeFormatter formatter = DateTimeFormatter.ofPattern(outFormat, Locale.getDefault());
                dateStr = formatter.format(date);

                if (dateStr.startsWith("0")) {
                    dateStr = dateStr.substring(1);
                }
            }catch (IllegalArgumentException | DateTimeException e){
                Loggable.log(Log.ERROR, "DateFormatterUtils", "Error Parsing Date Format: " + e);
            }
        }

        return dateStr;
    }

    /**
     * Pads to two digits: 7 gives "07", 12 gives "12".
     */
    public static String adjustDate(int date) {
        if (date <= 9) {
            return "0" + date;
        } else {
            return String.valueOf(date);
        }
    }

    public static OffsetDateTime getTomorrow(){

        // Same wall-clock time one day later, at the current default offset.
        return OffsetDateTime.now().plus(1, ChronoUnit.DAYS);
    }

    public static String getDayFromDate(Date date){

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.getDefault());

        return sdf.format(date);
    }

    public static boolean isToday(Date date) {
        return android.text.format.DateUtils.isToday(date.getTime());
    }

    public static boolean isTomorrow(Date date){
        // Shifting back 24 hours turns the question into whether that moment is today in the
        // device's zone.
        return android.text.format.DateUtils.isToday(date.getTime() - DAY_IN_MILLIS);
    }

    public static boolean isYesterday(Date date){
        // Shifting forward 24 hours makes a moment from yesterday land on today.
        return android.text.format.DateUtils.isToday(date.getTime() + DAY_IN_MILLIS);
    }

    public static boolean isToday(OffsetDateTime date) {
        if (date != null) {
            // The value keeps its own offset, so "today" is judged in that offset, not in the
            // device zone.
            return isToday(date.toZonedDateTime());
        }

        return false;
    }

    public static boolean isTomorrow(OffsetDateTime date){

        // Dates are compared as MM/dd/yy strings, each in its own offset, so the time of day is
        // ignored; date must not be null.
        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DATE_FORMAT_MMDDYY);

        String dateString = date.format(formatter);
        String tomorrow = getTomorrow().format(formatter);

        return tomorrow.equals(dateString);
    }

    public static OffsetDateTime getYesterday(){

        return OffsetDateTime.now().minus(1, ChronoUnit.DAYS);
    }

    public static boolean isYesterday(OffsetDateTime date){

        final DateTimeFormatter formatter = DateTimeFormatter.ofPattern(DATE_FORMAT_MMDDYY);

        String dateString = date.format(formatter);
        String yesterday = getYesterday().format(formatter);

        return yesterday.equals(dateString);
    }

    public static boolean isToday(ZonedDateTime zonedDateTime) {
        // LocalDate.now is taken in the value's own zone, so both dates are read from the same
        // zone.
        return zonedDateTime.toLocalDate().equals(LocalDate.now(zonedDateTime.getZone()));
    }

    public static boolean isNowBetweenTimes(final String format,
                                            final String startTime,
                                            final String endTime) {

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // Formatting now with the same pattern drops every field the pattern lacks; with "HH:mm"
        // all three values later parse onto one shared default date.
        String now = sdf.format(new Date());
        return isTimeBetweenTimes(format, startTime, endTime, now);
    }

    public static boolean isTimeBetweenTimes(final String format,
                                             final String startTime,
                                             final String endTime,
                                             final String timeToCheck) {
        try {

            SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());

            // Fields missing from the pattern default to the epoch date, which is why only the
            // fields the pattern holds affect the result.
            Date start = sdf.parse(startTime);
            Calendar startCal = Calendar.getInstance();
            startCal.setTime(start);

            Date end = sdf.parse(endTime);
            Calendar endCal = Calendar.getInstance();
            endCal.setTime(end);
            // One day is added to the start, the end and the checked time alike.
            startCal.add(Calendar.DAY_OF_MONTH, 1);
            endCal.add(Calendar.DAY_OF_MONTH, 1);


            Date now = sdf.parse(timeToCheck);
            Calendar nowCal = Calendar.getInstance();
            nowCal.setTime(now);
            nowCal.add(Calendar.DAY_OF_MONTH, 1);

            // Both bounds are exclusive: with start 09:00 and end 17:00, 09:00 gives false and
            // 12:00 gives true; an end earlier than the start gives false for every time.
            return nowCal.getTime().after(startCal.getTime()) && nowCal.getTime().before(endCal.getTime());

        } catch (ParseException e) {
            // An unparsable start, end or checked time is logged and answered with false.
            Loggable.logException(TAG, e);
        }
        return false;
    }

    public static boolean isInPast(OffsetDateTime date) {
        // Compares instants, so values at different offsets are ordered by the moment they name.
        return date.isBefore(OffsetDateTime.now());
    }

    public static String getPlainDateFromString(String inputFormat, String outFormat, String date) {
        String dateStr = "0/0/00";
        if (date != null) {

            SimpleDateFormat incomingFormat = new SimpleDateFormat(inputFormat, Locale.getDefault());
            SimpleDateFormat outgoingFormat = new SimpleDateFormat(outFormat, Locale.getDefault());

            try {
                Date newDate = incomingFormat.parse(date);
                // The string is reparsed in one pattern and rewritten in another, both using the
                // device locale; on failure the placeholder stays.
                dateStr = outgoingFormat.format(newDate);

            } catch (ParseException e) {
                Loggable.log(Log.ERROR, "DateFormatterUtils", "Error Parsing Date format: " + e);
            }

            return dateStr;
        } else {
            return dateStr;
        }
    }

    /**
     * takes the local time of the phone which is set to whatever the user has it set to and adds the phone offset to
     * make it the server time
     *
     * @return server time in milliseconds
     */
    public static long getServerTimeMillis(Context context) {

        // The stored object supplies the phone offset in milliseconds that is added to the device
        // clock below.
        ServerTimeObject serverTimeObject = PreferenceObjectWriter.getServerTime(context);

        if (serverTimeObject != null) {

            Calendar serverCalendar = Calendar.getInstance();
            long serverTime = System.currentTimeMillis() + serverTimeObject.getPhoneOffset();

            serverCalendar.setTimeInMillis(serverTime);
            return serverTime;

        } else {
            // Without a stored offset the device clock is used unchanged.
            return System.currentTimeMillis();
        }
    }
}
