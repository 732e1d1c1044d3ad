/*
 * Wraps the payment endpoints of a PaymentApi in static blocking methods. Each method builds a new
 * PaymentApiClientInterface, takes a prepared call from its PaymentApi and runs it through the
 * inherited execute, returning the result in the type it names. Single objects are named by class
 * and lists by a Gson TypeToken, and methods returning void use the execute overload that takes no
 * result type. Several operations have a OneTime variant that calls a separate endpoint; for
 * adding funds and buying gift cards that variant drops the paymentCardId argument. ApiException
 * is never caught here and reaches the caller.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.dto.AddCreditCardMDTO;
import com.veldaro.mbff.dto.BuyGiftCardMDTO;
import com.veldaro.mbff.dto.BuyVoucherMDTO;
import com.veldaro.mbff.dto.ConvertCardMDTO;
import com.veldaro.mbff.dto.ConvertVoucherMDTO;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.GiftCardDetailsMDTO;
import com.veldaro.mbff.dto.GiftCardNumberMDTO;
import com.veldaro.mbff.dto.GiftCardWithNumberMDTO;
import com.veldaro.mbff.dto.PurchaseGiftMDTO;
import com.veldaro.mbff.dto.RedeemableGiftDetailsMDTO;
import com.veldaro.mbff.dto.TransferVoucherMDTO;
import com.veldaro.mbff.dto.UpdateCreditCardMDTO;
import com.veldaro.mbff.dto.UpdateGiftCardMDTO;
import com.veldaro.mbff.dto.VoucherMDTO;
import com.veldaro.mbff.dto.ZCardAddFundsMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.veldaro.mbff.dto.ZCardTransferFundsMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 *
 * Make Payments Network Calls in this class
 */

public class PaymentNetworkManager {

    public static CreditCardMDTO addCreditCard(final Context context,String accountId, AddCreditCardMDTO addCreditCardMDTO) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // The client is built with accountId; the call itself receives only the AddCreditCardMDTO,
        // and the new card comes back as a CreditCardMDTO.
        return papi.execute(context, papi.getPaymentApi().addCreditCardUsingPOSTCall(addCreditCardMDTO, null), CreditCardMDTO.class);
    }

    public static ZCardMDTO addFunds(final Context context,String accountId, String paymentCardId, ZCardAddFundsMDTO funds) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);

        // paymentCardId goes to the call ahead of the ZCardAddFundsMDTO body, and the result is
        // read as a ZCardMDTO.
        return papi.execute(context, papi.getPaymentApi().zCardAddFundsUsingPUTCall(paymentCardId,funds, null), ZCardMDTO.class);
    }

    public static ZCardMDTO addFundsWithOneTime(final Context context,String accountId, ZCardAddFundsMDTO funds) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);

        // Same result type as addFunds, but the OneTime call receives only the funds body and no
        // paymentCardId.
        return papi.execute(context, papi.getPaymentApi().zCardAddFundsOneTimeUsingPUTCall(funds, null), ZCardMDTO.class);
    }

    public static ZCardMDTO addPhysicalZCard(final Context context,String accountId, String paymentMethodUid, ConvertCardMDTO convertCardMDTO) throws ApiException{
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);

        // paymentMethodUid and the ConvertCardMDTO go to convertZCardUsingPOSTCall, and the
        // response is returned as a ZCardMDTO.
        return papi.execute(context, papi.getPaymentApi().convertZCardUsingPOSTCall(paymentMethodUid, convertCardMDTO, null), ZCardMDTO.class);
    }

    public static GiftCardWithNumberMDTO buyGiftCard(final Context context,String accountId, String paymentCardId, BuyGiftCardMDTO giftCard) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // buyGiftCard and buyGiftCardOneTime both return GiftCardWithNumberMDTO; only this one
        // passes a paymentCardId to its call.
        return papi.execute(context, papi.getPaymentApi().buyGiftCardUsingPOSTCall(paymentCardId, giftCard, null), GiftCardWithNumberMDTO.class);
    }

    public static GiftCardWithNumberMDTO buyGiftCardOneTime(final Context context,String accountId, BuyGiftCardMDTO giftCard) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        return papi.execute(context, papi.getPaymentApi().buyGiftCardOneTimeUsingPOSTCall(giftCard, null), GiftCardWithNumberMDTO.class);
    }

    public static ZCardMDTO convertVoucher(final Context context,String accountId, ConvertVoucherMDTO voucher) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // Returns the resulting ZCardMDTO, the same type transferVoucher returns.
        return papi.execute(context, papi.getPaymentApi().convertVoucherUsingPOSTCall(voucher, null), ZCardMDTO.class);
    }

    public static List<CreditCardMDTO> getCreditCards(final Context context,String accountId) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);

        // List.class cannot carry its element type. The anonymous TypeToken subclass keeps
        // ArrayList<CreditCardMDTO> so each element is read as CreditCardMDTO.
        return papi.execute(context, papi.getPaymentApi().getCreditCardsUsingGETCall(null),new TypeToken<ArrayList<CreditCardMDTO>>(){}.getType());
    }

    public static BigDecimal getGiftCardBalance(final Context context,String accountId, String cardNumber, GiftCardDetailsMDTO giftCard) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // The response is requested as BigDecimal.class, so the balance arrives as an exact
        // decimal rather than a floating-point double.
        return papi.execute(context, papi.getPaymentApi().getGiftCardBalanceUsingGETCall(cardNumber, giftCard, null), BigDecimal.class);
    }

    public static RedeemableGiftDetailsMDTO getGiftDetails(final Context context,String accountId, String sessionToken) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // sessionToken goes to getRedeemableGiftDetailsCall as its first argument, separate from
        // the accountId used to build the client.
        return papi.execute(context, papi.getPaymentApi().getRedeemableGiftDetailsCall(sessionToken,null), RedeemableGiftDetailsMDTO.class);
    }

    public static String getSendGiftThemeTiles(final Context context,String accountId) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // Requested as String.class, the response reaches the caller as a String with no DTO
        // mapping in between.
        return papi.execute(context, papi.getPaymentApi().getSendAGiftContentUsingGETCall(null), String.class);
    }

    public static List<GiftCardNumberMDTO> getZCardFullNineteen(final Context context,String accountId, String paymentCardId) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // As in getCreditCards, a TypeToken keeps GiftCardNumberMDTO as the element type of the
        // returned list.
        return papi.execute(context, papi.getPaymentApi().getZCardNumbersUsingGETCall(paymentCardId, null),new TypeToken<ArrayList<GiftCardNumberMDTO>>(){}.getType());
    }

    public static List<ZCardMDTO> getZCards(final Context context,String accountId) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);

        // The TypeToken yields a list of ZCardMDTO; getZCardsWithNumbers returns the same element
        // type from a different call that also takes a sessionToken.
        return papi.execute(context, papi.getPaymentApi().getZCardsUsingGETCall(null),new TypeToken<ArrayList<ZCardMDTO>>(){}.getType());
    }

    public static List<ZCardMDTO> getZCardsWithNumbers(final Context context,String accountId, String sessionToken) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);

        return papi.execute(context, papi.getPaymentApi().getUnmaskedZCardsUsingGETCall(sessionToken,null),new TypeToken<ArrayList<ZCardMDTO>>(){}.getType());
    }

    public static String purchaseGift(final Context context,String accountId, String sessionToken, PurchaseGiftMDTO gift) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        return papi.execute(context, papi.getPaymentApi().purchaseGiftUsingPOSTCall(accountId, gift, null), String.class);
    }

    public static VoucherMDTO getVoucher(final Context context,String accountId, String voucherKey) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // voucherKey is the only argument the call takes besides the trailing null.
        return papi.execute(context, papi.getPaymentApi().getVoucherUsingGETCall(voucherKey, null), VoucherMDTO.class);
    }

    public static void sendGift(final Context context,String accountId, String sessionToken, BuyVoucherMDTO voucher) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // The two-argument execute is given no result type, so nothing is returned; a normal
        // return means execute did not throw ApiException.
        papi.execute(context, papi.getPaymentApi().buyVoucherUsingPOSTCall(voucher, null));
    }

    public static void sendGiftOneTime(final Context context,String accountId, BuyVoucherMDTO voucher) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // Uses the same void execute overload as sendGift, with the OneTime voucher endpoint.
        papi.execute(context, papi.getPaymentApi().buyVoucherOneTimeUsingPOSTCall(voucher, null));
    }

    public static String purchaseGiftOneTime(final Context context,String accountId, PurchaseGiftMDTO gift) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // Requested as String.class, so the response arrives as a plain String, as in
        // purchaseGift.
        return papi.execute(context, papi.getPaymentApi().purchaseGiftOnetimePaymentUsingPOSTCall(gift, null), String.class);
    }

    public static void removePaymentMethod(final Context context,String accountId, String paymentMethodUid, long paymentMethodId) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
         // Both identifiers go to the call; paymentMethodId is a primitive long and cannot be
         // null, while paymentMethodUid is passed as given.
         papi.execute(context,papi.getPaymentApi().removePaymentMethodUsingDELETECall(paymentMethodUid, paymentMethodId, null));
    }

    public static List<ZCardMDTO> transferFunds(final Context context,String accountId, String paymentMethodUid, ZCardTransferFundsMDTO funds) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // The transfer returns a list of ZCardMDTO, read through a TypeToken as in getCreditCards.
        return papi.execute(context, papi.getPaymentApi().transferFundsUsingPOSTCall(paymentMethodUid, funds, null),new TypeToken<ArrayList<ZCardMDTO>>(){}.getType());
    }

    public static ZCardMDTO transferVoucher(final Context context,String accountId, TransferVoucherMDTO transferVoucherMDTO) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // Returns a single ZCardMDTO, unlike transferFunds which returns a list.
        return papi.execute(context, papi.getPaymentApi().transferVoucherUsingPOSTCall(transferVoucherMDTO, null), ZCardMDTO.class);
    }

    public static CreditCardMDTO updateCreditCard(final Context context,String accountId, String paymentMethodUid, UpdateCreditCardMDTO updateCreditCardMDTO) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // paymentMethodUid and the UpdateCreditCardMDTO go to the call, and the updated card comes
        // back as a CreditCardMDTO.
        return papi.execute(context, papi.getPaymentApi().updateCreditCardUsingPUTCall(paymentMethodUid, updateCreditCardMDTO, null), CreditCardMDTO.class);
    }

    public static void updateDefaultPaymentMethod(final Context context,long paymentMethodID, String entityId, String sessionToken) throws ApiException {
        // No accountId is taken here, so the client is built with sessionToken. entityId and
        // paymentMethodID go to the call, and the void execute overload returns nothing.
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,sessionToken);
        papi.execute(context,papi.getPaymentApi().setDefaultPaymentMethodUsingPutCall(entityId, paymentMethodID, null));
    }

    public static ZCardMDTO updateZCard(final Context context,String accountId, String paymentMethodId, UpdateGiftCardMDTO updateGiftCardMDTO) throws ApiException {
        PaymentApiClientInterface papi = new PaymentApiClientInterface(context,accountId);
        // paymentMethodId here is a String, unlike the long paymentMethodId in
        // removePaymentMethod; the result returns as a ZCardMDTO.
        return papi.execute(context, papi.getPaymentApi().updateGiftCardUsingPutCall(paymentMethodId, updateGiftCardMDTO, null), ZCardMDTO.class);
    }
}
