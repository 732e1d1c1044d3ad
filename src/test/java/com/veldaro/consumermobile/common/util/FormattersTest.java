package com.veldaro.consumermobile.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.location.Location;
import android.view.WindowInsetsController;

import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.pay.data.PaymentMethod.CreditCardTypeEnum;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;

import adapters.JsonConfig;
import app.json.JsonMapSerializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Locale;

/** Rules of the shared formatters (money, dates, order times, distances), the stored JSON and the form validators. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class FormattersTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void moneyAndCardNumbersFormat() {
        assertEquals("$1,234.50", NumberFormatUtil.formatCurrency(1234.5));
        assertEquals("5.00", NumberFormatUtil.formatCurrency(5, false));
        assertEquals("$0.00", NumberFormatUtil.formatCurrency(null));
        // fuel prices are cut, other amounts rounded, though both share one formatter
        assertEquals("$3.49", NumberFormatUtil.formatFuelPrice(new BigDecimal("3.499")));
        assertEquals("$3.50", NumberFormatUtil.formatCurrency(new BigDecimal("3.499")));
        assertEquals("$1,234", NumberFormatUtil.formatWholeDigitCurrency(1234));
        assertEquals("1234", NumberFormatUtil.formatWholeDigit(1234.4));
        assertEquals("123456", NumberFormatUtil.cleanCurrency("$1,234.56"));
        assertEquals("0", NumberFormatUtil.cleanCurrency("$"));
        assertEquals("1234.56", NumberFormatUtil.cleanCurrencyFloat("$1,234.56"));
        assertEquals("$2.50", NumberFormatUtil.getCentsFormattedAsCurrency(app, "250¢"));
        assertEquals("45¢", NumberFormatUtil.getCentsFormattedAsCurrency(app, "45.4¢"));
        assertEquals("$0.00", NumberFormatUtil.getCentsFormattedAsCurrency(app, "free"));
        assertEquals("1234 5678 90", BarcodeHelper.formatCardNumber("1234567890"));
        assertEquals("**** **78 90", BarcodeHelper.formatMaskedCardNumber("1234567890", 4));
        assertEquals("**** ****", BarcodeHelper.formatMaskedCardNumber("12345678", 0));
    }

    @Test
    public void datesFormatAndParse() {
        Date march5 = new GregorianCalendar(2024, 2, 5).getTime();
        assertEquals("3/05/2024", DateUtils.getStringFromDate(march5, DateUtils.DATE_FORMAT_MMDDYYYY));
        assertEquals("0/0/00", DateUtils.getStringFromDate(null, DateUtils.DATE_FORMAT_MMDDYYYY));
        OffsetDateTime noon = OffsetDateTime.of(2024, 3, 5, 12, 0, 0, 0, ZoneOffset.UTC);
        assertEquals("3/5/24", DateUtils.getMonthDayYearFromOffsetDateTime(noon));
        assertEquals("Mar 05", DateUtils.getStringFromOffsetDateTime(noon, DateUtils.RENEW_DATE_FORMAT));
        assertEquals("0/0/00", DateUtils.getStringFromOffsetDateTime(noon, "{bad"));
        assertEquals("03/05/2024", DateUtils.getPlainDateFromString(DateUtils.USER_MDTO_DATE_FORMAT, DateUtils.DATE_FORMAT_MMDDYYYY, "2024-03-05"));
        assertEquals("0/0/00", DateUtils.getPlainDateFromString(DateUtils.USER_MDTO_DATE_FORMAT, DateUtils.DATE_FORMAT_MMDDYYYY, "soon"));
        assertTrue(DateUtils.isValidDate("02/29/2024", DateUtils.DATE_FORMAT_MMDDYYYY));
        assertFalse(DateUtils.isValidDate("02/30/2024", DateUtils.DATE_FORMAT_MMDDYYYY));
        assertEquals("07", DateUtils.adjustDate(7));
        assertEquals("12", DateUtils.adjustDate(12));
        assertTrue(DateUtils.isTomorrow(OffsetDateTime.now().plusDays(1)));
        assertTrue(DateUtils.isYesterday(OffsetDateTime.now().minusDays(1)));
        assertFalse(DateUtils.isToday(OffsetDateTime.now().minusDays(1)));
    }

    @Test
    public void openingHoursExcludeTheirBoundsAndTheNight() {
        assertTrue(DateUtils.isTimeBetweenTimes("HH:mm", "06:00", "22:00", "12:00"));
        assertFalse(DateUtils.isTimeBetweenTimes("HH:mm", "06:00", "22:00", "03:00"));
        assertFalse(DateUtils.isTimeBetweenTimes("HH:mm", "06:00", "22:00", "06:00"));
        assertFalse(DateUtils.isTimeBetweenTimes("HH:mm", "06:00", "22:00", "22:00"));
        assertFalse(DateUtils.isTimeBetweenTimes("HH:mm", "06:00", "22:00", "23:30"));
        assertFalse(DateUtils.isTimeBetweenTimes("HH:mm", "06:00", "later", "12:00"));
    }

    @Test
    public void updateIsForcedOnlyBelowTheMinimumVersion() {
        assertEquals("1.0.0", PackageUtil.getVersionNumber(app));
        assertFalse(PackageUtil.shouldForceUpdate(app, "1.0.0"));
        assertTrue(PackageUtil.shouldForceUpdate(app, "1.0.1"));
        assertTrue(PackageUtil.shouldForceUpdate(app, "2.0"));
        assertFalse(PackageUtil.shouldForceUpdate(app, "0.10.0"));
        assertFalse(PackageUtil.shouldForceUpdate(app, "1.0.0.9"));
        assertFalse(PackageUtil.shouldForceUpdate(app, "1.x.9"));
    }

    @Test
    public void aMinimumVersionWithFewerPartsIsCompared() {
        assertFalse(PackageUtil.shouldForceUpdate(app, "1.0"));
        assertTrue(PackageUtil.shouldForceUpdate(app, "1.1"));
    }

    @Test
    public void milesAreWholeAndCutTowardZero() {
        Location here = location(40.0, -77.0);
        assertEquals(2, DistanceUtils.calculateStraightLineMiles(here, location(40.0, -76.96)));
        assertEquals(0, DistanceUtils.calculateStraightLineMiles(here, location(40.0, -76.99)));
    }

    @Test
    public void formInputsAreValidated() {
        assertTrue(TextValidator.isValidEmail(" ann.lee@example.org "));
        assertFalse(TextValidator.isValidEmail("ann.lee@"));
        assertFalse(TextValidator.isValidEmail(null));
        assertTrue(TextValidator.isValidPassword("abcdefg1"));
        assertFalse(TextValidator.isValidPassword("abcdefgh"));
        assertFalse(TextValidator.isValidPassword("abc1"));
        assertTrue(TextValidator.isValidPhone("(717) 555-0100"));
        assertTrue(TextValidator.isValidPhone("+1 717.555.0100"));
        assertFalse(TextValidator.isValidPhone("2-717-555-0100"));
        assertFalse(TextValidator.isValidPhone("717-555-01OO"));
        assertTrue(TextValidator.isValidEmailOrPhone("7175550100"));
        assertTrue(TextValidator.isValidName("Mary-Jane O'Neil"));
        assertFalse(TextValidator.isValidName("1Ann"));
        assertTrue(TextValidator.isValidCvv("1234"));
        assertFalse(TextValidator.isValidCvv("12a"));
        assertTrue(TextValidator.isValidCreditCard("4111 1111 1111 1111"));
        assertFalse(TextValidator.isValidCreditCard("4111 1111 1111 1112"));
        assertEquals(CreditCardTypeEnum.VISA, TextValidator.getCardTypeFromCardNumber("4111-1111-1111-1111"));
        assertEquals(CreditCardTypeEnum.AMEX, TextValidator.getCardTypeFromCardNumber("378282246310005"));
        assertEquals(CreditCardTypeEnum.DISCOVER, TextValidator.getCardTypeFromCardNumber("6011111111111117"));
        assertEquals(CreditCardTypeEnum.MASTER_CARD, TextValidator.getCardTypeFromCardNumber("2221000000000009"));
        assertEquals(CreditCardTypeEnum.UNKNOWN, TextValidator.getCardTypeFromCardNumber("1234"));
    }

    @Test
    public void orderTimeMessagesFollowTheOrderType() {
        ZonedDateTime now = ZonedDateTime.now();
        assertEquals("30 mins", OrderDateTimeUtils.getOrderPickupTimeMessage(app, OrderTypeEnum.DELIVERY, null,
                now.plusMinutes(30).plusSeconds(30).toOffsetDateTime(), true));
        assertNull(OrderDateTimeUtils.getOrderPickupTimeMessage(app, OrderTypeEnum.ANYWHERE, null,
                now.minusMinutes(5).toOffsetDateTime(), false));
        ZonedDateTime later = now.plusDays(3).withHour(12).withMinute(0);
        assertEquals(later.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.getDefault()) + " at 12:00 PM",
                OrderDateTimeUtils.getOrderPickupTimeMessage(app, OrderTypeEnum.ANYWHERE, null, later.toOffsetDateTime(), true));
        // (today, tomorrow and yesterday go by the framework's clock, which Robolectric holds still)
        ZonedDateTime past = now.minusDays(3).withHour(21).withMinute(0);
        assertEquals(past.format(DateTimeFormatter.ofPattern("MM/dd/yyyy")).replaceFirst("^0", "") + " at 9:00 PM",
                OrderDateTimeUtils.getOrderPickupTimeMessage(app, OrderTypeEnum.MPOS, past.toOffsetDateTime(), now.toOffsetDateTime(), false));
        assertNull(OrderDateTimeUtils.getOrderPickupTimeMessage(app, OrderTypeEnum.PUMP_AND_PAY, null, null, false));
    }

    @Test
    public void storedJsonReadsServerDatesAndSessionTypes() {
        OffsetDateTime expected = OffsetDateTime.of(2024, 3, 5, 17, 0, 0, 0, ZoneOffset.UTC);
        for (String text : new String[]{"Tue, 5 Mar 2024 12:00:00 -0500", "2024-03-05T17:00:00Z", "2024-03-05T18:00:00.000+01:00"}) {
            OffsetDateTime parsed = GsonSingleton.fromJson("\"" + text + "\"", OffsetDateTime.class);
            assertTrue(text + " -> " + parsed, expected.isEqual(parsed));
        }
        assertNull(GsonSingleton.fromJson("\"soon\"", OffsetDateTime.class));
        assertTrue(expected.isEqual(GsonSingleton.fromJson(GsonSingleton.toJson(expected), OffsetDateTime.class)));
        assertEquals("\"03/05/2024\"", GsonSingleton.toJson(LocalDate.of(2024, 3, 5)));

        PumpAndPaySession pump = new PumpAndPaySession(app, "pump-1");
        BaseSession read = GsonSingleton.fromJson(GsonSingleton.toJson(pump), BaseSession.class);
        assertTrue(read instanceof PumpAndPaySession);
        assertEquals("pump-1", read.getSessionId());
        assertNull(GsonSingleton.fromJson("{\"sessionId\":\"x\",\"sessionType\":\"BOAT\"}", BaseSession.class));
    }

    @Test
    public void eventPropertiesKeepTheirTypesThroughJson() {
        LinkedHashMap<String, Object> read = JsonConfig.INSTANCE.getJson().decodeFromString(JsonMapSerializer.INSTANCE,
                "{\"code\":\"007\",\"count\":3,\"placedAt\":1734472800000,\"latitude\":40.7127753,\"paid\":true}");
        assertEquals("007", read.get("code"));
        assertEquals(Integer.valueOf(3), read.get("count"));
        assertEquals(Long.valueOf(1734472800000L), read.get("placedAt"));
        assertEquals(Double.valueOf(40.7127753), read.get("latitude"));
        assertEquals(Boolean.TRUE, read.get("paid"));
    }

    @Test
    public void lightBackgroundsAskForDarkStatusBarIcons() {
        // the callers set a light status bar (dark icons) when the flag equals APPEARANCE_LIGHT_STATUS_BARS
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, DesignSystemUtil.INSTANCE.getStatusBarIconFlag("bgStickerWhite"));
        assertEquals(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS, DesignSystemUtil.INSTANCE.getStatusBarIconFlag("bgStickerYellow"));
        assertFalse(WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS == DesignSystemUtil.INSTANCE.getStatusBarIconFlag("bgStickerBlack"));
    }

    private static Location location(double latitude, double longitude) {
        Location location = new Location("test");
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        return location;
    }
}
