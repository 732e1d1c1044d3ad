package app.io;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

/**
 * Collects the bytes of a line that spans more than one buffer fill of a {@link LineReader}.
 */
public final class LineOutputStream extends ByteArrayOutputStream {
    public final LineReader reader;

    public LineOutputStream(LineReader reader, int expectedLineLength) {
        // The expected length only sizes the first buffer, which grows as needed.
        super(expectedLineLength);
        this.reader = reader;
    }

    /**
     * Returns the line read, excluding a trailing CR, if present.
     */
    @Override
    public final String toString() {
        int length = this.count;
        // A CR read in an earlier fill ends up here when '\n' begins the next fill, so only one
        // trailing CR is dropped.
        if (length > 0 && this.buf[length - 1] == '\r') {
            length--;
        }
        try {
            return new String(this.buf, 0, length, this.reader.charset.name());
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e); // Since we control the charset this will never happen.
        }
    }
}
