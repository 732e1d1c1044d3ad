// Stand-in for a Cronet implementation (no registry serves one that runs here): a CronetProvider that
// the string resource CronetProviderClassName registers, whose engine runs each UrlRequest over
// HttpURLConnection on the request's executor. Only what DownloadHelper and its callback use is built.
package org.chromium.net.standin;

import android.content.Context;

import org.chromium.net.BidirectionalStream;
import org.chromium.net.CronetEngine;
import org.chromium.net.CronetException;
import org.chromium.net.CronetProvider;
import org.chromium.net.ExperimentalBidirectionalStream;
import org.chromium.net.ExperimentalCronetEngine;
import org.chromium.net.ExperimentalUrlRequest;
import org.chromium.net.ICronetEngineBuilder;
import org.chromium.net.UploadDataProvider;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandlerFactory;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

public final class HttpCronetProvider extends CronetProvider {
    public HttpCronetProvider(Context context) {
        super(context);
    }

    @Override
    public CronetEngine.Builder createBuilder() {
        return new CronetEngine.Builder(new EngineBuilder());
    }

    @Override
    public String getName() {
        return PROVIDER_NAME_APP_PACKAGED;
    }

    @Override
    public String getVersion() {
        return "1";
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    private static UnsupportedOperationException unsupported() {
        return new UnsupportedOperationException("not in the Cronet stand-in");
    }

    static final class EngineBuilder extends ICronetEngineBuilder {
        @Override
        public ExperimentalCronetEngine build() {
            return new Engine();
        }

        @Override public ICronetEngineBuilder addPublicKeyPins(String h, Set<byte[]> p, boolean s, Date e) { throw unsupported(); }
        @Override public ICronetEngineBuilder addQuicHint(String host, int port, int alternatePort) { throw unsupported(); }
        @Override public ICronetEngineBuilder enableHttp2(boolean value) { throw unsupported(); }
        @Override public ICronetEngineBuilder enableHttpCache(int cacheMode, long maxSize) { throw unsupported(); }
        @Override public ICronetEngineBuilder enablePublicKeyPinningBypassForLocalTrustAnchors(boolean value) { throw unsupported(); }
        @Override public ICronetEngineBuilder enableQuic(boolean value) { throw unsupported(); }
        @Override public ICronetEngineBuilder enableSdch(boolean value) { throw unsupported(); }
        @Override public ICronetEngineBuilder setExperimentalOptions(String options) { throw unsupported(); }
        @Override public ICronetEngineBuilder setLibraryLoader(CronetEngine.Builder.LibraryLoader loader) { throw unsupported(); }
        @Override public ICronetEngineBuilder setStoragePath(String value) { throw unsupported(); }
        @Override public ICronetEngineBuilder setUserAgent(String userAgent) { throw unsupported(); }
        @Override public String getDefaultUserAgent() { throw unsupported(); }
    }

    static final class Engine extends ExperimentalCronetEngine {
        @Override
        public ExperimentalUrlRequest.Builder newUrlRequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
            return new RequestBuilder(url, callback, executor);
        }

        @Override public ExperimentalBidirectionalStream.Builder newBidirectionalStreamBuilder(String url, BidirectionalStream.Callback callback, Executor executor) { throw unsupported(); }
        @Override public String getVersionString() { throw unsupported(); }
        @Override public void shutdown() { throw unsupported(); }
        @Override public void startNetLogToFile(String fileName, boolean logAll) { throw unsupported(); }
        @Override public void stopNetLog() { throw unsupported(); }
        @Override public byte[] getGlobalMetricsDeltas() { throw unsupported(); }
        @Override public URLConnection openConnection(URL url) { throw unsupported(); }
        @Override public URLStreamHandlerFactory createURLStreamHandlerFactory() { throw unsupported(); }
    }

    static final class RequestBuilder extends ExperimentalUrlRequest.Builder {
        private final Request request;

        RequestBuilder(String url, UrlRequest.Callback callback, Executor executor) {
            request = new Request(url, callback, executor);
        }

        @Override
        public ExperimentalUrlRequest.Builder addHeader(String header, String value) {
            request.headers.add(new String[] {header, value});
            return this;
        }

        @Override
        public ExperimentalUrlRequest build() {
            return request;
        }

        @Override public ExperimentalUrlRequest.Builder setHttpMethod(String method) { throw unsupported(); }
        @Override public ExperimentalUrlRequest.Builder disableCache() { throw unsupported(); }
        @Override public ExperimentalUrlRequest.Builder setPriority(int priority) { throw unsupported(); }
        @Override public ExperimentalUrlRequest.Builder setUploadDataProvider(UploadDataProvider provider, Executor executor) { throw unsupported(); }
        @Override public ExperimentalUrlRequest.Builder allowDirectExecutor() { throw unsupported(); }
    }

    /** A GET request: each step runs on the executor and reports to the callback, as Cronet does. */
    static final class Request extends ExperimentalUrlRequest {
        final List<String[]> headers = new ArrayList<>();
        private final UrlRequest.Callback callback;
        private final Executor executor;
        private String url;
        private HttpURLConnection connection;
        private InputStream body;
        private Info info;
        private volatile boolean done;

        Request(String url, UrlRequest.Callback callback, Executor executor) {
            this.url = url;
            this.callback = callback;
            this.executor = executor;
        }

        @Override
        public void start() {
            step(() -> {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setInstanceFollowRedirects(false);
                for (String[] header : headers) {
                    connection.addRequestProperty(header[0], header[1]);
                }
                info = new Info(connection.getResponseCode());
                String location = connection.getHeaderField("Location");
                if (info.status / 100 == 3 && location != null) {
                    url = new URL(new URL(url), location).toString();
                    connection.disconnect();
                    callback.onRedirectReceived(this, info, url);
                } else {
                    body = info.status >= 400 ? connection.getErrorStream() : connection.getInputStream();
                    callback.onResponseStarted(this, info);
                }
            });
        }

        @Override
        public void followRedirect() {
            start();
        }

        @Override
        public void read(ByteBuffer buffer) {
            step(() -> {
                byte[] bytes = new byte[buffer.remaining()];
                int n = body == null ? -1 : body.read(bytes);
                if (n < 0) {
                    finish();
                    callback.onSucceeded(this, info);
                } else {
                    buffer.put(bytes, 0, n);
                    callback.onReadCompleted(this, info, buffer);
                }
            });
        }

        @Override
        public void cancel() {
            executor.execute(() -> {
                if (!done) {
                    finish();
                    callback.onCanceled(this, info);
                }
            });
        }

        @Override
        public boolean isDone() {
            return done;
        }

        @Override
        public void getStatus(UrlRequest.StatusListener listener) {
            throw unsupported();
        }

        private interface Step {
            void run() throws Exception;
        }

        /** Runs one step on the executor; an error before the request ends ends it with onFailed. */
        private void step(Step step) {
            executor.execute(() -> {
                if (done) {
                    return;
                }
                try {
                    step.run();
                } catch (Exception e) {
                    if (done) {
                        throw new IllegalStateException("the callback failed after the request ended", e);
                    }
                    finish();
                    callback.onFailed(this, info, new Failure(e));
                }
            });
        }

        private void finish() {
            done = true;
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    static final class Failure extends CronetException {
        Failure(Exception cause) {
            super(String.valueOf(cause.getMessage()), cause);
        }
    }

    static final class Info extends UrlResponseInfo {
        final int status;

        Info(int status) {
            this.status = status;
        }

        @Override
        public int getHttpStatusCode() {
            return status;
        }

        @Override public String getUrl() { throw unsupported(); }
        @Override public List<String> getUrlChain() { throw unsupported(); }
        @Override public String getHttpStatusText() { throw unsupported(); }
        @Override public List<Map.Entry<String, String>> getAllHeadersAsList() { throw unsupported(); }
        @Override public Map<String, List<String>> getAllHeaders() { throw unsupported(); }
        @Override public boolean wasCached() { throw unsupported(); }
        @Override public String getNegotiatedProtocol() { throw unsupported(); }
        @Override public String getProxyServer() { throw unsupported(); }
        @Override public long getReceivedByteCount() { throw unsupported(); }
    }
}
