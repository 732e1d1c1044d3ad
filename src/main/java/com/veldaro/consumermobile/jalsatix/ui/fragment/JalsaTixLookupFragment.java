/*
 * Shows a barcode entry screen where the user types a barcode by hand and flips through sample
 * images of UPC-E, UPC-A and EAN-13 layouts. onCreateView binds the views, wires the arrow and
 * lookup buttons, and attaches a validation listener and a text watcher that reach back into the
 * fragment through the static accessors. The arrows step currentBarcode through 0..2 and redraw
 * the sample with matching arrow visibility. The lookup button hands the typed text to the host
 * through baseFragmentListener, carried as the button's tag.
 */
package com.veldaro.consumermobile.jalsatix.ui.fragment;

import app.ui.listeners.MultiTextWatcher;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.IntDef;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import listeners.BarcodeEntryValidationListener;

public class JalsaTixLookupFragment extends BaseFragment {

    /**
     * Lint-only int enum: SOURCE retention keeps the annotation out of compiled classes, so it
     * limits callers at build time but checks nothing at runtime.
     */
    @IntDef({BARCODE_UPCE, BARCODE_UPCA, BARCODE_EAN13})
    @Retention(RetentionPolicy.SOURCE)
    public @interface BARCODE {
    }

    /**
     * The values are contiguous from UPCE to EAN13 so forwardClicked and backwardClicked can step
     * by one; reordering them would break that stepping.
     */
    public static final int BARCODE_UPCE = 0;
    public static final int BARCODE_UPCA = 1;
    public static final int BARCODE_EAN13 = 2;

    private ImageView barcode;
    private VeldaroButton lookup;
    private View forwardButton;
    private View backwardButton;
    private VeldaroEditText entry;
    /**
     * Index of the sample image shown. It stays within UPCE..EAN13 because the arrow handlers
     * check the bound before stepping, while setLookupType writes it with only the annotation as a
     * check.
     */
    @BARCODE
    private int currentBarcode = BARCODE_UPCE;

    /**
     * The arguments bundle is empty; setting it means getArguments returns a bundle rather than
     * null.
     */
    public static JalsaTixLookupFragment newInstance() {
        Bundle args = new Bundle();

        JalsaTixLookupFragment fragment = new JalsaTixLookupFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getTitle() {
        return R.string.barcode_trouble_title;
    }

    @Override
    public String getAnalyticsName() {
        return "JalsaTixLookUp";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_barcode_trouble, container, false);
        lookup = view.findViewById(R.id.barcode_lookup_button);
        entry = view.findViewById(R.id.barcode_entry_field);
        barcode = view.findViewById(R.id.barcode_sample_image);
        forwardButton = view.findViewById(R.id.barcode_forward_button);
        backwardButton = view.findViewById(R.id.barcode_back_button);

        entry.setMaxChars(24);

        lookup.setOnClickListener(this::lookupClicked);
        forwardButton.setOnClickListener(this::forwardClicked);
        backwardButton.setOnClickListener(this::backwardClicked);

        // fragmentManager comes from BaseFragment; both listeners receive this fragment and act on
        // it only through its static accessors.
        entry.setEditTextValidationListener(fragmentManager, new BarcodeEntryValidationListener(this));
        entry.getTextInputEditText().addTextChangedListener(new MultiTextWatcher(this, 8));
        // Lookup starts disabled; only code holding the button, such as through getSubmitButton,
        // can turn it on.
        lookup.setEnabled(false);

        return view;
    }

    private void lookupClicked(View view) {
        // The typed text rides on the button's tag so the host's onButtonClicked can read it from
        // the view it receives.
        lookup.setTag(entry.getText());
        baseFragmentListener.onButtonClicked(lookup);
    }

    private void forwardClicked(View view) {
        // Stops at EAN13: from UPCA (1) it moves to 2, and setBarcodeImage then hides the forward
        // arrow.
        if (currentBarcode < BARCODE_EAN13) {
            currentBarcode++;
            setBarcodeImage(currentBarcode);
        }
    }

    private void backwardClicked(View view) {
        // Mirror of forwardClicked: from UPCA (1) it moves to 0 and the back arrow is hidden.
        if (currentBarcode > BARCODE_UPCE) {
            currentBarcode--;
            setBarcodeImage(currentBarcode);
        }
    }

    /**
     * Only draws the image and sets arrow visibility; it never updates currentBarcode, so callers
     * must set the field themselves to keep arrows and state in step. A value outside the three
     * constants leaves the views unchanged.
     */
    private void setBarcodeImage(@BARCODE int type) {
        if (type == BARCODE_UPCE) {
            barcode.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.barcode_upce));
            forwardButton.setVisibility(View.VISIBLE);
            backwardButton.setVisibility(View.GONE);
        } else if (type == BARCODE_EAN13) {
            barcode.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.barcode_ean13));
            forwardButton.setVisibility(View.GONE);
            backwardButton.setVisibility(View.VISIBLE);
        } else if (type == BARCODE_UPCA) {
            barcode.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.barcode_upca));
            forwardButton.setVisibility(View.VISIBLE);
            backwardButton.setVisibility(View.VISIBLE);
        }
    }

    // Accessors for the text watcher and validation listener, which pick the sample image from
    // the length of the entered barcode.
    public static int getLookupType(JalsaTixLookupFragment fragment) {
        return fragment.currentBarcode;
    }

    /**
     * Writes the index without redrawing; pair it with applyLookupType, which redraws without
     * writing.
     */
    public static void setLookupType(JalsaTixLookupFragment fragment, @BARCODE int type) {
        fragment.currentBarcode = type;
    }

    public static void applyLookupType(JalsaTixLookupFragment fragment, @BARCODE int type) {
        fragment.setBarcodeImage(type);
    }

    public static VeldaroButton getSubmitButton(JalsaTixLookupFragment fragment) {
        return fragment.lookup;
    }

    public static VeldaroEditText getInputField(JalsaTixLookupFragment fragment) {
        return fragment.entry;
    }
}
