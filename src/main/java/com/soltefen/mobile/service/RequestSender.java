/*
 * Sends a transport request with a response handler and reports queue size; FLAG_RETRY and
 * FLAG_DROP are separate bits, 1 and 2.
 */
package com.soltefen.mobile.service;

import com.soltefen.mobile.service.handlers.ResponseHandler;

public interface RequestSender {
    boolean send(Transport transport, ResponseHandler responseHandler);

    int getQueueSize();

    int FLAG_RETRY = 1;
    int FLAG_DROP  = 1 << 1;
}
