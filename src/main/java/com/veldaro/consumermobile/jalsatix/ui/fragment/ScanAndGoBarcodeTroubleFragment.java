/*
 * Lets the user type a barcode by hand when scanning fails, with a sample image of the barcode
 * format to look for. Forward and back buttons step currentBarcode through the four format
 * constants in order, and setBarcodeImage swaps the image and hides the arrow at either end. The
 * lookup button starts disabled; on click it carries the typed text in its tag to
 * baseFragmentListener. A validation listener and a text watcher receive this fragment and reach
 * its state through the static accessors at the end.
 */
package com.veldaro.consumermobile.jalsatix.ui.fragment;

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
import app.ui.listeners.MultiTextWatcher;

public class ScanAndGoBarcodeTroubleFragment extends BaseFragment {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({BARCODE_UPCE, BARCODE_UPCA, BARCODE_EAN13, SHOP_ORDER})
    public @interface BARCODE {

    }

    /**
     * The values run 0 to 3 in the order the arrows step through them, so forward stops at
     * SHOP_ORDER and back stops at BARCODE_UPCE.
     */
    public static final int BARCODE_UPCE = 0;
    public static final int BARCODE_UPCA = 1;
    public static final int BARCODE_EAN13 = 2;
    public static final int SHOP_ORDER = 3;

    private VeldaroButton lookup;
    private VeldaroEditText entry;
    private ImageView barcode;
    private View forwardButton;
    private View backwardButton;

    /**
     * Starts at the first format; the image and arrows shown at start come from the layout, since
     * setBarcodeImage runs only after an arrow press or through applyLookupType.
     */
    private int currentBarcode = BARCODE_UPCE;

    public ScanAndGoBarcodeTroubleFragment() {
    }

    public static ScanAndGoBarcodeTroubleFragment newInstance() {
        Bundle args = new Bundle();
        ScanAndGoBarcodeTroubleFragment f = new ScanAndGoBarcodeTroubleFragment();
        f.setArguments(args);
        return f;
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

        // Entries are capped at 24 characters.
        entry.setMaxChars(24);

        lookup.setOnClickListener(v -> {
            // The listener receives only the button, so the typed text travels in its tag.
            lookup.setTag(entry.getText());
            baseFragmentListener.onButtonClicked(lookup);
        });

        forwardButton.setOnClickListener(v -> {
            // The bounds check keeps currentBarcode within 0 to 3; e.g. at 3 a forward press does
            // nothing.
            if (currentBarcode < SHOP_ORDER) {
                currentBarcode++;
                setBarcodeImage(currentBarcode);
            }
        });

        backwardButton.setOnClickListener(v -> {
            if (currentBarcode > BARCODE_UPCE) {
                currentBarcode--;
                setBarcodeImage(currentBarcode);
            }
        });

        entry.setEditTextValidationListener(fragmentManager, new BarcodeEntryValidationListener(this));

        entry.getTextInputEditText().addTextChangedListener(new MultiTextWatcher(this, 7));

        // Starts disabled; this class never enables it itself, but getSubmitButton exposes the
        // button to other code.
        lookup.setEnabled(false);

        return view;
    }

    @Override
    public int getTitle() {
        return R.string.barcode_trouble_title;
    }

    /**
     * Each format sets both arrows: the first hides back, the last hides forward, and the two
     * middle ones show both. A value outside the four constants changes nothing.
     */
    private void setBarcodeImage(@BARCODE int code) {
        if (code == SHOP_ORDER) {
            barcode.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.barcode_shop));
            forwardButton.setVisibility(View.GONE);
            backwardButton.setVisibility(View.VISIBLE);
        } else if (code == BARCODE_UPCE) {
            barcode.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.barcode_upce));
            forwardButton.setVisibility(View.VISIBLE);
            backwardButton.setVisibility(View.GONE);
        } else if (code == BARCODE_EAN13) {
            barcode.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.barcode_ean13));
            forwardButton.setVisibility(View.VISIBLE);
            backwardButton.setVisibility(View.VISIBLE);
        } else if (code == BARCODE_UPCA) {
            barcode.setImageDrawable(ContextCompat.getDrawable(parentActivity, R.drawable.barcode_upca));
            forwardButton.setVisibility(View.VISIBLE);
            backwardButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Clears the text and also hides any validation message shown on the field.
     */
    public void clearEntry() {
        entry.setText("");
        entry.hideValidation();
    }

    public void setEntry(String barcode) {
        entry.setText(barcode);
    }

    // Accessors for the text watcher and validation listener, which pick the sample image from
    // the length of the entered barcode.
    public static int getLookupType(ScanAndGoBarcodeTroubleFragment fragment) {
        return fragment.currentBarcode;
    }

    /**
     * Only changes the stored format; the image and arrows update only through applyLookupType.
     */
    public static void setLookupType(ScanAndGoBarcodeTroubleFragment fragment, @BARCODE int type) {
        fragment.currentBarcode = type;
    }

    public static void applyLookupType(ScanAndGoBarcodeTroubleFragment fragment, @BARCODE int type) {
        fragment.setBarcodeImage(type);
    }

    public static VeldaroButton getSubmitButton(ScanAndGoBarcodeTroubleFragment fragment) {
        return fragment.lookup;
    }

    public static VeldaroEditText getInputField(ScanAndGoBarcodeTroubleFragment fragment) {
        return fragment.entry;
    }
}
