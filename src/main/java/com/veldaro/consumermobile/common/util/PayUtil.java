package com.veldaro.consumermobile.common.util;

import com.google.android.gms.common.util.Base64Utils;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class PayUtil {
    /**
     * Returns the first entry whose payment method id equals the given method's id. Returns null
     * when the list is null or nothing matches, and entries without an id are skipped.
     * paymentMethod must not be null.
     */
    public static GiftCardNumberMDTO getGiftCardNumberDTO(PaymentMethod paymentMethod, List<GiftCardNumberMDTO> giftCardNumberDTOSList) {
        if (giftCardNumberDTOSList != null) {
            for (GiftCardNumberMDTO giftCardNumberDTO : giftCardNumberDTOSList) {
                if ((giftCardNumberDTO.getPaymentMethodId() != null) && (giftCardNumberDTO.getPaymentMethodId().equals(paymentMethod.getPaymentMethodId()))) {
                    return giftCardNumberDTO;
                }
            }
        }
        return null;
    }

    /**
     * Helper method to handle null. Returns the size of two lists combined
     * where either list can be null. E.g. an empty list or null will give the same result.
     */
    public static int getPaymentsSize(List<PaymentMethod> list1, List<PaymentMethod> list2) {
        int size = 0;
        if (list1 != null) {
            size += list1.size();
        }
        if (list2 != null) {
            size += list2.size();
        }
        return size;
    }

    /**
     * Encodes the UTF-8 bytes with the URL-safe alphabet and no padding. For example, "ab" gives
     * "YWI" rather than "YWI=".
     */
    public static String getBase64String(String input) throws UnsupportedEncodingException {
        return Base64Utils.encodeUrlSafeNoPadding(input.getBytes(StandardCharsets.UTF_8));
    }
}
