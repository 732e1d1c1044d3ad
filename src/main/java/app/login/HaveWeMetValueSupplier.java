/*
 * Wraps one of two have-we-met fragment values as a Kotlin no-argument function, so the value is
 * read only when invoke runs, not when the supplier is built.
 */
package app.login;

import com.veldaro.consumermobile.login.ui.HaveWeMetFragment;

import kotlin.jvm.functions.Function0;

public final class HaveWeMetValueSupplier implements Function0 {
    // Picks which fragment value this supplier returns.
    public final int selector;
    public final HaveWeMetFragment fragment;

    public HaveWeMetValueSupplier(HaveWeMetFragment haveWeMetFragment, int i) {
        this.selector = i;
        this.fragment = haveWeMetFragment;
    }

    @Override
    public final Object invoke() {
        // Selector 0 returns the primary value; any other value returns the secondary one.
        switch (this.selector) {
            case 0:
                return HaveWeMetFragment.getPrimaryValue(this.fragment);
            default:
                return HaveWeMetFragment.getSecondaryValue(this.fragment);
        }
    }
}
