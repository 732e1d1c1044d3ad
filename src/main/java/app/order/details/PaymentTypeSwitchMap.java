/*
 * Holds a lookup table from each payment method type's ordinal to a fixed case number from 1 to 4,
 * for use by switch statements over that enum.
 */
package app.order.details;

import com.veldaro.consumermobile.pay.data.PaymentMethod;

public abstract class PaymentTypeSwitchMap {
  /**
   * The array is sized to the enum's current constant count, and any constant not set below keeps
   * the value 0.
   */
  public static final int[] $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum = new int[PaymentMethod.PaymentMethodTypeEnum.values().length];

  static {
    // Each store is wrapped on its own, so a constant that is absent at run time throws
    // NoSuchFieldError, leaves its slot at 0 and does not stop the other stores.
    try {
      $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum[PaymentMethod.PaymentMethodTypeEnum.CREDIT_CARD.ordinal()] = 1;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum[PaymentMethod.PaymentMethodTypeEnum.ZCARD.ordinal()] = 2;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum[PaymentMethod.PaymentMethodTypeEnum.APPLE_PAY.ordinal()] = 3;
    } catch (NoSuchFieldError e) {}
    try {
      $SwitchMap$com$veldaro$consumermobile$pay$data$PaymentMethod$PaymentMethodTypeEnum[PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY.ordinal()] = 4;
    } catch (NoSuchFieldError e) {}
  }
}
