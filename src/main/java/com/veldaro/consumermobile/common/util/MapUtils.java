/*
 * Builds store markers and locations for the map screens and resolves postal codes. generateIcon
 * inflates a marker layout, fills or hides its price and EV parts, renders it with IconGenerator
 * and caches the result in the activity's memory cache; getMarkerOptionsForMarker places that icon
 * at a store's coordinates. geocode answers from a saved geocode in preferences when one exists
 * and otherwise queries Mapbox for a US postcode. The remaining helpers build Location objects and
 * GeoJSON features, or open a directions chooser, with an error dialog when no app can handle it.
 */
package com.veldaro.consumermobile.common.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.ui.IconGenerator;
import com.mapbox.api.geocoding.v5.GeocodingCriteria;
import com.mapbox.api.geocoding.v5.MapboxGeocoding;
import com.mapbox.geojson.Feature;
import com.mapbox.geojson.Point;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.GeocodedAddress;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.BitmapDescriptorHolder;
import com.veldaro.consumermobile.model.User;
import com.veldaro.consumermobile.storefinder.data.Store;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class MapUtils {
    private static final String TAG = "MapUtils";
    /**
     * Provider choices for MAP_TO_USE; the MAP_TYPE annotation limits that constant to these two
     * values.
     */
    public static final int USE_MAPBOX = 1;
    public static final int USE_GOOGLE = 2;
    @MAP_TYPE
    public static final int MAP_TO_USE = USE_GOOGLE;
    /**
     * Mapbox geocoding place-type names for a state and a city.
     */
    public static final String MAP_BOX_LOCATION_STATE = "region";
    public static final String MAP_BOX_LOCATION_CITY = "place";
    /**
     * Provider name given to every Location built here from fixed or store coordinates, as none
     * comes from a location provider.
     */
    public static final String DUMMY_PROVIDER = "dummyprovider";

    /**
     * SOURCE retention keeps the annotation for lint and compile checks only.
     */
    @IntDef({USE_MAPBOX, USE_GOOGLE})
    @Retention(RetentionPolicy.SOURCE)
    public @interface MAP_TYPE {
    }

    public interface GeocodeResultInterface {
        void onResult(GeocodedAddress geocode);
    }

    /**
     * Returns the cached icon when one exists for the key, so inflation and rendering only happen
     * on a cache miss.
     */
    public static BitmapDescriptorHolder generateIcon(BaseActivity activity, int storeNumber, String firstPrice, String secondPrice, @ColorRes int categoryColor, String label, User.ExperienceType experienceType, boolean showEV) {
        // The key holds only the store number, e.g. store 33 gives "33Store", so later calls for
        // the same store get the first icon built, whatever prices, colour, label or EV flag they
        // pass.
        String cacheKey = storeNumber + "Store";
        BitmapDescriptorHolder bitmapDescriptorHolder = activity.getBitmapFromMemCache(cacheKey);
        if (bitmapDescriptorHolder != null) {
            return bitmapDescriptorHolder;
        }
        IconGenerator iconGenerator = new IconGenerator(activity);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // the second price is hidden while the EV container is shown
        String shownSecondPrice = null;
        View defaultView = layoutInflater.inflate(R.layout.component_map_store_icon, null);
        TextView mSecondPrice = defaultView.findViewById(R.id.store_marker_second_price);
        TextView mFprice = defaultView.findViewById(R.id.store_marker_f_price);
        View mSecondPriceContainer = defaultView.findViewById(R.id.store_marker_secondary_price_container);
        View mEVContainer = defaultView.findViewById(R.id.store_marker_ev_container);
        TextView mSecondPriceLabel = defaultView.findViewById(R.id.store_marker_secondary_price_label);
        ImageView fuelIcon = defaultView.findViewById(R.id.store_marker_fuel_icon);
        // An EV user with showEV gets the EV container and no second price; everyone else gets the
        // second price, which may still be null.
        if (experienceType.equals(User.ExperienceType.EV_USER) && showEV) {
            mEVContainer.setVisibility(View.VISIBLE);
        } else {
            mEVContainer.setVisibility(View.GONE);
            shownSecondPrice = secondPrice;
        }
        // With at least one price, each given value is set, the second-price views are hidden when
        // that price is absent, and the secondary container takes the category colour.
        if (firstPrice != null || shownSecondPrice != null) {
            if (firstPrice != null) {
                mFprice.setText(firstPrice);
            }
            if (shownSecondPrice != null) {
                mSecondPrice.setText(shownSecondPrice);
                if (label != null) {
                    mSecondPriceLabel.setText(label);
                }
            } else {
                mSecondPriceLabel.setVisibility(View.GONE);
                mSecondPrice.setVisibility(View.GONE);
                mSecondPriceContainer.setVisibility(View.GONE);
            }
            mSecondPriceContainer.setBackgroundColor(ContextCompat.getColor(activity, categoryColor));
            // If the first-price view still has no text, the price and fuel icon become INVISIBLE
            // rather than GONE, so the marker keeps its layout width.
            if (mFprice.getText() == null || mFprice.getText().length() == 0) {
                mFprice.setVisibility(View.INVISIBLE);
                fuelIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            // No price at all: only the empty first-price slot and the fuel icon keep their space;
            // all second-price views are removed.
            mFprice.setVisibility(View.INVISIBLE);
            fuelIcon.setVisibility(View.INVISIBLE);
            mSecondPriceContainer.setVisibility(View.GONE);
            mSecondPrice.setVisibility(View.GONE);
            mSecondPriceLabel.setVisibility(View.GONE);
        }
        iconGenerator.setContentView(defaultView);
        iconGenerator.setColor(ContextCompat.getColor(activity, R.color.veldaro_red));
        Bitmap bitmap = iconGenerator.makeIcon();
        // The second argument is the bitmap size in whole kilobytes, e.g. 40,000 bytes gives
        // 40,000 / 1024 = 39.
        bitmapDescriptorHolder = new BitmapDescriptorHolder(BitmapDescriptorFactory.fromBitmap(bitmap), bitmap.getByteCount() / 1024);
        activity.addBitmapToMemoryCache(cacheKey, bitmapDescriptorHolder);
        return bitmapDescriptorHolder;
    }

    /**
     * The callback runs synchronously when a saved geocode exists for the postal code, and later
     * from GeocodeCallback otherwise.
     */
    public static void geocode(BaseActivity activity, String postal, @NonNull MapUtils.GeocodeResultInterface callback) {
        GeocodedAddress address = PreferenceObjectWriter.getGeocode(activity, postal);
        if (address == null) {
            // The request is limited to US results of postcode type and is signed with the Mapbox
            // key string resource.
            MapboxGeocoding mapboxGeocoding = MapboxGeocoding.builder()
                    .accessToken(activity.getString(R.string.mapbox_key))
                    .country(Locale.US)
                    .query(postal)
                    .geocodingTypes(GeocodingCriteria.TYPE_POSTCODE)
                    .build();

            // A progress dialog is shown before the request is queued; the callback object
            // receives the activity, the postal code and the caller's callback.
            activity.showProgressDialog();
            mapboxGeocoding.enqueueCall(new GeocodeCallback(activity, postal, callback));
        } else {
            callback.onResult(address);
        }
    }

    public static Location getAltoonaLocation() {
        Location me = new Location(DUMMY_PROVIDER);        //Creating instance of location class
        me.setLatitude(40.5187);     //Defining Latitude for given location
        me.setLongitude(-78.3947);    //Defining Longitude for given location
        return me;
    }

    /**
     * A null store gives null rather than a location.
     */
    public static Location getLocationFromStore(Store store) {
        if (store != null) {

            Location storeLoc = new Location(DUMMY_PROVIDER);        //Creating instance of location class
            storeLoc.setLatitude(store.getLatitude());     //Defining Latitude for given location
            storeLoc.setLongitude(store.getLongitude());    //Defining Longitude for given location
            return storeLoc;
        }
        return null;
    }

    /**
     * Marker order follows the map's value iteration, not store number; Point takes longitude
     * first.
     */
    public static List<Feature> getMapMarkersFromStoreList(@NonNull HashMap<Integer, Store> soonest) {
        List<Feature> markers = new ArrayList<>();
        for (Store store : soonest.values()) {
            markers.add(Feature.fromGeometry(Point.fromLngLat(store.getLongitude(), store.getLatitude())));
        }
        return markers;
    }

    /**
     * Uses generateIcon, so the store-number cache rule there applies here too.
     */
    public static MarkerOptions getMarkerOptionsForMarker(BaseActivity activity, Store store, String firstPrice, String secondPrice, @ColorRes int colorRes, String label, User.ExperienceType experienceType, boolean showEV) {
        MarkerOptions options = new MarkerOptions();
        // LatLng takes latitude first, the opposite of the Point order in
        // getMapMarkersFromStoreList.
        options.position(new LatLng(store.getLatitude(), store.getLongitude()));
        BitmapDescriptorHolder holder = MapUtils.generateIcon(activity, store.getStoreNumber(), firstPrice, secondPrice, colorRes, label, experienceType, showEV);
        options.icon(holder.getBitmapDescriptor());
        return options;
    }

    private static String getRandomPrice() {
        double s = 1.5f + (2.0f * Math.random());
        return String.format(Locale.getDefault(), "%.2f", s);
    }

    public static Location getStore33Location() {
        Location me = new Location(DUMMY_PROVIDER);        //Creating instance of location class
        me.setLatitude(40.5998340);     //Defining Latitude for given location
        me.setLongitude(-78.3215420);    //Defining Longitude for given location
        return me;
    }

    public static Location getStore497Location() {
        Location me = new Location(DUMMY_PROVIDER);        //Creating instance of location class
        me.setLatitude(40.2734760);     //Defining Latitude for given location
        me.setLongitude(-78.4596810);    //Defining Longitude for given location
        return me;
    }

    public static Location johnTest1() {
        Location me = new Location(DUMMY_PROVIDER);        //Creating instance of location class
        me.setLatitude(40.2734690);     //Defining Latitude for given location
        me.setLongitude(-78.4594340);
        return me;
    }

    public static void launchStoreDirections(Context context, FragmentManager fragmentManager, Store store) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // The format string resource receives latitude, longitude, street, city, state and zip
        // code, in that order.
        String uriString = String.format(Locale.getDefault(), context.getString(R.string.maps_get_directions_geo),
                store.getLatitude(), store.getLongitude(),
                store.getAddress(), store.getCity(),
                store.getState(), store.getZipCode());

        intent.setData(Uri.parse(uriString));
        // resolveActivity returns null when no installed app handles the intent; then an error
        // dialog is shown and the URI is logged.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.get_directions)));
        } else {
            BaseAlertDialogFragment alertDialogFragment = BaseAlertDialogFragment.newInstance(-1,
                    context.getString(R.string.common_error), context.getString(R.string.no_maps),
                    context.getString(R.string.common_ok), null,
                    null, R.drawable.error_default_dialogue, 2);
            FragmentTransactionHelper.showDialogFragment(fragmentManager, alertDialogFragment, "NoMapSoftware");
            Loggable.log(Log.ERROR, TAG, "Unable to Launch Direction: " + uriString);
        }
    }
}
