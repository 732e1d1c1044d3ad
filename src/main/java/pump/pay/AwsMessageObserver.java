/*
 * Passes the result of the AWS message work for one queue URL on to the activity's result handler.
 * Failure is reported as the string CONNECTION_ERROR and a missing result as EMPTY, so the handler
 * always receives a non-null string together with the queue URL this observer was created for.
 */
package pump.pay;

import android.util.Log;

import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.pump.ui.pumpandpay.PumpAndPayActivity;

public final class AwsMessageObserver implements BaseActivity.UniqueWorkTagObserver {
    public final PumpAndPayActivity activity;
    public final String queueUrl;

    public AwsMessageObserver(PumpAndPayActivity pumpAndPayActivity, String queueUrl) {
        this.activity = pumpAndPayActivity;
        this.queueUrl = queueUrl;
    }

    @Override
    public final void onWorkFailed(int statusCode, ServerResponse serverResponse, WorkInfo workInfo) {
        PumpAndPayActivity.handleAwsResult(this.activity, "CONNECTION_ERROR", this.queueUrl);
    }

    @Override
    public final void onWorkStarted() {
    }

    @Override
    public final void onWorkSucceeded(final WorkInfo workInfo, final Boolean fromNetwork) {
        // The result is read from the work output under the worker's extra key; if no string was
        // set under that key this yields null, which becomes EMPTY below.
        String awsResult = workInfo.getOutputData().getString("com.veldaro.consumermobile.workers.PumpAWSWorker.EXTRA_AWS_RESULT");
        Loggable.log(Log.VERBOSE, PumpAndPayActivity.getAwsLogger(activity), "AWS Message Received : " + awsResult);
        if (awsResult != null) {
            PumpAndPayActivity.handleAwsResult(activity, awsResult, this.queueUrl);
        } else {
            PumpAndPayActivity.handleAwsResult(activity, "EMPTY", this.queueUrl);
        }
    }
}
