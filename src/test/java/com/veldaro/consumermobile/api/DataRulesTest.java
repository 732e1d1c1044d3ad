package com.veldaro.consumermobile.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;
import android.os.Parcelable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.deliveredcontent.DeliveredTopicCell;
import com.veldaro.consumermobile.help.data.DeliveredContentTopic;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredContentRelatedHelpCell;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredContentRelatedHelpCellViewHolder;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.ServerTimeObject;
import com.veldaro.consumermobile.model.TimedCheckDTO;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.mbff.dto.PumpAndPaySessionMDTO;
import com.veldaro.consumermobile.model.payment.PaymentMethodViewModel;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pump.data.PumpPurchaseOrder;
import com.veldaro.mbff.dto.CreditCardMDTO;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.PinCheckResponseMDTO;
import com.veldaro.mbff.dto.PurchaseOrderItemMDTO;
import com.veldaro.mbff.dto.PurchaseOrderMDTO;
import com.veldaro.mbff.dto.SuborderMDTO;
import com.veldaro.mbff.dto.UpdateShoppingBagItemMDTO;
import com.veldaro.mbff.dto.ZCardMDTO;
import com.google.gson.JsonParser;
import com.veldaro.mbff.invoker.JSON;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules of the app's data classes: items, orders, sessions and payment methods built from the server's answers, and their trip through a Parcel and JSON. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class DataRulesTest {

    private static ItemMDTO item(String json) {
        return JSON.deserialize(json, ItemMDTO.class);
    }

    @Test
    public void itemsFromTheServerBecomeOrderAndBagLines() {
        ItemObject fuel = new ItemObject(item("{\"retailModifiedItemId\":77,\"receiptText\":\"Unleaded\",\"quantity\":10.5,"
                + "\"totalPrice\":36.75,\"lineNumber\":3,\"itemSource\":\"FUEL\"}"), "0123");
        assertEquals("10.500", fuel.getQuantityString());
        assertEquals(new BigDecimal("36.75"), fuel.getUndiscountedItemPrice());
        assertTrue(fuel.isFuel());
        PurchaseOrderItemMDTO line = fuel.getAsPurchaseOrderItem();
        assertEquals(Integer.valueOf(3), line.getLineNumber());
        assertEquals(Integer.valueOf(11), line.getQuantity());
        assertEquals("FUEL", line.getItemEvent().getSourceType());
        assertEquals("0123", line.getBarcode());

        ItemObject picked = new ItemObject(item("{\"retailModifiedItemId\":78,\"receiptText\":\"Coffee\",\"quantity\":2,"
                + "\"totalPrice\":3.00,\"undiscountedPrice\":4.00,\"lineNumber\":4,\"itemSource\":\"MPOS_PICKLIST\"}"), "999");
        assertEquals("2", picked.getQuantityString());
        assertNull(picked.getAsPurchaseOrderItem().getBarcode());
        UpdateShoppingBagItemMDTO bag = picked.getAsUpdateShoppingBagItem(null);
        assertEquals(Integer.valueOf(4), bag.getLineNumber());
        assertEquals(Integer.valueOf(9), picked.getAsUpdateShoppingBagItem(9).getLineNumber());
        assertNull(bag.getCondiments());
        assertEquals(new ItemObject(item("{\"retailModifiedItemId\":78,\"receiptText\":\"Other\",\"quantity\":1,\"totalPrice\":9}")), picked);
    }

    @Test
    public void sessionsExpireByTheServersClock() {
        Application app = RuntimeEnvironment.getApplication();
        PumpAndPaySessionMDTO dto = new PumpAndPaySessionMDTO();
        dto.setSessionId("s-1");
        dto.setStoreNumber(12);
        dto.setSessionExpiration(OffsetDateTime.now().plusMinutes(30));
        PumpAndPaySession session = new PumpAndPaySession(app, dto);
        assertTrue(session.isValid(app));
        long untilExpiry = session.getMillisTilExpired(app);
        assertTrue(String.valueOf(untilExpiry), Math.abs(untilExpiry - 30 * 60_000) < 5_000);
        assertEquals(untilExpiry - 5 * 60_000, session.getMillisTilNextEvent(app), 5_000);
        session.setAlmostExpiredDialogShown(true);
        assertEquals(untilExpiry, session.getMillisTilNextEvent(app), 5_000);

        ServerTimeObject serverAhead = new ServerTimeObject();
        serverAhead.setPhoneOffset(45 * 60_000);
        PreferenceObjectWriter.putServerTime(app, serverAhead);
        assertFalse("the server's clock says the session is over", session.isValid(app));
        assertTrue(session.getMillisTilExpired(app) < 0);
        dto.setStoreNumber(null);
        PreferenceObjectWriter.putServerTime(app, new ServerTimeObject());
        assertFalse("no store", new PumpAndPaySession(app, dto).isValid(app));
    }

    @Test
    public void paymentMethodIsValidForThePrice() {
        ZCardMDTO zCard = new ZCardMDTO();
        zCard.setPaymentType("ZCARD");
        zCard.setBalance(new BigDecimal("5.00"));
        PaymentMethodViewModel card = new PaymentMethodViewModel(new PaymentMethod(zCard));
        assertTrue(card.isValid());
        assertFalse(card.checkAndUpdateValidity(new BigDecimal("5.00")));
        assertTrue(card.checkAndUpdateValidity(new BigDecimal("4.99")));

        CreditCardMDTO credit = new CreditCardMDTO();
        credit.setPaymentType("CREDIT_CARD");
        credit.setCreditCardType("VISA");
        assertFalse("no expired flag counts as expired", new PaymentMethodViewModel(new PaymentMethod(credit)).isValid());
        credit.setExpired(false);
        assertTrue(new PaymentMethodViewModel(new PaymentMethod(credit)).checkAndUpdateValidity(new BigDecimal("9999")));
        credit.setExpired(true);
        assertFalse(new PaymentMethodViewModel(new PaymentMethod(credit)).isValid());
    }

    @Test
    public void parcelledDataComesBackWhole() {
        Application app = RuntimeEnvironment.getApplication();
        TimedCheckDTO check = new TimedCheckDTO(JSON.<PinCheckResponseMDTO>deserialize(
                "{\"pinRequired\":true,\"pinExists\":true,\"lockType\":\"TEMPORARY\"}", PinCheckResponseMDTO.class));
        TimedCheckDTO checkBack = roundTrip(check);
        assertEquals(TimedCheckDTO.LockTypeEnum.TEMPORARY, checkBack.getLockType());
        assertTrue(checkBack.getPinExists() && checkBack.getPinRequired());
        assertEquals(check.getTimeRetrieved(), checkBack.getTimeRetrieved());

        ItemObject coffee = new ItemObject(item("{\"retailModifiedItemId\":78,\"receiptText\":\"Coffee\",\"quantity\":2,"
                + "\"totalPrice\":3.00,\"lineNumber\":4,\"itemSource\":\"SHOP_ORDER\",\"condiments\":[]}"), "999");
        ItemObject coffeeBack = roundTrip(coffee);
        assertEquals(Long.valueOf(78), coffeeBack.getItemId());
        assertEquals("Coffee", coffeeBack.getName());
        assertEquals(new BigDecimal("3.00"), coffeeBack.getTotalPrice());
        assertEquals(ItemObject.ItemSource.SHOP_ORDER, coffeeBack.getItemSource());
        assertEquals(4, coffeeBack.getLineNumber());
        assertEquals("999", coffeeBack.getBarcode());

        SuborderMDTO suborder = JSON.deserialize("{\"orderNumber\":5001,\"transactionNumber\":12,\"title\":\"Sandwich\",\"totalPrice\":6.50,"
                + "\"items\":[{\"retailModifiedItemId\":79,\"receiptText\":\"Bread\",\"quantity\":1,\"totalPrice\":6.50,\"lineNumber\":2}]}", SuborderMDTO.class);
        OrderObject order = roundTrip(new OrderObject(app, suborder));
        assertEquals(Long.valueOf(5001), order.getOrderNumber());
        assertEquals("Sandwich", order.getName());
        assertEquals(1, order.getItems().size());

        PurchaseOrderMDTO purchase = new PurchaseOrderMDTO();
        purchase.setDisplayItems(Collections.singletonList(item("{\"retailModifiedItemId\":80,\"receiptText\":\"Gum\",\"quantity\":1,\"totalPrice\":1.25}")));
        purchase.setSuborders(Collections.singletonMap("5001", suborder));
        PumpPurchaseOrder pump = roundTrip(new PumpPurchaseOrder(app, "session-1", purchase));
        assertEquals("session-1", pump.getSession());
        assertEquals(2, pump.getCheckoutItems().size());
    }

    /** Every parcelable DTO, its fields filled, comes back from a Parcel through its own CREATOR with every field. */
    @Test
    public void everyDtoComesBackFromAParcel() throws Exception {
        List<String> wrong = new ArrayList<>();
        List<Class<?>> types = dtoTypes();
        for (Class<?> type : types) {
            Object dto = filled(type, 2);
            try {
                Object back = roundTrip((Parcelable) dto);
                for (Field f : fields(type)) {
                    if (!Objects.equals(f.get(dto), f.get(back))) {
                        wrong.add(type.getSimpleName() + "." + f.getName() + ": " + f.get(back));
                    }
                }
            } catch (RuntimeException | AssertionError e) {
                wrong.add(type.getSimpleName() + ": " + e);
            }
        }
        assertTrue(String.valueOf(types.size()), types.size() > 150);
        assertEquals(String.join("\n", wrong), 0, wrong.size());
    }

    @Test
    public void relatedHelpCellShowsEachTopicInItsOwnRow() {
        Application app = RuntimeEnvironment.getApplication();
        LinearLayout itemView = new LinearLayout(app);
        LinearLayoutCompat topics = new LinearLayoutCompat(app);
        topics.setId(R.id.cell_delivered_content_related_help_topics_holder);
        itemView.addView(topics);
        DeliveredContentRelatedHelpCell cell = new DeliveredContentRelatedHelpCell(Arrays.asList(
                new DeliveredTopicCell(new DeliveredContentTopic("Where is my order?", null, null)),
                new DeliveredTopicCell(new DeliveredContentTopic("Change my PIN", null, null))));
        new DeliveredContentRelatedHelpCellViewHolder(itemView).bindData(null, 0, cell, 1, null);
        assertEquals(2, topics.getChildCount());
        assertEquals("Change my PIN", ((TextView) topics.getChildAt(1).findViewById(R.id.cell_delivered_topic_message)).getText().toString());
    }

    /** What the client writes for a DTO, every field and nested record filled, its own reader takes back unchanged. */
    @Test
    public void everyDtoComesBackFromItsJson() throws Exception {
        List<String> wrong = new ArrayList<>();
        for (Class<?> type : dtoTypes()) {
            try {
                String json = JSON.serialize(filled(type, 9));
                String back = JSON.serialize(JSON.deserialize(json, type));
                if (!JsonParser.parseString(json).equals(JsonParser.parseString(back))) {
                    wrong.add(type.getSimpleName() + ": " + json + " came back as " + back);
                }
            } catch (RuntimeException e) {
                wrong.add(type.getSimpleName() + ": " + e);
            }
        }
        assertEquals(String.join("\n", wrong), 0, wrong.size());
    }

    private static List<Class<?>> dtoTypes() throws Exception {
        File dir = new File(DataRulesTest.class.getClassLoader().getResource("com/veldaro/mbff/dto/OfferMDTO.class").toURI()).getParentFile();
        List<Class<?>> types = new ArrayList<>();
        for (String name : new TreeSet<>(Arrays.asList(dir.list()))) {
            Class<?> type = Class.forName("com.veldaro.mbff.dto." + name.replace(".class", ""));
            if (!name.contains("$") && Parcelable.class.isAssignableFrom(type) && !Modifier.isAbstract(type.getModifiers())) {
                try {
                    type.getConstructor();
                    types.add(type);
                } catch (NoSuchMethodException noPlainConstructor) {
                    // built only from other records
                }
            }
        }
        return types;
    }

    /** A DTO with every field set: plain values and lists of them always, nested DTOs while depth lasts. */
    private static Object filled(Class<?> type, int depth) throws Exception {
        Object dto = type.getConstructor().newInstance();
        for (Field f : fields(type)) {
            Object value = sampleOrDto(f.getType(), f.getName(), depth);
            if (value == null && f.getGenericType() instanceof ParameterizedType) {
                Type[] items = ((ParameterizedType) f.getGenericType()).getActualTypeArguments();
                Object one = items[items.length - 1] instanceof Class ? sampleOrDto((Class<?>) items[items.length - 1], f.getName(), depth) : null;
                if (one != null && List.class.isAssignableFrom(f.getType())) {
                    value = new ArrayList<>(Collections.singletonList(one));
                } else if (one != null && Map.class.isAssignableFrom(f.getType())) {
                    value = new HashMap<>(Collections.singletonMap("k1", one));
                }
            }
            if (value != null) {
                f.set(dto, value);
            }
        }
        return dto;
    }

    private static Object sampleOrDto(Class<?> type, String name, int depth) throws Exception {
        Object value = sample(type, name);
        if (value == null && depth > 0 && type.getName().startsWith("com.veldaro.mbff.dto.") && !type.isInterface()
                && !Modifier.isAbstract(type.getModifiers())) {
            try {
                value = filled(type, depth - 1);
            } catch (NoSuchMethodException noPlainConstructor) {
                value = null;
            }
        }
        return value;
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> out = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers()) && !Modifier.isTransient(f.getModifiers())) {
                    f.setAccessible(true);
                    out.add(f);
                }
            }
        }
        return out;
    }

    private static Object sample(Class<?> t, String name) {
        if (t == String.class) return name + "-v";
        if (t == Integer.class || t == int.class) return 7;
        if (t == Long.class || t == long.class) return 8L;
        if (t == Boolean.class || t == boolean.class) return true;
        if (t == BigDecimal.class) return new BigDecimal("1.25");
        if (t == Double.class || t == double.class) return 2.5;
        if (t == Float.class || t == float.class) return 1.5f;
        if (t == OffsetDateTime.class) return OffsetDateTime.of(2024, 5, 1, 10, 15, 30, 0, ZoneOffset.UTC);
        if (t == LocalDate.class) return LocalDate.of(2024, 5, 1);
        if (t.isEnum()) return t.getEnumConstants()[t.getEnumConstants().length - 1];
        return null;
    }

    @SuppressWarnings("unchecked")
    private static <T extends Parcelable> T roundTrip(T value) {
        Parcel parcel = Parcel.obtain();
        try {
            parcel.writeParcelable(value, 0);
            parcel.setDataPosition(0);
            T back = parcel.readParcelable(value.getClass().getClassLoader());
            assertEquals(value.getClass(), back.getClass());
            assertEquals("all bytes read back", parcel.dataSize(), parcel.dataPosition());
            return back;
        } finally {
            parcel.recycle();
        }
    }
}
