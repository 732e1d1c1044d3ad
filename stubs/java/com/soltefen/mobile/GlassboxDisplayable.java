// Stand-in for the Glassbox session-recording SDK's GlassboxDisplayable (the SDK is not served by any registry).
package com.soltefen.mobile;

/** An activity that names itself for the recording instead of by its class. */
public interface GlassboxDisplayable {
    String displayName();
}
