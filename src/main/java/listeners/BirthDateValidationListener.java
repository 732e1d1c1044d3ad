package listeners;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.account.data.RegisterFragmentUserInformation;
import com.veldaro.consumermobile.common.ui.view.VeldaroEditText;
import com.veldaro.consumermobile.common.util.DateUtils;

import java.time.LocalDate;
import java.time.Period;
import java.time.ZoneId;

/**
 * Validates the birth date on the registration form: a "MMM dd, yyyy" date at least 13 whole
 * years back.
 */
public final class BirthDateValidationListener implements VeldaroEditText.EditTextValidationListener {
    public final RegisterFragmentUserInformation fragment;

    public BirthDateValidationListener(RegisterFragmentUserInformation fragment) {
        this.fragment = fragment;
    }

    @Override
    public final String getErrorTextForInput(String date) {
        return fragment.getString(R.string.verify_my_age_error_message);
    }

    @Override
    public final boolean validate(String date) {
        if (!DateUtils.isValidDate(date, "MMM dd, yyyy")) {
            return false;
        }
        LocalDate localDate = DateUtils.getDateFromString("MMM dd, yyyy", date).toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
        return Period.between(localDate, LocalDate.now()).getYears() >= 13;
    }
}
