/*
 * Wraps an OkHttp request body so that its bytes are gzip-compressed as they are written, keeping
 * the wrapped body's media type.
 */
package com.veldaro.consumermobile.common.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

public final class GzipRequestBody extends RequestBody {

	public final RequestBody body;

	public GzipRequestBody(RequestBody body) {
		this.body = body;
	}

	@Override
	public final long contentLength() {
		// The compressed size is not known before writing, so -1 reports an unknown length.
		return -1;
	}

	@Override
	public final MediaType contentType() {
		return body.contentType();
	}

	@Override
	public final void writeTo(BufferedSink sink) throws IOException {

		BufferedSink newSink = Okio.buffer(new GzipSink(sink));
		body.writeTo(newSink);
		// Closing writes the gzip trailer and also closes the given sink.
		newSink.close();
	}
}
