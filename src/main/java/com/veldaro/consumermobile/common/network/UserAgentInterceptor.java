package com.veldaro.consumermobile.common.network;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Sets the app's User-Agent header on every request, replacing OkHttp's default one.
 */
public class UserAgentInterceptor implements Interceptor {
    private final String userAgent;

    public UserAgentInterceptor(String userAgent) {
        this.userAgent = userAgent;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header(ApiClientInterface.HEADER_USER_AGENT, userAgent)
                .build();
        return chain.proceed(request);
    }
}
