/*
 * Feeds every written byte into a message digest instead of storing it. Closing finishes the
 * digest into digestValue, which stays null until then.
 */
package http.auth;

import java.io.IOException;
import java.io.OutputStream;
import java.security.MessageDigest;

public final class DigestStream extends OutputStream {
    public final MessageDigest digest;
    public boolean closed;
    public byte[] digestValue;

    public DigestStream(MessageDigest messageDigest) {
        this.digest = messageDigest;
        // Reset here so that input given to the digest before this stream existed does not enter
        // the result.
        messageDigest.reset();
    }

    @Override
    public final void close() throws IOException {
        // A second close returns early, so the finished value is not replaced by the hash of empty
        // input.
        if (this.closed) {
            return;
        }
        this.closed = true;
        this.digestValue = this.digest.digest();
        super.close();
    }

    @Override
    public final void write(int b) throws IOException {
        if (this.closed) {
            throw new IOException("Stream has been already closed");
        }
        this.digest.update((byte) b);
    }

    @Override
    public final void write(byte[] bytes, int offset, int length) throws IOException {
        if (this.closed) {
            throw new IOException("Stream has been already closed");
        }
        this.digest.update(bytes, offset, length);
    }
}
