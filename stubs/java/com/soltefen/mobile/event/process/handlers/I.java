// Stand-in for the Glassbox session-recording SDK's snapshot canvas (the SDK is not served by any registry):
// the canvas a screen snapshot is drawn on, which SensitiveViewWrapper leaves its child out of.
package com.soltefen.mobile.event.process.handlers;

import android.graphics.Bitmap;
import android.graphics.Canvas;

public class I extends Canvas {
    public I(Bitmap bitmap) {
        super(bitmap);
    }
}
