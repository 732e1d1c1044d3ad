package com.veldaro.consumermobile.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.carwash.CarWashJobsTest;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.network.mbff.JalsaTixNetworkManager;
import com.veldaro.consumermobile.common.ui.view.VeldaroButtonNew;
import com.veldaro.consumermobile.common.ui.webview.WebView2Interface;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.ui.OrderActivity;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;
import com.veldaro.mbff.dto.CompleteOrderMDTO;
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.MposSessionMDTO;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.dto.PickListCategoryMDTO;
import com.veldaro.mbff.dto.PurchaseOrderItemMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class FoodOrderTest {

    /**
     * Ordering at store 101 opens the ordering page for that store; the page (played here through the
     * app's API client: menu, bag, payment) finishes the order through the app's bridge, and the app
     * shows the placed order's details from the backend.
     */
    @Test
    public void foodOrderIsPlacedAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.signIn();
        // as on a test device, system animations are off (the order-complete loader then closes after 2 s)
        Settings.Global.putFloat(app.getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 0f);
        OrderActivity activity = (OrderActivity) AppHost.launch(OrderActivity.newIntent(app, 101), 1000);
        WebView webView = activity.getWebViewFragment().getView().findViewById(R.id.web_view);
        assertTrue(shadowOf(webView).getLastLoadedUrl(), shadowOf(webView).getLastLoadedUrl().endsWith("storeNumber=101"));

        WebView2Interface bridge = (WebView2Interface) shadowOf(webView).getJavascriptInterface(WebViewFragment.WEB_INTERFACE_ORDERING2);
        bridge.showLoadingIndicator();
        String token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
        MposSessionMDTO session = JalsaTixNetworkManager.startSession(app, token, 39.93, -75.33);
        ItemMDTO latte = null;
        for (PickListCategoryMDTO category : session.getPickListCategories()) {
            for (ItemMDTO item : category.getItems()) {
                if ("Latte 16oz".equals(item.getReceiptText())) {
                    latte = item;
                }
            }
        }
        long number = placeOrder(app, token, session, latte).getOrderNumber();

        bridge.finishMobileOrder("{\"orderNumber\":" + number + "}");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5)); // the completion animation
        AppHost.run(500);
        Intent details = shadowOf(activity).getNextStartedActivity();
        assertEquals(OrderDetailsActivity.class.getName(), details.getComponent().getClassName());
        Activity shown = AppHost.launch(details, 3000);
        String screen = AppHost.describe(shown.getWindow().getDecorView());
        assertTrue(screen, screen.contains("\"#" + number + "\"") && screen.contains("\"1 item\"")
                && screen.contains("\"$3.73\"")); // 3.49 and 7 % tax
    }

    /** Details of an order the backend does not hold (404) show the page error, not an empty receipt. */
    @Test
    public void unknownOrderShowsTheLoadingError() throws Exception {
        AppHost.signIn();
        Application app = RuntimeEnvironment.getApplication();
        Activity shown = AppHost.launch(OrderDetailsActivity.newIntent(app, "999999", OrderTypeEnum.ANYWHERE.name()), 3000);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.page_loading_error).getVisibility());
        assertEquals(shown.getString(R.string.order_receipt_page_error_title),
                ((TextView) shown.findViewById(R.id.page_loading_error_title)).getText().toString());
    }

    /**
     * An order saved as a favorite on its details screen, then the screen recreated (a rotation) and
     * the favorite removed there: a tap then saves it again. The stand-in places MPOS orders; the
     * ordering site's food orders, which the favorite button is for, are ANYWHERE orders.
     */
    @Test
    public void favoriteRemovedAfterRecreationIsSavedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.signIn();
        String token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
        MposSessionMDTO session = JalsaTixNetworkManager.startSession(app, token, 39.93, -75.33);
        OrderMDTO order = placeOrder(app, token, session, session.getPickListCategories().get(0).getItems().get(0));
        order.setOrderType(OrderTypeEnum.ANYWHERE.getValue());

        ActivityController<OrderDetailsActivity> details = Robolectric.buildActivity(OrderDetailsActivity.class,
                OrderDetailsActivity.newIntent(app, new Order(order), false)).setup();
        AppHost.run(2000);
        details.recreate();
        AppHost.run(1000);
        assertEquals("Order saved", tapFavorite(details.get()));
        assertEquals("Order all again", tapFavorite(details.get()));
        assertEquals("Order saved", tapFavorite(details.get()));
    }

    /** The receipt of a fuel (PUMP) order names it a fuel order, not a gift. */
    @Test
    public void fuelOrderReceiptNamesItsType() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppHost.signIn();
        String token = PreferenceObjectWriter.getLogInDTO(app).getAuthorizationToken();
        MposSessionMDTO session = JalsaTixNetworkManager.startSession(app, token, 39.93, -75.33);
        OrderMDTO order = placeOrder(app, token, session, session.getPickListCategories().get(0).getItems().get(0));
        order.setOrderType(OrderTypeEnum.PUMP.getValue());

        Activity details = AppHost.launch(OrderDetailsActivity.newIntent(app, new Order(order), false), 2000);
        String screen = AppHost.describe(details.getWindow().getDecorView());
        assertTrue(screen, screen.contains("#receipt_header_secondary_message \"Fuel\""));
    }

    /** Places an order of one of the item at store 101 through the app's order calls, paid with a card, and returns it. */
    private static OrderMDTO placeOrder(Application app, String token, MposSessionMDTO session, ItemMDTO item) throws Exception {
        ItemObject line = new ItemObject(item);
        line.setQuantity(1F);
        PurchaseOrderItemMDTO poItem = line.getAsPurchaseOrderItem();
        poItem.setLineNumber(1);
        CreatePurchaseOrderMDTO create = new CreatePurchaseOrderMDTO();
        create.setStoreNumber(101);
        create.setItems(List.of(poItem));
        CompleteOrderMDTO complete = new CompleteOrderMDTO();
        complete.setPurchaseOrder(JalsaTixNetworkManager.createPurchaseOrder(app, token, session.getSessionId(), create));
        complete.setPayment(CarWashJobsTest.oneTimeVisa());
        return JalsaTixNetworkManager.completeOrder(app, token, session.getSessionId(), complete).getOrder();
    }

    /** Taps the order's favorite button as a finger does, and returns the button's text once the work it started is done. */
    private static String tapFavorite(Activity details) throws InterruptedException {
        for (int drag = 0; drag < 5 && details.findViewById(R.id.cell_favorite_order_button) == null; drag++) {
            AppHost.dragUp(details.findViewById(R.id.fragment_recyclerview)); // scrolled down to it, as a finger would
        }
        View button = details.findViewById(R.id.cell_favorite_order_button);
        assertNotNull(AppHost.describe(details.getWindow().getDecorView()), button);
        button.requestRectangleOnScreen(new Rect(0, 0, button.getWidth(), button.getHeight()), true);
        AppHost.run(100);
        AppHost.touch(button);
        AppHost.run(2000);
        return ((VeldaroButtonNew) details.findViewById(R.id.cell_favorite_order_button)).getText();
    }
}
