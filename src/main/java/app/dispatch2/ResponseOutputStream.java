/*
 * An output stream that sends the response head lazily, just before the first byte is written or
 * when it is closed, whichever comes first. An AtomicBoolean shared with other objects records
 * that the head has gone out, so every later write or close skips the send. Body bytes go through
 * the ContentOutputBuffer handed to the parent class.
 */
package app.dispatch2;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicBoolean;

import org.apache.hc.core5.http.HttpException;
import org.apache.hc.core5.http.message.BasicHttpResponse;
import org.apache.hc.core5.http.nio.ResponseChannel;
import org.apache.hc.core5.http.nio.support.classic.ContentOutputBuffer;
import org.apache.hc.core5.http.nio.support.classic.ContentOutputStream;
import org.apache.hc.core5.http.protocol.HttpContext;

import app.wrapper.FutureCarrier;

public final class ResponseOutputStream extends ContentOutputStream {

    public final AtomicBoolean committed;
    public final ResponseChannel channel;
    public final BasicHttpResponse response;
    public final HttpContext context;

    public ResponseOutputStream(final ContentOutputBuffer buffer,
                                final AtomicBoolean committed,
                                final ResponseChannel channel,
                                final BasicHttpResponse response,
                                final HttpContext context) {
        super(buffer);
        this.committed = committed;
        this.channel = channel;
        this.response = response;
        this.context = context;
    }

    public final void sendResponseOnce() throws IOException {
        try {
            // compareAndSet lets only the first call send the head; for example, with a write
            // followed by close, the write sends it and close sees true and skips the send.
            if (committed.compareAndSet(false, true)) {
                channel.sendResponse(response, new FutureCarrier(this, 17), context);
            }
        } catch (final HttpException hex) {
            // HttpException is rethrown as IOException because the OutputStream methods that call
            // this may only throw IOException.
            throw new IOException(hex.getMessage(), hex);
        }
    }

    @Override
    public final void close() throws IOException {
        // Closing without any earlier write still sends the head, so a response with an empty body
        // is still delivered.
        sendResponseOnce();
        super.close();
    }

    @Override
    public final void write(final byte[] b, final int off, final int len) throws IOException {
        // The head is sent before the bytes reach the buffer, so the body never goes out ahead of
        // the status line and headers.
        sendResponseOnce();
        super.write(b, off, len);
    }

    @Override
    public final void write(final byte[] b) throws IOException {
        sendResponseOnce();
        super.write(b);
    }

    @Override
    public final void write(final int b) throws IOException {
        sendResponseOnce();
        super.write(b);
    }
}
