package app.inapp;

import android.widget.Toast;

/**
 * The test-mode alert that ActiveMessageHolder shows; toast is null when there was no context to
 * make one.
 */
public final class TestAlert {
    public Toast toast;
}
