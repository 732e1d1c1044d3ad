package com.veldaro.mbff.invoker;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Type;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;

/**
 * The shared Gson of the mbff client. Every DTO's CustomTypeAdapterFactory is registered, so each
 * DTO read from JSON is validated by its own validateJsonElement, and java.time values travel as
 * ISO-8601 strings.
 */
public class JSON {
    private static Gson gson = createGson();

    private static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(OffsetDateTime.class, new OffsetDateTimeTypeAdapter());
        builder.registerTypeAdapter(LocalDate.class, new LocalDateTypeAdapter());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.AcceptRefundResolutionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ActionCardComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.AddCreditCardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.AgeVerificationStatusMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.AllOffersMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ArrivalHereMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.AuthenticationByCodeRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.AuthenticationRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.AvailableRewardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.BarcodeLookupMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.BottomAreaSectionComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ButtonComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.BuyGiftCardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.BuyVoucherMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CMSButtonMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CMSDeliveredContentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CMSPageContentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CMSPageFooterMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CMSTopicCellMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CarWashBundleCollectionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CarWashBundleMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CarWashDetailMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CarWashMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CarWashPackageMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CarWashSessionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CardComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ChangePasswordMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ChargerMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ChargingSessionDetailsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ChargingSessionStatusMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ChargingStatusRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CommonButtonComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CommonImageComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CompleteOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CompletedOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CompletedPumpAndPayOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CondimentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CondimentRewardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ConnectorMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ConvertCardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ConvertVoucherMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CreateLoyaltyCardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CreatePurchaseOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CreateSubscriptionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CreditCard1MDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.CreditCardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.DeliveredContentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.DisplayNameRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.DisplayNameResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ElvetroHereMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ElvetroHoursMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ElvetroStoreCheckInMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.EmailAvailabilityMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.EmployeeStatusMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ErrorMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.EscalateRefundClaimMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ExtraCentOffFuelMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.FeaturedOffersComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.FeedbackSubjectMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.FeedbackSubjectsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.FuelGradeMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.FuelGradesMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.FuelOffersResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.FuelPricesMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.FuelSavingsCardComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.GiftCardDetailsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.GiftCardNumberMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.GiftCardWithNumberMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.GiftInfoMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.GiftThemeTileContentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.GoogleWalletLoyaltyCardJWTMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.GoogleWalletLoyaltyCardRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.HaveWeMetResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.HeaderSectionComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.HelpPageMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.HighestPrioritySpecialDiscountMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.HomePageMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.HomePageReturnMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.HomeScreenMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.HoursMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.IdentityAnswerMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.IdentityQuestionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.IdentityQuestionsResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.IdentityVerificationRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ImageMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.InStoreModeScreenMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.InitiatePumpOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ItemDiscountMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ItemEventDetailsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ItemEventMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ItemMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ItemRewardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.JoinTheFamRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.LoginResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.LoyaltyCardComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.LoyaltyCardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.LoyaltyDiscountItemMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.LoyaltyDiscountMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.LoyaltyPointsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.LoyaltySectionComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.LoyaltyTierMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.LoyaltyTierStatusMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.MainPromoSectionComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.MobileAppVersionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.MobilePayment1MDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.MobilePaymentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.MoreStuffSectionComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.MposSessionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.MyWashesPageMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.NewUserAccountMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.OfferActionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.OfferCardComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.OfferMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.OrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.OrderPaymentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.OrderPointLoginMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.OrderRefundClaimMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.OrderStatusMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.OrdersAlertSectionComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PartialErrorMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PasswordResetMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PayPageMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PaymentDetailsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PickListCategoryMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PinAuthenticationResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PinCheckResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PinRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PointsToFuelSavingsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PopularFeaturesSectionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PriceLineItemMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PricingMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PromoCodeRedemptionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PromoCodeValidationRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PromoCodeValidationResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ProposedRefundResolutionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PumpAndPayOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PumpAndPaySessionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PumpLineItemMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PumpMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PumpOrderInitiatedMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PumpOrderPaymentInformationMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PumpOrderPaymentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PumpOrderSearchResultMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PumpStoreMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PunchCardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PurchaseGiftMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PurchaseOrderComboMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PurchaseOrderItemMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PurchaseOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.PurchasedGiftMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ReadOffersResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ReauthenticationRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ReceiptListResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ReceiptResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.RedeemableGiftDetailsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.RedeemableGiftMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.RedeemableOfferMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.RedeemableOfferRewardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.RedeemableWashCodeMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.RedeemedRewardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.RefundClaimItemMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.RefundRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.RefundResolutionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.RewardzMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.SendAGiftContentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.SpecialDiscountItemMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.SpecialDiscountMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StartChargingRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StopChargingRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StoreAddressMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StoreAttributeMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StoreChargersMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StoreCheckInMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StoreFavoritesMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StoreFeatureMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StoreFilterMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StoreMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StoreSearchMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.StuffForYouComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.SubItemMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.SubmitOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.SuborderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.SubscriptionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.SubscriptionReceiptMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.SubscriptionTutorialMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.SuccessScreenMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.TagComponentMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.TariffMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.TariffTimeRangeMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.TaxTypeAmountMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.TransferVoucherMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UndoCancelSubscriptionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdateCreditCardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdateGiftCardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdatePaymentMethodMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdatePumpAndPayOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdatePurchaseOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdateShoppingBagItemMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdateShoppingBagMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdateShoppingBagOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdateSubscriptionMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdateUserAccountMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdatedPumpAndPayOrderMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UpdatedShoppingBagMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UserAddressMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UserFeedbackMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.UserRewardsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.VerificationCodeRequestMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.VerificationCodeResponseMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.VoucherMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.WashExpirationDetailsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ZCardAddFundsMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ZCardMDTO.CustomTypeAdapterFactory());
        builder.registerTypeAdapterFactory(new com.veldaro.mbff.dto.ZCardTransferFundsMDTO.CustomTypeAdapterFactory());
        return builder.create();
    }

    public static Gson getGson() {
        return gson;
    }

    public static void setGson(Gson gson) {
        JSON.gson = gson;
    }

    /**
     * Parses a response body into the given type.
     */
    @SuppressWarnings("unchecked")
    public static <T> T deserialize(String body, Type returnType) {
        try {
            return gson.fromJson(body, returnType);
        } catch (JsonParseException e) {
            // A plain string result may come back without JSON quotes.
            if (returnType.equals(String.class)) {
                return (T) body;
            }
            throw e;
        }
    }

    public static String serialize(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Writes and reads OffsetDateTime as an ISO-8601 string, e.g. "2024-05-01T10:15:30+02:00".
     */
    public static class OffsetDateTimeTypeAdapter extends TypeAdapter<OffsetDateTime> {
        @Override
        public void write(JsonWriter out, OffsetDateTime date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(date));
            }
        }

        @Override
        public OffsetDateTime read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            String date = in.nextString();
            // A trailing "+0000" offset without a colon is accepted too.
            if (date.endsWith("+0000")) {
                date = date.substring(0, date.length() - 5) + "Z";
            }
            return OffsetDateTime.parse(date, DateTimeFormatter.ISO_OFFSET_DATE_TIME);
        }
    }

    /**
     * Writes and reads LocalDate as an ISO-8601 date, e.g. "2024-05-01".
     */
    public static class LocalDateTypeAdapter extends TypeAdapter<LocalDate> {
        @Override
        public void write(JsonWriter out, LocalDate date) throws IOException {
            if (date == null) {
                out.nullValue();
            } else {
                out.value(DateTimeFormatter.ISO_LOCAL_DATE.format(date));
            }
        }

        @Override
        public LocalDate read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            return LocalDate.parse(in.nextString(), DateTimeFormatter.ISO_LOCAL_DATE);
        }
    }
}
