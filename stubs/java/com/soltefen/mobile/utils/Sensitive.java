// Stand-in for the Glassbox session-recording SDK's Sensitive marker (the SDK is not served by any registry).
package com.soltefen.mobile.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member that handles content the user marked as sensitive. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Sensitive {
}
