package com.veldaro.consumermobile.common.util;

import com.veldaro.consumermobile.common.ui.view.LoaderComponent;

/**
 * Loader callbacks for callers that only react to the loader closing.
 */
public final class NoopCallbacks {

    private NoopCallbacks() {
    }

    /**
     * Forwards the loader's close to onProgressHide.
     */
    public abstract static class HideSuccessCallback implements LoaderComponent.LoaderClosingInterface {
        public abstract void onProgressHide();

        @Override
        public void loaderClosed() {
            onProgressHide();
        }
    }
}
