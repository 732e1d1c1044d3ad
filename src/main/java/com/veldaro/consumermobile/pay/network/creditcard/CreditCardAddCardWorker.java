/*
 * Runs a background WorkManager job that registers a new credit card with the payment service and
 * then caches the card on the device. getOneTimeWorkRequest builds the job through
 * createInputData. That method puts the card number and security code into the static in-memory
 * CARD_DETAILS map under a random UUID key, and only that key, the expiry and the billing address
 * go into the input Data. doWork looks the card details up again by that key and fails early if
 * any field is missing. It then detects the card brand, sends the request, drops the map entry
 * once the service has accepted the card, stores the returned card, flags the stored PIN check as
 * required and outputs the new card id.
 */
package com.veldaro.consumermobile.pay.network.creditcard;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.google.gson.JsonSyntaxException;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.network.worker.BaseWorker;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.TextValidator;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.AddCreditCardMDTO;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.UserAddressMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class CreditCardAddCardWorker extends BaseWorker {

    /**
     * Used only as the log tag when an exception is caught in doWork.
     */
    private final String TAG = "CreditCardAddCardWorker";

    /**
     * Input key for the UUID string that links this job's Data to its CARD_DETAILS entry; the keys
     * below carry plain fields directly.
     */
    private static final String EXTRA_CARD_DETAILS_KEY = "com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_CARD_DETAILS_KEY";
    private static final String EXTRA_MONTH = "com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_MONTH";
    private static final String EXTRA_YEAR = "com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_YEAR";
    private static final String EXTRA_FIRST = "com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_FIRST";
    private static final String EXTRA_LAST = "com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_LAST";
    private static final String EXTRA_ADDRESS = "com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_ADDRESS";
    private static final String EXTRA_ZIP = "com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_ZIP";
    private static final String EXTRA_CITY = "com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_CITY";
    private static final String EXTRA_STATE = "com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_STATE";

    /**
     * Output key under which a successful doWork returns the new card's id, or -1 if the service
     * sent no id.
     */
    public static final String EXTRA_BOUGHT_CARD_ID = "com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker.EXTRA_BOUGHT_CARD_ID";

    /**
     * Card number and security code by the key that the input data carries. They are held in
     * memory only, because WorkManager writes input data unencrypted to its database.
     */
    private static final Map<String, String[]> CARD_DETAILS = Collections.synchronizedMap(new HashMap<>());

    public CreditCardAddCardWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @Override
    public String getAnalyticsName() {
        return "WalletAddCreditCard";
    }

    /**
     * Create input data bundle for worker to access. The card number and security code stay out
     * of it, in CARD_DETAILS, under the key that it carries.
     */
    public static Data createInputData(String card_number, int month, int year, String ccv,
                                        String first, String last, String address,
                                        String zip, String city, String state) {

        // A fresh UUID on every call gives each request its own map entry, even for the same card;
        // the synchronized map covers createInputData and doWork running on different threads.
        String cardDetailsKey = UUID.randomUUID().toString();
        // Index 0 holds the card number and index 1 the security code, the order doWork reads them
        // in.
        CARD_DETAILS.put(cardDetailsKey, new String[] {card_number, ccv});
        Data.Builder builder =  new Data.Builder()
        .putString(EXTRA_CARD_DETAILS_KEY, cardDetailsKey)
        .putInt(EXTRA_MONTH, month)
        .putInt(EXTRA_YEAR, year)
        .putString(EXTRA_FIRST, first)
        .putString(EXTRA_LAST, last)
        .putString(EXTRA_ADDRESS, address)
        .putString(EXTRA_ZIP, zip)
        .putString(EXTRA_CITY, city)
        .putString(EXTRA_STATE, state);

        return builder.build();
    }

    /**
     * The request is tagged with getTag(), so WorkManager can observe or cancel it by that tag.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context,
                                                    String card_number, int month, int year, String ccv,
                                                    String first, String last, String address,
                                                    String zip, String city, String state) {
        return new OneTimeWorkRequest.Builder(CreditCardAddCardWorker.class)
                .addTag(getTag())
                .setInputData(createInputData(card_number, month, year, ccv, first, last, address, zip, city, state))
                .build();
    }

    public static String getTag() {
        return "AddCreditCardWorker";
    }

    @NonNull
    @Override
    public Result doWork() {
        // Read through the BaseWorker helper; a null result is treated as a missing field in the
        // check below.
        String authToken = getAuthTokenFromInputData();

        // After a process restart the card details are gone, and the work fails as missing them.
        String[] cardDetails = CARD_DETAILS.get(getInputData().getString(EXTRA_CARD_DETAILS_KEY));
        // An absent key is passed to get as null, which HashMap accepts and answers with null, so
        // both card fields then fall to null.
        String card_number = cardDetails == null ? null : cardDetails[0];
        // -1 is the default when the key is absent and acts as the missing marker in the check
        // below.
        int month = getInputData().getInt(EXTRA_MONTH, -1);
        int year = getInputData().getInt(EXTRA_YEAR, -1);
        String ccv = cardDetails == null ? null : cardDetails[1];
        String first = getInputData().getString(EXTRA_FIRST);
        String last = getInputData().getString(EXTRA_LAST);
        String address = getInputData().getString(EXTRA_ADDRESS);
        String zip = getInputData().getString(EXTRA_ZIP);
        String city = getInputData().getString(EXTRA_CITY);
        String state = getInputData().getString(EXTRA_STATE);

        // Any null field or -1 expiry value fails the job at once, with no call to the service.
        if (authToken == null || month == -1 || year == -1 || ccv == null || card_number == null ||
                first == null || last == null || address == null || zip == null || city == null ||
                state == null){
            return returnResultFailure(createFailureOutputDataBuilder("AddCreditCardWorker: missing Required fields"));
        }

        // The brand comes from the first validator that accepts the number, tried in the order
        // Visa, Amex, Discover, Mastercard, so a number accepted by two of them gets the earlier
        // brand; null means none accepted it.
        PaymentMethod.CreditCardTypeEnum cardType = null;

        try {
            if (TextValidator.isValidVisa(card_number)) {
                cardType = PaymentMethod.CreditCardTypeEnum.VISA;
            } else if (TextValidator.isValidAmex(card_number)) {
                cardType = PaymentMethod.CreditCardTypeEnum.AMEX;
            } else if (TextValidator.isValidDiscover(card_number)) {
                cardType = PaymentMethod.CreditCardTypeEnum.DISCOVER;
            } else if (TextValidator.isValidMasterCard(card_number)) {
                cardType = PaymentMethod.CreditCardTypeEnum.MASTER_CARD;
            }

            if (cardType != null){
                AddCreditCardMDTO ccDTO = new AddCreditCardMDTO();
                ccDTO.setCreditCardNumber(card_number);
                ccDTO.setCreditCardExpirationMonth(month);
                ccDTO.setCreditCardExpirationYear(year);
                ccDTO.setCreditCardSecurityCode(ccv);
                // The brand is sent as the enum constant name, for example "VISA" or
                // "MASTER_CARD".
                ccDTO.setCreditCardType(cardType.name());

                UserAddressMDTO addy = new UserAddressMDTO();
                addy.setFirstName(first);
                addy.setLastName(last);
                addy.setAddress(address);
                addy.setZipCode(zip);
                addy.setCity(city);
                addy.setStateCode(state);

                ccDTO.setAddressDTO(addy);

                // If this call throws ApiException, the lines below are skipped, so the map entry
                // stays and nothing is cached.
                CreditCardMDTO cc = PaymentNetworkManager.addCreditCard(getApplicationContext(), authToken, ccDTO);
                // The card number and code leave memory only after the service has accepted the
                // card.
                CARD_DETAILS.remove(getInputData().getString(EXTRA_CARD_DETAILS_KEY));
                // Stores the card as returned by the service, not the input fields.
                PreferenceObjectWriter.addCreditCard(getApplicationContext(), new PaymentMethod(cc));

                // Falls back to -1 when the service returned no id; the same value goes to
                // analytics and to the output data.
                long id = -1;
                if (cc.getId() != null) {
                    id = cc.getId();
                }

                // The stored PIN check record is flagged as requiring a PIN after a card is added;
                // if no record is stored, nothing is written.
                TimedCheckDTO timedCheckDTO = PreferenceObjectWriter.getPinCheckDTO(getApplicationContext());
                if (timedCheckDTO != null) {
                    timedCheckDTO.setPinRequired(true);
                    PreferenceObjectWriter.putPinCheckDTO(getApplicationContext(), timedCheckDTO);
                }

                Analytics.sendPaymentMethodAdded(getApplicationContext(), id);
                Data returnData = new Data.Builder().putLong(EXTRA_BOUGHT_CARD_ID, id).build();
                return returnResultSuccess(returnData);
            } else {
                // A number that no validator accepts fails without contacting the service.
                return returnResultFailure(createFailureOutputDataBuilder("AddCreditCardWorker: credit card number didn't evaluate to type"));
            }
        } catch (ApiException e){
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e));
        } catch (JsonSyntaxException e){
            Loggable.logException(TAG, e);
            return returnResultFailure(createFailureOutputDataBuilder(e.getLocalizedMessage()));
        }
    }
}
