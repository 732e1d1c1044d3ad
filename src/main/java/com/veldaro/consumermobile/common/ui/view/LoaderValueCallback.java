package com.veldaro.consumermobile.common.ui.view;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class LoaderValueCallback implements SimpleLottieValueCallback {

    public final int kind;
    public final LoaderComponent loader;
    public final int frame;

    public LoaderValueCallback(LoaderComponent loader, int frame, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.frame = frame;
    }

    @Override
    public Object getValue(LottieFrameInfo inputType) {
        // Kind 0 picks the first color filter and kind 1 the third. Any other kind gets the
        // second. frame reaches the chosen factory unchanged.
        switch (this.kind) {
            case 0:
                return LoaderComponent.createFirstColorFilter(this.loader, this.frame, inputType);
            case 1:
                return LoaderComponent.createThirdColorFilter(this.loader, this.frame, inputType);
            default:
                return LoaderComponent.createSecondColorFilter(this.loader, this.frame, inputType);
        }
    }
}
