/*
 * Builds service URLs, the user-agent string and the HTTP Transport. createHttpTransport takes its
 * collaborators from the ServiceLocator and builds a ReportRequest connector carrying the user
 * agent from buildUserAgent. It reads a correlation cookie only when cookie names are configured.
 * It then passes everything to createTransport, which wraps the connector's HTTP client in a
 * ServiceRequestSender or returns null on failure.
 */
package com.soltefen.mobile.service;

import android.content.Context;
import android.hardware.display.DisplayManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;

import com.soltefen.mobile.context.ServiceLocator;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.model.DeviceInfo;
import com.soltefen.mobile.service.communication.Connector;
import com.soltefen.mobile.service.communication.ReportRequest;
import com.soltefen.mobile.service.communication.Reporter;
import com.soltefen.mobile.service.configuration.Configuration;
import com.soltefen.mobile.service.configuration.ServiceConfiguration;
import com.soltefen.mobile.service.configuration.ServiceSettings;
import com.soltefen.mobile.service.cookies.CookieReader;
import com.soltefen.mobile.service.cookies.CookieSource;
import com.soltefen.mobile.utils.InternalApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Collection;
import java.util.Collections;
import java.util.Locale;

public class ServiceUtils {

    @SuppressWarnings({"unused", "SpellCheckingInspection"})
    public static final String CONFIGURATION_URL_FORMAT = "%s/thickclient/configuration/%s";
    public static final String CLS_SESSION_QUERY_FORMAT = "?_cls_s=%s&pv=2";
    public static final String CLS_ERROR_QUERY_FORMAT = "?_cls_s=%s&pv=2&cls_e=%s";
    public static final String KEY_URL_FORMAT = "%s/thickclient/key/%s";
    /**
     * Filled in order with the truncated SDK version, URL-encoded app name, app version, OS
     * version, device model and "tablet" or "mobile".
     */
    public static final String USER_AGENT_FORMAT = "SampleSDK/%s %s/%s Android/%s %s DeviceType/%s";
    public static final String DEVICE_TYPE_MOBILE = "mobile";
    public static final String DEVICE_TYPE_TABLET = "tablet";
    /**
     * isTablet applies this threshold to either screen dimension.
     */
    public static final float TABLET_MIN_INCHES = 7.0f;
    public static final String UNKNOWN_VALUE = "unknown";
    public static final Logger LOG = LogFactory.getLogger(ServiceUtils.class);

    /**
     * Every transport from createHttpTransport gets this formatter; Locale.US keeps %d in ASCII
     * digits. Example: base B, key A, session S and no error id give
     * "B/thickclient/report/A?_cls_s=S&pv=2"; with index 3 they give
     * "B/thickclient/report/A/3?_cls_s=S&pv=2".
     */
    public static UrlFormatter DEFAULT_URL_FORMATTER = new UrlFormatter() {
        public static final String REPORT_FORMAT_WITH_INDEX = "%s/thickclient/report/%s/%d%s";
        public static final String REPORT_FORMAT = "%s/thickclient/report/%s%s";

        @Override
        public String buildReportUrl(String baseUrl, String appKey, String clsSession, String clsErrorId) {
            return String.format(Locale.US, REPORT_FORMAT, baseUrl, appKey, buildClsQueryString(clsSession, clsErrorId));
        }

        @Override
        public String buildConfigurationUrl(String baseUrl, String appKey) {
            return String.format(Locale.US, CONFIGURATION_URL_FORMAT, baseUrl, appKey);
        }

        // Uses the same format as buildNumberedReportUrl, so equal arguments give equal URLs.
        @Override
        public String buildIndexedReportUrl(String reportUrl, String appKey, String clsSession, String clsErrorId, int index) {
            return String.format(Locale.US, REPORT_FORMAT_WITH_INDEX, reportUrl, appKey, index, buildClsQueryString(clsSession, clsErrorId));
        }

        @Override
        public String buildKeyUrl(String baseUrl, String appKey) {
            return String.format(Locale.US, KEY_URL_FORMAT, baseUrl, appKey);
        }

        @Override
        public String buildNumberedReportUrl(String baseUrl, String appKey, String clsSession, String clsErrorId, int index) {
            return String.format(Locale.US, REPORT_FORMAT_WITH_INDEX, baseUrl, appKey, index, buildClsQueryString(clsSession, clsErrorId));
        }
    };

    public static String buildClsQueryString(String clsSession, String clsErrorId) {
        return buildClsQuery(clsSession, clsErrorId);
    }

    /**
     * Keeps the text before the second dot: "7.2216.2" becomes "7.2216". With one dot or none, the
     * second indexOf returns -1 and the input comes back unchanged; null throws
     * NullPointerException.
     */
    @InternalApi
    public static String truncateVersion(String version) {
        int startIndex = 0;
        int firstIndex = version.indexOf(".");
        int secondIndex = version.indexOf(".", firstIndex + 1);
        if (secondIndex == -1) {
            return version;
        }
        return version.substring(startIndex, secondIndex);
    }

    public static Transport createHttpTransport(CMSButtonMDTOAdapter.ServiceRequestParams serviceRequest, ServiceLocator context) {
        Configuration config = context.get(11);
        Reporter reporter = context.get(15);
        ServiceSettings serviceSettings = context.get(18);
        Context androidContext = context.get(6);
        ServiceConfiguration serviceConfiguration = context.get(20);
        DeviceInfo deviceInfo = context.get(13);
        Connector connector = new ReportRequest(buildUserAgent(androidContext, deviceInfo), reporter, androidContext, serviceSettings, config);
        // With no configured names, the lookup runs over an empty list and the cookie is null, so
        // the device's cookies are never read.
        Collection<String> cookieNames = config.getValue("correlationCookies", Collections.<String>emptySet());
        String cookie = findCookieValue(
                cookieNames.isEmpty() ? Collections.<CookieSource>emptyList() : CookieReader.readCookies(androidContext),
                cookieNames);
        // 10000 is the queue size given to connector.createHttpClient; the result is null when
        // creation fails.
        Transport result = createTransport(serviceRequest, connector, DEFAULT_URL_FORMATTER, serviceConfiguration, 10000, cookie);
        return result;
    }

    public static String buildClsQuery(String clsSessionId, String clsErrorId) {
        // TextUtils.isEmpty treats null and "" alike, so cls_e is added only for a non-empty error
        // id; neither value is URL-encoded.
        if (TextUtils.isEmpty(clsErrorId)) {
            return "?_cls_s=" + clsSessionId + "&pv=2";
        } else {
            return "?_cls_s=" + clsSessionId + "&pv=2&cls_e=" + clsErrorId;
        }
    }

    public static Transport createTransport(CMSButtonMDTOAdapter.ServiceRequestParams serviceRequestParams, Connector connector, UrlFormatter formatter, ServiceConfiguration serviceConfiguration, int queueSize, String cookie) {
        // Any exception while building the client or sender is logged and turned into a null
        // return.
        try {
            return new ServiceRequestSender(connector.createHttpClient(queueSize, serviceRequestParams.getEndpoint(), serviceRequestParams.getConnectionSettings()), serviceRequestParams, formatter, serviceConfiguration, cookie);
        } catch (Exception e) {
            LOG.log('e', e.getMessage(), e);
        }
        return null;
    }

    public static String getUserAgent(Context androidContext, DeviceInfo deviceInfo) {
        return buildUserAgent(androidContext, deviceInfo);
    }

    /**
     * Encodes the name for use in a URL.
     * @param name  name to be encoded
     * @return encoded name or "unknown" in case name was null or empty
     */
    @SuppressWarnings("CharsetObjectCanBeUsed")
    public static String urlEncode(String name) {
        if (TextUtils.isEmpty(name)) {
            return UNKNOWN_VALUE;
        }

        try {
            // URLEncoder applies form encoding, so "My App" becomes "My+App"; if encoding throws,
            // the raw name is returned.
            String encodedName = URLEncoder.encode(name, "UTF-8");
            return encodedName;
        } catch (UnsupportedEncodingException e) {
            LOG.log('e', "URLEncoder.encode unsupportedEncoding exception %s", e.getMessage());
        } catch (Exception e) {
            LOG.log('e', "Unexpected exception %s while trying to encode app name", e.getMessage());
        }

        return name;
    }

    public static boolean isTablet(Context androidContext) {
        try {
            // Pixel sizes come from the default display's real metrics, dpi from the resources'
            // metrics; each axis is pixels over dpi.
            DisplayMetrics metrics = new DisplayMetrics();
            DisplayManager displayManager = (DisplayManager) androidContext.getSystemService(Context.DISPLAY_SERVICE);
            Display display = displayManager.getDisplay(Display.DEFAULT_DISPLAY);
            display.getRealMetrics(metrics);
            float yInches = 0;
            float xInches = 0;
            float xDpi = androidContext.getResources().getDisplayMetrics().xdpi;
            float yDpi = androidContext.getResources().getDisplayMetrics().ydpi;

            // A non-positive dpi leaves both sizes at 0, which later counts as a phone and logs a
            // warning.
            if (xDpi > 0 && yDpi > 0) {
                xInches = metrics.widthPixels / xDpi;
                yInches = metrics.heightPixels / yDpi;
            }

            // Example: 1200 px wide at xdpi 160 gives 7.5 inches, a tablet; 1080 by 2340 px at 420
            // dpi gives about 2.6 by 5.6 inches, a phone.
            if (xInches >= TABLET_MIN_INCHES || yInches >= TABLET_MIN_INCHES) {
                return true;
            } else {
                if (xInches == 0) {
                    LOG.log('w', "DisplayMetrics calculation return invalid results fall back to device is a Phone");
                }
                return false;
            }
        } catch (Exception e) {
            LOG.log('e', "Exception %s when trying to calculate if device is a Tablet", e.getMessage());
        }
        return false;
    }

    public static String findCookieValue(Collection<CookieSource> cookieSources, Collection<String> cookieNames) {
        // Sources are checked in iteration order and the first non-null value wins; no sources or
        // no match gives null.
        for (CookieSource source : cookieSources) {
            String value = source.findValue(cookieNames);
            if (value != null) {
                return value;
            }
        }
        return null;
    }

    public static String buildUserAgent(Context androidContext, DeviceInfo deviceInfo) {
        // isTablet runs on every call; only the app name is encoded, and the other fields go in as
        // given.
        return String.format(USER_AGENT_FORMAT,
                truncateVersion("7.2216.2"),
                ServiceUtils.urlEncode(deviceInfo.getAppName()),
                deviceInfo.getAppVersion(),
                deviceInfo.getOsVersion(),
                deviceInfo.getDeviceModel(),
                isTablet(androidContext) ? DEVICE_TYPE_TABLET : DEVICE_TYPE_MOBILE);
    }
}
