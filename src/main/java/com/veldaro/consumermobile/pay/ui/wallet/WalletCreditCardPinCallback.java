/*
 * Handles the PIN check that guards adding a credit card. Only a valid PIN launches the credit
 * card activity, through the wallet's result launcher, with null input and the wallet's
 * one-time-allowed flag. When the PIN screen opens instead, the wallet records that the PIN screen
 * was launched in place of the add-card flow. The no-PIN-needed and retrieval-failure outcomes do
 * nothing here.
 */
package com.veldaro.consumermobile.pay.ui.wallet;

import com.veldaro.consumermobile.common.data.ServerResponse;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.pay.ui.creditcard.CreditCardActivity;

public final class WalletCreditCardPinCallback implements BaseActivity.CheckPinInterface {
    public final WalletActivity activity;

    public WalletCreditCardPinCallback(WalletActivity walletActivity) {
        this.activity = walletActivity;
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.CheckPinInterface
    public final void currentPinValid() {
        WalletActivity walletActivity = this.activity;
        walletActivity.creditCardLauncher.launch(new CreditCardActivity.CreditCardActivityInput(null, WalletActivity.isOneTimeAllowed(walletActivity)));
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.CheckPinInterface
    public final void pinNotRequired() {
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.CheckPinInterface
    public final void pinActivityStarted(boolean overSession) {
        WalletActivity.setPinLaunchedInsteadOfAddCreditCard(this.activity);
    }

    @Override // com.veldaro.consumermobile.common.ui.BaseActivity.CheckPinInterface
    public final void failedToRetrieveCheck(int responseCode, ServerResponse serverResponse) {
    }
}
