/*
 * Sends event batches, reports, encrypted JSON events and configuration fetches to the app's hosts
 * through a communicator. Each send builds the target URL with the URL formatter, rewrites the
 * cookie string on one of two long-lived cookie sets, adjusts the shared header map and hands all
 * of it to the communicator. The default cookie set goes with the main host and the alternate set
 * with the alternate host; both carry the same client key. The encrypting entry points encrypt
 * with the configuration's current key and then call the plain send methods. The session token
 * from the first batch response is stored for later URLs.
 */
package com.soltefen.mobile.service;

import android.text.TextUtils;
import android.util.Pair;

import com.soltefen.mobile.dal.CryptoKey;
import com.soltefen.mobile.event.EventType;
import com.soltefen.mobile.exceptions.ServiceException;
import com.soltefen.mobile.logging.LogFactory;
import com.soltefen.mobile.logging.Logger;
import com.soltefen.mobile.service.communication.ServiceCommunicator;
import com.soltefen.mobile.service.configuration.EncryptionConfiguration;
import com.soltefen.mobile.service.handlers.ResponseHandler;

import java.net.ConnectException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import org.json.JSONException;

public class ServiceRequestSender implements Transport {
    public static final Logger   logger = LogFactory.getLogger(ServiceRequestSender.class);
    public final CMSButtonMDTOAdapter.ServiceRequestParams appConfig;
    public final ServiceCommunicator communicator;
    public final UrlFormatter   urlBuilder;
    public final EncryptionConfiguration configuration;
    /**
     * Used for the main host, configuration fetches, reports and JSON sends; its batch flag is
     * true.
     */
    public final RequestCookies defaultCookies;
    /**
     * Used only by sendPayloadWithRetry when the payload is not whitelisted; its batch flag is
     * false.
     */
    public final RequestCookies alternateCookies;
    public final Map<String, String> headers;

    /**
     * @param communicator sends the service requests to the server.
     * @param appConfig the hosts, app id, cookies and session data of the application.
     * @param urlBuilder the builder for each service request url
     * @param configuration provides the keys used to encrypt the requests
     * @param integrationId the client key assigned to both cookie sets
     */
    public ServiceRequestSender(ServiceCommunicator communicator, CMSButtonMDTOAdapter.ServiceRequestParams appConfig,
                                UrlFormatter urlBuilder, EncryptionConfiguration configuration,
                                String integrationId){
        this.appConfig    = appConfig;
        this.communicator = communicator;
        this.urlBuilder   = urlBuilder;
        this.configuration = configuration;
        defaultCookies    = new RequestCookies(appConfig.getAppId(), appConfig.getMainHostCookies(), true);
        // Both sets get the same client key, which getClientKey reads back.
        RequestCookies.setClientKey(defaultCookies, integrationId);
        alternateCookies  = new RequestCookies(appConfig.getAppId(), appConfig.getAlternateHostCookies(), false);
        RequestCookies.setClientKey(alternateCookies, integrationId);
        // Content-Type is set once here. The send methods add, overwrite or remove the X-Glassbox headers
        // in this same map.
        headers           = new HashMap<>();
        headers.put("Content-Type", "application/octet-stream");
    }

    @Override
    public boolean isConnected() {
        String appUrl = buildAppConfigUrl();
        // Connectivity is probed against the app configuration URL with a configuration cookie:
        // hit id 0 and type index 2, which is "c".
        defaultCookies.buildEventCookie(appConfig.getSessionId(), 0, EventType.configuration, 2);
        return communicator.isConnected(appUrl, defaultCookies);
    }

    public final void addUserIdCookie(){
        // Runs only when the app info has a CUID. The value goes into the default set's live map,
        // so it stays in every later cookie string built from that set.
        if(appConfig.getAppInfo().has("CUID")) {
            try {
                String uid = appConfig.getAppInfo().getString("CUID");
                RequestCookies.getCookieMap(defaultCookies).put("CUID", uid);
                logger.log('d', "put cookie %s=%s", "CUID", uid);
            }
            catch (JSONException jexp){
                logger.log('e', "failed add user id into cookie", jexp);
            }
        }
    }

    public final String buildAppConfigUrl(){
        String serviceHost = appConfig.getServiceHost();
        // With no separate service host, configuration requests go to the main host.
        if (serviceHost == null){
            serviceHost      = appConfig.getMainHost();
        }
        String url = urlBuilder.buildConfigUrl(serviceHost, appConfig.getAppId());
        return url ;
    }

    public final String buildKeyConfigUrl(){
        String serviceHost = appConfig.getServiceHost();
        if (serviceHost == null){
            serviceHost      = appConfig.getMainHost();
        }
        String url = urlBuilder.buildKeyConfigUrl(serviceHost, appConfig.getAppId());
        return url ;
    }

    @Override
    public boolean sendPayloadWithRetry(byte[] payload, String clientKey, int digest,  String clientSessionId, int batch,
                                        ResponseHandler handler, String integrationId, boolean whiteListed){
        if(payload == null){
            throw new NullPointerException("metadata");
        }
        // batch indexes CLS_TYPES, so only 0 ("a") and 1 ("s") are accepted.
        if (batch != 0 && batch != 1) {
            throw new IllegalArgumentException("Type " + batch + " is not supported");
        }
        boolean result;
        // Whitelisted payloads go to the main host with the default cookies; all others go to the
        // alternate host with the alternate cookies.
        if (whiteListed) {
            result = sendBatchRequest(appConfig.getMainHost(), true, defaultCookies,
                    payload, clientKey, digest, clientSessionId, batch, handler, integrationId);
        }
        else {
            result = sendBatchRequest(appConfig.getAlternateHost(), false, alternateCookies,
                    payload, clientKey, digest, clientSessionId, batch, handler, integrationId);
        }
        return result;
    }

    public final boolean sendBatchRequest(String url, boolean useMainHost,
                                  final RequestCookies cookies,
                                  byte[] data,
                                  String clientKey,
                                  int digest,
                                  String clientSessionId,
                                  int batch,
                                  ResponseHandler handler,
                                     String integrationId){

        // A null integration id leaves any earlier CLSINTEGRID entry in the map.
        cookies.putIntegrationId(integrationId);
        // clientKey fills the CLSMOBILESID and _cls_s fields, digest becomes CLSBATCH and batch
        // picks CLSTYPE.
        cookies.buildBatchCookie(clientKey, digest, batch);
        String targetUrl = urlBuilder.buildBatchUrl(url, appConfig.getAppId(), clientKey, appConfig.getSessionToken());

        logger.log('d', "batch url %s main host %b",targetUrl, useMainHost);

        // The headers map is shared across sends. This removes the correlation and group headers
        // that an earlier JSON send or report may have left.
        headers.put("X-Glassbox-Client-Key", clientSessionId);
        headers.remove("X-Glassbox-Correlation-UUID");
        headers.remove("X-Glassbox-Group-Key");
        ServiceCommunicator.Response response = communicator.send(targetUrl, data, headers, cookies, handler);
        // the first response supplies the token used in later request urls
        if(appConfig.getSessionToken()==null){
            appConfig.setSessionToken(response.getSessionToken());
        }
        return response.isSuccessful();
    }

    @Override
    public boolean sendReport(byte[] data, String clientKey, int digest, String integrationId,
                              UUID correlationId, ResponseHandler handler, String clientSessionId){
        // Sends to the main host with the default cookies. The arguments are passed by position:
        // clientKey arrives as the integrationId parameter, integrationId as clientSessionId, and
        // clientSessionId as clientKey.
        return sendScreenshotRequest(appConfig.getMainHost(), true, defaultCookies, data, clientKey, digest,
                integrationId, correlationId, handler, clientSessionId);
    }

    public final boolean sendScreenshotRequest(String url, boolean mainHost,
                                          final RequestCookies cookies,
                                          byte[] data,
                                          String integrationId,
                                          int digest,
                                          String clientSessionId,
                                          UUID correlationId,
                                          ResponseHandler handler,
                                          String clientKey){
        // The URL uses the integrationId parameter and digest, while the cookie's CLSINTEGRID
        // comes from the clientKey parameter.
        String targetUrl = urlBuilder.buildScreenshotUrl(url,appConfig.getAppId(), integrationId, appConfig.getSessionToken(), digest);
        logger.log('d', "screenshot url %s main host: %b", targetUrl, mainHost);
        cookies.putIntegrationId(clientKey);
        // A userEvent cookie with type index 1 ("s"); digest becomes the hit id.
        cookies.buildEventCookie(integrationId, digest, EventType.userEvent, 1);
        headers.put("X-Glassbox-Client-Key", clientSessionId);

        // The header is set or cleared on every send, so a correlation id from an earlier request
        // is never carried over.
        if(correlationId != null){
            headers.put("X-Glassbox-Correlation-UUID", correlationId.toString());
        }
        else {
            headers.remove("X-Glassbox-Correlation-UUID");
        }
        // Only JSON sends carry a group key, so any leftover one is removed.
        headers.remove("X-Glassbox-Group-Key");
        return communicator.send(targetUrl, data, headers, cookies, handler).isSuccessful();
    }

    public final boolean sendJsonRequest(final String url,
                                    boolean mainHost,
                                    final RequestCookies cookies,
                                    byte[] events,
                                    final String integrationId,
                                    int digest,
                                    EventType clsType,
                                    String sessionId,
                                    UUID correlationId,
                                    String groupKey,
                                    ResponseHandler handler,
                                    String clientKey,
                                    boolean databaseOk){

        cookies.putIntegrationId(clientKey);
        // Adds CLSDB=1 or removes it, so the flag reflects only this request.
        cookies.setDatabaseFlag(databaseOk);
        // Type index 0 gives CLSTYPE=a.
        cookies.buildEventCookie(integrationId, digest, clsType, 0);
        String targetUrl = urlBuilder.buildJsonUrl(url, appConfig.getAppId(), integrationId, appConfig.getSessionToken(), digest);

        logger.log('d', "Json url %s is main host %b", targetUrl, mainHost);
        headers.put("X-Glassbox-Client-Key", sessionId);

        if(correlationId != null){
            headers.put("X-Glassbox-Correlation-UUID", correlationId.toString());
        }
        else {
            headers.remove("X-Glassbox-Correlation-UUID");
        }
        // An empty or null group key clears the header instead of sending an empty value.
        if(!TextUtils.isEmpty(groupKey)){
            headers.put("X-Glassbox-Group-Key", groupKey);
        }
        else {
            headers.remove("X-Glassbox-Group-Key");
        }
        return communicator.send(targetUrl, events, headers, cookies, handler).isSuccessful();
    }

    @Override
    public boolean sendEncodedBatch(final byte[] compressedEvents, String integrationId, int digest,
                                    EventType clsType, final String appId, UUID correlationId,  String clientKey,
                                    ResponseHandler handler, String lastReportedToken, boolean dbOk){
        if(compressedEvents == null){
            throw new NullPointerException("metadata");
        }
        // The arguments map into sendJsonRequest by position: appId becomes the Client-Key header,
        // clientKey the group key, and lastReportedToken the CLSINTEGRID cookie.
        return sendJsonRequest(appConfig.getMainHost(), true, defaultCookies, compressedEvents, integrationId, digest,
                clsType, appId, correlationId, clientKey, handler, lastReportedToken, dbOk);
    }

    @Override
    public boolean sendKeyedPayload(byte[] payload, final String integrationId, int digest,
                                    UUID correlationId, ResponseHandler handler, String appId){
        // The key encrypts the payload, and the pair's string is passed on as the report's
        // integrationId argument.
        Pair<String, CryptoKey> keyPair = configuration.getEncryptionKeys();
        byte[] encrypted = configuration.encrypt( payload, keyPair.second);
        return sendReport(encrypted, integrationId, digest, keyPair.first, correlationId, handler, appId);
    }

    @Override
    public boolean sendEvents(final String events, String integrationId, int digest, EventType clSType,
                              UUID correlationId, String clientKey, ResponseHandler handler, String clsSession){
        if(events == null){
            throw new NullPointerException("json");
        }
        Pair<String, CryptoKey> keyPair = configuration.getEncryptionKeys();
        // The encrypted string is passed on with dbOk false, so CLSDB is removed from the default
        // cookies.
        byte[] encrypted = configuration.encrypt(events, keyPair.second);
        return sendEncodedBatch(encrypted, integrationId, digest, clSType, keyPair.first, correlationId, clientKey,
                                handler, clsSession, false);
    }

    @Override
    public String fetchConfigurationWithParams(Map<String,String> parameters) throws ServiceException, ConnectException {
        String appConfigUrl = buildAppConfigUrl();
        logger.log('d', "Application Configuration url %s", appConfigUrl);
        // Runs before the configuration cookie is built, so any CUID becomes part of that cookie
        // string.
        addUserIdCookie();
        // Type index 2 ("c") marks an app configuration request; fetchConfiguration uses index 3
        // ("d") for the key configuration.
        defaultCookies.buildEventCookie(appConfig.getSessionId(), 0, EventType.configuration, 2);
        ServiceCommunicator.Response bodyResponse = communicator.fetch(appConfigUrl, defaultCookies, parameters);
        return parseConfigResponse(bodyResponse);
    }

    @Override
    public String fetchConfiguration() throws ConnectException, ServiceException {
        String keyConfigUrl = buildKeyConfigUrl();
        logger.log('d', "Key Config Url %s", keyConfigUrl);
        defaultCookies.buildEventCookie(appConfig.getSessionId(), 0, EventType.configuration, 3);
        ServiceCommunicator.Response bodyResponse = communicator.fetch(keyConfigUrl, defaultCookies, null);
        return parseConfigResponse(bodyResponse);
    }

    public final String parseConfigResponse(ServiceCommunicator.Response bodyResponse) throws ServiceException, ConnectException {
        int result = bodyResponse.getStatusCode();
        // Non-positive codes are not logged here; -1 is logged below as a connection error.
        if(result > 0)
            logger.log('i', "Fetch app configuration result %d", result);
        switch (result){
            // Only a 200 with a non-empty body is returned; a 200 with an empty body raises
            // ServiceException.
            case 200:
                String body=bodyResponse.getBody();
                if(!TextUtils.isEmpty(body)){
                    return body;
                }
                throw new ServiceException(body);
            // 404 means there is no configuration for this app id; it is reported as a
            // ServiceException whose message is the app id.
            case 404:
                logger.log('w', "No application configuration for app %s", appConfig.getAppId());
                throw new ServiceException(appConfig.getAppId());
            // -1 is treated as a connection failure, and the body becomes the exception message.
            case -1:
                logger.log('e', "Error fetching application configuration: %s", bodyResponse.getBody());
                throw new ConnectException(bodyResponse.getBody());
            // Any other code, for example 500, becomes a ConnectException that names the code.
            default:
                logger.log('w', "Unexpected state, response should be 200");
                throw new ConnectException("Error fetching application configuration: HTTP error " + result);
        }
    }

    public static class RequestCookies implements ServiceCommunicator.Cookie {

        public final static String BATCH_COOKIE_FORMAT = "CLSAPPID=%s;CLSMOBILESID=%s;_cls_s=%s;CLSTYPE=%s;CLSBATCH=%d;CLSVER=3";
        /**
         * The extra form appends the map's cookie string after a semicolon.
         */
        public final static String BATCH_COOKIE_FORMAT_WITH_EXTRA = BATCH_COOKIE_FORMAT + ";%s";

        public final static String EVENT_COOKIE_FORMAT = "_cls_s=%s; CLSAPPID=%s; CLSMOBILESID=%s; CLSHITID=%d; CLSEVENT=%s;CLSTYPE=%s";
        public final static String EVENT_COOKIE_FORMAT_WITH_EXTRA = EVENT_COOKIE_FORMAT + ";%s";

        public final static String SESSION_COOKIE_NAME       = "_cls_s";
        /**
         * Indexed by the type argument of the build methods; an index outside 0 to 3 throws
         * ArrayIndexOutOfBoundsException.
         */
        public static final String[] CLS_TYPES = {"a", "s", "c", "d"};
        public final String appId;
        public final Map<String, String> cookies;
        public final boolean batch;
        /**
         * Holds the string from the latest build call. Each build overwrites it, and value returns
         * it.
         */
        public String cookie;
        public String clientKey;

        public RequestCookies(String appId, Map<String, String> cookies, boolean batch) {
            this.appId    = appId;
            // Copied into a new map, and a null map gives an empty one, so later puts never touch
            // the caller's map.
            this.cookies = new HashMap<String, String>(cookies == null ? Collections.EMPTY_MAP : cookies);
            this.batch = batch;
        }

        public static void setClientKey(RequestCookies cookies, String clientKey) {
            cookies.assignClientKey(clientKey);
        }

        @Override
        public String value() {
            return cookie;
        }

        @Override
        public String getClientKey() {
            return clientKey;
        }

        public Map<String, String> getCookies() {
            return cookies;
        }

        /**
         * Returns the live map, so entries put through it appear in later cookie strings.
         */
        public static Map<String, String> getCookieMap(RequestCookies requestCookies) {
            return requestCookies.cookies;
        }

        public final String buildCookieString(){
            StringBuilder builder = new StringBuilder();
            // HashMap order, so the order of entries in the string is not fixed. Example: a=1 and
            // b with an empty value give "a=1;b" or "b;a=1".
            for (java.util.Map.Entry<String, String> cookieEntry : cookies.entrySet()) {
                if(!TextUtils.isEmpty(cookieEntry.getValue())) {
                    builder.append(cookieEntry.getKey()).append('=').append(cookieEntry.getValue());
                }
                else{
                    builder.append(cookieEntry.getKey());
                }
                builder.append(';');
            }
            // Drops the trailing semicolon; an empty map yields an empty string.
            if (builder.length() > 0) {
                builder.setLength(builder.length() - 1);
            }
            return builder.toString();
        }

        public final boolean hasCookies() {
            return !cookies.isEmpty();
        }

        public void putIntegrationId(String integrationId){
            if (integrationId != null) {
                cookies.put("CLSINTEGRID", integrationId);
            }
        }

        public void buildSessionCookie(final String sessionId) {
            // Example without extra cookies: session id s1 gives "s1;_cls_s=s1". With extra
            // cookies, the map's string sits between the two parts.
            cookie = (hasCookies() ? String.format(Locale.US, "%s;%s;%s=%s", sessionId, buildCookieString(), SESSION_COOKIE_NAME, sessionId) : (sessionId + ";" + SESSION_COOKIE_NAME + '=' + sessionId));
        }

        @Override
        public boolean isBatch() {
            return batch;
        }

        public void buildBatchCookie(final String clientSessionId, int firstHit, int type){
            // Example: app A, client key K, type 0, firstHit 5 and no extra cookies give
            // "CLSAPPID=A;CLSMOBILESID=K;_cls_s=K;CLSTYPE=a;CLSBATCH=5;CLSVER=3".
            cookie = (hasCookies() ?  String.format(Locale.US, BATCH_COOKIE_FORMAT_WITH_EXTRA, this.appId, clientSessionId,
                    clientSessionId, CLS_TYPES[type], firstHit, buildCookieString()) :
                    String.format(Locale.US,BATCH_COOKIE_FORMAT, this.appId, clientSessionId,
                            clientSessionId, CLS_TYPES[type], firstHit));
        }

        /**
         * Builds the cookie for the current event hit: session, app id, hit id, event type
         * and request type, followed by the extra cookies if there are any.
         * @param integrationId the session id written into the cookie
         * @param firstHit the hit id
         * @param eventType the event type.
         * @param type index into {@link #CLS_TYPES}
         */
        public void buildEventCookie(final String integrationId, final int firstHit, final EventType eventType, final int type) {
            // Example: id S, app A, hit 0, type 2 and no extras give "_cls_s=S; CLSAPPID=A;
            // CLSMOBILESID=S; CLSHITID=0; CLSEVENT=", then the event type's string form, then
            // ";CLSTYPE=c".
            cookie = hasCookies() ? String.format(Locale.US, EVENT_COOKIE_FORMAT_WITH_EXTRA,
                    integrationId, this.appId, integrationId, firstHit, eventType, CLS_TYPES[type],
                    buildCookieString()) : String.format(Locale.US, EVENT_COOKIE_FORMAT,
                    integrationId, this.appId, integrationId, firstHit, eventType, CLS_TYPES[type]);
        }

        public final void assignClientKey(String clientKey) {
            this.clientKey = clientKey;
        }

        public void setDatabaseFlag(boolean databaseOk) {
            if (databaseOk) {
                cookies.put("CLSDB", "1");
            }
            else {
                if (cookies.containsKey("CLSDB")) {
                    cookies.remove("CLSDB");
                }
            }
        }
    }

}
