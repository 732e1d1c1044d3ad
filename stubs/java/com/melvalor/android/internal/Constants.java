// Stand-in for a helper of the Melvalor SDK (no registry serves the SDK), written from its callers in the tree: the SDK's shared constants.
package com.melvalor.android.internal;

import java.nio.charset.Charset;
import java.util.Locale;

public final class Constants {
    public static final Charset CHARSET_UTF_8 = Charset.forName("UTF-8");
    public static final Locale LOCALE_POSIX = Locale.ROOT;

    private Constants() {
    }
}
