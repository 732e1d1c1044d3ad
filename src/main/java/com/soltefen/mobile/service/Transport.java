/*
 * Declares the network operations the service layer uses; ServiceRequestSender, built in
 * ServiceUtils.createTransport, is returned as one. Send methods report success as a boolean,
 * while configuration fetches return the body or throw.
 */
package com.soltefen.mobile.service;

import com.soltefen.mobile.event.EventType;
import com.soltefen.mobile.exceptions.ServiceException;
import com.soltefen.mobile.service.handlers.ResponseHandler;

import java.net.ConnectException;
import java.util.Map;
import java.util.UUID;

public interface Transport {
    /**
     * These values go into the int type argument of the send methods.
     */
    int TYPE_GET = 0;
    int TYPE_POST = 1;
    int TYPE_PUT = 2;
    int TYPE_DELETE = 3;

    boolean sendEvents(String events, String sessionId, int type, EventType evType, UUID seqId, String appName, ResponseHandler responseHandler, String appKey);

    boolean sendEncodedBatch(byte[] data, String events, int type, EventType evType, String encoder, UUID seqId, String appName, ResponseHandler responseHandler, String appKey, boolean singleEvent);

    boolean sendPayloadWithRetry(byte[] payload, String sessionId, int type, String appName, int retryCount, ResponseHandler responseHandler, String appKey, boolean single);

    boolean sendReport(byte[] report, String reportId, int type, String appName, UUID seqId, ResponseHandler responseHandler, String appKey);

    boolean sendKeyedPayload(byte[] payload, String reportId, int type, UUID seqId, ResponseHandler responseHandler, String appKey);

    boolean isConnected();

    String fetchConfiguration() throws ConnectException, ServiceException;

    String fetchConfigurationWithParams(Map<String, String> priorityHeaders) throws ServiceException, ConnectException;
}
