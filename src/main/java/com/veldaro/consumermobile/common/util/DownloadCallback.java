package com.veldaro.consumermobile.common.util;

import android.util.Log;

import org.chromium.net.CronetException;
import org.chromium.net.UrlRequest;
import org.chromium.net.UrlResponseInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.function.Consumer;

/**
 * Writes the body of a Cronet download into the target file. The file is handed to onSuccess
 * once the whole body is written; a non-200 answer, a failure or a cancel calls onError instead.
 * The callbacks run on the request's executor.
 */
class DownloadCallback extends UrlRequest.Callback {
    private static final String TAG = "DownloadCallback";
    private static final int BUFFER_SIZE = 32 * 1024;

    private final File targetFile;
    private final Consumer<File> onSuccess;
    private final Consumer<String> onError;
    private FileChannel channel;
    private boolean errorReported;

    DownloadCallback(File targetFile, Consumer<File> onSuccess, Consumer<String> onError) {
        this.targetFile = targetFile;
        this.onSuccess = onSuccess;
        this.onError = onError;
    }

    @Override
    public void onRedirectReceived(UrlRequest request, UrlResponseInfo info, String newLocationUrl) {
        request.followRedirect();
    }

    @Override
    public void onResponseStarted(UrlRequest request, UrlResponseInfo info) {
        if (info.getHttpStatusCode() != 200) {
            reportError("HTTP " + info.getHttpStatusCode());
            request.cancel();
            return;
        }
        try {
            channel = new FileOutputStream(targetFile).getChannel();
        } catch (IOException e) {
            reportError(e.getMessage());
            request.cancel();
            return;
        }
        request.read(ByteBuffer.allocateDirect(BUFFER_SIZE));
    }

    @Override
    public void onReadCompleted(UrlRequest request, UrlResponseInfo info, ByteBuffer byteBuffer) {
        byteBuffer.flip();
        try {
            while (byteBuffer.hasRemaining()) {
                channel.write(byteBuffer);
            }
        } catch (IOException e) {
            reportError(e.getMessage());
            request.cancel();
            return;
        }
        byteBuffer.clear();
        request.read(byteBuffer);
    }

    @Override
    public void onSucceeded(UrlRequest request, UrlResponseInfo info) {
        if (closeChannel()) {
            onSuccess.accept(targetFile);
        }
    }

    @Override
    public void onFailed(UrlRequest request, UrlResponseInfo info, CronetException error) {
        closeChannel();
        reportError(error.getMessage());
    }

    @Override
    public void onCanceled(UrlRequest request, UrlResponseInfo info) {
        closeChannel();
        reportError("canceled");
    }

    /** Closes the file; false when it could not be written out completely. */
    private boolean closeChannel() {
        if (channel == null) {
            return false;
        }
        try {
            channel.close();
            return true;
        } catch (IOException e) {
            reportError(e.getMessage());
            return false;
        } finally {
            channel = null;
        }
    }

    /** Only the first error of a request reaches onError. */
    private void reportError(String message) {
        if (!errorReported) {
            errorReported = true;
            Loggable.log(Log.ERROR, TAG, "Download failed: " + message);
            onError.accept(String.valueOf(message));
        }
    }
}
