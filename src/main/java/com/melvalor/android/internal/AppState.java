/*
 * Source-only string constants naming three app states: inactive, background and active.
 */
package com.melvalor.android.internal;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface AppState {
    String INACTIVE = "inactive";

    String BACKGROUND = "background";

    String ACTIVE = "active";
}
