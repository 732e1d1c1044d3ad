/*
 * Checks that a birth date typed as MMM dd, yyyy lies at least 21 whole years in the past, and
 * picks the error text for the field. Both methods parse the same way. The string is checked
 * against the pattern and parsed to a Date. It is then converted to a LocalDate in the system
 * default time zone before Period counts the whole years up to today.
 */
package wellazo;

import com.veldaro.consumermobile.account.ui.verification.AgeVerificationFragment;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.DateUtils;
import com.veldaro.consumermobile.common.util.Loggable;
import com.ust.sheetzretapp.R;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

/**
 * Validates the birth date entered in {@link AgeVerificationFragment} and supplies its error text.
 */
public final class AgeVerificationValidator implements VeldaroEditText.EditTextValidationListener
{
    public final AgeVerificationFragment fragment;

    public AgeVerificationValidator(AgeVerificationFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final String getErrorTextForInput(String date) {
        if (DateUtils.isValidDate(date, "MMM dd, yyyy")) {
            try {
                final LocalDate localDate = DateUtils.getDateFromString("MMM dd, yyyy", date).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                // Only whole years count: a date 20 years and 11 months back gives 20 and gets the
                // under-21 text.
                if (Period.between(localDate, LocalDate.now()).getYears() < 21) {
                    return this.fragment.getString(R.string.verify_my_age_error_at_least_21);
                }
            } catch (NumberFormatException exception) {
                // A caught parse failure is logged under the fragment's tag and falls through to
                // the general message.
                Loggable.logException(AgeVerificationFragment.getTagName(this.fragment), exception);
            }
        }
        // Any other case, including a valid date 21 or more years back, returns the general error
        // message.
        return this.fragment.getString(R.string.verify_my_age_error_message);
    }

    @Override
    public final boolean validate(String date) {
        if (DateUtils.isValidDate(date, "MMM dd, yyyy")) {
            try {
                final LocalDate localDate = DateUtils.getDateFromString("MMM dd, yyyy", date).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
                // A parseable date at least 21 whole years back passes; anything else, including a
                // caught parse failure, returns false.
                if (Period.between(localDate, LocalDate.now()).getYears() >= 21) {
                    return true;
                }
            } catch (NumberFormatException exception) {
                Loggable.logException(AgeVerificationFragment.getTagName(this.fragment), exception);
            }
        }
        return false;
    }
}
