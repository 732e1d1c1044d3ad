package app.login;

import com.veldaro.consumermobile.login.ui.LogInFragment;

import kotlin.jvm.functions.Function0;

/**
 * Supplies view-model wiring lazily: selector 0 gives the store owner, and any other value gives
 * the factory.
 */
public final class LogInFragmentValueSupplier implements Function0 {
    // Picks which fragment value this supplier returns.
    public final int selector;
    public final LogInFragment fragment;

    public LogInFragmentValueSupplier(LogInFragment logInFragment, int i) {
        this.selector = i;
        this.fragment = logInFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.selector) {
            case 0:
                return LogInFragment.provideViewModelStoreOwner(this.fragment);
            default:
                return LogInFragment.provideViewModelFactory(this.fragment);
        }
    }
}
