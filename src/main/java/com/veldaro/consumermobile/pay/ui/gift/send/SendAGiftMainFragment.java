/*
 * Builds the first gift form: an amount field with four preset tabs, a send date that starts at
 * today, and recipient name and email. Text, focus, editor and tab events lead into enableSave. It
 * enables the customize button only when both fields validate and the amount lies within the
 * field's min and max. The date picker's result returns through the activity to dateReturned. On
 * customize, the current values are put on the button as tags and passed up for the activity to
 * read.
 */
package com.veldaro.consumermobile.pay.ui.gift.send;

import listeners.AmountChangeListener;
import listeners.SendAGiftTextWatcher;
import listeners.TabSelectedListener;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.dialog.BaseAlertDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.BaseDialogFragment;
import com.veldaro.consumermobile.common.ui.dialog.DatePickerDialogFragment;
import com.veldaro.consumermobile.common.ui.fragment.BaseFragment;
import com.veldaro.consumermobile.common.ui.view.MoneyAmountEditText;
import com.veldaro.consumermobile.common.ui.view.VeldaroButton;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.FragmentTransactionHelper;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.pay.util.AutoReloadConstants;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * This will be the first screen in the paywithsheetz gift flow.  A user can choose an amount, when to send the
 * gift (today, tomorrow, other date), and their recipient's information.  They can also optionally
 * customize a message to accompany the gift through the next step in the flow.
 */
@Deprecated
public class SendAGiftMainFragment extends BaseFragment {

    /**
     * Views looked up once in onCreateView; the listeners and the tag-writing code rely on them
     * being set there.
     */
    private TabLayout tabLayout;
    private MoneyAmountEditText amount;
    private TextView dayText;
    private TextView dateText;
    private ConstraintLayout dateHolder;
    private VeldaroEditText name;
    private VeldaroEditText email;
    private VeldaroButton customize;

    public static SendAGiftMainFragment newInstance() {
        Bundle args = new Bundle();
        SendAGiftMainFragment fragment = new SendAGiftMainFragment();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public String getAnalyticsName() {
        return "SendGiftMain";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_send_a_gift_main, container, false);
        tabLayout = view.findViewById(R.id.tab_bar);
        amount = view.findViewById(R.id.amount);
        dayText = view.findViewById(R.id.day_value);
        dateText = view.findViewById(R.id.date_value);
        dateHolder = view.findViewById(R.id.when_holder);
        name = view.findViewById(R.id.name);
        email = view.findViewById(R.id.email);
        customize = view.findViewById(R.id.customize);

        // One watcher instance serves both fields, so a change to either gets the same handling.
        SendAGiftTextWatcher textWatcher = new SendAGiftTextWatcher(this, 0);
        name.getTextInputEditText().addTextChangedListener(textWatcher);
        email.getTextInputEditText().addTextChangedListener(textWatcher);

        // The four preset tab labels come from AutoReloadConstants, and getTabAt expects the
        // layout to define at least four tabs.
        tabLayout.getTabAt(0).setText(AutoReloadConstants.RELOAD_LABEL1);
        tabLayout.getTabAt(1).setText(AutoReloadConstants.RELOAD_LABEL2);
        tabLayout.getTabAt(2).setText(AutoReloadConstants.RELOAD_LABEL3);
        tabLayout.getTabAt(3).setText(AutoReloadConstants.RELOAD_LABEL4);
        tabLayout.addOnTabSelectedListener(new TabSelectedListener(this));
        this.amount.setListener(new AmountChangeListener(this));
        // The amount field starts at the second preset label.
        this.amount.setText(AutoReloadConstants.RELOAD_LABEL2);

        // The send date starts as the current moment, so the day text reads as today.
        Date date = new Date();
        setDayText(date);
        setDateText(date);

        dateHolder.setOnClickListener(this::handleDateClick);
        name.enableEmptyTextValidation(true);
        // Email gets its own validator, which uses the empty-field alert text.
        email.setEditTextValidationListener(fragmentManager, VeldaroEditText.getEmailValidationListener(getResources(), R.string.alert_empty));
        name.setOnFocusChangeListener(this::handleNameFocusChanged);
        email.setOnFocusChangeListener(this::handleEmailFocusChanged);
        email.getTextInputEditText().setOnEditorActionListener(this::handleEditorAction);

        customize.setOnClickListener(this::handleCustomizeClick);
        return view;
    }

    @Override
    public int getTitle() {
        return R.string.title_send_gift;
    }

    private void setDateText(Date date) {
        // Abbreviated month, two-digit day and four-digit year in the device locale. This same
        // text is the picker's starting value and the date the activity stores.
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd, yyyy", Locale.getDefault());
        this.dateText.setText(formatter.format(date));
    }

    private void setDayText(Date date) {
        // Relative words are used for today and tomorrow; any other date shows what
        // DateUtils.getDayFromDate returns.
        if (DateUtils.isToday(date)) {
            dayText.setText(R.string.date_today);
        } else if (DateUtils.isTomorrow(date)) {
            dayText.setText(R.string.date_tomorrow);
        } else {
            dayText.setText(DateUtils.getDayFromDate(date));
        }
    }

    private void handleDateClick(View view) {
        showDatePicker(fragmentManager, this.dateText.getText().toString());
    }

    private void handleNameFocusChanged(View view, boolean hasFocus) {
        enableSave();
    }

    private void handleEmailFocusChanged(View view, boolean hasFocus) {
        enableSave();
    }

    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            enableSave();
        }
        // Returns false so the keyboard's normal Done handling still runs after the check.
        return false;
    }

    private void showDatePicker(FragmentManager fragmentManager, String date) {
        // Moved 90 days past now; its millis become the picker's latest selectable date, while the
        // earliest is the current time.
        Calendar today = new GregorianCalendar();
        today.setTime(new Date(System.currentTimeMillis()));
        today.add(Calendar.DATE, 90);
        // getId() identifies this fragment to the picker, and date is the formatted text currently
        // shown in dateText.
        BaseDialogFragment fragment = DatePickerDialogFragment.newInstance(getId(), date, new Date().getTime(), today.getTime().getTime());
        FragmentTransactionHelper.showDialogFragment(fragmentManager, fragment, fragment.TAG);
    }

    public void dateReturned(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // The incoming month is one-based, so 3 becomes Calendar index 2 (March). Hour and minute
        // are set to zero, while seconds and millis keep their current values.
        calendar.set(year, month - 1, day, 0, 0);

        setDateText(calendar.getTime());
        setDayText(calendar.getTime());
    }

    private void handleCustomizeClick(View view) {
        // The amount travels as its display text, which the activity parses by dropping the first
        // character.
        customize.setTag(R.id.view_tag_amount, amount.getText().toString());
        customize.setTag(R.id.view_tag_name, name.getText());
        customize.setTag(R.id.view_tag_email, email.getText());
        customize.setTag(R.id.view_tag_date, dateText.getText().toString());
        // The activity's onClick reads these tags when it handles the customize id.
        this.baseFragmentListener.onButtonClicked(customize);
    }

    private void enableSave() {
        // The amount range is checked only after both fields pass isValid(true).
        if (name.isValid(true) && email.isValid(true)) {
            // The amount text is run through NumberFormatUtil.cleanCurrencyFloat and then parsed
            // as a float.
            float amt = Float.valueOf(NumberFormatUtil.cleanCurrencyFloat(amount.getText().toString()));
            // The bounds are inclusive, so an amount equal to the min or the max passes.
            if (amt < amount.getMin().floatValue() || amt > amount.getMax().floatValue()) {
                BaseAlertDialogFragment dialog = BaseAlertDialogFragment.newInstance(
                                -1,
                                getString(R.string.alert_invalid_title),
                                String.format(getString(R.string.alert_invalid_amount), amount.getMin().toPlainString(), amount.getMax().toPlainString()),
                                getString(R.string.action_ok),
                                null,
                                null,
                                R.drawable.ic_check_mark_red,
                                2
                        );

                // An out-of-range amount shows an alert naming both bounds and keeps customize
                // disabled. The early return skips the enable below.
                FragmentTransactionHelper.showDialogFragment(fragmentManager, dialog, "AmountWarningDialog");
                customize.setEnabled(false);
                return;
            }

            customize.setEnabled(true);
        } else {
            customize.setEnabled(false);
        }
    }

    /**
     * Exposes the private check to code outside this class, such as the listener objects built
     * with this fragment.
     */
    public static void enableSaveFor(SendAGiftMainFragment fragment) {
        fragment.enableSave();
    }

    /**
     * A preset tab puts its label, e.g. "$25", into the amount field.
     */
    public static void onAmountTabSelected(SendAGiftMainFragment fragment, CharSequence label) {
        fragment.amount.setText(label);
        // Revalidates right away so the button state matches the newly chosen preset amount.
        fragment.enableSave();
    }
}
