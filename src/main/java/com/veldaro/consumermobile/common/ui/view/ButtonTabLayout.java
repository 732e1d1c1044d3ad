/*
 * Builds a row of up to four equal-width buttons from XML attributes and styles as selected every
 * button whose label matches the chosen one. init reads colors, labels and a one-based selected
 * slot. setUpButtons then inflates a button for each non-null label into the container. Each
 * button's click listener restyles all tracked buttons by label and notifies the optional
 * ButtonSelectedListener. Without XML attributes no buttons are built, so callers then need the
 * label setters followed by setUpButtons.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.veldaro.consumermobile.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Layout to display buttons that will act like a set of tabs
 */
public class ButtonTabLayout extends ConstraintLayout {
    private LinearLayout buttonContainer;
    private String button1Text = null;
    private String button2Text = null;
    private String button3Text = null;
    private String button4Text = null;
    /**
     * Stays -1 until init reads attributes. A view built without attributes keeps -1 for all
     * colors, which as a color int is opaque white.
     */
    private int backgroundColor = -1;
    private int textColor = -1;
    private int selectedBackgroundColor = -1;
    private int selectedTextColor = -1;
    /**
     * One-based slot number: 1 to 4 select button1Text to button4Text, and -1 or any other value
     * selects none. It counts attribute slots, so with button1Text null and index 2 the first
     * visible button is selected.
     */
    private int selectedIndex = -1;
    private int parentBackgroundColor = -1;
    private List<View> buttons = new ArrayList<>();
    private final List<String> values = new ArrayList<>();
    private ButtonSelectedListener listener = null;

    public ButtonTabLayout(Context context) {
        super(context, null, -1);
        init(context, null);
    }

    public ButtonTabLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, -1);
        init(context, attrs);
    }

    public ButtonTabLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, -1);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        View view = inflate(context, R.layout.component_button_tab_layout, this);
        buttonContainer = view.findViewById(R.id.button_tab_layout_container);
        if (attrs != null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            Resources.Theme theme = context.getTheme();
            @SuppressLint("CustomViewStyleable") TypedArray a = theme.obtainStyledAttributes(attrs, R.styleable.ButtonTabLayout, 0, 0);

            // Colors are read with getInt and fall back to the app palette when an attribute is
            // missing.
            textColor = a.getInt(R.styleable.ButtonTabLayout_tabTextColor, ContextCompat.getColor(getContext(), R.color.primary_dark_gray));
            backgroundColor = a.getInt(R.styleable.ButtonTabLayout_tabBackgroundColor, ContextCompat.getColor(getContext(), R.color.white));
            selectedTextColor = a.getInt(R.styleable.ButtonTabLayout_tabSelectedTextColor, ContextCompat.getColor(getContext(), R.color.white));
            selectedBackgroundColor = a.getInt(R.styleable.ButtonTabLayout_tabSelectedBackgroundColor, ContextCompat.getColor(getContext(), R.color.primary_dark_gray));
            parentBackgroundColor = a.getInt(R.styleable.ButtonTabLayout_tabParentBackgroundColor, ContextCompat.getColor(getContext(), R.color.off_white));
            button1Text = a.getString(R.styleable.ButtonTabLayout_tabButton1Text);
            button2Text = a.getString(R.styleable.ButtonTabLayout_tabButton2Text);
            button3Text = a.getString(R.styleable.ButtonTabLayout_tabButton3Text);
            button4Text = a.getString(R.styleable.ButtonTabLayout_tabButton4Text);
            selectedIndex = a.getInt(R.styleable.ButtonTabLayout_tabSelectedIndex, -1);

            buttonContainer.setBackgroundColor(parentBackgroundColor);

            // Buttons are built only on this attribute path, before the array is recycled.
            setUpButtons(inflater);

            a.recycle();
        }
    }

    /**
     * Selection is matched by label text, so the listener receives the clicked button's text.
     */
    // Entry point for ActionClickListener, which lives in its own class.
    static void onTabClicked(ButtonTabLayout layout, TextView textView, View button, View clickedView) {
        layout.handleTabClick(textView, button, clickedView);
    }

    /**
     * Restyles first and then notifies, so the listener sees the new selection already drawn. The
     * value passed is the clicked button's current label text.
     */
    private void handleTabClick(TextView textView, View button, View v1) {
        selectTextIfMatches(textView.getText().toString());
        if (listener != null) {
            listener.onButtonSelected(button, textView.getText().toString());
        }
    }

    private void setNotSelected(View button, TextView textView) {
        button.setBackgroundTintList(ColorStateList.valueOf(backgroundColor));
        textView.setTextColor(textColor);
    }

    private void setSelected(View button, TextView textView) {
        button.setBackgroundTintList(ColorStateList.valueOf(selectedBackgroundColor));
        textView.setTextColor(selectedTextColor);
    }

    /**
     * Null labels are skipped entirely, so an absent slot creates no button and no gap. The first
     * button gets small_margin on both sides and each later one only on its right, giving equal
     * gaps, e.g. with 8px: 8|A|8|B|8. Selection by callOnClick happens after the button is added,
     * so only buttons already added are restyled. Later buttons keep the item layout's look until
     * the next click, and during init no listener is set yet.
     */
    private void setUpButton(LayoutInflater inflater, String string, ViewGroup container, boolean selected) {

        if (string != null) {
            values.add(string);
            View button =
                    inflater.inflate(R.layout.component_button_tab_layout_item, buttonContainer, false);
            TextView textView = button.findViewById(R.id.component_tab_layout_button_text_view);
            textView.setText(string);
            LinearLayout.LayoutParams llp = (LinearLayout.LayoutParams) button.getLayoutParams(); //cast to the parent's (LinearLayout) LayoutParams
            llp.weight = 1f;
            final int margin = getResources().getDimensionPixelSize(R.dimen.small_margin);
            if (buttons.size() == 0) {
                llp.setMargins(margin, 0, margin, 0);
            } else {
                llp.setMargins(0, 0, margin, 0);
            }
            button.setOnClickListener(new ActionClickListener(this, textView, button));
            buttons.add(button);

            container.addView(button);
            if (selected) {
                button.callOnClick();
            }
        }
    }

    public String getButton1Text() {
        return button1Text;
    }

    public String getButton2Text() {
        return button2Text;
    }

    public String getButton3Text() {
        return button3Text;
    }

    public String getButton4Text() {
        return button4Text;
    }

    public List<View> getButtons() {
        return buttons;
    }

    /**
     * Restyles every tracked button, so all buttons sharing the label become selected and an
     * unknown text unselects them all. The listener is not notified.
     */
    public void selectTextIfMatches(@NonNull String text) {
        for (View button : buttons) {
            TextView textView = button.findViewById(R.id.component_tab_layout_button_text_view);
            if (!text.equals(textView.getText().toString())) {
                setNotSelected(button, textView);
            } else {
                setSelected(button, textView);
            }
        }
    }

    /**
     * Label setters only store text; they take effect on the next setUpButtons call.
     */
    public void setButton1Text(String button1Text) {
        this.button1Text = button1Text;
    }

    public void setButton2Text(String button2Text) {
        this.button2Text = button2Text;
    }

    public void setButton3Text(String button3Text) {
        this.button3Text = button3Text;
    }

    public void setButton4Text(String button4Text) {
        this.button4Text = button4Text;
    }

    public void setButtonSelectedListener(ButtonSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces the tracked list without touching the container's children, so selectTextIfMatches
     * and unselectAll then act only on the given views.
     */
    public void setButtons(List<View> buttons) {
        this.buttons = buttons;
    }

    /**
     * Appends to any existing buttons rather than replacing them, so calling it twice duplicates
     * every label.
     */
    public void setUpButtons(LayoutInflater inflater) {
        setUpButton(inflater, button1Text, buttonContainer, selectedIndex == 1);
        setUpButton(inflater, button2Text, buttonContainer, selectedIndex == 2);
        setUpButton(inflater, button3Text, buttonContainer, selectedIndex == 3);
        setUpButton(inflater, button4Text, buttonContainer, selectedIndex == 4);
    }

    /**
     * Styles every tracked button as unselected without notifying the listener.
     */
    public void unselectAll() {
        for (View button : buttons) {
            TextView textView = button.findViewById(R.id.component_tab_layout_button_text_view);
            setNotSelected(button, textView);
        }
    }

    public interface ButtonSelectedListener {
        void onButtonSelected(View view, String value);
    }

    static private class ActionClickListener implements OnClickListener {

        private final ButtonTabLayout outer;
        private final TextView textView;
        private final View button;


        ActionClickListener(ButtonTabLayout outer, TextView textView, View button) {
            this.outer = outer;
            this.textView = textView;
            this.button = button;
        }

        @Override
        public void onClick(View v1) {
            outer.handleTabClick(this.textView, this.button, v1);
        }
    }
}
