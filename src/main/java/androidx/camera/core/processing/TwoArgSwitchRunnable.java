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
 * Three-operand Runnable that dispatches on type to one of several calls. target is the target
 * and argument and secondArgument the arguments, each cast to the type its case expects, so a
 * wrong type and operand pairing fails with ClassCastException.
 */
public final class TwoArgSwitchRunnable implements Runnable {
    public final int type;
    public final Object target;
    public final Object secondArgument;
    public final Object argument;

    @Override
    public final void run() {
        switch (this.type) {
            case 8:
                ((OrderActivity) this.target).completeOrder((SubmitOrderResponse) this.argument, (LoaderComponent.LoaderClosingInterface) this.secondArgument);
                return;
            case 15:
                BaseWebViewInterface.dispatchExecuteWebViewJavaScript((WebViewFragment) this.target, (String) this.argument, (ValueCallback) this.secondArgument);
                return;
            case 16:
                BaseWebViewInterface.dispatchWebViewMessage((BaseWebViewInterface) this.target, (String) this.argument, (String) this.secondArgument);
                return;
            case 17:
                ((java.util.function.Consumer) this.target).accept(((BaseActivity) this.argument).getString(R.string.download_failed_finalize, ((IOException) this.secondArgument).getMessage()));
                return;
            case 18:
                FindAVeldaroActivity.refreshMapStores((FindAVeldaroActivity) this.target, (List) this.argument, (List) this.secondArgument);
                return;
            case 22:
                MLKitBarcodeScanner.launchScanning((MLKitBarcodeScanner) this.target, (BaseActivity) this.argument, (PreviewView) this.secondArgument);
                return;
            // The other codes called library and SDK internals that the real libraries don't
            // have; nothing in the app constructs them.
            default:
                throw new IllegalArgumentException("Unknown code " + this.type);
        }
    }

    /**
     * General constructor. Its parameters go to target, argument and secondArgument in that order.
     * type values without a case select the default branch.
     */
    public TwoArgSwitchRunnable(Object target, Object argument, Object secondArgument, int type) {
        this.type = type;
        this.target = target;
        this.argument = argument;
        this.secondArgument = secondArgument;
    }
}
