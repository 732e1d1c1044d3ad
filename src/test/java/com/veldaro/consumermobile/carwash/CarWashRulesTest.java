package com.veldaro.consumermobile.carwash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.carwash.data.CarWash;
import com.veldaro.consumermobile.carwash.data.CarWashSession;
import com.veldaro.consumermobile.carwash.data.MyWashesPage;
import com.veldaro.consumermobile.common.util.GsonSingleton;
import com.veldaro.mbff.dto.CarWashSessionMDTO;
import com.veldaro.mbff.dto.MyWashesPageMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/** The car wash rules: how many washes the user holds, their expiry, and the wash session's lookups and lifetime. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class CarWashRulesTest {
    private static final String WASHES = "{\"washes\":[{\"count\":2,\"washCode\":\"11112222\",\"expirationDetails\":[{\"count\":2,\"expirationDate\":\"2027-01-31\"}]},"
            + "{\"count\":3,\"washCode\":\"33334444\",\"expirationDetails\":[{\"expirationDate\":\"2027-02-28\"}]}]}";

    private static String session(String expiration) {
        return "{\"sessionId\":\"C1\",\"storeNumber\":101,\"sessionExpiration\":\"" + expiration + "\","
                + "\"carWashPackages\":[{\"carWashPackageId\":1,\"name\":\"Basic\",\"purchasable\":true,\"carWashDetailIds\":[1],\"item\":{\"retailModifiedItemId\":6001,\"quantity\":1,\"discounts\":{}}},"
                + "{\"carWashPackageId\":3,\"name\":\"Ultimate\",\"purchasable\":true,\"carWashBundleId\":7,\"carWashDetailIds\":[1,2,3],\"item\":{\"retailModifiedItemId\":6003,\"quantity\":1,\"discounts\":{}}}],"
                + "\"carWashBundles\":[{\"carWashBundleId\":7,\"name\":\"Ultimate 5-pack\",\"carWashPackageId\":3,\"quantity\":5}]}";
    }

    @Test
    public void washCountAndExpiry() {
        MyWashesPageMDTO page = GsonSingleton.fromJson(WASHES, MyWashesPageMDTO.class);
        assertEquals(5, new MyWashesPage(page).getMyWashesCount());
        page.setTotalWashCount(4);
        assertEquals(4, new MyWashesPage(page).getMyWashesCount());
        assertEquals(0, new MyWashesPage(new MyWashesPageMDTO()).getMyWashesCount());

        CarWash first = new MyWashesPage(page).getPurchasedWashes().get(0);
        assertEquals("11112222", first.getWashCode());
        assertEquals("2027-01-31", first.getExpirationDetails().get(0).getExpirationString());
        assertEquals(0, new MyWashesPage(page).getPurchasedWashes().get(1).getExpirationDetails().get(0).getCount());
    }

    @Test
    public void sessionLookupsAndLifetime() {
        CarWashSession live = new CarWashSession((CarWashSessionMDTO) GsonSingleton.fromJson(session(OffsetDateTime.now(ZoneOffset.UTC).plusMinutes(10).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)), CarWashSessionMDTO.class));
        assertTrue(live.isValid(null));
        assertEquals(-1L, live.getCarWashPackages().get(0).getBundleId());
        assertEquals(7L, live.getCarWashPackages().get(1).getBundleId());
        assertEquals("Ultimate 5-pack", live.getBundleForId(7).getName());
        assertNull(live.getBundleForId(1));
        assertEquals("Ultimate", live.getPackageByItemId(6003).getName());
        assertNull(live.getPackageByItemId(3));

        Parcel parcel = Parcel.obtain();
        live.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        CarWashSession back = CarWashSession.CREATOR.createFromParcel(parcel);
        assertEquals("C1", back.getSessionId());
        assertEquals(2, back.getCarWashPackages().size());
        assertEquals(7L, back.getCarWashBundles().get(0).getId());
        assertTrue(back.isValid(null));

        assertFalse(new CarWashSession((CarWashSessionMDTO) GsonSingleton.fromJson(session(OffsetDateTime.now(ZoneOffset.UTC).minusMinutes(1).truncatedTo(ChronoUnit.SECONDS).format(DateTimeFormatter.ISO_OFFSET_DATE_TIME)), CarWashSessionMDTO.class)).isValid(null));
        // an expiration the app cannot read counts as expired
        assertFalse(new CarWashSession((CarWashSessionMDTO) GsonSingleton.fromJson(session("tomorrow"), CarWashSessionMDTO.class)).isValid(null));
    }
}
