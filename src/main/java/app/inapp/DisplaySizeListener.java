/*
 * On every global layout pass, writes the default display's size into the view's screenSize. This
 * happens only when the message config sets uiUseDisplaySize; otherwise screenSize keeps its
 * previous value.
 */
package app.inapp;

import android.view.Display;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

public final class DisplaySizeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final InAppMessageView view;
    public final WindowManager windowManager;

    public DisplaySizeListener(InAppMessageView view, WindowManager windowManager) {
        this.view = view;
        this.windowManager = windowManager;
    }

    @Override
    public void onGlobalLayout() {
        if (view.config.uiUseDisplaySize) {
            Display defaultDisplay = windowManager.getDefaultDisplay();
            defaultDisplay.getSize(view.screenSize);
        }
    }
}
