/*
 * Shows the PIN lockout error, with text chosen by a lock type passed as an intent extra. A
 * PERMANENT lock shows the lockout title and description, a call button that opens a dialog for
 * the support number, and a return-home button. Any other lock type shows the temporary-lock texts
 * and only the return-home button.
 */
package com.veldaro.consumermobile.error;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.util.PhoneUtil;
import com.veldaro.consumermobile.model.TimedCheckDTO;

public class PinLockErrorActivity extends CriticalErrorActivity {
	private TimedCheckDTO.LockTypeEnum lockTypeEnum;

	public static final String EXTRA_LOCK_TYPE = "com.veldaro.consumermobile.error.PinLockErrorActivity.EXTRA_LOCK_TYPE";

	/**
	 * The enum is stored by its name string, and getArgumentsFromBundle turns it back with
	 * valueOf. A null lockType would fail here when toString is called.
	 */
	public static Intent newIntent(Context context, TimedCheckDTO.LockTypeEnum lockType) {
		Intent intent = new Intent(context, PinLockErrorActivity.class);
		intent.putExtra(EXTRA_LOCK_TYPE, lockType.toString());
		return intent;
	}

	@Override
	public void button1Clicked() {
		PhoneUtil.showCallDialog(baseActivity, "1-800-555-0100", getString(R.string.register_call_customer_service_title), getString(R.string.pin_lock_message));
	}

	@Override
	public void button2Clicked() {
		goHomeClearRest();
	}

	@Override
	public void getArgumentsFromBundle(Bundle bundle) {
		super.getArgumentsFromBundle(bundle);

		// valueOf throws if the extra is missing or does not match a constant, so the activity
		// must be started through newIntent.
		lockTypeEnum = TimedCheckDTO.LockTypeEnum.valueOf(bundle.getString(EXTRA_LOCK_TYPE));
	}

	@Override
	public String getErrorMessage() {
		if (lockTypeEnum == TimedCheckDTO.LockTypeEnum.PERMANENT) {
			return getString(R.string.pin_lock_out_desc);
		}

		return getString(R.string.pin_wait_an_hour);
	}

	@Override
	public String getErrorTitle() {
		if (lockTypeEnum == TimedCheckDTO.LockTypeEnum.PERMANENT) {
			return getString(R.string.pin_lock_out_message);
		}

		return getString(R.string.pin_temp_lock_out_message);
	}

	/**
	 * Null for every non-PERMANENT type, which hides button1 and makes its call action
	 * unreachable.
	 */
	@Override
	public String getButton1Text() {
		if (lockTypeEnum == TimedCheckDTO.LockTypeEnum.PERMANENT) {
			return String.format(getString(R.string.call_dialog_message), "1-800-555-0100");
		}

		return null;
	}

	@Override
	public String getButton2Text() {
		return getString(R.string.common_return_home);
	}
}
