// Stand-in for the Glassbox session-recording SDK's InternalApi marker (the SDK is not served by any registry).
package com.soltefen.mobile.utils;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/** Marks a member that is public for the SDK's own packages only. */
@Documented
@Retention(RetentionPolicy.CLASS)
public @interface InternalApi {
}
