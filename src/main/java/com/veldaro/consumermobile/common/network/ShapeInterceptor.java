/*
 * OkHttp interceptor that lets the APIGuard library sign each request and inspect each response.
 * It copies the request body and asks the shared APIGuard instance for extra headers built from
 * the URL, method, headers and body, then adds them. After the call it passes the response
 * headers, body bytes and status code to analyzeResponse. A failure in either step is logged, and
 * the request or response goes through without that step.
 */
package com.veldaro.consumermobile.common.network;

import com.talradex.APIGuard;
import com.veldaro.consumermobile.common.util.Loggable;

import java.io.IOException;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSource;

public class ShapeInterceptor implements Interceptor {
	@Override
	public Response intercept(Chain chain) throws IOException {
		Request request = chain.request();
		Request.Builder requestBuilder = request.newBuilder();

		try {

			Buffer buffer = new Buffer();
			// Only bodies with a known positive length are copied. A body reporting -1, such as
			// GzipRequestBody, is signed as if it were empty.
			if(request.body() != null && request.body().contentLength() > 0) {
				request.body().writeTo(buffer);
			}

			Map<String, String> shapeHeaders = APIGuard.getSharedInstance().generateHeaders(
																	  request.url().toString(),
																	  request.method(),
																	  request.headers().toMultimap(),
																	  buffer.readByteArray());

			for(String key: shapeHeaders.keySet()) {
				// addHeader appends, so a key already on the request gets a second value.
				requestBuilder.addHeader(key, shapeHeaders.get(key));
			}
		}
		catch (Exception e) {
			Loggable.logException("SHAPE", e);
		}

		Request updatedRequest = requestBuilder.build();
		// proceed sits outside both try blocks, so network errors still reach the caller.
		Response response = chain.proceed(updatedRequest);

		try {
			if(response.body() != null) {
				BufferedSource source = response.body().source();
				// This buffers the whole response body. Reading from a clone leaves it unread for
				// the caller.
				source.request(Long.MAX_VALUE);
				byte[] body = source.getBuffer().clone().readByteArray();
				APIGuard.getSharedInstance().analyzeResponse(updatedRequest.url().toString(),
														 response.headers().toMultimap(),
														 body,
														 response.code());
			}
			else {
				APIGuard.getSharedInstance().analyzeResponse(updatedRequest.url().toString(),
															 response.headers().toMultimap(),
															 null,
															 response.code());
			}
		}
		catch (Exception e) {
			Loggable.logException("SHAPE", e);
		}

		return response;
	}
}
