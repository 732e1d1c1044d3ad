package com.veldaro.consumermobile.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.material.textfield.TextInputLayout;

import com.veldaro.consumermobile.AppHost;
import com.veldaro.consumermobile.HostedVeldaroApplication;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.cell.SimpleTitleCell;
import com.veldaro.consumermobile.common.ui.cell.VeldaroTextFieldCell;
import com.veldaro.consumermobile.common.ui.cell.VeldaroTextFieldCellViewHolder;
import com.veldaro.consumermobile.common.ui.debug.CommonComponentsActivity;
import com.veldaro.consumermobile.common.ui.fragment.FilterableRecyclerViewFragment;
import com.veldaro.consumermobile.common.ui.picker.TestNumberPickerActivity;
import com.veldaro.consumermobile.common.ui.pin.PinActivity;
import com.veldaro.consumermobile.common.ui.view.CodeEntryEditText;
import com.veldaro.consumermobile.common.ui.view.MoneyAmountEditText;
import com.veldaro.consumermobile.common.ui.view.PaddingRightSpan;
import com.veldaro.consumermobile.common.ui.view.PinEntryEditText;
import com.veldaro.consumermobile.common.ui.view.QuantitySelector;
import com.veldaro.consumermobile.common.ui.view.VeldaroChip;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroTextField;
import com.veldaro.consumermobile.common.ui.webview.WebViewActivity;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.common.ui.webview.WebViewPageClient;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.login.ui.LogInActivity;
import com.veldaro.consumermobile.login.ui.SplashActivity;
import com.veldaro.consumermobile.model.TimedCheckDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/** The rules of the shared controls: field validation and masks (both text field kinds), a field's text kept when its screen is recreated, a filtered list's order, card number spacing, money amounts, quantity bounds, new PIN rules, which links the web view opens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = HostedVeldaroApplication.class)
public class ControlRulesTest {

    private static AttributeSet attrs(int attr, String value) {
        return Robolectric.buildAttributeSet().addAttribute(attr, value).build();
    }

    private static String error(VeldaroEditText field) {
        CharSequence error = field.getTextInputLayout().getError();
        return error == null ? null : error.toString();
    }

    @Test
    public void editTextMasksAndValidates() throws Exception {
        Activity host = AppHost.launch(TestNumberPickerActivity.newIntent(ApplicationProvider.getApplicationContext()), 200);

        VeldaroEditText phone = new VeldaroEditText(host, attrs(R.attr.advancedInput, "phone"));
        assertFalse(phone.isValid(true));
        assertEquals(host.getString(R.string.edit_text_no_value_error), error(phone));
        phone.setText("41a2");
        assertEquals("(412", phone.getText());
        phone.setText("41255");
        assertEquals("(412) 55", phone.getText());
        assertFalse(phone.isValid(true));
        assertEquals(host.getString(R.string.phone_number_error), error(phone));
        phone.setText("4125551234");
        assertEquals("(412) 555-1234", phone.getText());
        assertTrue(phone.isValid(true));
        assertNull(error(phone));

        VeldaroEditText optional = new VeldaroEditText(host, attrs(R.attr.editTextRequired, "false"));
        assertFalse(optional.isValid(true));
        assertNull(error(optional));

        VeldaroEditText card = new VeldaroEditText(host, attrs(R.attr.advancedInput, "credit_card"));
        card.setText("4111111111111112");
        assertFalse(card.isValid(true));
        assertEquals(host.getString(R.string.credit_card_number_invalid_error), error(card));
        card.setText("4111111111111111");
        assertTrue(card.isValid(true));
        Editable shown = card.getTextInputEditText().getText();
        PaddingRightSpan[] gaps = shown.getSpans(0, shown.length(), PaddingRightSpan.class);
        assertEquals(3, gaps.length);
        assertEquals(3, shown.getSpanStart(gaps[0]) % 4);
    }

    @Test
    public void anInvalidSecurityCodeIsCalledASecurityCode() throws Exception {
        Activity host = AppHost.launch(TestNumberPickerActivity.newIntent(ApplicationProvider.getApplicationContext()), 200);
        VeldaroEditText cvv = new VeldaroEditText(host);
        cvv.setEditTextValidationListener(null, VeldaroEditText.getCvvValidationListener(host.getResources()));
        cvv.setText("12");
        assertFalse(cvv.isValid(true));
        assertEquals(host.getString(R.string.cvv_invalid_error), error(cvv));
    }

    /**
     * The log-in screen turned (recreated) with an email and a password typed: the email field keeps its own text, not
     * the state of the password field below it (which the screen empties as it pauses).
     */
    @Test
    public void aFieldKeepsItsOwnTextWhenItsScreenIsRecreated() throws Exception {
        AppHost.backend();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        AppHost.run(500);
        Intent next = shadowOf(splash).getNextStartedActivity();
        if (next == null) {
            AppHost.touch(splash.findViewById(R.id.splash_log_in_button));
            next = shadowOf(splash).getNextStartedActivity();
        }
        ActivityController<LogInActivity> logIn = Robolectric.buildActivity(LogInActivity.class, next).setup();
        AppHost.run(300);
        AppHost.type(logIn.get().findViewById(R.id.log_in_email), AppHost.EMAIL);
        AppHost.type(logIn.get().findViewById(R.id.log_in_password), AppHost.PASSWORD);
        logIn.recreate();
        AppHost.run(300);
        assertEquals(AppHost.EMAIL, ((VeldaroEditText) logIn.get().findViewById(R.id.log_in_email)).getText());
    }

    /** A filterable list whose "A only" chip starts checked; "Any" lets every cell through. */
    public static class CheckedChipListFragment extends FilterableRecyclerViewFragment {
        private final List<CommonCell> rows = new ArrayList<>(Arrays.asList(
                new SimpleTitleCell("A", 0), new SimpleTitleCell("B", 0), new SimpleTitleCell("C", 0), new SimpleTitleCell("D", 0)));
        VeldaroChip onlyA;
        VeldaroChip any;

        @Override
        public String getAnalyticsName() {
            return "CheckedChipList";
        }

        @Override
        public List<CommonCell> getCells() {
            return rows;
        }

        @Override
        public HashMap<String, Integer> getMaxColSpanForCellType() {
            return null;
        }

        @Override
        public void addChips() {
            super.addChips();
            onlyA = new VeldaroChip(parentActivity, "A only", true, cell -> "A".equals(((SimpleTitleCell) cell).getText()));
            addFilterChip(onlyA);
            any = new VeldaroChip(parentActivity, "Any", false, cell -> true);
            addFilterChip(any);
        }

        String shown() {
            StringBuilder texts = new StringBuilder();
            for (CommonCell cell : cells) {
                texts.append(((SimpleTitleCell) cell).getText());
            }
            return texts.toString();
        }
    }

    @Test
    public void cellsHiddenByAChipCheckedAtStartComeBackInTheirOrder() throws Exception {
        CommonComponentsActivity host = (CommonComponentsActivity) AppHost.launch(
                CommonComponentsActivity.newIntent(ApplicationProvider.getApplicationContext()), 300);
        CheckedChipListFragment list = new CheckedChipListFragment();
        host.getSupportFragmentManager().beginTransaction().replace(R.id.common_components_container, list).commitNow();
        AppHost.run(300);
        assertEquals("A", list.shown());
        AppHost.touch(list.any);
        AppHost.run(100);
        AppHost.touch(list.onlyA);
        AppHost.run(300);
        assertEquals("ABCD", list.shown());
    }

    @Test
    public void editTextMadeInCodeHasItsField() throws Exception {
        Activity host = AppHost.launch(TestNumberPickerActivity.newIntent(ApplicationProvider.getApplicationContext()), 200);
        VeldaroEditText made = new VeldaroEditText(host);
        made.setText("Ann");
        assertEquals("Ann", made.getText());
        assertTrue(made.isValid(true));
    }

    @Test
    public void recycledTextFieldCellWritesOnlyToTheCellItShows() throws Exception {
        BaseActivity host = (BaseActivity) AppHost.launch(TestNumberPickerActivity.newIntent(ApplicationProvider.getApplicationContext()), 200);
        View item = LayoutInflater.from(host).inflate(R.layout.cell_veldaro_text_field, null, false);
        VeldaroTextFieldCellViewHolder holder = new VeldaroTextFieldCellViewHolder(item);
        VeldaroTextField field = item.findViewById(R.id.veldaro_text_field);
        VeldaroTextFieldCell first = new VeldaroTextFieldCell("First", 0, 250, 4);
        VeldaroTextFieldCell second = new VeldaroTextFieldCell("Second", 0, 250, 4);
        holder.bindData(host, 0, first, 1, null);
        field.setText("one");
        holder.bindData(host, 1, second, 1, null);
        field.setText("two");
        assertEquals("one", first.getValue());
        assertEquals("two", second.getValue());
    }

    @Test
    public void codeEntryTellsItsListenerTheWholeCode() throws Exception {
        Activity host = AppHost.launch(TestNumberPickerActivity.newIntent(ApplicationProvider.getApplicationContext()), 200);
        CodeEntryEditText entry = new CodeEntryEditText(host);
        String[] told = {null};
        entry.setOnCodeEnteredListener(code -> told[0] = code.toString());
        entry.setText("12345");
        assertNull(told[0]);
        entry.setText("123456");
        assertEquals("123456", told[0]);
    }

    @Test
    public void textFieldChecksEmailThenLength() throws Exception {
        Activity host = AppHost.launch(TestNumberPickerActivity.newIntent(ApplicationProvider.getApplicationContext()), 200);
        VeldaroTextField email = new VeldaroTextField(host, attrs(R.attr.inputType, "textEmailAddress"));
        TextInputLayout shown = email.findViewById(R.id.text_input_layout);
        email.setMinMax(8, 20);
        email.setText("ann@");
        assertFalse(email.isValid(true));
        assertEquals(host.getString(R.string.error_invalid_email), String.valueOf(shown.getError()));
        email.setText("a@b.io");
        assertFalse(email.isValid(true));
        assertEquals(host.getString(R.string.common_text_field_min_length, "8"), String.valueOf(shown.getError()));
        email.setText("ann.lee@example.org");
        assertTrue(email.isValid(true));
        assertNull(shown.getError());
    }

    @Test
    public void cardNumberSpacingNeitherStacksNorTrails() {
        Editable digits = new SpannableStringBuilder("1234567890123456");
        VeldaroEditText.formatCardNumber(digits, 8, 19);
        VeldaroEditText.formatCardNumber(digits, 8, 19);
        assertEquals(3, digits.getSpans(0, digits.length(), PaddingRightSpan.class).length);
        Editable four = new SpannableStringBuilder("1234");
        VeldaroEditText.formatCardNumber(four, 8, 19);
        assertEquals(0, four.getSpans(0, four.length(), PaddingRightSpan.class).length);
    }

    @Test
    public void moneyAmountIsFormattedAndKeptBetweenItsBounds() throws Exception {
        Activity host = AppHost.launch(TestNumberPickerActivity.newIntent(ApplicationProvider.getApplicationContext()), 200);
        MoneyAmountEditText dollars = new MoneyAmountEditText(host);
        dollars.setText("5");
        assertEquals("$5", dollars.getText().toString());
        dollars.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("$10", dollars.getText().toString());
        dollars.setText("$250");
        dollars.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("$200", dollars.getText().toString());

        MoneyAmountEditText cents = new MoneyAmountEditText(host);
        cents.setWholeNumber(false);
        cents.setText("1234");
        assertEquals("$12.34", cents.getText().toString());
        cents.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("$12.34", cents.getText().toString());
    }

    @Test
    public void quantitySelectorKeepsToItsBounds() throws Exception {
        Activity host = AppHost.launch(TestNumberPickerActivity.newIntent(ApplicationProvider.getApplicationContext()), 200);
        QuantitySelector selector = new QuantitySelector(host, attrs(R.attr.quantityViewType, "dialog"));
        int[] told = {-1};
        selector.bindData(quantity -> told[0] = quantity, 3);
        android.view.View plus = selector.findViewById(R.id.quantity_selector_plus);
        android.view.View minus = selector.findViewById(R.id.quantity_selector_minus);
        assertFalse(minus.isEnabled());
        for (int i = 0; i < 4; i++) {
            plus.performClick();
        }
        assertEquals(3, selector.getQuantity());
        assertEquals(3, told[0]);
        assertFalse(plus.isEnabled());
        assertTrue(minus.isEnabled());
        for (int i = 0; i < 4; i++) {
            minus.performClick();
        }
        assertEquals(0, selector.getQuantity());
        assertFalse(minus.isEnabled());
        assertTrue(plus.isEnabled());
        assertEquals("0", ((android.widget.TextView) selector.findViewById(R.id.quantity_selector_quantity)).getText().toString());
    }

    @Test
    public void newPinMustBeFourDigitsNotRepeatedNorASequence() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        PreferenceObjectWriter.putPinCheckDTO(app, new TimedCheckDTO());
        FragmentActivity pin = (FragmentActivity) AppHost.launch(PinActivity.newIntent(app, new TimedCheckDTO(), false), 300);
        PinEntryEditText entry = pin.findViewById(R.id.pin_entry);
        TextView error = pin.findViewById(R.id.create_pin_error_message_1);
        entry.setText("12");
        entry.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals(pin.getString(R.string.pin_error_length), error.getText().toString());
        for (String weak : new String[] {"1111", "1234", "2580"}) {
            entry.setText(weak);
            AppHost.run(50);
            assertEquals(weak, pin.getString(R.string.pin_consecutive_error), error.getText().toString());
            assertNull(weak, pin.getSupportFragmentManager().findFragmentByTag("ENTER_PIN"));
        }
        entry.setText("2345");
        AppHost.run(200);
        assertEquals(View.GONE, error.getVisibility());
        DialogFragment confirm = (DialogFragment) pin.getSupportFragmentManager().findFragmentByTag("ENTER_PIN");
        ((PinEntryEditText) confirm.requireView().findViewById(R.id.pin_entry)).setText("2346");
        AppHost.run(100);
        String shown = AppHost.describe(confirm.requireView());
        assertTrue(shown, shown.contains(pin.getString(R.string.error_pins_dont_match)));
    }

    @Test
    public void webViewLetsOnlyHttpsPagesThroughAndDialsTelLinks() throws Exception {
        AppHost.backend();
        Context app = ApplicationProvider.getApplicationContext();
        FragmentActivity host = Robolectric.buildActivity(WebViewActivity.class, WebViewActivity.newIntent(app, "https://help.example.org/faq")).setup().get();
        WebViewFragment page = (WebViewFragment) host.getSupportFragmentManager()
                .findFragmentByTag("com.veldaro.consumermobile.webview.WebViewActivity.TAG_WEB_VIEW_FRAGMENT");
        WebView web = page.getWebView();
        WebViewPageClient client = new WebViewPageClient(page);
        View errorPanel = host.findViewById(R.id.web_view_error_container);

        assertFalse(client.shouldOverrideUrlLoading(web, "https://help.example.org/faq"));
        assertTrue(client.shouldOverrideUrlLoading(web, "https://help.example.org/main/error"));
        assertTrue(client.shouldOverrideUrlLoading(web, "http://help.example.org/faq"));
        client.onPageFinished(web, "http://help.example.org/faq");
        assertEquals(View.VISIBLE, errorPanel.getVisibility());
        assertEquals(View.GONE, web.getVisibility());

        client.onPageStarted(web, "https://help.example.org/faq", null);
        client.onPageFinished(web, "https://help.example.org/faq");
        assertEquals(View.GONE, errorPanel.getVisibility());
        assertEquals(View.VISIBLE, web.getVisibility());

        assertTrue(client.shouldOverrideUrlLoading(web, "https://help.example.org/call?tel:4125551234"));
        // no dial; the page's own reauthentication (no session here) may by now have sent the user to log in
        for (Intent started; (started = shadowOf(host).getNextStartedActivity()) != null; ) {
            assertNotEquals(Intent.ACTION_DIAL, started.getAction());
        }
        assertTrue(client.shouldOverrideUrlLoading(web, "tel:4125551234"));
        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4125551234", dial.getDataString());
    }
}
