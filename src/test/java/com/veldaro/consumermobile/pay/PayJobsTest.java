package com.veldaro.consumermobile.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.data.ItemBasket;
import com.veldaro.consumermobile.checkout.ui.BasketActivity;
import com.veldaro.consumermobile.checkout.ui.CheckoutActivity;
import com.veldaro.consumermobile.common.data.BasePurchaseOrder;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.SessionType;
import com.veldaro.consumermobile.common.network.PinCheckServerWorker;
import com.veldaro.consumermobile.common.network.PinSetWorker;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.common.ui.view.ButtonTabLayout;
import com.veldaro.consumermobile.common.ui.view.VeldaroAmountSelector;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroImageView;
import com.veldaro.consumermobile.common.ui.view.VeldaroRadioGroup;
import com.veldaro.consumermobile.common.util.featureflag.FeatureFlagPreferenceObjectWriter;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.consumermobile.jalsatix.network.JalsaTixStartSessionWorker;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.network.creditcard.CreditCardAddCardWorker;
import com.veldaro.consumermobile.pay.ui.cell.WalletFragment;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.pay.ui.creditcard.CreditCardActivity;
import com.veldaro.consumermobile.pay.ui.gift.redeem.RedeemAGiftActivity;
import com.veldaro.consumermobile.pay.ui.gift.send.SendAGiftActivity;
import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardActivity;
import com.veldaro.consumermobile.pay.ui.pay.PayActivity;
import com.veldaro.consumermobile.pay.ui.transfer.TransferFundsActivity;
import com.veldaro.consumermobile.pay.ui.wallet.WalletActivity;
import com.veldaro.consumermobile.pay.util.AutoReloadConstants;
import com.veldaro.consumermobile.pay.util.WalletLoyaltyObject;
import com.veldaro.mbff.dto.AddCreditCardMDTO;
import com.veldaro.mbff.dto.BarcodeLookupMDTO;
import com.veldaro.mbff.dto.BuyGiftCardMDTO;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.GiftCardWithNumberMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.math.BigDecimal;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

/** The pay part's jobs, driven through its screens against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class, qualifiers = "h2000dp")
public class PayJobsTest {
    private Application app;
    private String token;

    /** Signs in, then sets a PIN and checks it as the app's PIN screen does, so the pay screens open unlocked. */
    @Before
    public void signInWithPin() throws Exception {
        AppHost.signIn();
        app = RuntimeEnvironment.getApplication();
        WorkManager.getInstance(app).enqueue(PinSetWorker.getOneTimeWorkRequest(app, "1357", false, false));
        AppHost.run(1000);
        WorkManager.getInstance(app).enqueue(PinCheckServerWorker.getOneTimeWorkRequest(app));
        AppHost.run(1000);
        token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
    }

    private CreditCardMDTO creditCard() throws Exception {
        AddCreditCardMDTO card = new AddCreditCardMDTO();
        card.setCreditCardNumber("4111111111111111");
        card.setCreditCardExpirationMonth(12);
        card.setCreditCardExpirationYear(2030);
        card.setCreditCardSecurityCode("123");
        card.setCreditCardType("VISA");
        return PaymentNetworkManager.addCreditCard(app, token, card);
    }

    private GiftCardWithNumberMDTO giftCard(CreditCardMDTO from, String amount) throws Exception {
        BuyGiftCardMDTO buy = new BuyGiftCardMDTO();
        buy.setAmount(new BigDecimal(amount));
        buy.setPaymentMethodId(from.getId());
        return PaymentNetworkManager.buyGiftCard(app, token, PreferenceObjectWriter.getPinAuthToken(app).getJwtToken(), buy);
    }

    private static String text(Activity activity) {
        return AppHost.describe(activity.getWindow().getDecorView());
    }

    private static String readQrCode(ImageView code) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) code.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    @Test
    public void payScreenShowsTheCardsPayCode() throws Exception {
        GiftCardWithNumberMDTO gift = giftCard(creditCard(), "25");
        Activity pay = AppHost.launch(PayActivity.newIntent(app, gift.getGiftCard().getId(), false), 3000);

        ViewGroup pages = pay.findViewById(R.id.fragment_horizontal_recyclerview);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < pages.getChildCount(); i++) {
            ImageView code = pages.getChildAt(i).findViewById(R.id.pay_main_qr_image);
            if (code.isShown()) {
                shown.add(readQrCode(code));
            }
            assertFalse("Retry shows only for a card that could not be checked", pages.getChildAt(i).findViewById(R.id.pay_main_check_retry).isShown());
        }
        assertTrue(shown.toString(), shown.contains(gift.getGiftCardNumber().getGiftCardNumber()));

        // offline, its PIN check lapsed and the backend out of reach, the card shows Retry
        PreferenceObjectWriter.putPinCheckDTO(app, null);
        PreferenceObjectWriter.putPinSessionStartTime(app, 0);
        AppHost.backend().stop();
        Activity offline = AppHost.launch(PayActivity.newIntent(app, gift.getGiftCard().getId(), false), 3000);
        assertTrue(text(offline), offline.findViewById(R.id.pay_main_check_retry).isShown());
    }

    /** At the host's size the wallet lists the cards; dragged by finger to its end, its last card comes clear above the add-card buttons. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void walletListsPaymentMethods() throws Exception {
        CreditCardMDTO card = creditCard();
        giftCard(card, "20");
        giftCard(card, "40");
        Activity wallet = AppHost.launch(WalletActivity.newIntent(app), 3000);
        ViewGroup list = wallet.findViewById(R.id.fragment_recyclerview);
        int[] at = new int[2];
        wallet.findViewById(R.id.wallet_add_credit_card).getLocationInWindow(at);
        int buttonsTop = at[1];
        String shown = text(wallet);
        for (int i = 0; i < 20 && list.canScrollVertically(1); i++) {
            drag(list.getRootView(), list.getWidth() / 2f, buttonsTop - 8, -150);
            shown += text(wallet);
        }
        assertTrue(shown, shown.contains("\"VISA 1111\"") && shown.contains("\"Exp 12/30\"") && shown.contains("\"$40.00\"") && shown.contains("\"$20.00\""));
        View last = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.wallet_swipe_reveal_layout) != null) {
                last = list.getChildAt(i);
            }
        }
        last.getLocationInWindow(at);
        assertTrue(at[1] + "+" + last.getHeight() + " > " + buttonsTop + "\n" + text(wallet), at[1] + last.getHeight() <= buttonsTop);
    }

    private static void type(Activity activity, int id, String text) {
        ((VeldaroEditText) activity.findViewById(id)).getTextInputEditText().setText(text);
    }

    private Activity creditCardForm(String number, String month, String year, String cvv) throws Exception {
        Activity add = AppHost.launch(CreditCardActivity.newIntent(app, false), 1000);
        type(add, R.id.pay_edit_card_number_edit_text, number);
        type(add, R.id.pay_edit_card_expiration_month, month);
        type(add, R.id.pay_edit_card_expiration_year, year);
        type(add, R.id.pay_edit_card_cvv_text, cvv);
        type(add, R.id.pay_edit_first_name, "Ann");
        type(add, R.id.pay_edit_last_name, "Lee");
        type(add, R.id.pay_edit_address, "1 Main St");
        type(add, R.id.pay_edit_zip_code, "16601");
        type(add, R.id.pay_edit_city, "Altoona");
        type(add, R.id.pay_edit_state, "PA");
        settle();
        return add;
    }

    @Test
    public void addACreditCard() throws Exception {
        Activity add = creditCardForm("5555555555554444", "11", "2031", "321");
        add.findViewById(R.id.pay_main_edit_credit_save).performClick();
        AppHost.run(3000);

        assertTrue(text(add), text(add).contains("\"Your card was added.\""));
        CreditCardMDTO saved = PaymentNetworkManager.getCreditCards(app, token).stream()
                .filter(c -> "4444".equals(c.getLastFour())).findFirst().orElseThrow();
        assertEquals(Integer.valueOf(11), saved.getCreditCardExpirationMonth());
        assertEquals("MASTER_CARD", saved.getCreditCardType());
    }

    /** The card's number and security code go to the backend, but not into the work that WorkManager stores on disk. */
    @Test
    public void addedCardsNumberAndCodeAreNotStoredWithItsWork() throws Exception {
        Activity add = creditCardForm("5555555555554444", "11", "2031", "321");
        AppHost.touch(add.findViewById(R.id.pay_main_edit_credit_save));
        AppHost.run(3000);
        assertTrue(text(add), text(add).contains("\"Your card was added.\""));
        List<WorkInfo> works = WorkManager.getInstance(app).getWorkInfosByTag(CreditCardAddCardWorker.getTag()).get();
        assertFalse(works.isEmpty());
        for (WorkInfo work : works) {
            Map<String, Object> input = CompletableFuture.supplyAsync(() -> WorkManagerImpl.getInstance(app).getWorkDatabase()
                    .workSpecDao().getWorkSpec(work.getId().toString()).input.getKeyValueMap()).get();
            assertFalse(input.toString(), input.containsValue("5555555555554444") || input.containsValue("321"));
        }
    }

    /** A gift card that this backend issued and that is in no wallet: bought, then removed from the wallet. */
    private ZCardMDTO looseGiftCard(String amount) throws Exception {
        long id = giftCard(creditCard(), amount).getGiftCard().getId();
        ZCardMDTO card = PaymentNetworkManager.getZCardsWithNumbers(app, token, PreferenceObjectWriter.getPinAuthToken(app).getJwtToken())
                .stream().filter(c -> c.getId() == id).findFirst().orElseThrow();
        PaymentNetworkManager.removePaymentMethod(app, token, PreferenceObjectWriter.getPinAuthToken(app).getJwtToken(), id);
        return card;
    }

    @Test
    public void addAGiftCard() throws Exception {
        ZCardMDTO loose = looseGiftCard("15");
        Activity add = addGiftCard(loose.getzCardNumber(), loose.getPin());

        ZCardMDTO added = PaymentNetworkManager.getZCards(app, token).stream()
                .filter(c -> c.getId().equals(loose.getId())).findFirst().orElseThrow(() -> new AssertionError(text(add)));
        assertEquals("Mine", added.getName());
        assertEquals(0, new BigDecimal("15").compareTo(added.getBalance()));
        assertTrue(dialogs(add), ((FragmentActivity) add).getSupportFragmentManager().findFragmentByTag("AddPhysicalSuccessFragment") != null);
    }

    /** The Pay tab, reached from the app's start by a touch on Pay in the bottom bar. */
    private static Activity payFromTheStart() throws Exception {
        Activity home = AppHost.launch(AppHost.LAUNCHER, 3000);
        AppHost.touch(home.findViewById(R.id.bottom_nav_pay));
        AppHost.run(300);
        return AppHost.launch(shadowOf(home).getNextStartedActivity(), 3000);
    }

    /** From the app's start by touch: Pay, New gift card, the amount's Continue; returns the auto reload step. */
    private static Activity newGiftCardFromTheStart() throws Exception {
        return newGiftCardFromTheStart(-1);
    }

    /** As above, touching the amount tab at amountTab (none when negative) before Continue. */
    private static Activity newGiftCardFromTheStart(int amountTab) throws Exception {
        Activity pay = payFromTheStart();
        AppHost.touch(pay.findViewById(R.id.pay_new_gift_card_button));
        AppHost.run(300);
        Activity buy = AppHost.launch(shadowOf(pay).getNextStartedActivity(), 1000);
        TextView title = buy.findViewById(R.id.common_veldaro_header_title);
        assertEquals(buy.getString(R.string.pay_wallet_buy_new_z_card), title.getText().toString());
        if (amountTab >= 0) {
            AppHost.touch(((TabLayout) buy.findViewById(R.id.pay_add_amount_tabs)).getTabAt(amountTab).view);
        }
        AppHost.touch(buy.findViewById(R.id.pay_purchase_buy_zcard_continue));
        AppHost.run(1000);
        assertEquals(buy.getString(R.string.set_up_auto_reload), title.getText().toString());
        return buy;
    }

    /** Touches Complete purchase and returns the stand-in's gift card of the given amount. */
    private ZCardMDTO completePurchase(Activity buy, String amount) throws Exception {
        AppHost.touch(buy.findViewById(R.id.confirm_purchase_widget_confirm_button));
        AppHost.run(3000);
        return PaymentNetworkManager.getZCards(app, token).stream().filter(c -> new BigDecimal(amount).compareTo(c.getBalance()) == 0)
                .findFirst().orElseThrow(() -> new AssertionError(dialogs(buy) + text(buy)));
    }

    /** Buys a gift card with the stored card by touch at the host's size: amount, Skip auto reload, Complete purchase. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void buyAGiftCard() throws Exception {
        creditCard();
        Activity buy = newGiftCardFromTheStart();
        AppHost.touch(buy.findViewById(R.id.pay_purchase_buy_zcard_skip_auto_reload));
        AppHost.run(1000);
        assertTrue(text(buy), text(buy).contains("\"Disabled\""));
        assertEquals("Confirm purchase", ((TextView) buy.findViewById(R.id.common_veldaro_header_title)).getText().toString());
        assertFalse(completePurchase(buy, "25").getAutoReloadEnabled());
    }

    /** The first amount, touched where it shows selected as the step opens (the field reading the second), is the one bought. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void buyAGiftCardOfTheFirstAmount() throws Exception {
        creditCard();
        Activity buy = newGiftCardFromTheStart(0);
        AppHost.touch(buy.findViewById(R.id.pay_purchase_buy_zcard_skip_auto_reload));
        AppHost.run(1000);
        completePurchase(buy, "10");
    }

    /** Auto reload picked by touch ($50 once the balance falls below $25) shows on the confirmation and goes with the purchase. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does: the rows' height above the payment widget
    public void buyAGiftCardWithAutoReload() throws Exception {
        creditCard();
        Activity buy = newGiftCardFromTheStart();
        View step = ((FragmentActivity) buy).getSupportFragmentManager().findFragmentByTag("com.veldaro.consumermobile.pay.BaseActivity.TAG_FRAGMENT_BUY_NEW_AUTO_RELOAD").requireView();
        AppHost.touch(((TabLayout) step.findViewById(R.id.pay_add_amount_tabs)).getTabAt(2).view);
        AppHost.touch(((TabLayout) step.findViewById(R.id.pay_threshold_selector)).getTabAt(1).view);
        AppHost.touch(step.findViewById(R.id.pay_purchase_buy_zcard_continue_auto_reload));
        AppHost.run(1000);
        String shown = text(buy);
        assertTrue(shown, shown.contains("\"Enabled\"") && shown.contains("\"Reload amount\"\n") && shown.contains("auto_reload_amount_value \"50\"")
                && shown.contains("auto_reload_date_value \"25\""));
        // the threshold, the last of the rows, lies above the payment widget
        inSight(buy, R.id.activity_fragment_holder, buy.findViewById(R.id.pay_buy_new_confirmation_auto_reload_date_value));
        ZCardMDTO card = completePurchase(buy, "25");
        assertTrue(card.getAutoReloadEnabled());
        assertEquals(0, new BigDecimal("50").compareTo(card.getReloadAmount()));
        assertEquals(0, new BigDecimal("25").compareTo(card.getBalanceThreshold()));
    }

    /** With a gift card in the wallet, the Pay tab's "+" chooser's gift-card row opens the add form, and a card is added by touch. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void addAGiftCardThroughThePayTabsPlus() throws Exception {
        giftCard(creditCard(), "5");
        ZCardMDTO loose = looseGiftCard("15");
        Activity pay = payFromTheStart();
        ViewGroup icons = pay.findViewById(R.id.top_bar_icon_container);
        AppHost.touch(icons.getChildAt(icons.getChildCount() - 1)); // the "+", added after refresh
        AppHost.run(500);
        View chooser = ((DialogFragment) ((FragmentActivity) pay).getSupportFragmentManager().findFragmentByTag("AddPaymentChooser")).getDialog().getWindow().getDecorView();
        String rows = AppHost.describe(chooser);
        assertTrue(rows, rows.contains("\"Add a gift card you have\"") && rows.contains("\"Buy a new gift card\"") && !rows.contains("\"Add credit card\""));
        AppHost.touch(chooser.findViewById(R.id.choose_payment_add_z_card_cell));
        AppHost.run(500);
        Activity add = AppHost.launch(shadowOf(pay).getNextStartedActivity(), 1000);
        AppHost.type(((VeldaroEditText) add.findViewById(R.id.register_card_number)).getTextInputEditText(), loose.getzCardNumber());
        AppHost.type(((VeldaroEditText) add.findViewById(R.id.register_security_code)).getTextInputEditText(), loose.getPin());
        AppHost.type(((VeldaroEditText) add.findViewById(R.id.register_name)).getTextInputEditText(), "Mine");
        AppHost.touch(add.findViewById(R.id.register_add_card_button));
        AppHost.run(2000);
        assertTrue(dialogs(add) + text(add), PaymentNetworkManager.getZCards(app, token).stream().anyMatch(c -> c.getId().equals(loose.getId())));
    }

    /** On the Pay tab a quick-add amount, paid with the stored card, goes onto the gift card shown. */
    @Test
    public void addFundsOnThePayTab() throws Exception {
        long id = giftCard(creditCard(), "5").getGiftCard().getId();
        Activity pay = AppHost.launch(PayActivity.newIntent(app, id, false), 3000);
        ViewGroup pages = pay.findViewById(R.id.fragment_horizontal_recyclerview);
        ButtonTabLayout amounts = pages.getChildAt(0).findViewById(R.id.pay_main_amount_buttons);
        amounts.getButtons().get(0).performClick();
        AppHost.run(500);
        pay.findViewById(R.id.confirm_purchase_widget_confirm_button).performClick();
        AppHost.run(3000);
        ZCardMDTO card = PaymentNetworkManager.getZCards(app, token).stream().filter(c -> c.getId() == id).findFirst().orElseThrow();
        assertEquals(dialogs(pay) + text(pay), 0, new BigDecimal(5 + AutoReloadConstants.RELOAD_VALUE1).compareTo(card.getBalance()));
    }

    /**
     * Pay tab, Other amount: an amount that the field reads in exponent form ("2e1", shown as $20) previews the balance
     * after it, and a letter key is not taken into the amount.
     */
    @Test
    public void otherAmountInExponentFormPreviewsTheNewBalance() throws Exception {
        long id = giftCard(creditCard(), "5").getGiftCard().getId();
        Activity pay = AppHost.launch(PayActivity.newIntent(app, id, false), 3000);
        ViewGroup pages = pay.findViewById(R.id.fragment_horizontal_recyclerview);
        AppHost.touch(pages.getChildAt(0).findViewById(R.id.pay_main_other_amount));
        AppHost.run(1000);
        TextView amount = pay.findViewById(R.id.pay_amount_text);
        AppHost.type(amount, "2e1");
        AppHost.run(500);
        assertEquals(text(pay), "$25.00", ((TextView) pay.findViewById(R.id.pay_amount_new_balance_value)).getText().toString());
        amount.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A));
        AppHost.run(500);
        assertEquals(text(pay), "$20", amount.getText().toString());
    }

    /** The shown view with this id whose texts hold the given text, under the root. */
    private static View shownWith(View root, int id, String text) {
        if (root.getId() == id && root.isShown() && AppHost.describe(root).contains(text)) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownWith(((ViewGroup) root).getChildAt(i), id, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** In the wallet a finger's swipe on a credit card's row shows Remove; its touch, confirmed, takes the card out. */
    @Test
    public void removeACreditCard() throws Exception {
        CreditCardMDTO card = creditCard();
        Activity wallet = AppHost.launch(WalletActivity.newIntent(app), 3000);
        View row = shownWith(wallet.getWindow().getDecorView(), R.id.wallet_swipe_reveal_layout, "\"VISA 1111\"");
        AppHost.swipeLeft(row);
        View remove = row.findViewById(R.id.wallet_remove_card);
        assertTrue(AppHost.describe(remove), AppHost.describe(remove).contains("\"Remove\"") && remove.getWidth() > 0);
        AppHost.touch(remove);
        AppHost.run(500);
        View confirm = ((DialogFragment) ((FragmentActivity) wallet).getSupportFragmentManager().findFragmentByTag("DeleteCardDialog")).requireView();
        AppHost.touch(confirm.findViewById(R.id.button_primary));
        AppHost.run(2000);
        assertTrue(dialogs(wallet), PaymentNetworkManager.getCreditCards(app, token).stream().noneMatch(c -> c.getId().equals(card.getId())));
        assertFalse(text(wallet), text(wallet).contains("\"VISA 1111\""));
    }

    /** The answer to a new default card comes, then the wallet is left by Back before its list is rebuilt: the app carries on. */
    @Test
    public void leavingTheWalletRightAfterANewDefaultCard() throws Exception {
        giftCard(creditCard(), "20");
        ActivityController<WalletActivity> controller = Robolectric.buildActivity(WalletActivity.class, WalletActivity.newIntent(app)).setup();
        WalletActivity wallet = controller.get();
        AppHost.run(3000);
        WalletFragment list = (WalletFragment) wallet.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WalletFragment).findFirst().orElseThrow();
        list.defaultUpdated(2); // as the change's answer does: the card moves up, and the list is rebuilt 300 ms later
        wallet.getOnBackPressedDispatcher().onBackPressed();
        controller.pause().stop().destroy();
        AppHost.run(500);
        assertTrue(wallet.isDestroyed());
    }

    /** The wallet's last card taken out of its list leaves the empty wallet, not the swipe instructions. */
    @Test
    public void deletingTheLastCardsRowShowsTheEmptyWallet() throws Exception {
        creditCard();
        Activity wallet = AppHost.launch(WalletActivity.newIntent(app), 3000);
        assertTrue(text(wallet), text(wallet).contains("\"VISA 1111\""));
        WalletFragment list = (WalletFragment) ((FragmentActivity) wallet).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof WalletFragment).findFirst().orElseThrow();
        list.deleteItem(1, ((RecyclerView) wallet.findViewById(R.id.fragment_recyclerview)).getAdapter().getItemCount());
        AppHost.run(500);
        assertTrue(text(wallet), text(wallet).contains("\"" + app.getString(R.string.wallet_empty_text) + "\"")
                && !text(wallet).contains(app.getString(R.string.wallet_instructions)));
    }

    /** The Google Wallet pass that the rewards screen saves: its loyalty object names the loyalty class sent with it. */
    @Test
    public void walletPassObjectNamesTheClassSentWithIt() {
        JsonObject payload = JsonParser.parseString(GsonSingleton.toJson(new WalletLoyaltyObject("1", "AnnLee", "6001", "120").toMap(app)))
                .getAsJsonObject().getAsJsonObject("payload");
        assertEquals(payload.getAsJsonArray("loyaltyClasses").get(0).getAsJsonObject().get("id"),
                payload.getAsJsonArray("loyaltyObjects").get(0).getAsJsonObject().get("classId"));
    }

    /** A view lies in the window and above the bottom bar, where a finger reaches it. */
    private static void assertReachable(Activity activity, View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        View bar = activity.findViewById(R.id.bottom_appbar);
        int[] barAt = new int[2];
        bar.getLocationInWindow(barAt);
        int end = bar.isShown() ? barAt[1] : activity.getWindow().getDecorView().getHeight();
        assertTrue(at[1] + "+" + view.getHeight() + " > " + end, view.isShown() && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= end);
    }

    /** Pay -> Card details at the host's size: an empty name keeps Save off; renamed Birthday and saved, the card reads it on the Pay screen and the stand-in. */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void renameAGiftCard() throws Exception {
        long id = giftCard(creditCard(), "5").getGiftCard().getId();
        Activity pay = AppHost.launch(PayActivity.newIntent(app, id, false), 3000);
        View details = ((ViewGroup) pay.findViewById(R.id.fragment_horizontal_recyclerview)).getChildAt(0).findViewById(R.id.pay_main_card_details_button);
        details.requestRectangleOnScreen(new Rect(0, 0, details.getWidth(), details.getHeight()), true);
        AppHost.run(300);
        AppHost.touch(details);
        AppHost.run(500);
        Activity edit = AppHost.launch(shadowOf(pay).getNextStartedActivity(), 1000);

        assertEquals("Card details", ((TextView) edit.findViewById(R.id.common_veldaro_header_title)).getText().toString());
        assertTrue(text(edit), text(edit).contains("pay_edit_auto_reload_label \"Auto reload\"\n") && text(edit).contains("\"Not set up\""));
        VeldaroEditText name = edit.findViewById(R.id.pay_edit_card_name_edit_text);
        assertEquals("Card name", String.valueOf(name.getTextInputLayout().getHint()));
        assertTrue(text(edit), AppHost.describe(edit.findViewById(R.id.pay_edit_primary_check)).contains("\"Default card\""));
        View save = edit.findViewById(R.id.pay_main_edit_save);
        View remove = edit.findViewById(R.id.pay_main_edit_remove);
        AppHost.type(name, "");
        assertFalse("an empty name keeps Save off", save.isEnabled());
        AppHost.type(name, "Birthday");
        remove.requestRectangleOnScreen(new Rect(0, 0, remove.getWidth(), remove.getHeight()), true); // scrolled to, as a finger would
        AppHost.run(300);
        assertReachable(edit, save);
        assertReachable(edit, remove);
        AppHost.touch(save);
        AppHost.run(2000);

        assertEquals(dialogs(edit) + text(edit), "Birthday", PaymentNetworkManager.getZCards(app, token).stream()
                .filter(c -> c.getId() == id).findFirst().orElseThrow().getName());
        Activity payAgain = AppHost.launch(PayActivity.newIntent(app, id, false), 3000);
        assertTrue(text(payAgain), text(payAgain).contains("\"Birthday\""));
    }

    /** On the transfer's second step: the amount typed into its labelled field, then a touch on the target card's row. */
    private static void pickTarget(Activity transfer, long target, String amount) throws Exception {
        View field = transfer.findViewById(R.id.transfer_amount_text);
        TextView label = transfer.findViewById(R.id.pay_tap_to_edit_label);
        assertTrue(label.getText().toString(), label.isShown() && label.getText().toString().contains("Amount"));
        AppHost.type(field, amount);
        ViewGroup cards = transfer.findViewById(R.id.transfer_z_card_holder);
        for (int i = 0; i < cards.getChildCount(); i++) {
            Object tag = cards.getChildAt(i).getTag();
            if (tag instanceof PaymentMethodViewModel && ((PaymentMethodViewModel) tag).getPaymentMethod(transfer).getPaymentMethodId() == target) {
                AppHost.touch(cards.getChildAt(i));
            }
        }
        AppHost.run(500);
    }

    @Test
    public void transferFundsFromAGiftCardToACardInTheWallet() throws Exception {
        long target = giftCard(creditCard(), "5").getGiftCard().getId();
        ZCardMDTO source = looseGiftCard("20");
        Activity transfer = AppHost.launch(TransferFundsActivity.newIntent(app), 2000);
        if (!transfer.findViewById(R.id.transfer_physical_card_info_holder).isShown()) {
            AppHost.touch(transfer.findViewById(R.id.transfer_from_physical));
            AppHost.run(300);
        }
        VeldaroEditText number = transfer.findViewById(R.id.transfer_physical_card_number);
        VeldaroEditText pin = transfer.findViewById(R.id.transfer_physical_card_pin);
        assertEquals("Card number", String.valueOf(number.getTextInputLayout().getHint()));
        assertEquals("Security code", String.valueOf(pin.getTextInputLayout().getHint()));
        AppHost.type(number, source.getzCardNumber());
        AppHost.type(pin, source.getPin());
        settle();
        View next = transfer.findViewById(R.id.transfer_continue_with_physical);
        int[] pinAt = new int[2];
        int[] nextAt = new int[2];
        pin.getLocationInWindow(pinAt);
        next.getLocationInWindow(nextAt);
        assertTrue("Continue comes after the fields", nextAt[1] >= pinAt[1] + pin.getHeight());
        AppHost.touch(next);
        AppHost.run(2000);
        assertEquals("$20.00", ((TextView) transfer.findViewById(R.id.transfer_to_old_card_balance)).getText().toString());

        // more than the card holds is refused; then a part of it moves
        pickTarget(transfer, target, "20.01");
        assertTrue(dialogs(transfer), dialogs(transfer).contains("20.0") && !transfer.findViewById(R.id.transfer_button).isShown());
        AppHost.touch(((DialogFragment) ((FragmentActivity) transfer).getSupportFragmentManager().findFragmentByTag("ValueErrorDialog")).requireView().findViewById(R.id.button_primary));
        AppHost.run(500);
        pickTarget(transfer, target, "7.50");
        AppHost.touch(transfer.findViewById(R.id.transfer_button));
        AppHost.run(2000);

        ZCardMDTO after = PaymentNetworkManager.getZCards(app, token).stream()
                .filter(c -> c.getId() == target).findFirst().orElseThrow(() -> new AssertionError(text(transfer)));
        assertEquals(text(transfer), 0, new BigDecimal("12.50").compareTo(after.getBalance()));
        assertFalse(text(transfer), transfer.findViewById(R.id.transfer_confirmation_remove_card_button).isShown());
    }

    /** Lets a text field's input settle: it checks what was typed a second after the last change. */
    private static void settle() throws Exception {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        AppHost.run(200);
    }

    /** A finger's drag from (x, y) by dy, in steps over time, held still before it lifts so it doesn't fling. */
    private static void drag(View root, float x, float y, float dy) throws InterruptedException {
        long down = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 10; step++) {
            AppHost.run(16);
            root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy * step / 10, 0));
        }
        AppHost.run(200);
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y + dy, 0));
        root.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y + dy, 0));
        AppHost.run(300);
    }

    /**
     * Drags the screen's scroll view by finger until the view lies whole in sight, above the payment widget and
     * the bottom bar where they show; fails if it never does. Returns the view.
     */
    private static View inSight(Activity activity, int scrollId, View view) throws InterruptedException {
        View scroll = activity.findViewById(scrollId);
        int[] at = new int[2];
        Rect seen = new Rect();
        for (int i = 0; i < 40; i++) {
            scroll.getLocationInWindow(at);
            int top = at[1];
            int bottom = scroll.getRootView().getHeight();
            for (int id : new int[] {R.id.confirm_purchase_widget_2, R.id.bottom_appbar}) {
                View cover = activity.findViewById(id);
                if (cover != null && cover.isShown()) {
                    cover.getLocationInWindow(at);
                    bottom = Math.min(bottom, at[1]);
                }
            }
            view.getLocationInWindow(at);
            if (view.getHeight() > 0 && view.getGlobalVisibleRect(seen) && seen.height() == view.getHeight() && seen.bottom <= bottom) {
                return view;
            }
            float x = scroll.getWidth() / 2f;
            bottom = Math.min(bottom, top + scroll.getHeight());
            // steps short enough to land the view in the gap between the top and what covers the foot
            int slop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop();
            float step = Math.max(slop + 8, Math.min(120, slop + (bottom - top - view.getHeight()) / 2f));
            if (at[1] < top) {
                drag(scroll.getRootView(), x, top + 4, step);
            } else {
                drag(scroll.getRootView(), x, bottom - 4, -step);
            }
        }
        throw new AssertionError("never in sight: " + view + "\n" + text(activity));
    }

    /** Sends a gift by e-mail with the app's send-a-gift switch on, by touch (looking at the design's picture and reading the review if asked); returns the link that the recipient got. */
    private String sendAGift(String to, boolean readReview) throws Exception {
        creditCard();
        FeatureFlagPreferenceObjectWriter.setLocalConfigValue(app, true);
        Activity send = AppHost.launch(SendAGiftActivity.Companion.newIntent(app), 2000);
        ViewGroup tiles = send.findViewById(R.id.fragment_recyclerview);
        View tile = null;
        for (int i = 0; i < tiles.getChildCount() && tile == null; i++) {
            if (tiles.getChildAt(i).getId() == R.id.image_button_container) {
                tile = tiles.getChildAt(i);
            }
        }
        VeldaroImageView picture = tile.findViewById(R.id.image_button_image);
        assertTrue("the design shows its picture", picture.getHeight() >= 48);
        if (readReview) {
            // the picture that the backend names for the design, in place of the shimmer (not the failure's icon); Fresco
            // decodes only under native graphics (legacy graphics' BitmapFactory ignores the bitmap it is given to reuse)
            AppHost.runUntil(() -> !picture.getIsLoading(), 3000);
            assertTrue(String.valueOf(picture.getDrawable()), picture.getForeground() == null && picture.getDrawable() instanceof BitmapDrawable);
        }
        AppHost.touch(tile);
        AppHost.run(500);
        View go = send.findViewById(R.id.gift_info_send_button);
        AppHost.touch(inSight(send, R.id.gift_info_scroll_view, AppHost.reading(send.findViewById(R.id.gift_info_amount_selector), "$25")));
        AppHost.run(300);
        AppHost.touch(inSight(send, R.id.gift_info_scroll_view, go));
        AppHost.run(500);
        // the stepper reads its steps and what follows them; a touch on the completed first step goes back to it
        View steps = send.findViewById(R.id.stepper_progress_container);
        View first = AppHost.reading(steps, "1");
        assertTrue(AppHost.describe(steps), AppHost.reading(steps, "3") != null && AppHost.reading(steps, "Preview") != null
                && first.getHeight() >= 24 * send.getResources().getDisplayMetrics().density);
        AppHost.touch(inSight(send, R.id.gift_info_scroll_view, first));
        AppHost.run(500);
        assertTrue(send.findViewById(R.id.gift_info_step_1_container).isShown());
        AppHost.touch(inSight(send, R.id.gift_info_scroll_view, go));
        AppHost.run(500);
        AppHost.touch(inSight(send, R.id.gift_info_scroll_view, AppHost.reading(send.findViewById(R.id.gift_info_send_type_group), "Email")));
        AppHost.run(300);
        AppHost.touch(inSight(send, R.id.gift_info_scroll_view, AppHost.reading(send.findViewById(R.id.gift_info_select_time_group), "Now")));
        AppHost.run(300);
        AppHost.type(inSight(send, R.id.gift_info_scroll_view, send.findViewById(R.id.gift_info_email_name)), "Bo Lee");
        settle();
        assertFalse("Continue stays off without the address", go.isEnabled());
        AppHost.type(inSight(send, R.id.gift_info_scroll_view, send.findViewById(R.id.gift_info_email_address)), to);
        settle();
        AppHost.touch(inSight(send, R.id.gift_info_scroll_view, go));
        AppHost.run(500);
        AppHost.type(inSight(send, R.id.gift_info_scroll_view, send.findViewById(R.id.gift_info_optional_message)), "Enjoy a coffee on me");
        AppHost.type(inSight(send, R.id.gift_info_scroll_view, send.findViewById(R.id.gift_into_from_field)), "Ann Lee");
        settle();
        assertEquals(text(send), "Preview gift", ((TextView) go.findViewById(R.id.veldaro_button_text)).getText().toString());
        AppHost.touch(inSight(send, R.id.gift_info_scroll_view, go));
        AppHost.run(2000);
        TextView amount = send.findViewById(R.id.gift_submit_gift_amount);
        assertEquals("$25", amount.getText().toString().trim());
        if (readReview) {
            // the review reads the amount, the message, the sender and the recipient, each brought above the payment widget
            inSight(send, R.id.submit_scroll_view, amount);
            assertEquals("Enjoy a coffee on me", ((TextView) inSight(send, R.id.submit_scroll_view, send.findViewById(R.id.gift_submit_top_total_label))).getText().toString());
            assertTrue(((TextView) inSight(send, R.id.submit_scroll_view, send.findViewById(R.id.gift_submit_top_from_value))).getText().toString().contains("Ann Lee"));
            assertTrue(((TextView) inSight(send, R.id.submit_scroll_view, send.findViewById(R.id.gift_for_value))).getText().toString().contains("Bo Lee"));
            assertEquals(to, ((TextView) inSight(send, R.id.submit_scroll_view, send.findViewById(R.id.gift_email_value))).getText().toString());
        }
        AppHost.touch(send.findViewById(R.id.confirm_purchase_widget_confirm_button));
        AppHost.run(2000);
        assertTrue(text(send), text(send).contains("\"Gift sent\""));
        return AppHost.backend().sentTo(to);
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // the host's size, where the form and the review scroll
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text measured as a device does: the review's gap above the payment widget
    public void sendAGift() throws Exception {
        String link = sendAGift("bo.lee@example.org", true);
        assertTrue(String.valueOf(link), link != null && link.contains("voucherKey="));
    }

    /** Opens the gift's link and unwraps it with a tap; returns the redeem screen. */
    private Activity unwrap(String sent) throws Exception {
        Uri link = Uri.parse(sent);
        // its window shown, as on a device (Robolectric marks windows shown only when asked): Lottie plays only there
        System.setProperty("robolectric.areWindowsMarkedVisible", "true");
        Activity redeem;
        try {
            redeem = AppHost.launch(RedeemAGiftActivity.Companion.newIntent(app, link.getQueryParameter("voucherKey"),
                    link.getQueryParameter("startTime"), link.getQueryParameter("endTime"), link.getQueryParameter("signature")), 2000);
        } finally {
            System.clearProperty("robolectric.areWindowsMarkedVisible");
        }
        // with the system's animations on, a tap on the wrapped gift plays the unwrap, and the gift opens at its end
        AppHost.touch(redeem.findViewById(R.id.redeem_tap_to_unwrap_animation_part_1));
        AppHost.runUntil(() -> redeem.findViewById(R.id.gift_submit_gift_amount) != null, 5000);
        AppHost.run(500);
        return redeem;
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // the host's size, where the gift scrolls
    public void redeemAGiftOntoANewCard() throws Exception {
        Activity redeem = unwrap(sendAGift("ann.gift@example.org", false));
        assertTrue(text(redeem), text(redeem).contains("$25") && text(redeem).contains("Enjoy a coffee on me") && text(redeem).contains("Ann Lee"));
        assertTrue("the gift's amount is laid out", redeem.findViewById(R.id.gift_submit_gift_amount).getHeight() > 0);
        AppHost.touch(redeem.findViewById(R.id.above_bottom_primary_button));
        AppHost.run(500);
        AppHost.type(inSight(redeem, R.id.redeem_gift_confirm_scroll_view, redeem.findViewById(R.id.redeem_gift_name_card)), "From Ann");
        AppHost.touch(inSight(redeem, R.id.redeem_gift_confirm_scroll_view, redeem.findViewById(R.id.redeem_gift_confirm_button)));
        AppHost.run(2000);
        ZCardMDTO card = PaymentNetworkManager.getZCards(app, token).stream()
                .filter(c -> "From Ann".equals(c.getName())).findFirst().orElseThrow(() -> new AssertionError(text(redeem)));
        assertEquals(0, new BigDecimal("25").compareTo(card.getBalance()));
    }

    @Test
    @Config(qualifiers = "w320dp-h470dp") // the host's size, where Confirm lies below the card's sums
    public void redeemAGiftOntoAnExistingCard() throws Exception {
        String link = sendAGift("ann.gift@example.org", false);
        // the card is bought after the gift is sent, so the gift is not paid from it
        long id = giftCard(creditCard(), "5").getGiftCard().getId();
        Activity redeem = unwrap(link);
        AppHost.touch(redeem.findViewById(R.id.above_bottom_secondary_button));
        AppHost.run(500);
        ViewGroup cards = redeem.findViewById(R.id.register_choose_card_card_holder);
        for (int i = 0; i < cards.getChildCount(); i++) {
            Object tag = cards.getChildAt(i).getTag();
            if (tag instanceof PaymentMethodViewModel && ((PaymentMethodViewModel) tag).getPaymentMethodId() == id) {
                AppHost.touch(cards.getChildAt(i));
            }
        }
        AppHost.run(500);
        assertFalse(text(redeem), redeem.findViewById(R.id.redeem_gift_name_card).isShown());
        AppHost.touch(inSight(redeem, R.id.redeem_gift_confirm_scroll_view, redeem.findViewById(R.id.redeem_gift_confirm_button)));
        AppHost.run(2000);
        ZCardMDTO card = PaymentNetworkManager.getZCards(app, token).stream().filter(c -> c.getId() == id).findFirst().orElseThrow();
        assertEquals(dialogs(redeem) + text(redeem), 0, new BigDecimal("30").compareTo(card.getBalance()));
    }

    /** Starts a Veldaro Go session, puts each picked item (item id, count) in its bag and opens the bag. */
    private Activity bag(int... itemsAndCounts) throws Exception {
        WorkManager.getInstance(app).enqueue(JalsaTixStartSessionWorker.getOneTimeWorkRequest(app, 39.93, -75.33));
        AppHost.run(1500);
        JalsaTixSession session = PreferenceObjectWriter.getJalsaTixSession(app);
        ItemBasket basket = PreferenceObjectWriter.getSessionItemBasket(app, session.getSessionId());
        for (int i = 0; i < itemsAndCounts.length; i += 2) {
            BarcodeLookupMDTO scan = PreferenceObjectWriter.getItemScan(app, session.getSessionId(), String.valueOf(itemsAndCounts[i]));
            basket.addItem(app, new ItemObject(scan.getItem(), scan.getBarcode(), ItemObject.ItemObjectViewType.NORMAL), itemsAndCounts[i + 1]);
        }
        return AppHost.launch(BasketActivity.newIntent(app, SessionType.VELDARO_GO), 2000);
    }

    @Test
    public void basketAndCheckout() throws Exception {
        creditCard();
        Activity bag = bag(5003, 2);
        assertTrue(text(bag), text(bag).contains("\"Turkey Hoagie\"") && text(bag).contains("\"$13.98 plus tax\"") && !text(bag).contains("\"0.00\""));
        // the line's quantity opens the item dialog: plus raises the hoagies to 3 and Update sets the bag's line
        bag.findViewById(R.id.item_cell_quantity_selector).performClick();
        AppHost.run(300);
        View item = ((FragmentActivity) bag).getSupportFragmentManager().findFragmentByTag("JalsaTixItemDialog").requireView();
        assertTrue(item.findViewById(R.id.item_dialog_image).getHeight() >= 56);
        item.findViewById(R.id.quantity_selector_plus).performClick();
        item.findViewById(R.id.item_dialog_button_1).performClick();
        AppHost.run(2000);
        assertTrue(text(bag), text(bag).contains("\"$20.97 plus tax\""));
        bag.findViewById(R.id.confirm_purchase_completed_button).performClick();
        AppHost.run(2000);

        // the purchase order that the stand-in priced, with its tax, is what checkout shows
        BasePurchaseOrder order = PreferenceObjectWriter.getJalsaTixSession(app).getPurchaseOrderFromMemory(app);
        assertEquals(0, new BigDecimal("20.97").compareTo(order.getSubtotal()));
        assertEquals(0, new BigDecimal("1.47").compareTo(order.getTax()));
        assertEquals(0, new BigDecimal("22.44").compareTo(order.getTotal()));
        Intent checkout = shadowOf(app).getNextStartedActivity();
        assertEquals(CheckoutActivity.class.getName(), checkout.getComponent().getClassName());
    }

    /** A bag line's Remove, tapped and confirmed, takes that line out of the bag and the total follows. */
    @Test
    public void removeALineFromTheBag() throws Exception {
        Activity bag = bag(5003, 2, 5004, 1);
        assertTrue(text(bag), text(bag).contains("\"$15.27 plus tax\""));
        ViewGroup lines = bag.findViewById(R.id.fragment_recyclerview);
        TextView remove = null;
        for (int i = 0; i < lines.getChildCount(); i++) {
            if (AppHost.describe(lines.getChildAt(i)).contains("\"Soft Pretzel\"")) {
                remove = lines.getChildAt(i).findViewById(R.id.item_cell_remove_button);
            }
        }
        assertEquals(text(bag), "Remove", remove.getText().toString());
        AppHost.touch(remove);
        AppHost.run(300);
        View dialog = ((DialogFragment) ((FragmentActivity) bag).getSupportFragmentManager().findFragmentByTag("RemoveItemDialog")).requireView();
        AppHost.touch(dialog.findViewById(R.id.button_primary));
        AppHost.run(2000);
        assertTrue(text(bag), text(bag).contains("\"Turkey Hoagie\"") && !text(bag).contains("\"Soft Pretzel\"") && text(bag).contains("\"$13.98 plus tax\""));
    }

    /** The texts of the dialogs that the activity shows. */
    private static String dialogs(Activity activity) {
        StringBuilder shown = new StringBuilder();
        for (Fragment f : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null) {
                shown.append(AppHost.describe(((DialogFragment) f).getDialog().getWindow().getDecorView()));
            } else if (f instanceof DialogFragment && f.getView() != null) {
                shown.append(AppHost.describe(f.getView()));
            }
        }
        return shown.toString();
    }

    private Activity addGiftCard(String number, String pin) throws Exception {
        Activity add = AppHost.launch(GiftCardActivity.newIntent(app, new GiftCardActivity.GiftCardActivityInput(true, null, null, 1, false)), 1000);
        type(add, R.id.register_card_number, number);
        type(add, R.id.register_security_code, pin);
        type(add, R.id.register_name, "Mine");
        add.findViewById(R.id.register_add_card_button).performClick();
        AppHost.run(2000);
        return add;
    }

    /** A refused gift card: a wrong PIN (404) gets the app's own not-found text, a card already in a wallet (409) the backend's message. */
    @Test
    public void addingAGiftCardThatIsRefusedShowsWhy() throws Exception {
        ZCardMDTO loose = looseGiftCard("15");
        Activity wrongPin = addGiftCard(loose.getzCardNumber(), loose.getPin().equals("0000") ? "1111" : "0000");
        assertTrue(dialogs(wrongPin), dialogs(wrongPin).contains(app.getString(R.string.common_404_error_message)));
        assertTrue(PaymentNetworkManager.getZCards(app, token).stream().noneMatch(c -> c.getId().equals(loose.getId())));

        long mine = giftCard(creditCard(), "5").getGiftCard().getId();
        ZCardMDTO inWallet = PaymentNetworkManager.getZCardsWithNumbers(app, token, PreferenceObjectWriter.getPinAuthToken(app).getJwtToken())
                .stream().filter(c -> c.getId() == mine).findFirst().orElseThrow();
        Activity twice = addGiftCard(inWallet.getzCardNumber(), inWallet.getPin());
        assertTrue(dialogs(twice), dialogs(twice).contains("This card is already in a wallet"));
    }

    /** A card number that fails its check digit or a short CVV keeps Save off; a past expiry gets the backend's refusal. */
    @Test
    public void creditCardNumberCvvAndExpiryRules() throws Exception {
        assertFalse(creditCardForm("4111111111111112", "12", "2031", "123").findViewById(R.id.pay_main_edit_credit_save).isEnabled());
        assertFalse(creditCardForm("4111111111111111", "12", "2031", "12").findViewById(R.id.pay_main_edit_credit_save).isEnabled());

        Activity expired = creditCardForm("4012888888881881", "1", "2020", "123");
        assertTrue(expired.findViewById(R.id.pay_main_edit_credit_save).isEnabled());
        expired.findViewById(R.id.pay_main_edit_credit_save).performClick();
        AppHost.run(2000);
        assertTrue(dialogs(expired), dialogs(expired).contains("Invalid or past expiry date"));
        assertTrue(PaymentNetworkManager.getCreditCards(app, token).stream().noneMatch(c -> "1881".equals(c.getLastFour())));
    }
}
