/*
 * Holds two int tables, indexed by enum ordinal, that turn PaymentMethod.PaymentMethodTypeEnum and
 * PaymentMethod.CreditCardTypeEnum constants into the case numbers 1 to 5, so a switch can branch
 * on a fixed int instead of on the ordinal itself. Both arrays are sized from values() and filled
 * once in the static block. Any ordinal not assigned keeps the default 0. Each assignment sits in
 * its own try, so a constant missing from the enum at run time raises NoSuchFieldError for that
 * entry only and the rest of the table is still filled.
 */
package com.veldaro.consumermobile.pay.data;

/**
 * Ordinal lookup tables for switches over the PaymentMethod enums.
 */
public abstract class PaymentMethodSwitchMap {
    /**
     * Indexed by ordinal(), so the slot for GOOGLE_PAY holds 2 wherever that constant sits in the
     * enum's declaration order.
     */
    public static final int[] $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum = new int[PaymentMethod.PaymentMethodTypeEnum.values().length];
    /**
     * Declared without an initializer and assigned in the static block, after the first table has
     * been filled.
     */
    public static final int[] $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$CreditCardTypeEnum;

    static {
        try {
            $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum[PaymentMethod.PaymentMethodTypeEnum.APPLE_PAY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum[PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum[PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum[PaymentMethod.PaymentMethodTypeEnum.ZCARD.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum[PaymentMethod.PaymentMethodTypeEnum.NONE.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        // Sized from the enum's current constant count, so a constant not listed below still has a
        // slot, and that slot holds 0.
        $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$CreditCardTypeEnum = new int[PaymentMethod.CreditCardTypeEnum.values().length];
        try {
            $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$CreditCardTypeEnum[PaymentMethod.CreditCardTypeEnum.MASTER_CARD.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$CreditCardTypeEnum[PaymentMethod.CreditCardTypeEnum.AMEX.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$CreditCardTypeEnum[PaymentMethod.CreditCardTypeEnum.DISCOVER.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$CreditCardTypeEnum[PaymentMethod.CreditCardTypeEnum.VISA.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$CreditCardTypeEnum[PaymentMethod.CreditCardTypeEnum.UNKNOWN.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
