package com.veldaro.consumermobile.pay;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import transferfunds.CardNumberValidator;
import transferfunds.SecurityCodeValidator;

/** The transfer-from screen takes a physical gift card by its 19-character number and 4-character PIN. */
public class TransferCardRulesTest {
    @Test
    public void cardNumberAndPinLengths() {
        CardNumberValidator number = new CardNumberValidator(null);
        assertTrue(number.validate("6123456789012345678"));
        assertFalse(number.validate("612345678901234567"));
        assertFalse(number.validate("61234567890123456789"));

        SecurityCodeValidator pin = new SecurityCodeValidator(null);
        assertTrue(pin.validate("1234"));
        assertFalse(pin.validate("123"));
        assertFalse(pin.validate("12345"));
    }
}
