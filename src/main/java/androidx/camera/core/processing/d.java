/*
 * Stores one object and two ints and implements three unrelated callback interfaces. Each
 * interface method forwards those stored values, plus its own callback argument, to a single
 * static method. O is cast differently in each method, so an instance works only through the
 * interface that matches the object it was built with. Calling through any other interface fails
 * with ClassCastException.
 */
package androidx.camera.core.processing;

import android.view.View;
import android.view.ViewGroup;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.search.SearchView;
import com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.consumermobile.pay.ui.giftcard.GiftCardActivity;

public final class d implements CallbackToFutureAdapter.Resolver, OnApplyWindowInsetsListener, ConfirmPurchaseWidget.ConfirmPurchaseWidgetListener {
    public final /* synthetic */ Object O;
    public final /* synthetic */ int M;
    /**
     * M and N reach every target in this order, so swapping the two int arguments at construction
     * swaps them at the target too.
     */
    public final /* synthetic */ int N;

    public d(Object obj, int i, int secondInt) {
        this.O = obj;
        this.M = i;
        this.N = secondInt;
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        return DefaultSurfaceProcessor.e((DefaultSurfaceProcessor) this.O, this.M, this.N, completer);
    }

    @Override // com.veldaro.consumermobile.common.ui.view.ConfirmPurchaseWidget.ConfirmPurchaseWidgetListener
    public final void authorizePayment(PaymentMethod paymentMethod) {
        GiftCardActivity.invokeAutoReloadContinue((GiftCardActivity) this.O, this.M, this.N, paymentMethod);
    }

    @Override // androidx.core.view.OnApplyWindowInsetsListener
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsetsCompat) {
        return SearchView.b((ViewGroup.MarginLayoutParams) this.O, this.M, this.N, view, windowInsetsCompat);
    }
}
