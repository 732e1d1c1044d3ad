package com.veldaro.consumermobile.common.util;

import android.util.Patterns;

import com.veldaro.consumermobile.pay.data.PaymentMethod;

import java.util.regex.Pattern;

/**
 * Checks of what users type into the forms. Card numbers and phone numbers may carry spaces,
 * dashes, dots or brackets; only their digits count. A null input is never valid.
 */
public class TextValidator {
    private static final Pattern VISA = Pattern.compile("^4\\d{12}(\\d{3}){0,2}$");
    private static final Pattern AMEX = Pattern.compile("^3[47]\\d{13}$");
    private static final Pattern DISCOVER = Pattern.compile("^6(011|5\\d{2}|4[4-9]\\d)\\d{12}(\\d{3})?$");
    private static final Pattern MASTER_CARD = Pattern.compile("^(5[1-5]\\d{2}|222[1-9]|22[3-9]\\d|2[3-6]\\d{2}|27[01]\\d|2720)\\d{12}$");
    private static final Pattern CVV = Pattern.compile("^\\d{3,4}$");
    private static final Pattern NAME = Pattern.compile("^[\\p{L}][\\p{L} .'\\-]*$");
    private static final Pattern ADDRESS = Pattern.compile("^[\\p{L}\\d][\\p{L}\\d .,'#/\\-]*$");
    private static final Pattern PHONE_CHARACTERS = Pattern.compile("^\\+?[\\d\\s().\\-]+$");
    private static final int MIN_PASSWORD_LENGTH = 8;

    private TextValidator() {
    }

    /** The digits of the input, in order; "" for null. */
    public static String scrapePhone(CharSequence input) {
        return digitsOf(input);
    }

    public static boolean isValidVisa(CharSequence cardNumber) {
        return VISA.matcher(digitsOf(cardNumber)).matches();
    }

    public static boolean isValidAmex(CharSequence cardNumber) {
        return AMEX.matcher(digitsOf(cardNumber)).matches();
    }

    public static boolean isValidDiscover(CharSequence cardNumber) {
        return DISCOVER.matcher(digitsOf(cardNumber)).matches();
    }

    public static boolean isValidMasterCard(CharSequence cardNumber) {
        return MASTER_CARD.matcher(digitsOf(cardNumber)).matches();
    }

    /** The brand the number belongs to, checked Visa, Amex, Discover, Mastercard; else UNKNOWN. */
    public static PaymentMethod.CreditCardTypeEnum getCardTypeFromCardNumber(CharSequence cardNumber) {
        if (isValidVisa(cardNumber)) {
            return PaymentMethod.CreditCardTypeEnum.VISA;
        } else if (isValidAmex(cardNumber)) {
            return PaymentMethod.CreditCardTypeEnum.AMEX;
        } else if (isValidDiscover(cardNumber)) {
            return PaymentMethod.CreditCardTypeEnum.DISCOVER;
        } else if (isValidMasterCard(cardNumber)) {
            return PaymentMethod.CreditCardTypeEnum.MASTER_CARD;
        }
        return PaymentMethod.CreditCardTypeEnum.UNKNOWN;
    }

    /** 13 to 19 digits that pass the Luhn check. */
    public static boolean isValidCreditCard(CharSequence cardNumber) {
        String digits = digitsOf(cardNumber);
        if (digits.length() < 13 || digits.length() > 19) {
            return false;
        }
        int sum = 0;
        boolean doubleIt = false;
        for (int i = digits.length() - 1; i >= 0; i--) {
            int digit = digits.charAt(i) - '0';
            if (doubleIt) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubleIt = !doubleIt;
        }
        return sum % 10 == 0;
    }

    public static boolean isValidCvv(CharSequence cvv) {
        return cvv != null && CVV.matcher(cvv.toString().trim()).matches();
    }

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    /** Ten digits, or eleven starting with the country code 1, written with phone characters only. */
    public static boolean isValidPhone(CharSequence phone) {
        if (!looksLikePhoneNumber(phone)) {
            return false;
        }
        String digits = digitsOf(phone);
        return digits.length() == 10 || (digits.length() == 11 && digits.charAt(0) == '1');
    }

    public static boolean isValidEmailOrPhone(CharSequence input) {
        return isValidEmail(input) || isValidPhone(input);
    }

    /** Only digits and the characters a phone number is written with, at least one digit. */
    public static boolean looksLikePhoneNumber(CharSequence input) {
        return input != null && PHONE_CHARACTERS.matcher(input.toString().trim()).matches()
                && !digitsOf(input).isEmpty();
    }

    public static boolean looksLikeEmail(CharSequence input) {
        return input != null && input.toString().indexOf('@') >= 0;
    }

    /** Letters, with spaces, dots, apostrophes or hyphens after the first one. */
    public static boolean isValidName(CharSequence name) {
        return name != null && NAME.matcher(name.toString().trim()).matches();
    }

    /** At least eight characters, with at least one letter and one digit. */
    public static boolean isValidPassword(CharSequence password) {
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            return false;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            hasLetter |= Character.isLetter(c);
            hasDigit |= Character.isDigit(c);
        }
        return hasLetter && hasDigit;
    }

    /** Starts with a letter or digit and holds the characters of a street address. */
    public static boolean isValidAddress(CharSequence address) {
        return address != null && ADDRESS.matcher(address.toString().trim()).matches();
    }

    /** Any text that is not blank. */
    public static boolean isValidGeneralCommentInput(CharSequence comment) {
        return comment != null && !comment.toString().trim().isEmpty();
    }

    private static String digitsOf(CharSequence input) {
        if (input == null) {
            return "";
        }
        StringBuilder digits = new StringBuilder(input.length());
        for (int i = 0; i < input.length(); i++) {
            char c = input.charAt(i);
            if (c >= '0' && c <= '9') {
                digits.append(c);
            }
        }
        return digits.toString();
    }
}
