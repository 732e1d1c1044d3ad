package com.veldaro.consumermobile.common.ui.view;

import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.SimpleLottieValueCallback;

public final class LoaderValueCallback implements SimpleLottieValueCallback {

    public final int kind;
    public final LoaderComponent loader;
    public final int colorRes;

    public LoaderValueCallback(LoaderComponent loader, int colorRes, int kind) {
        this.kind = kind;
        this.loader = loader;
        this.colorRes = colorRes;
    }

    @Override
    public Object getValue(LottieFrameInfo frameInfo) {
        // Kind 0 picks the first color filter and kind 1 the third. Any other kind gets the
        // second. colorRes reaches the chosen factory unchanged.
        switch (this.kind) {
            case 0:
                return LoaderComponent.createFirstColorFilter(this.loader, this.colorRes, frameInfo);
            case 1:
                return LoaderComponent.createThirdColorFilter(this.loader, this.colorRes, frameInfo);
            default:
                return LoaderComponent.createSecondColorFilter(this.loader, this.colorRes, frameInfo);
        }
    }
}
