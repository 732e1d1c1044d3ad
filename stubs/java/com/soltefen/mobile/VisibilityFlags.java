// Stand-in for the Glassbox session-recording SDK's VisibilityFlags (the SDK is not served by any registry):
// how a view's content may be recorded.
package com.soltefen.mobile;

public class VisibilityFlags {
    /** The masking group, which names the transformation applied to the view's text. */
    public final String group;
    public final boolean encrypt;
    public final boolean omitAnalytics;

    public VisibilityFlags(String group, boolean encrypt, boolean omitAnalytics) {
        this.group = group;
        this.encrypt = encrypt;
        this.omitAnalytics = omitAnalytics;
    }

    public String getGroup() {
        return group;
    }

    public boolean shouldEncrypt() {
        return encrypt;
    }

    public boolean isOmitAnalytics() {
        return omitAnalytics;
    }
}
