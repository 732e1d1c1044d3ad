/*
 * After the token-refresh work succeeds, asks the activity for the next refresh: it reads the
 * stored login response and requests one three minutes before its token expires or, with no stored
 * login, calls refreshToken with 0. Failures and the start event are ignored.
 */
package com.veldaro.consumermobile.common.ui;

import androidx.annotation.NonNull;
import androidx.work.WorkInfo;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.util.TokenUtil;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.mbff.dto.LoginResponseMDTO;

public final class TokenRefreshObserver implements BaseActivity.UniqueWorkTagObserver {
    public final BaseActivity activity;

    public TokenRefreshObserver(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWorkSucceeded(@NonNull WorkInfo info, Boolean success) {
        final LoginResponseMDTO response =
                PreferenceObjectWriter.getLogInDTO(activity.baseActivity);
        if (response != null) {
            final String jwt = response.getAuthorizationToken();
            // Returns -1 when the expiry cannot be read, and in that case no further refresh is
            // requested.
            long timeUntilTokenExpires =
                    TokenUtil.getTimeUntilExpired(activity.baseActivity, jwt);

            // -1 means the expiry time could not be determined
            if (timeUntilTokenExpires != -1L) {
                // Refresh three minutes before the token expires
                final long time = timeUntilTokenExpires - 180000L;
                // For example, 600000 ms to expiry gives refreshToken(420000).
                activity.refreshToken(time);
            }
        } else {
            // With no saved login there is no expiry to time from, so 0 is passed instead.
            activity.refreshToken(0);
        }
    }

    @Override
    public void onWorkFailed(int errorCode, ServerResponse response,
            @NonNull WorkInfo info) {
        // Do Nothing
    }

    @Override
    public void onWorkStarted() {
        // Do Nothing
    }
}
