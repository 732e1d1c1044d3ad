/*
 * Wraps an OkHttp request body whose bytes were already copied into a Buffer: the length comes
 * from that buffer and the media type from the wrapped body.
 */
package com.veldaro.consumermobile.common.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;

public final class BufferedRequestBody extends RequestBody {

	public final RequestBody body;
	public final Buffer buffer;

	public BufferedRequestBody(RequestBody body, Buffer buffer) {
		this.body = body;
		this.buffer = buffer;
	}

	@Override
	public final long contentLength() {
		return buffer.size();
	}

	@Override
	public final MediaType contentType() {
		return body.contentType();
	}

	@Override
	public final void writeTo(BufferedSink sink) throws IOException {
		// Writing a snapshot leaves the buffer unread, so the body can be written more than once.
		sink.write(buffer.snapshot());
	}
}
