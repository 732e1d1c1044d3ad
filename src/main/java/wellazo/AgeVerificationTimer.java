/*
 * Counts down 90 seconds in one-second ticks on the age verification screen. It shows the
 * remaining time on the primary button during the last 30 seconds and submits the questions when
 * the time runs out.
 */
package wellazo;

import android.os.CountDownTimer;

import com.veldaro.consumermobile.account.ui.verification.AgeVerificationActivity;
import com.ust.sheetzretapp.R;

import java.text.DecimalFormat;
import java.util.Locale;

public final class AgeVerificationTimer extends CountDownTimer
{
    public final AgeVerificationActivity activity;

    public AgeVerificationTimer(AgeVerificationActivity activity)
    {
        super(90000, 1000);
        this.activity = activity;
    }

    @Override
    public final void onFinish()
    {
        // Resets the button to the plain continue label before the questions are posted.
        AgeVerificationActivity.getAboveBottomPrimaryButton(this.activity).setText(this.activity.getString(R.string.common_continue));
        AgeVerificationActivity.invokePostIdVerifyQuestions(this.activity);
    }

    @Override
    public final void onTick(long millis)
    {
        DecimalFormat integer = new DecimalFormat("0");
        DecimalFormat padleft = new DecimalFormat("00");
        long minute = millis / 60000 % 60;
        long second = millis / 1000 % 60;
        // Example: 30500 ms left gives minute 0 and second 30, shown after the continue label as
        // 0:30; 5 seconds shows as 0:05.
        if (millis < 31000) {
            AgeVerificationActivity.getAboveBottomPrimaryButton(this.activity).setText(String.format(Locale.getDefault(), "%1$s - %2$s:%3$s", this.activity.getString(R.string.common_continue), integer.format(minute), padleft.format(second)));
        }
    }
}
