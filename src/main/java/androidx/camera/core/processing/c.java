package androidx.camera.core.processing;

import android.webkit.ValueCallback;

import androidx.camera.view.PreviewView;

import com.veldaro.consumermobile.barcode.mlkit.MLKitBarcodeScanner;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.view.LoaderComponent;
import com.veldaro.consumermobile.common.ui.webview.BaseWebViewInterface;
import com.veldaro.consumermobile.common.ui.webview.WebViewFragment;
import com.veldaro.consumermobile.model.SubmitOrderResponse;
import com.veldaro.consumermobile.order.ui.OrderActivity;
import com.veldaro.consumermobile.storefinder.ui.activity.FindAVeldaroActivity;
import com.ust.sheetzretapp.R;

import java.io.IOException;
import java.util.List;

/**
 * Three-operand Runnable that dispatches on M to one of several calls. N is the target and O
 * and P the arguments, each cast to the type its case expects, so a wrong M and operand pairing
 * fails with ClassCastException.
 */
public final class c implements Runnable {
    public final int M;
    public final Object N;
    public final Object P;
    public final Object O;

    @Override
    public final void run() {
        switch (this.M) {
            case 8:
                ((OrderActivity) this.N).completeOrder((SubmitOrderResponse) this.O, (LoaderComponent.LoaderClosingInterface) this.P);
                return;
            case 15:
                BaseWebViewInterface.dispatchExecuteWebViewJavaScript((WebViewFragment) this.N, (String) this.O, (ValueCallback) this.P);
                return;
            case 16:
                BaseWebViewInterface.dispatchWebViewMessage((BaseWebViewInterface) this.N, (String) this.O, (String) this.P);
                return;
            case 17:
                ((java.util.function.Consumer) this.N).accept(((BaseActivity) this.O).getString(R.string.download_failed_finalize, ((IOException) this.P).getMessage()));
                return;
            case 18:
                FindAVeldaroActivity.refreshMapStores((FindAVeldaroActivity) this.N, (List) this.O, (List) this.P);
                return;
            case 22:
                MLKitBarcodeScanner.launchScanning((MLKitBarcodeScanner) this.N, (BaseActivity) this.O, (PreviewView) this.P);
                return;
            // The other codes called library and SDK internals that the real libraries don't
            // have; nothing in the app constructs them.
            default:
                throw new IllegalArgumentException("Unknown code " + this.M);
        }
    }

    /**
     * General constructor. Its parameters go to N, O and P in that order. M values without a case
     * select the default branch.
     */
    public c(Object target, Object argument, Object secondArgument, int i) {
        this.M = i;
        this.N = target;
        this.O = argument;
        this.P = secondArgument;
    }
}
