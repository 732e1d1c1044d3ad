/*
 * Runs one of two LoaderComponent resets: kind 0 calls resetAfterSuccess, and any other kind calls
 * resetAfterVisaSuccess.
 */
package com.veldaro.consumermobile.common.ui.view;

public final class LoaderRunnable implements Runnable {

    public final int kind;
    public final LoaderComponent loader;

    public LoaderRunnable(LoaderComponent loader, int kind) {
        this.kind = kind;
        this.loader = loader;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                LoaderComponent.resetAfterSuccess(this.loader);
                break;
            default:
                LoaderComponent.resetAfterVisaSuccess(loader);
                break;
        }
    }
}
