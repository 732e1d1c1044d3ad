package com.veldaro.consumermobile.carwash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.carwash.data.CarWashSession;
import com.veldaro.consumermobile.carwash.data.MyWashesPage;
import com.veldaro.consumermobile.carwash.ui.CarWashActivity;
import com.veldaro.consumermobile.carwash.ui.compare.CompareWashActivity;
import com.veldaro.consumermobile.checkout.data.ItemBasket;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.network.mbff.carwash.CarWashNetworkManager;
import com.veldaro.consumermobile.common.util.featureflag.FeatureConfigHelper;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.home.HomeJobsTest;
import com.veldaro.consumermobile.common.network.mbff.PaymentNetworkManager;
import com.veldaro.mbff.dto.AddCreditCardMDTO;
import com.veldaro.mbff.dto.CarWashSessionMDTO;
import com.veldaro.mbff.dto.CompleteOrderMDTO;
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.OrderPaymentMDTO;
import com.veldaro.mbff.dto.PurchaseOrderItemMDTO;
import com.veldaro.mbff.dto.WashExpirationDetailsMDTO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.List;

/** The car wash jobs as a signed-in user does them, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // as a device draws: the window shows and the loaders' animations run
public class CarWashJobsTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private String token;

    @Before
    public void signIn() throws Exception {
        AppHost.signIn();
        token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
    }

    /** A payment with a one-time VISA card (number, type and expiry inline, nothing stored). */
    public static OrderPaymentMDTO oneTimeVisa() {
        CreditCardMDTO card = new CreditCardMDTO();
        card.setCreditCardNumber("4111111111111111");
        card.setCreditCardType("VISA");
        card.setCreditCardExpirationMonth(12);
        card.setCreditCardExpirationYear(2099);
        OrderPaymentMDTO payment = new OrderPaymentMDTO();
        payment.setCreditCard(card);
        return payment;
    }

    /** Pays for washes of the Basic package through the app's car wash client; returns the new count. */
    public static int buyWashes(Context app, String token, int quantity) throws Exception {
        CarWashSessionMDTO session = CarWashNetworkManager.Companion.startSession(app, token);
        PurchaseOrderItemMDTO item = new PurchaseOrderItemMDTO();
        item.setRetailModifiedItemId(session.getCarWashPackages().get(0).getItem().getRetailModifiedItemId());
        item.setQuantity(quantity);
        item.setLineNumber(1);
        CreatePurchaseOrderMDTO create = new CreatePurchaseOrderMDTO();
        create.setItems(List.of(item));
        CompleteOrderMDTO complete = new CompleteOrderMDTO();
        complete.setPurchaseOrder(CarWashNetworkManager.Companion.createPurchaseOrder(app, token, session.getSessionId(), create));
        complete.setPayment(oneTimeVisa());
        CarWashNetworkManager.Companion.completeOrder(app, token, session.getSessionId(), complete);
        return new MyWashesPage(CarWashNetworkManager.Companion.getWashCodes(app, token)).getMyWashesCount();
    }

    @Test
    public void myWashesTabCountsBoughtWashes() throws Exception {
        int count = buyWashes(app, token, 2);
        Activity shown = AppHost.launch(CarWashActivity.Companion.newIntent(app, CarWashActivity.MY_WASHES_TAB), 3000);
        TabLayout tabs = shown.findViewById(R.id.top_tab_layout);
        TextView countText = tabs.getTabAt(CarWashActivity.MY_WASHES_TAB).view.findViewById(R.id.info_count);
        assertEquals(String.valueOf(count), countText.getText().toString());
        assertEquals(View.VISIBLE, countText.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: lay out the bound washes
        WashExpirationDetailsMDTO first = CarWashNetworkManager.Companion.getWashCodes(app, token).getWashes().get(0).getExpirationDetails().get(0);
        String expiry = first.getCount() + (first.getCount() == 1 ? " wash expires " : " washes expire ") + first.getExpirationDate();
        assertTrue(expiry, AppHost.describe(shown.getWindow().getDecorView()).contains(expiry));
    }

    @Test
    public void buyWashesAddsPackageToBasket() throws Exception {
        Activity shown = AppHost.launch(CarWashActivity.Companion.newIntent(app), 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: lay out the packages
        assertTrue(shown.findViewById(R.id.add_item_veldaro_button).getWidth() > 0);
        shown.findViewById(R.id.add_item_veldaro_button).performClick();
        AppHost.run(300);
        assertEquals("1", ((TextView) shown.findViewById(R.id.item_basket_quantity)).getText().toString());
        String session = PreferenceObjectWriter.getCarWashSession(app).getSessionId();
        assertEquals("Ultimate", PreferenceObjectWriter.getSessionItemBasket(app, session).getItems().get(0).getName());
        assertTrue(AppHost.describe(shown.findViewById(R.id.buy_washes_bundle_recycler_view)).contains("Ultimate 5-pack"));
    }

    /** From My Washes the user starts a wash: its code shows, and the wash's menu (a long press on the title) activates it. */
    @Test
    public void activationShowsWashCode() throws Exception {
        buyWashes(app, token, 1);
        String code = CarWashNetworkManager.Companion.getWashCodes(app, token).getWashes().get(0).getWashCode();
        Activity carWash = AppHost.launch(CarWashActivity.Companion.newIntent(app, CarWashActivity.MY_WASHES_TAB), 3000);
        carWash.findViewById(R.id.my_wash_start_wash_button).performClick();
        Activity shown = AppHost.launch(shadowOf(carWash).getNextStartedActivity(), 1500);
        assertEquals(code, ((TextView) shown.findViewById(R.id.carwash_start_wash_enter_code_number)).getText().toString());
        shown.findViewById(R.id.common_veldaro_header_title).performLongClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // "Start Wash"
        AppHost.runUntil(() -> shown.findViewById(R.id.carwash_active_return_button) != null, 6000); // the "wash activated" loader closes
        AppHost.run(300);
        assertFalse(shown.findViewById(R.id.progress_overlay).isShown());
        String screen = AppHost.describe(shown.getWindow().getDecorView());
        assertTrue(screen, screen.contains("follow the signs at the wash") && screen.contains("Return to My Washes"));
        shown.findViewById(R.id.carwash_active_return_button).performClick();
        assertTrue(shown.isFinishing());
    }

    @Test
    public void compareWashesAddsPackageToBasket() throws Exception {
        Activity carWash = AppHost.launch(CarWashActivity.Companion.newIntent(app), 3000);
        carWash.findViewById(R.id.compare_washes_veldaro_button).performClick();
        Activity compare = AppHost.launch(shadowOf(carWash).getNextStartedActivity(), 1500);
        assertTrue(compare instanceof CompareWashActivity);
        compare.findViewById(R.id.compare_washes_add_btn_1).performClick();
        AppHost.run(300);
        String session = PreferenceObjectWriter.getCarWashSession(app).getSessionId();
        assertEquals(1, PreferenceObjectWriter.getSessionItemBasket(app, session).getSize());
        assertTrue(AppHost.describe(compare.getWindow().getDecorView()).contains("Basic"));
        assertFalse(compare.findViewById(R.id.compare_washes_add_btn_1).isEnabled());
    }

    /** A bag one wash short of full takes one more from Compare washes, which marks that package added. */
    @Test
    public void compareWashesFillsTheLastPlaceInTheBag() throws Exception {
        Activity carWash = AppHost.launch(CarWashActivity.Companion.newIntent(app), 3000);
        CarWashSession session = PreferenceObjectWriter.getCarWashSession(app);
        ItemBasket basket = PreferenceObjectWriter.getSessionItemBasket(app, session.getSessionId());
        ItemObject other = session.getCarWashPackages().get(1).getItem();
        other.setQuantity(ItemBasket.MAX_CART_SIZE - 1);
        basket.addItem(app, other);
        HomeJobsTest.tap(carWash, "Compare washes");
        Activity compare = AppHost.launch(shadowOf(carWash).getNextStartedActivity(), 1500);
        HomeJobsTest.tap(compare, "Add"); // the first package's Add
        AppHost.run(100);
        assertEquals(ItemBasket.MAX_CART_SIZE, PreferenceObjectWriter.getSessionItemBasket(app, session.getSessionId()).getSize());
        assertFalse(compare.findViewById(R.id.compare_washes_add_btn_1).isEnabled());
    }

    /** Compare washes recreated (a rotation): the system rebuilds its fragment, and a package's Add still adds it. */
    @Test
    public void compareWashesSurvivesRecreation() throws Exception {
        Activity carWash = AppHost.launch(CarWashActivity.Companion.newIntent(app), 3000);
        HomeJobsTest.tap(carWash, "Compare washes");
        ActivityController<CompareWashActivity> compare = Robolectric.buildActivity(CompareWashActivity.class, shadowOf(carWash).getNextStartedActivity()).setup();
        AppHost.run(1500);
        compare.recreate();
        AppHost.run(500);
        HomeJobsTest.tap(compare.get(), "Add"); // the first package's Add
        AppHost.run(300);
        String session = PreferenceObjectWriter.getCarWashSession(app).getSessionId();
        assertEquals(1, PreferenceObjectWriter.getSessionItemBasket(app, session).getSize());
        assertFalse(compare.get().findViewById(R.id.compare_washes_add_btn_1).isEnabled());
    }

    @Test
    public void buyWashesCheckoutPlacesAnOrder() throws Exception {
        PaymentNetworkManager.addCreditCard(app, token, new AddCreditCardMDTO().creditCardNumber("4111111111111111").creditCardType("VISA")
                .creditCardExpirationMonth(12).creditCardExpirationYear(2030).creditCardSecurityCode("123"));
        Activity carWash = AppHost.launch(CarWashActivity.Companion.newIntent(app), 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a frame: lay out the packages
        carWash.findViewById(R.id.add_item_veldaro_button).performClick();
        AppHost.run(300);
        carWash.findViewById(R.id.item_basket_container).performClick();
        Activity bag = AppHost.launch(shadowOf(carWash).getNextStartedActivity(), 2000);
        bag.findViewById(R.id.confirm_purchase_completed_button).performClick();
        AppHost.runUntil(() -> shadowOf(bag).peekNextStartedActivity() != null, 5000);
        Activity checkout = AppHost.launch(shadowOf(bag).getNextStartedActivity(), 2000);
        checkout.findViewById(R.id.confirm_purchase_widget_confirm_button).performClick();
        AppHost.runUntil(() -> PreferenceObjectWriter.getCompletedCarWashOrder(app) != null, 8000);
        assertTrue(AppHost.describe(checkout.getWindow().getDecorView()), PreferenceObjectWriter.getCompletedCarWashOrder(app) != null);
        assertEquals(1, new MyWashesPage(CarWashNetworkManager.Companion.getWashCodes(app, token)).getMyWashesCount());
    }

    /** From the app's start at store 101, by touch: At this store, Car Wash; 2 Ultimate and the Ultimate 5-pack check out at the pack's price. */
    @Test
    public void bundleChecksOutAtTheBundlePrice() throws Exception {
        AppHost.standAt(39.93, -75.33, Manifest.permission.ACCESS_BACKGROUND_LOCATION, Manifest.permission.POST_NOTIFICATIONS);
        FeatureConfigHelper.Companion.setLocalConfig(app, true); // car wash is on in the local flags
        Activity home = AppHost.launch(AppHost.LAUNCHER, 3000);
        HomeJobsTest.tap(home, "At this store");
        Activity store = AppHost.launch(shadowOf(home).getNextStartedActivity(), 3000);
        HomeJobsTest.tap(store, "Car Wash");
        Activity carWash = AppHost.launch(shadowOf(store).getNextStartedActivity(), 3000);
        View ultimate = carWash.findViewById(R.id.add_item_veldaro_button);
        AppHost.touch(ultimate);
        AppHost.run(300);
        AppHost.touch(ultimate);
        AppHost.run(3500); // the "added" banner goes
        View bundle = carWash.findViewById(R.id.carwash_bundle_add_button);
        bundle.requestRectangleOnScreen(new Rect(0, 0, bundle.getWidth(), bundle.getHeight()), true);
        AppHost.run(300);
        AppHost.touch(bundle);
        AppHost.run(300);
        AppHost.touch(carWash.findViewById(R.id.item_basket_container));
        AppHost.run(300);
        Activity bag = AppHost.launch(shadowOf(carWash).getNextStartedActivity(), 2000);
        AppHost.touch(bag.findViewById(R.id.confirm_purchase_completed_button));
        AppHost.runUntil(() -> shadowOf(bag).peekNextStartedActivity() != null, 5000);
        String checkout = AppHost.describe(AppHost.launch(shadowOf(bag).getNextStartedActivity(), 2000).getWindow().getDecorView());
        assertTrue(checkout, checkout.contains("\"Qty 7\"") && checkout.contains("\"$16.00\"") && checkout.contains("\"$102.72\""));
    }
}
