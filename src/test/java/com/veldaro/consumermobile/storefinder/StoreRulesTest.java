package com.veldaro.consumermobile.storefinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.location.Location;

import androidx.test.core.app.ApplicationProvider;

import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.common.util.dtocomparators.StoreComparator;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreFeatureItem;
import com.veldaro.mbff.dto.StoreAddressMDTO;
import com.veldaro.mbff.dto.StoreFeatureMDTO;
import com.veldaro.mbff.dto.StoreMDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the store finder's list and details rest on: distance, order, address, features. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class StoreRulesTest {
    private static Store store(int number, double lat, double lon, String zip) {
        StoreAddressMDTO address = new StoreAddressMDTO().latitude(lat).longitude(lon);
        address.address("12 Main St").city("Springfield").stateCode("PA").zipCode(zip);
        return new Store(new StoreMDTO().storeNumber(number).storeAddress(address));
    }

    private static Location at(double lat, double lon) {
        Location location = new Location("test");
        location.setLatitude(lat);
        location.setLongitude(lon);
        return location;
    }

    @Test
    public void storesSortFavouritesFirstThenNearest() {
        Store far = store(1, 40.93, -75.33, "19064");    // about 69 miles north of the user
        Store near = store(2, 39.95, -75.33, "19064");   // about 1 mile
        Store mid = store(3, 40.23, -75.33, "19064");    // about 20 miles
        Store favourite = store(4, 40.50, -75.33, "19064");
        Store unplaced = new Store(new StoreMDTO().storeNumber(5));
        List<Store> stores = new ArrayList<>(Arrays.asList(far, near, mid, favourite));
        Location user = at(39.93, -75.33);
        for (Store s : stores) {
            s.calculateMilesFromUser(user);
        }
        unplaced.calculateMilesFromUser(user);
        assertEquals(1, near.getMilesFromUser());
        assertEquals(-1, unplaced.getMilesFromUser());

        stores.sort(new StoreComparator(List.of(4)));
        assertEquals(Arrays.asList(favourite, near, mid, far), stores);
    }

    @Test
    public void addressKeepsFiveDigitZipAndFeaturesAndFiltersMatchByName() {
        Store store = store(101, 39.93, -75.33, "19064-1234");
        assertEquals("19064", store.getZipCode());
        assertEquals("12 Main St Springfield, PA 19064", store.getFullStoreAddress());
        assertFalse(store.hasEv());
        StoreMDTO ev = new StoreMDTO().storeNumber(7).storeFeatures(List.of(new StoreFeatureMDTO().featureName("evCharger").displayName("Ev Charging")));
        assertTrue(new Store(ev).hasEv());
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(StoreFeatureItem.storeHasFeature(context, new Store(ev), "Ev Charging"));
        assertFalse(StoreFeatureItem.storeHasFeature(context, new Store(ev), "ev charging"));
        assertFalse(StoreFeatureItem.storeHasFeature(context, new Store(ev), "Car Wash"));
        assertEquals(null, new Store(new StoreMDTO()).getFullStoreAddress());
        assertEquals(-1, new Store(new StoreMDTO()).getStoreNumber());
    }
}
