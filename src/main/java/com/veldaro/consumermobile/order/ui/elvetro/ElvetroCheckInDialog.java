/*
 * Shows a one-page check-in prompt for elvetro or drive-thru pickup orders at one store.
 * newInstance packs the store number and order statuses into the arguments, and
 * getArgumentsFromBundle reads them back into fields. getTutorialItems builds a single
 * TutorialCell whose message and buttons depend on the first order's pickup location and on how
 * many orders there are. The top button leads to order details with a launch type that skips the
 * multiple-orders warning, either by updating an open OrderDetailsActivity or by starting one for
 * the first order. The bottom button only dismisses.
 */
package com.veldaro.consumermobile.order.ui.elvetro;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.TutorialDialog;
import com.veldaro.consumermobile.common.ui.tutorial.TutorialCell;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.ButtonInfo;
import com.veldaro.consumermobile.order.data.ElvetroOrderStatus;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.ui.details.OrderDetailsActivity;

import java.util.ArrayList;
import java.util.List;

public class ElvetroCheckInDialog extends TutorialDialog {

    private static final String EXTRA_ORDERS = "com.veldaro.consumermobile.elvetro.ElvetroCheckInDialog.EXTRA_ORDERS";
    private static final String EXTRA_STORE_NUMBER = "com.veldaro.consumermobile.elvetro.ElvetroCheckInDialog.EXTRA_STORE_NUMBER";

    /**
     * Inserted into every message format through String.format.
     */
    private int storeNumber;
    /**
     * Read from the arguments bundle; it stays null if no list was stored under EXTRA_ORDERS.
     */
    private List<ElvetroOrderStatus> elvetroOrderStatuses;

    /**
     * Bundle only stores Parcelable lists as ArrayList, so the statuses must come as an ArrayList
     * of Parcelable ElvetroOrderStatus.
     */
    public static ElvetroCheckInDialog newInstance(int storeNumber, ArrayList<ElvetroOrderStatus> elvetroOrderStatuses) {
        Bundle args = new Bundle();
        args.putInt(EXTRA_STORE_NUMBER, storeNumber);
        args.putParcelableArrayList(EXTRA_ORDERS, elvetroOrderStatuses);

        ElvetroCheckInDialog dialog = new ElvetroCheckInDialog();
        dialog.setArguments(args);
        return dialog;
    }

    /**
     * Every analytics name in this dialog is null: this one and the dismiss, start and end names
     * below.
     */
    @Override
    public String getAnalyticsName() {
        return null;
    }

    @Override
    public String getTutorialTag() {
        return ElvetroCheckInDialog.class.getSimpleName();
    }

    @Override
    public String getDismissAnalyticsName() {
        return null;
    }

    @Override
    public String getStartAnalyticsName() {
        return null;
    }

    @Override
    public String getEndAnalyticsName() {
        return null;
    }

    /**
     * @return null (no key)
     */
    @Override
    public String getPreferenceKeyForViewed() {
        return null;
    }

    @Override
    public void getArgumentsFromBundle(Bundle arguments) {
        super.getArgumentsFromBundle(arguments);
        // A missing store number reads back as 0.
        storeNumber = arguments.getInt(EXTRA_STORE_NUMBER);
        elvetroOrderStatuses = arguments.getParcelableArrayList(EXTRA_ORDERS);
    }

    /**
     * A non-null list must hold at least one status, since get(0) is read first. A null list skips
     * the drive-thru check and gets the single elvetro wording.
     */
    @Override
    public List<TutorialCell> getTutorialItems() {
        ArrayList<TutorialCell> items = new ArrayList<>();
        String message = "";
        String topButtonText = "";
        String bottomButtonText = "";

        // The first status alone picks drive-thru or elvetro wording for every order. The list
        // size then picks single or multiple wording.
        if (elvetroOrderStatuses != null && elvetroOrderStatuses.get(0).getPickupLocation().equals(OrderInterface.PickupLocationEnum.DRIVE_THRU)) {
            // Example: three drive-thru statuses at store 12 give the drive-thru multiple message
            // filled with 12 and a positive button filled with 3. The button texts come from the
            // same elvetro strings as the elvetro branch, so only the message says drive-thru.
            if (elvetroOrderStatuses.size() > 1) {
                message = String.format(getString(R.string.drivethru_mult_check_in_dialog_message), storeNumber);
                topButtonText = String.format(getString(R.string.elvetro_mult_check_in_positive_button_text), elvetroOrderStatuses.size());
                bottomButtonText = getString(R.string.elvetro_mult_check_in_negative_button_text);

            } else {
                message = String.format(getString(R.string.drivethru_single_check_in_dialog_message), storeNumber);
                topButtonText = getString(R.string.elvetro_single_check_in_positive_button_text);
                bottomButtonText = getString(R.string.elvetro_single_check_in_negative_button_text);
            }

        } else {
            // Also reached when the list is null; then the null check sends it to the single
            // elvetro wording with the store number.
            if (elvetroOrderStatuses != null && elvetroOrderStatuses.size() > 1) {
                message = String.format(getString(R.string.elvetro_mult_check_in_dialog_message), storeNumber);
                topButtonText = String.format(getString(R.string.elvetro_mult_check_in_positive_button_text), elvetroOrderStatuses.size());
                bottomButtonText = getString(R.string.elvetro_mult_check_in_negative_button_text);

            } else {
                message = String.format(getString(R.string.elvetro_single_check_in_dialog_message), storeNumber);
                topButtonText = getString(R.string.elvetro_single_check_in_positive_button_text);
                bottomButtonText = getString(R.string.elvetro_single_check_in_negative_button_text);
            }
        }
        // Every variant shares the same title and elvetro hero image; only the message and button
        // texts differ.
        TutorialCell tutorialCell = new TutorialCell(getString(R.string.elvetro_check_in_title), message,
                R.drawable.rec_hero_elvetro,
                new ButtonInfo(topButtonText),
                new ButtonInfo(bottomButtonText),
                false, 1);

        // The list always holds exactly this one cell.
        items.add(tutorialCell);

        return items;
    }

    @Override
    public void getTopButtonActionAtIndex(RecyclerView recyclerView, int index) {
        // If this dialog is already in orderDetailsActivity, just change the orderDetailsLaunchType
        if (parentActivity instanceof OrderDetailsActivity) {
            // Dismisses first, then switches the open activity to the launch type that skips the
            // multiple-orders warning.
            this.dismiss();
            ((OrderDetailsActivity) parentActivity).setOrderDetailsLaunchType(OrderDetailsActivity.OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING);

        } else {
            // Otherwise, launch an orderDetailsActivity with orderDetailsLaunchType = ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING
            Intent intent = OrderDetailsActivity.newIntent(parentActivity,
                    PreferenceObjectWriter.getAnywhereOrder(parentActivity, elvetroOrderStatuses.get(0).getOrderNumber()),
                    OrderDetailsActivity.OrderDetailsLaunchType.ELVETRO_AUTO_CHECK_IN_SKIP_MULTIPLE_WARNING, false);
            // The order passed is the stored anywhere order looked up by the first status's order
            // number, so the list must be non-null here. The dialog is dismissed after the
            // activity starts.
            startActivity(intent);
            this.dismiss();
        }
    }

    @Override
    public void getBottomButtonActionAtIndex(RecyclerView recyclerView, int index) {
        // Closes the prompt without changing any launch type or starting anything.
        this.dismiss();
    }
}
