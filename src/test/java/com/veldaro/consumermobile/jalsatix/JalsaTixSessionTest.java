package com.veldaro.consumermobile.jalsatix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.location.Location;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.common.data.BaseSession;
import com.veldaro.consumermobile.common.network.mbff.JalsaTixNetworkManager;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.solbelio.ui.ChargeAndPayActivity;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.jalsatix.data.JalsaTixSession;
import com.veldaro.consumermobile.more.MoreActivity;
import com.veldaro.mbff.dto.CreatePurchaseOrderMDTO;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.MposSessionMDTO;
import com.veldaro.mbff.dto.SuborderMDTO;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.time.OffsetDateTime;
import java.util.List;

/** A scan-and-go session's rules: when it is valid, and the purchase order it builds from the bag. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class JalsaTixSessionTest {
    private final Context context = ApplicationProvider.getApplicationContext();

    private JalsaTixSession session(Integer store, OffsetDateTime expiry) {
        MposSessionMDTO dto = new MposSessionMDTO();
        dto.setSessionId("s-1");
        dto.setStoreNumber(store);
        dto.setSessionExpiration(expiry);
        return new JalsaTixSession(context, dto);
    }

    private static ItemMDTO item(long id, int line, String price) {
        return new ItemMDTO().retailModifiedItemId(id).lineNumber(line).quantity(BigDecimal.ONE)
                .receiptText("item " + id).totalPrice(new BigDecimal(price)).barcode("000" + id);
    }

    @Test
    public void sessionIsValidOnlyAtAStoreBeforeItExpires() {
        assertTrue(session(101, OffsetDateTime.now().plusMinutes(30)).isValid(context));
        assertFalse(session(101, OffsetDateTime.now().minusMinutes(1)).isValid(context));
        assertFalse(session(null, OffsetDateTime.now().plusMinutes(30)).isValid(context));
        assertFalse(session(101, null).isValid(context));
    }

    @Test
    public void purchaseOrderHoldsScannedItemsAndShopOrdersAsSuborders() {
        JalsaTixSession session = session(101, OffsetDateTime.now().plusMinutes(30));
        ItemObject scanned = new ItemObject(item(5004, 0, "1.29"));
        SuborderMDTO shop = new SuborderMDTO().orderNumber(0L).transactionNumber(4321).totalPrice(new BigDecimal("8.48"))
                .items(List.of(item(5001, 3, "1.89"), item(5003, 4, "6.59")));
        OrderObject order = new OrderObject(context, shop);

        CreatePurchaseOrderMDTO po = session.getCreatePurchaseOrderMDTO(List.of(scanned, order));
        assertEquals(Integer.valueOf(101), po.getStoreNumber());
        assertEquals(1, po.getItems().size());
        assertEquals(Long.valueOf(5004), po.getItems().get(0).getRetailModifiedItemId());
        assertEquals("0005004", po.getItems().get(0).getBarcode());
        SuborderMDTO sent = po.getSuborders().get("4321");
        assertEquals(Long.valueOf(0), sent.getOrderNumber());
        assertEquals(new BigDecimal("8.48"), sent.getTotalPrice());
        assertEquals(Integer.valueOf(3), sent.getItems().get(0).getLineNumber());
        assertEquals(Integer.valueOf(4), sent.getItems().get(1).getLineNumber());
        assertEquals(Long.valueOf(5003), sent.getItems().get(1).getRetailModifiedItemId());

        CreatePurchaseOrderMDTO empty = session.getCreatePurchaseOrderMDTO(List.of());
        assertNull(empty.getItems());
        assertNull(empty.getSuborders());
    }

    /** The almost-expired warning's extend, touched once the stored session has gone, leaves the screen standing. */
    @Test
    public void extendOnTheWarningAfterTheSessionHasGoneKeepsTheScreen() throws Exception {
        AppHost.signIn();
        session(101, OffsetDateTime.now().plusMinutes(3)).saveSession(context);
        Activity screen = AppHost.launch(MoreActivity.newIntent(context), 1000);
        Fragment warning = ((FragmentActivity) screen).getSupportFragmentManager()
                .findFragmentByTag("com.veldaro.consumermobile.common.TAG_SESSION_ALMOST_EXPIRED_DIALOG");
        assertNotNull(warning);
        PreferenceObjectWriter.deleteJalsaTixSession(context, "s-1");
        AppHost.touch(warning.requireView().findViewById(com.veldaro.consumermobile.R.id.button_primary));
        AppHost.run(300);
        assertFalse(screen.isFinishing());
    }

    @Test
    public void sessionCheckOnTheStandInSucceedsForALiveSessionAndFailsForAnUnknownOne() throws Exception {
        AppHost.signIn();
        String token = PreferenceObjectWriter.getLogInDTO(context).getAuthorizationToken();
        JalsaTixSession live = new JalsaTixSession(context, JalsaTixNetworkManager.startSession(context, token, 39.93, -75.33));
        JalsaTixSession unknown = session(101, OffsetDateTime.now().plusMinutes(30));
        BaseActivity activity = Robolectric.buildActivity(ChargeAndPayActivity.class).setup().get();
        Location here = new Location("test");
        here.setLatitude(39.93);
        here.setLongitude(-75.33);
        List<String> results = new ArrayList<>();
        BaseSession.SessionListener listener = new BaseSession.SessionListener() {
            @Override
            public void onSuccess() {
                results.add("ok");
            }

            @Override
            public void onFailure(String message) {
                results.add(message);
            }
        };
        live.checkSession(activity, here, listener);
        AppHost.run(1500);
        unknown.checkSession(activity, here, listener);
        AppHost.run(1500);
        assertEquals(List.of("ok", activity.getString(com.veldaro.consumermobile.R.string.common_404_error_message)), results);
    }
}
