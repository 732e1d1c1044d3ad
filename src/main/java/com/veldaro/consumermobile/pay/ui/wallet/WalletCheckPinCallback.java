/*
 * Handles the outcome of the wallet's PIN check. A valid PIN or no PIN needed both mark
 * authentication complete and set the finish-on-PIN-cancel flag. A valid PIN then continues
 * through continueAfterPinValid. When no PIN is needed, Google Pay is initialised and the wallet
 * fragment shown. If the check itself cannot be retrieved, the wallet is still initialised and
 * shown, but neither flag is set. The PIN-screen-started callback does nothing.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;

public final class WalletCheckPinCallback implements BaseActivity.CheckPinInterface {
    public final WalletActivity activity;

    public WalletCheckPinCallback(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.CheckPinInterface
    public final void currentPinValid() {
        WalletActivity walletActivity = this.activity;
        WalletActivity.setAuthComplete(walletActivity);
        WalletActivity.setShouldFinishOnPinCancel(walletActivity);
        WalletActivity.continueAfterPinValid(walletActivity);
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.CheckPinInterface
    public final void pinNotRequired() {
        WalletActivity walletActivity = this.activity;
        WalletActivity.setAuthComplete(walletActivity);
        WalletActivity.setShouldFinishOnPinCancel(walletActivity);
        walletActivity.initGooglePay();
        WalletActivity.triggerSetAndShowWalletFragment(walletActivity);
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.CheckPinInterface
    public final void pinActivityStarted(boolean overSession) {
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.CheckPinInterface
    public final void failedToRetrieveCheck(int responseCode, ServerResponse serverResponse) {
        WalletActivity walletActivity = this.activity;
        // Same display steps as pinNotRequired, without the two auth flag setters.
        walletActivity.initGooglePay();
        WalletActivity.triggerSetAndShowWalletFragment(walletActivity);
    }
}
