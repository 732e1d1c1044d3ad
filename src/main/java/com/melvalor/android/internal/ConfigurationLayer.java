/*
 * Source-only int constants 0 to 4 numbering five configuration layers, from defaults to user
 * state.
 */
package com.melvalor.android.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ConfigurationLayer {

    int DEFAULTS = 0;

    int CLIENT = 1;

    int SDKSTATE = 2;

    int SERVER = 3;

    int USERSTATE = 4;
}
