// Stand-in for the Glassbox session-recording SDK's StartupSettings (the SDK is not served by any registry).
package com.soltefen.mobile;

import android.content.Context;

public final class StartupSettings {
    private final Context applicationCtx;
    private final String appId;
    private final String reportUrl;
    private final boolean hybridMode;

    private StartupSettings(StartupSettingsBuilder builder) {
        this.applicationCtx = builder.applicationCtx;
        this.appId = builder.appId;
        this.reportUrl = builder.reportUrl;
        this.hybridMode = builder.hybridMode;
    }

    public Context getApplicationCtx() {
        return applicationCtx;
    }

    public String getAppId() {
        return appId;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public boolean isHybridMode() {
        return hybridMode;
    }

    public static final class StartupSettingsBuilder {
        private Context applicationCtx;
        private String appId;
        private String reportUrl;
        private boolean hybridMode;

        private StartupSettingsBuilder() {
        }

        public static StartupSettingsBuilder aSettingsBuilder() {
            return new StartupSettingsBuilder();
        }

        public StartupSettingsBuilder hybridMode() {
            this.hybridMode = true;
            return this;
        }

        public StartupSettingsBuilder withApplicationCtx(Context applicationCtx) {
            this.applicationCtx = applicationCtx;
            return this;
        }

        public StartupSettingsBuilder withAppId(String appId) {
            this.appId = appId;
            return this;
        }

        public StartupSettingsBuilder withReportUrl(String reportUrl) {
            this.reportUrl = reportUrl;
            return this;
        }

        public StartupSettings build() {
            return new StartupSettings(this);
        }
    }
}
