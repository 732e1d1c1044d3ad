/*
 * Reads lines from a FileInputStream through an 8192-byte buffer, where start and end bound the
 * bytes not yet returned. readLine returns a line straight from the buffer when a line feed is
 * found there; otherwise it copies bytes into a LineOutputStream and refills until one appears.
 * Both readLine and close lock on the stream, and close nulls the buffer, which readLine checks
 * first.
 */
package app.io;

import java.io.Closeable;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * Reads '\n'-terminated lines from a file stream.
 */
public final class LineReader implements Closeable {

    public final FileInputStream stream;

    public final Charset charset;

    public byte[] buffer;

    public int start;

    public int end;

    public LineReader(final FileInputStream stream, final Charset charset) {
        if (charset == null) {
            // A null charset ends in a NullPointerException from throw null.
            throw null;
        }
        // Only US-ASCII is accepted.
        if (!charset.equals(StandardCharsets.US_ASCII)) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.stream = stream;
        this.charset = charset;
        this.buffer = new byte[8192];
    }

    /**
     * Reads a line terminated by a line feed ('\n'); a carriage return
     * directly before it is dropped.
     */
    public final String readLine() throws IOException {
        synchronized (this.stream) {
            if (this.buffer == null) {
                throw new IOException("LineReader is closed");
            }
            if (this.start >= this.end) {
                // The buffer is refilled only after every buffered byte is used; end of stream
                // here throws EOFException.
                final int n = this.stream.read(this.buffer, 0, this.buffer.length);
                if (n == -1) {
                    throw new EOFException();
                }
                this.start = 0;
                this.end = n;
            }
            for (int i = this.start; i != this.end; ++i) {
                if (this.buffer[i] == '\n') {
                    final String line = new String(this.buffer,
                        this.start,
                        (i != this.start && this.buffer[i - 1] == '\r') ? i - 1 - this.start : i - this.start,
                        this.charset.name()
                    );
                    this.start = i + 1;
                    return line;
                }
            }
            final LineOutputStream line2 = new LineOutputStream(this,
                this.end - this.start + 80);
            while (true) {
                line2.write(this.buffer, this.start, this.end - this.start);
                // With end at -1, a read that throws leaves start >= end, so the next call reads
                // fresh bytes.
                this.end = -1;
                final int n2 = this.stream.read(this.buffer, 0, this.buffer.length);
                // End of stream in the middle of a line loses the bytes gathered so far and throws
                // EOFException.
                if (n2 == -1) {
                    throw new EOFException();
                }
                this.start = 0;
                this.end = n2;
                for (int j = 0; j != this.end; ++j) {
                    if (this.buffer[j] == '\n') {
                        // start is 0 here, so this skips an empty write when the LF is the first
                        // byte; a trailing CR in line2 is trimmed by its toString.
                        if (j != this.start) {
                            line2.write(this.buffer, this.start, j - this.start);
                        }
                        this.start = j + 1;
                        return line2.toString();
                    }
                }
            }
        }
    }

    @Override
    public void close() throws IOException {
        synchronized (this.stream) {
            if (this.buffer != null) {
                this.buffer = null;
                this.stream.close();
            }
        }
    }
}
