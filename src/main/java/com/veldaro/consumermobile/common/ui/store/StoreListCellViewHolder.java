/*
 * Binds a StoreCell to one store row, filling in the store number, address, favourite star,
 * warnings, fuel prices, distance and alcohol icon. bindData resolves the cell's Store and writes
 * the number and address text. It then switches on the cell's view type: FIND_A_VELDARO and
 * STORE_DETAILS go through buildDetails, which runs the warning, fuel, distance and alcohol steps,
 * while RECEIPT hides those views through hideDetails. getWarningForDetailScreen leaves the joined
 * text in the warningText field, and showWarnings reads that field right after, so the two run as
 * a pair on each bind. Because a holder is reused across rows, most steps set visibility in both
 * branches rather than only showing a view.
 */
package com.veldaro.consumermobile.common.ui.store;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.cell.BaseViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;
import com.veldaro.consumermobile.common.util.DistanceUtils;
import com.veldaro.consumermobile.model.fuel.FuelPriceHelper;
import com.veldaro.consumermobile.storefinder.data.Store;
import com.veldaro.consumermobile.storefinder.data.StoreAttributes;
import com.veldaro.mbff.dto.FuelGradesMDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class StoreListCellViewHolder extends BaseViewHolder {

    private final ImageView alcoholImage;
    private final TextView addressDescriptionTextView;
    private final TextView addressTextView;
    private final LinearLayout addressContainer;
    private final View bottomDivider;
    private final ImageView carIcon;
    private final ImageView favoriteImageView;
    private final ImageView fuelIcon;
    private final TextView fuelTextView;
    private final LinearLayout drivingDataContainer;
    private final TextView milesTextView;
    private final TextView storeNumberTextView;
    private final TextView warningTextView;
    private final LinearLayout warningContainer;
    private List<String> warnings;
    /**
     * Rebuilt on each call to getWarningForDetailScreen: null when there are no warnings, the
     * warning itself when there is one, or a bulleted multi-line list when there are several.
     */
    private String warningText;
    private ConstraintLayout container;

    public StoreListCellViewHolder(@NonNull View view) {
        super(view);

        container = view.findViewById(R.id.store_list_cell_container_layout);
        warningContainer = view.findViewById(R.id.store_list_warning_container);
        drivingDataContainer = view.findViewById(R.id.store_list_driving_data_container);
        addressContainer = view.findViewById(R.id.store_list_container_address);
        favoriteImageView = view.findViewById(R.id.store_list_favorite);
        bottomDivider = view.findViewById(R.id.store_list_bottom_divider);
        warningTextView = view.findViewById(R.id.store_list_warning_textview);
        addressTextView = view.findViewById(R.id.store_list_address);
        addressDescriptionTextView = view.findViewById(R.id.store_list_address_description);
        storeNumberTextView = view.findViewById(R.id.store_list_store_number);
        alcoholImage = view.findViewById(R.id.store_list_alcohol_image);
        carIcon = view.findViewById(R.id.store_list_car_icon);
        fuelTextView = view.findViewById(R.id.store_list_fuel_textview);
        fuelIcon = view.findViewById(R.id.store_list_fuel_icon);
        milesTextView = view.findViewById(R.id.store_list_miles_textview);

        // Falls back to the warning container's parent when the layout has no view with the
        // container id; if that parent is not a ConstraintLayout, container stays null.
        if (container == null && warningContainer.getParent() instanceof ConstraintLayout) {
            container = (ConstraintLayout) warningContainer.getParent();
        }
    }

    private void buildDetails(Context context, boolean showFuelPrices, boolean showDrivingData, boolean showDiesel, Store store, StoreCell storeCell, int position, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        showWarnings(context, storeCell, store, position, gridViewListener);
        // The listener captures this bind's cell and position and replaces any listener set while
        // the holder showed another row.
        warningContainer.setOnClickListener(view -> handleWarningClick(gridViewListener, context, storeCell, position, view));

        // With prices turned off, a null store makes setFuelPrices hide the fuel icon and text, so
        // a reused row does not keep another store's prices; distance below works the same way.
        if (showFuelPrices) {
            setFuelPrices(context, store, storeCell.isFuelError(), showDiesel);
        } else {
            setFuelPrices(context, null, false, showDiesel);
        }

        if (showDrivingData) {
            setDrivingData(context, store);
        } else {
            setDrivingData(context, null);
        }

        setAlcohol(store);

        // Shown here first. FIND_A_VELDARO then calls setFavorite, which hides it for
        // non-favourites, and STORE_DETAILS hides it again afterwards, so this call must come
        // before those.
        this.favoriteImageView.setVisibility(View.VISIBLE);
    }

    /**
     * Create and return the warnings for the store in question
     *
     * @param context        application's context
     * @param store          store model
     * @param isFuelPriceErr fuel price retrieval error
     * @return list of warnings for the store
     */
    private List<String> getWarningForDetailScreen(Context context, Store store, boolean isFuelPriceErr) {
        ArrayList<String> warning = new ArrayList<>();
        // A null attributes object gives only the attribute-error warning, because every other
        // check needs the attributes.
        StoreAttributes attr = store.getStoreAttributes(context);
        if (attr != null) {
            if (attr.isClosedOrClosingSoon()) {
                warning.add(context.getString(R.string.warning_store_closed));
            }
            if (attr.isTemporarilyClosed()) {
                warning.add(context.getString(R.string.warning_store_temp_closed));
            }
            // These two warnings are exclusive: the disconnected warning is added only when the
            // anywhere feature is enabled.
            if (!attr.isAnywhereEnabled()) {
                warning.add(context.getString(R.string.warning_anywhere_not_enabled));
            } else if (attr.isDisconnected()) {
                warning.add(context.getString(R.string.warning_anywhere_disconnected));
            }
            if (store.isElvetroOffered() && !attr.isElvetroEnabled()) {
                warning.add(context.getString(R.string.warning_elvetro_not_enabled));
            }
            if (attr.isPumpsClosed()) {
                warning.add(context.getString(R.string.warning_store_pumps_closed));
            }
            // The error flag adds a warning only when getFuelPrice also returns null, so an error
            // while price data is still present adds no warning.
            if (store.getFuelPrice(context, false) == null && isFuelPriceErr) {
                warning.add(context.getString(R.string.warning_fuel_price_error));
            }
        } else {
            warning.add(context.getString(R.string.error_message_store_attr_error));
        }

        // Example: warnings A and B build "• A\n• B\n", and dropping the last character removes
        // the trailing newline. A single warning gets no bullet, and an empty list sets
        // warningText to null.
        StringBuilder sb = new StringBuilder();
        if (warning.size() == 1) {
            warningText = warning.get(0);
        } else if (warning.size() > 1) {
            for (String item : warning) {
                sb.append("\u2022 ").append(item).append("\n");
            }
            warningText = sb.substring(0, sb.length() - 1);
        } else {
            warningText = null;
        }

        return warning;
    }

    /**
     * Used for rows that show only the store number, address and star; the driving data container
     * keeps its own visibility, and only its icon and text are hidden.
     */
    private void hideDetails(Context context) {
        hideDrivingData();
        hideWarningContainer(context);
        setAlcohol(null);
        setFuelPrices(context, null, false, false);
    }

    private void hideDrivingData() {
        carIcon.setVisibility(View.GONE);
        milesTextView.setVisibility(View.GONE);
    }

    private void hideWarningContainer(Context context) {
        warningContainer.setVisibility(View.GONE);
    }

    /**
     * Ignores the clicked view and passes the warning container's id as the selected view id, so
     * the listener gets that id whatever warning text was shown.
     */
    private void handleWarningClick(GridRecyclerViewFragment.GridViewListener gridViewListener, Context context, StoreCell storeCell, int position, View view) {
        gridViewListener.onGridViewItemSelected(context, storeCell, position, warningContainer.getId());
    }

    private void setAlcohol(Store store) {
        if (store != null && store.getAlcoholType() != null) {
            alcoholImage.setVisibility(View.VISIBLE);
        } else {
            alcoholImage.setVisibility(View.GONE);
        }
    }

    private void setDrivingData(Context context, Store store) {
        // A value of -1 from getMilesFromUser marks an unknown distance and hides the car icon and
        // the distance text.
        if (store == null || store.getMilesFromUser() == -1) {
            hideDrivingData();
        } else {
            drivingDataContainer.setVisibility(View.VISIBLE);
            carIcon.setVisibility(View.VISIBLE);
            milesTextView.setVisibility(View.VISIBLE);

            float miles = store.getMilesFromUser();
            String prettyMiles;

            if (DistanceUtils.isMetricUnits()) {
                // Converts miles to kilometres at 1609.34 metres per mile: 2.0 miles gives 3218.68
                // m, shown as "3.2 km". The default locale picks the decimal separator.
                prettyMiles = String.format(Locale.getDefault(), "%.1f km", (miles * 1609.34f) / 1000.0f);
            } else {
                prettyMiles = String.format(Locale.getDefault(), "%.1f mi", miles);
            }
            milesTextView.setText(prettyMiles);
        }
    }

    /**
     * Only hides the star or sets its image; it never makes the star visible, so a favourite shows
     * only if the star was made visible before this call.
     */
    private void setFavorite(Context context, StoreCell storeCell) {
        if (storeCell.isUserFavorite()) {
            this.favoriteImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_star_black_24dp));
        } else {
            this.favoriteImageView.setVisibility(View.GONE);
        }
    }

    /**
     * A null store hides both fuel views and returns. Otherwise the icon is shown and the text
     * becomes the prices, a no-price message when isFuelError is set, or a loading message.
     */
    private void setFuelPrices(Context context, Store store, boolean isFuelError, boolean isDiesel) {
        String primaryPrice = null;
        String secondaryPrice = null;

        if (store == null) {
            this.fuelIcon.setVisibility(View.GONE);
            this.fuelTextView.setVisibility(View.GONE);
            return;
        }

        this.fuelIcon.setVisibility(View.VISIBLE);
        FuelGradesMDTO fuelGradesMDTO = store.getFuelPrice(context, false);
        if (fuelGradesMDTO != null && fuelGradesMDTO.getFuelGrades() != null) {
            // Only the exact grade name "Regular 87" sets the primary price. The secondary price
            // comes from a name containing "Unleaded 88" on non-diesel rows or "Truck Diesel" on
            // diesel rows, and when several names match, the last one in map iteration order wins.
            for (String name : fuelGradesMDTO.getFuelGrades().keySet()) {
                double cost = (Double) fuelGradesMDTO.getFuelGrades().get(name);

                if (name.equals("Regular 87")) {
                    primaryPrice = FuelPriceHelper.getFormattedFuelPrice(cost);
                }
                if (name.contains("Unleaded 88") && !isDiesel) {
                    secondaryPrice = String.format(Locale.getDefault(), "%1$s %2$s", context.getString(R.string.ethanol), FuelPriceHelper.getFormattedFuelPrice(cost));
                } else if (name.contains("Truck Diesel") && isDiesel) {
                    secondaryPrice = String.format(Locale.getDefault(), "%1$s %2$s", context.getString(R.string.diesel), FuelPriceHelper.getFormattedFuelPrice(cost));
                }
            }

            if (secondaryPrice != null) {
                int secondaryColor = isDiesel ? R.color.dieselFuel : R.color.mediumOrch;
                // The secondary part is always the tail of the text, so the span runs from the
                // text length minus its length to the end. For example, a 5-character primary and
                // a 12-character secondary give 20 characters in all, coloured from index 8.
                SpannableString spannableString = new SpannableString(primaryPrice != null ? primaryPrice + " / " + secondaryPrice : secondaryPrice);
                spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, secondaryColor)),
                        spannableString.length() - secondaryPrice.length(), spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                // The base colour covers the primary part, and only the span recolours the
                // secondary part.
                this.fuelTextView.setTextColor(ContextCompat.getColor(context, R.color.regularFuel));
                this.fuelTextView.setText(spannableString);
            } else {
                this.fuelTextView.setTextColor(ContextCompat.getColor(context, R.color.regularFuel));
                // With no secondary price and no "Regular 87" grade, primaryPrice is null and the
                // text shows empty.
                this.fuelTextView.setText(primaryPrice);
            }

            this.fuelIcon.setVisibility(View.VISIBLE);
            this.fuelTextView.setVisibility(View.VISIBLE);

            this.fuelIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_local_gas_station_orange_24dp));
        } else if (isFuelError) {
            this.fuelTextView.setText(R.string.no_fuel_price);
            this.fuelTextView.setTextColor(ContextCompat.getColor(context, R.color.warning_color));
            this.fuelTextView.setVisibility(View.VISIBLE);

            this.fuelIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_local_gas_station_orange_24dp));
        } else {
            this.fuelTextView.setText(R.string.loading_fuel_prices);
            this.fuelTextView.setTextColor(ContextCompat.getColor(context, R.color.regularFuel));
            this.fuelTextView.setVisibility(View.VISIBLE);

            this.fuelIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_fuel_icon_24dp));
        }
    }

    private void showWarningContainer(Context context) {
        warningContainer.setVisibility(View.VISIBLE);
    }

    private void showWarnings(Context context, StoreCell storeCell, Store store, int position, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        warnings = getWarningForDetailScreen(context, store, storeCell.isFuelError());
        // The text is shown only when it is non-null and non-empty; the list itself goes into the
        // warnings field.
        if (warningText != null && !warningText.isEmpty()) {
            warningTextView.setText(warningText);
            showWarningContainer(context);
        } else {
            hideWarningContainer(context);
        }
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell commonCell, int spanCount, GridRecyclerViewFragment.GridViewListener gridViewListener) {
        // Only StoreCell items can be bound here; any other CommonCell makes this cast throw
        // ClassCastException.
        StoreCell storeCell = (StoreCell) commonCell;

        // This may load the Store by number and keep it on the cell. A null store returns before
        // any row view is updated, so the row keeps whatever it showed before.
        Store store = storeCell.getStore(context);

        super.bindData(context, position, commonCell, spanCount, gridViewListener);

        if (store == null) {
            return;
        }

        StoreCell.StoreCellViewType storeCellViewType = storeCell.getStoreCellViewType();

        this.storeNumberTextView.setText(String.format(context.getString(R.string.store_number), store.getStoreNumber()));

        if (store.getAddressDescription() != null) {
            addressDescriptionTextView.setVisibility(View.VISIBLE);
            addressDescriptionTextView.setText(store.getAddressDescription());
        } else {
            addressDescriptionTextView.setVisibility(View.GONE);
        }

        this.addressTextView.setText(store.get2LineAddress(context));

        // Resets the star before the switch, so each view type starts hidden and decides for
        // itself whether the star shows.
        this.favoriteImageView.setVisibility(View.GONE);

        switch (storeCellViewType) {
            case FIND_A_VELDARO:
                buildDetails(context, true, true, storeCell.isDiesel(), store, storeCell, position, gridViewListener);
                setFavorite(context, storeCell);
                bottomDivider.setVisibility(View.VISIBLE);
                break;
            case STORE_DETAILS:
                // Passing false for fuel prices hides the fuel views, while warnings and distance
                // still show.
                buildDetails(context, false, true, storeCell.isDiesel(), store, storeCell, position, gridViewListener);
                this.favoriteImageView.setVisibility(View.GONE);
                bottomDivider.setVisibility(View.VISIBLE);
                break;
            case RECEIPT:
                // RECEIPT skips buildDetails, so no warnings are computed and no warning click
                // listener is set on this bind.
                setFavorite(context, storeCell);
                hideDetails(context);
                bottomDivider.setVisibility(View.GONE);
                break;
        }
    }
}
