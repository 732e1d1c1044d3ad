/*
 * When the loader closes after a card update, hides the soft keyboard. It uses the activity and
 * content view reached through the CardUpdateObserver given to the constructor.
 */
package loyalty.observers;

import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.util.SoftInputManager;
import com.veldaro.consumermobile.loyalty.ui.loyaltycard.LoyaltyCardActivity;

public final class LoaderCloseListener implements LoaderComponent.LoaderClosingInterface
{
    public final CardUpdateObserver updateObserver;

    public LoaderCloseListener(CardUpdateObserver updateObserver) {
        this.updateObserver = updateObserver;
    }

    @Override
    public void loaderClosed() {
        SoftInputManager.hideKeyboard(LoyaltyCardActivity.getPrimaryBaseActivity(updateObserver.activity), LoyaltyCardActivity.getContentViewRef(updateObserver.activity));
    }
}
