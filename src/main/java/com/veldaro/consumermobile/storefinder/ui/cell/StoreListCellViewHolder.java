/*
 * Binds one store row in a recycler grid: the store number, the address and, depending on the
 * cell's view type, a warning banner, fuel prices, distance, and alcohol and favourite icons.
 * bindData is the entry point; it hides the favourite icon, then branches on the view type to
 * buildDetails (warnings, fuel, distance, alcohol) or hideDetails. getWarningForDetailScreen
 * collects warning strings and stores their joined text in the warningText field, which
 * showWarnings reads right after, so the two must run in that order. Taps on the warning banner
 * reach the GridViewListener with the banner's view id, and the static handleWarningClick routes
 * outside taps into the same path.
 */
package com.veldaro.consumermobile.storefinder.ui.cell;

import app.binding.StringHelpers;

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

    private final TextView storeNumberTextView;
    private final TextView warningTextView;
    private final TextView fuelTextView;
    private final TextView addressTextView;
    private final TextView addressDescriptionTextView;
    private final TextView milesTextView;
    private final ImageView carIcon;
    private final LinearLayout addressContainer;
    private final LinearLayout warningContainer;
    private final ImageView fuelIcon;
    private final LinearLayout drivingDataContainer;
    private final ImageView favoriteImageView;
    private final View bottomDivider;
    private final ImageView alcoholImage;
    /**
     * Joined banner text from the latest getWarningForDetailScreen call: a single warning as is,
     * several as bullet lines, or null when there are none.
     */
    private String warningText;
    private List<String> warnings;
    private ConstraintLayout container;

    public StoreListCellViewHolder(@NonNull View itemView) {
        super(itemView);
        container = itemView.findViewById(R.id.cell_store_container);
        warningContainer = itemView.findViewById(R.id.store_cell_warning_container);
        drivingDataContainer = itemView.findViewById(R.id.store_cell_driving_linear_layout);
        addressContainer = itemView.findViewById(R.id.store_cell_address_container);
        favoriteImageView = itemView.findViewById(R.id.cell_store_favorite_icon);
        bottomDivider = itemView.findViewById(R.id.cell_store_bottom_divider);
        warningTextView = itemView.findViewById(R.id.store_cell_warning_text_view);
        addressTextView = itemView.findViewById(R.id.store_cell_address);
        addressDescriptionTextView = itemView.findViewById(R.id.store_cell_description);
        storeNumberTextView = itemView.findViewById(R.id.store_cell_number_text_view);
        alcoholImage = itemView.findViewById(R.id.store_cell_alcohol_icon);
        carIcon = itemView.findViewById(R.id.store_cell_car_icon);
        fuelTextView = itemView.findViewById(R.id.store_cell_fuel_text);
        fuelIcon = itemView.findViewById(R.id.store_cell_fuel_icon);
        milesTextView = itemView.findViewById(R.id.store_cell_miles_text_view);

        // When the layout has no view with the container id, the warning container's parent is
        // used instead, as long as that parent is a ConstraintLayout; otherwise container stays
        // null.
        if (container == null && warningContainer.getParent() instanceof ConstraintLayout) {
            container = (ConstraintLayout) warningContainer.getParent();
        }
    }

    private void buildDetails(Context context, boolean showFuel, boolean showDrivingData,
                              boolean isTrucker, Store store, StoreCell storeCell, int position, GridRecyclerViewFragment.GridViewListener listener) {
        // The warning listener is set again on every bind so the lambda captures this bind's cell
        // and position; a recycled holder would otherwise report the row it showed before.
        showWarnings(context, storeCell, store, position, listener);
        warningContainer.setOnClickListener(
                view -> onWarningClick(listener, context, storeCell, position, view));
        // When showFuel is false, passing a null store makes setFuelPrices hide both the fuel icon
        // and the fuel text.
        if (showFuel) {
            setFuelPrices(context, store, storeCell.isFuelError(), isTrucker);
        } else {
            setFuelPrices(context, null, false, isTrucker);
        }
        if (showDrivingData) {
            setDrivingData(context, store);
        } else {
            setDrivingData(context, null);
        }
        setAlcohol(store);
        // The favourite icon is made visible here; setFavorite only swaps its drawable, or hides
        // it for stores that are not favourites.
        favoriteImageView.setVisibility(View.VISIBLE);

    }

    /**
     * Besides returning the list, this sets warningText as a side effect. For example, two
     * warnings A and B build "• A\n• B\n", and the substring drops the trailing newline to give "•
     * A\n• B". A single warning gets no bullet, and no warnings gives null.
     */
    private List<String> getWarningForDetailScreen(Context context, Store store, boolean isFuelError) {
        List<String> warnings = new ArrayList<>();
        StoreAttributes storeAttributes = store.getStoreAttributes(context);
        if (storeAttributes != null) {
            if (storeAttributes.isClosedOrClosingSoon()) {
                warnings.add(context.getString(R.string.warning_store_closed));
            }
            if (storeAttributes.isTemporarilyClosed()) {
                warnings.add(context.getString(R.string.warning_store_temp_closed));
            }
            // Because this is an if / else-if, at most one ordering warning is added: the general
            // one takes precedence over the disconnected one.
            if (!storeAttributes.isAnywhereEnabled()) {
                warnings.add(context.getString(R.string.warning_ordering_unavailable));
            } else if (storeAttributes.isDisconnected()) {
                warnings.add(context.getString(R.string.warning_online_ordering_unavailable));
            }
            if (store.isElvetroOffered() && !storeAttributes.isElvetroEnabled()) {
                warnings.add(context.getString(R.string.warning_elvetro_unavailable));
            }
            if (storeAttributes.isPumpsClosed()) {
                warnings.add(context.getString(R.string.warning_fuel_unavailable));
            }

            FuelGradesMDTO fuelGradesMDTO = store.getFuelPrice(context, false);
            // The fuel-prices warning is added only when no fuel data is cached and the cell also
            // reports a fuel error; fuel data that is simply missing adds no warning.
            if (fuelGradesMDTO == null && isFuelError) {
                warnings.add(context.getString(R.string.warning_fuel_prices_unavailable));
            }
        } else {
            // Without store attributes, only this one warning is produced, so it is shown without
            // a bullet.
            warnings.add(context.getString(R.string.store_comp_missing_warning));
        }

        StringBuilder warningBuilder = new StringBuilder();
        if (warnings.size() == 1) {
            warningText = warnings.get(0);
        } else if (warnings.size() > 1) {
            for (String warning : warnings) {
                warningBuilder.append("• ").append(warning).append("\n");
            }
            // Dropping the last character removes the newline added after the final bullet; this
            // branch always has at least two entries, so the builder is never empty.
            warningText = warningBuilder.substring(0, warningBuilder.length() - 1);
        } else {
            warningText = null;
        }
        return warnings;
    }

    private void hideDetails(Context context) {
        // Passing null to setAlcohol and setFuelPrices takes their hide branches, so every detail
        // view is GONE after this call.
        hideDrivingData();
        hideWarningContainer(context);
        setAlcohol(null);
        setFuelPrices(context, null, false, false);
    }

    private void hideDrivingData() {
        // Only the icon and text are hidden; drivingDataContainer keeps whatever visibility an
        // earlier bind gave it.
        carIcon.setVisibility(View.GONE);
        milesTextView.setVisibility(View.GONE);
    }


    private void hideWarningContainer(Context context) {
        warningContainer.setVisibility(View.GONE);
    }


    private void onWarningClick(GridRecyclerViewFragment.GridViewListener listener, Context context, StoreCell cell,
                                int position, View view) {
        // The warning container's own view id is passed as the selected item id, which lets the
        // listener tell a banner tap apart from other taps on the same cell.
        listener.onGridViewItemSelected(context, cell, position, warningContainer.getId());
    }


    private void setAlcohol(Store store) {
        if (store != null && store.getAlcoholType() != null) {
            alcoholImage.setVisibility(View.VISIBLE);
        } else {
            alcoholImage.setVisibility(View.GONE);
        }
    }

    private void setDrivingData(Context context, Store store) {
        // A miles value of -1 is treated as "no distance", and the driving views are hidden.
        // Example in metric mode: 2.5 miles × 1609.34 / 1000 = 4.02335, shown as "4.0 km";
        // otherwise the same value shows as "2.5 mi".
        if (store != null && store.getMilesFromUser() != -1) {
            drivingDataContainer.setVisibility(View.VISIBLE);
            carIcon.setVisibility(View.VISIBLE);
            milesTextView.setVisibility(View.VISIBLE);
            float milesFromUser = store.getMilesFromUser();

            String distance;
            if (DistanceUtils.isMetricUnits()) {
                // miles to kilometres
                distance = String.format(Locale.getDefault(), "%.1f km", (milesFromUser * 1609.34f) / 1000);
            } else {
                distance = String.format(Locale.getDefault(),"%.1f mi", milesFromUser);
            }
            milesTextView.setText(distance);
        } else {
            hideDrivingData();
        }
    }

    private void setFavorite(Context context, StoreCell storeCell) {
        // Only the drawable is changed here; visibility comes from earlier steps, so in
        // FIND_A_VELDARO the icon stays visible from buildDetails.
        if (storeCell.isUserFavorite()) {
            favoriteImageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_saved_store));
        } else {
            favoriteImageView.setVisibility(View.GONE);
        }
    }

    private void setFuelPrices(Context context, Store store, boolean isFuelError, boolean isTrucker) {
        if (store != null) {
            fuelIcon.setVisibility(View.VISIBLE);
            FuelGradesMDTO fuelGradesMDTO = store.getFuelPrice(context, false);
            // Each grade's price is unboxed to a double, so a null value in the grade map throws a
            // NullPointerException here.
            if (fuelGradesMDTO != null && fuelGradesMDTO.getFuelGrades() != null) {
                String secondFuelString = null;
                String regularFuel = null;
                for (String fuelGrade : fuelGradesMDTO.getFuelGrades().keySet()) {
                    double price = fuelGradesMDTO.getFuelGrades().get(fuelGrade);
                    // Regular matches on the exact key, but the second grade matches on a
                    // substring. If several keys contain it, the last one in the map's iteration
                    // order sets secondFuelString.
                    if (fuelGrade.equals("Regular 87")) {
                        regularFuel = FuelPriceHelper.getFormattedFuelPrice(price);
                    }
                    // Truckers get the diesel grade as their second price and other users get the
                    // unleaded-88 grade, so at most one of these two branches applies per user.
                    if (fuelGrade.contains("Unleaded 88") && !isTrucker) {
                        secondFuelString = String.format(Locale.getDefault(), "%1$s %2$s", context.getString(R.string.e15_fuel_name),
                                FuelPriceHelper.getFormattedFuelPrice(price));
                    } else if (fuelGrade.contains("Truck Diesel") && isTrucker) {
                        secondFuelString = String.format(Locale.getDefault(), "%1$s %2$s", context.getString(R.string.d_fuel_name),
                                FuelPriceHelper.getFormattedFuelPrice(price));
                    }
                }
                // Only the trailing second-grade text is coloured. For example, a 6-character
                // regular price plus " / " plus a 10-character second string gives 19 characters,
                // so the span covers 9 to 19. Without a regular price, the span covers the whole
                // string.
                if (secondFuelString != null) {
                    int fuelColor = isTrucker ? R.color.trucker_color : R.color.veldaro_blue;
                    String concat = regularFuel != null ? StringHelpers.concat3(regularFuel, " / ", secondFuelString) : secondFuelString;
                    SpannableString spannableString = new SpannableString(concat);
                    spannableString.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, fuelColor)),
                            spannableString.length() - secondFuelString.length(), spannableString.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    fuelTextView.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_gray));
                    fuelTextView.setText(spannableString);
                } else {
                    fuelTextView.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_gray));
                    // If neither grade matched, regularFuel is still null and the text view shows
                    // empty text while the fuel icon stays visible.
                    fuelTextView.setText(regularFuel);
                }
                fuelIcon.setVisibility(View.VISIBLE);
                fuelTextView.setVisibility(View.VISIBLE);
                fuelIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_fuel));

            } else if (isFuelError) {
                // No fuel data but a reported error: the error text is shown in orange with the
                // normal fuel icon. fuelIcon is already visible from the store != null branch
                // above.
                fuelTextView.setText(R.string.fuel_price_unavailable);
                fuelTextView.setTextColor(ContextCompat.getColor(context, R.color.error_orange));
                fuelTextView.setVisibility(View.VISIBLE);
                fuelIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_fuel));
            } else {
                // No fuel data and no error: neutral text paired with the empty-fuel icon.
                fuelTextView.setText(R.string.fuel_unavailable);
                fuelTextView.setTextColor(ContextCompat.getColor(context, R.color.primary_dark_gray));
                fuelTextView.setVisibility(View.VISIBLE);
                fuelIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.icon_empty_fuel));
            }
        } else {
            fuelIcon.setVisibility(View.GONE);
            fuelTextView.setVisibility(View.GONE);
        }
    }

    private void showWarningContainer(Context context) {
        warningContainer.setVisibility(View.VISIBLE);
    }


    private void showWarnings(Context context, StoreCell storeCell, Store store, int position,
                              GridRecyclerViewFragment.GridViewListener listener) {
        // This call must come before the check below, because it is what fills warningText for the
        // current store.
        warnings = getWarningForDetailScreen(context, store, storeCell.isFuelError());
        if (warningText == null || warningText.isEmpty()) {
            hideWarningContainer(context);
        } else {
            warningTextView.setText(warningText);
            showWarningContainer(context);
        }
    }

    @Override
    public void bindData(BaseActivity context, int position, CommonCell cell, int spanCount, GridRecyclerViewFragment.GridViewListener listener) {
        // The cast assumes every cell bound to this holder is a StoreCell; any other CommonCell
        // throws a ClassCastException.
        StoreCell storeCell = (StoreCell) cell;
        Store store = storeCell.getStore(context);

        super.bindData(context, position, cell, spanCount, listener);
        // With a null store, nothing after the super call is rebound, so the row keeps whatever a
        // previous bind left in its views.
        if (store != null) {
            StoreCell.StoreCellViewType viewType = storeCell.getStoreCellViewType();
            storeNumberTextView.setText(String.format(context.getString(R.string.store_number_format_string),
                    store.getStoreNumber()));
            if (store.getAddressDescription() != null) {
                addressDescriptionTextView.setVisibility(View.VISIBLE);
                addressDescriptionTextView.setText(store.getAddressDescription());
            } else {
                addressDescriptionTextView.setVisibility(View.GONE);
            }
            addressTextView.setText(store.get2LineAddress(context));
            // Hidden by default; only the FIND_A_VELDARO path can make it visible again, through
            // buildDetails.
            favoriteImageView.setVisibility(View.GONE);
            switch (viewType) {
                case FIND_A_VELDARO:
                    // Find mode shows fuel and distance. storeCell.isDiesel() is passed as
                    // isTrucker, which picks the diesel grade and trucker colour in setFuelPrices.
                    buildDetails(context, true, true, storeCell.isDiesel(),
                            store, storeCell, position, listener);
                    setFavorite(context, storeCell);
                    bottomDivider.setVisibility(View.VISIBLE);
                    break;
                case STORE_DETAILS:
                    // Store details show distance but no fuel: showFuel is false, so the fuel
                    // views are hidden.
                    buildDetails(context, false, true, storeCell.isDiesel(),
                            store, storeCell, position, listener);
                    // Hides the favourite icon again after buildDetails made it visible, so it
                    // never shows on the details screen.
                    favoriteImageView.setVisibility(View.GONE);
                    bottomDivider.setVisibility(View.VISIBLE);
                    break;
                case RECEIPT:
                    setFavorite(context, storeCell);
                    // A receipt row hides every detail view and the divider; setFavorite runs
                    // first, but the icon stays hidden from the reset above because setFavorite
                    // never makes it visible.
                    hideDetails(context);
                    bottomDivider.setVisibility(View.GONE);
                    break;
            }
        }
    }

    // Entry point for CellClickListener, which forwards the warning tap here.
    public static void handleWarningClick(StoreListCellViewHolder holder, GridRecyclerViewFragment.GridViewListener listener, Context context, StoreCell cell, int position, View view) {
        // Delegates to the private handler so that outside callers report the tap with the same
        // warning-container id as a tap on the banner itself.
        holder.onWarningClick(listener, context, cell, position, view);
    }
}
