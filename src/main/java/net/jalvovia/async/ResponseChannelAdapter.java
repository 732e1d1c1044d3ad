/*
 * Lets an AsyncServerExchangeHandler answer through an AsyncFilterChain.ResponseTrigger by
 * implementing ResponseChannel on top of it. Each method forwards to the trigger and drops the
 * HttpContext argument, and sendResponse also wraps the body side in an EntityProducerAdapter that
 * reads from handler.
 */
package net.jalvovia.async;

import java.io.IOException;

import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.HttpRequest;
import org.apache.hc.core5.http.HttpResponse;
import org.apache.hc.core5.http.nio.AsyncFilterChain;
import org.apache.hc.core5.http.nio.AsyncPushProducer;
import org.apache.hc.core5.http.nio.AsyncServerExchangeHandler;
import org.apache.hc.core5.http.nio.ResponseChannel;
import org.apache.hc.core5.http.protocol.HttpContext;

public final class ResponseChannelAdapter implements ResponseChannel {
    public final AsyncFilterChain.ResponseTrigger trigger;
    /**
     * Shared with every EntityProducerAdapter this channel creates, and each of those pulls body
     * data from it.
     */
    public final AsyncServerExchangeHandler handler;

    public ResponseChannelAdapter(AsyncFilterChain.ResponseTrigger responseTrigger, AsyncServerExchangeHandler asyncServerExchangeHandler) {
        this.trigger = responseTrigger;
        this.handler = asyncServerExchangeHandler;
    }

    @Override // org.apache.hc.core5.http.nio.ResponseChannel
    public final void pushPromise(HttpRequest httpRequest, AsyncPushProducer asyncPushProducer, HttpContext httpContext) throws IOException, HttpException {
        this.trigger.pushPromise(httpRequest, asyncPushProducer);
    }

    @Override // org.apache.hc.core5.http.nio.ResponseChannel
    public final void sendInformation(HttpResponse httpResponse, HttpContext httpContext) throws IOException, HttpException {
        this.trigger.sendInformation(httpResponse);
    }

    @Override // org.apache.hc.core5.http.nio.ResponseChannel
    public final void sendResponse(HttpResponse httpResponse, EntityDetails entityDetails, HttpContext httpContext) throws IOException, HttpException {
        // Null entity details mean no producer, so the response is submitted without a body;
        // otherwise the adapter takes metadata from entityDetails and data from handler.
        EntityProducerAdapter entityProducerAdapter = entityDetails != null ? new EntityProducerAdapter(this, entityDetails) : null;
        this.trigger.submitResponse(httpResponse, entityProducerAdapter);
    }
}
