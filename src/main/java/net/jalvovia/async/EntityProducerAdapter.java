/*
 * Exposes a server exchange handler's outgoing body as an AsyncEntityProducer. Metadata such as
 * type, length, encoding, chunking and trailers comes from the EntityDetails given at
 * construction, while available, produce, failed and releaseResources all forward to the owner's
 * handler. ResponseChannelAdapter creates one for each response that has entity details.
 */
package net.jalvovia.async;

import java.io.IOException;
import java.util.Set;

import org.apache.hc.core5.http.EntityDetails;
import org.apache.hc.core5.http.nio.AsyncEntityProducer;
import org.apache.hc.core5.http.nio.DataStreamChannel;

public final class EntityProducerAdapter implements AsyncEntityProducer {
    /**
     * Read on every metadata call, so the producer reports whatever this object returns at that
     * moment.
     */
    public final EntityDetails details;

    /**
     * Reached through its handler field on every data call; this adapter keeps no progress state
     * of its own.
     */
    public final ResponseChannelAdapter owner;

    public EntityProducerAdapter(ResponseChannelAdapter responseChannelAdapter, EntityDetails entityDetails) {
        this.owner = responseChannelAdapter;
        this.details = entityDetails;
    }

    @Override // org.apache.hc.core5.http.nio.AsyncEntityProducer
    public final int available() {
        return owner.handler.available();
    }

    @Override // org.apache.hc.core5.http.nio.AsyncEntityProducer
    public final void failed(Exception exc) {
        owner.handler.failed(exc);
    }

    @Override // org.apache.hc.core5.http.nio.AsyncEntityProducer, org.apache.hc.core5.http.EntityDetails
    public final String getContentEncoding() {
        return details.getContentEncoding();
    }

    @Override // org.apache.hc.core5.http.nio.AsyncEntityProducer, org.apache.hc.core5.http.EntityDetails
    public final long getContentLength() {
        return details.getContentLength();
    }

    @Override // org.apache.hc.core5.http.nio.AsyncEntityProducer, org.apache.hc.core5.http.EntityDetails
    public final String getContentType() {
        return details.getContentType();
    }

    @Override // org.apache.hc.core5.http.nio.AsyncEntityProducer, org.apache.hc.core5.http.EntityDetails
    public final Set getTrailerNames() {
        return details.getTrailerNames();
    }

    @Override // org.apache.hc.core5.http.nio.AsyncEntityProducer, org.apache.hc.core5.http.EntityDetails
    public final boolean isChunked() {
        return details.isChunked();
    }

    @Override // org.apache.hc.core5.http.nio.AsyncEntityProducer
    public final boolean isRepeatable() {
        // Fixed at false, so callers must treat the body produced through the handler as
        // single-pass and not replay it.
        return false;
    }

    @Override // org.apache.hc.core5.http.nio.AsyncEntityProducer
    public final void produce(DataStreamChannel dataStreamChannel) throws IOException {
        owner.handler.produce(dataStreamChannel);
    }

    @Override // org.apache.hc.core5.http.nio.AsyncEntityProducer
    public final void releaseResources() {
        owner.handler.releaseResources();
    }
}
