// Stand-in for the Glassbox session-recording SDK's NotNull marker (the SDK is not served by any registry).
package com.soltefen.mobile.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a parameter, field or result that is never null. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface NotNull {
}
