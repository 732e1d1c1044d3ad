/*
 * Shared HTTP helpers. They add sorted query parameters to a Uri, which Request relies on for its
 * URL, read a response stream into bytes and sort send failures into host or network problems.
 * They also convert between epoch millis and HTTP date strings and open a URL in another app with
 * an ACTION_VIEW intent. Both date helpers share one SimpleDateFormat; since that class is not
 * thread-safe, each locks on it.
 */
package com.melvalor.android.internal.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.Constants;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

public class NetworkingUtil {
    private static final String TAG = "NetworkingUtil";
    private static final SimpleDateFormat httpDateFormatter =
            new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Constants.LOCALE_POSIX);

    static {
        // GMT is set once here, so the zzz pattern prints GMT as the zone.
        httpDateFormatter.setTimeZone(TimeZone.getTimeZone("GMT"));
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectivityProblem {
        public static final int NONE = 0;
        public static final int NETWORK = 1;
        public static final int HOST = 2;
        public static final int AUTH = 3;
    }

    /**
     * Example: {b=2, a=1, c=""} gives a=1&b=2, with c dropped and logged. Query parameters already
     * on srcUri stay ahead of the new ones. Empty params return srcUri unchanged, and a failed
     * build returns null.
     */
    @Nullable
    public static Uri addQueryParams(@NonNull Map<String, String> params, @NonNull Uri srcUri) {
        if (params == null || params.isEmpty() || srcUri == null) {
            return srcUri;
        }
        // Keys are removed from this copy, not from params, so iterating keySet while removing
        // cannot throw ConcurrentModificationException.
        List<String> paramKeys = new ArrayList<String>(params.keySet());
        Uri.Builder builder = srcUri.buildUpon();
        for (String key : params.keySet()) {
            if (!StringUtil.isValid(key)) {
                Logger.log(2000, TAG, null, "Ignoring URL param key, is empty or null");
                paramKeys.remove(key);
            }
        }

        // Sorting fixes the query order no matter how the map iterates.
        Collections.sort(paramKeys, String::compareTo);

        for (String key : paramKeys) {
            String value = params.get(key);
            if (StringUtil.isValid(value)) {
                builder.appendQueryParameter(key, value);
            } else {
                Logger.log(2000, TAG, null, "Ignoring URL param value, is empty or null: ", value);
            }
        }
        Uri uri;
        try {
            uri = builder.build();
        } catch (Exception e) {
            Logger.log(2000, TAG, e, "Error building URL: ", builder.toString());
            uri = null;
        }
        return uri;
    }

    /**
     * A positive reportedContentLength reads exactly that many bytes and throws EOFException if
     * the stream ends early; bytes beyond it stay unread. Zero or a negative value, such as -1 for
     * an unknown length, reads 8 KB chunks until end of stream. A null stream gives an empty
     * array.
     */
    @NonNull
    public static byte[] byteArrayFromInputStream(@Nullable InputStream stream, int reportedContentLength) throws IOException {
        if (stream == null) {
            return new byte[0];
        }

        if (reportedContentLength > 0) {
            int totalBytesRead = 0;
            byte[] contentBytes = new byte[reportedContentLength];
            while (totalBytesRead < reportedContentLength) {
                int currentBytesRead = stream.read(contentBytes, totalBytesRead, reportedContentLength - totalBytesRead);
                if (currentBytesRead < 0) {
                    throw new EOFException("less bytes than reported contentLength");
                }
                totalBytesRead += currentBytesRead;
            }
            return contentBytes;
        } else {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            byte[] bytes = new byte[8192];
            int bytesRead;
            while ((bytesRead = stream.read(bytes, 0, bytes.length)) != -1) {
                outputStream.write(bytes, 0, bytesRead);
            }
            outputStream.flush();
            return outputStream.toByteArray();
        }
    }

    /**
     * Only the exception and its direct cause are checked. A timeout or an unknown host gives
     * HOST. Other SocketException types, such as a refused connection, give NETWORK, and anything
     * else gives NONE.
     */
    public static @ConnectivityProblem int connectivityProblemForError(Exception exception) {
        if (exception instanceof SocketTimeoutException || exception.getCause() instanceof SocketTimeoutException
                || exception instanceof UnknownHostException || exception.getCause() instanceof UnknownHostException) {
            Logger.log(2000, TAG, null, "Could not send request. Could not contact Melvalor: ", exception.toString());
            return ConnectivityProblem.HOST;
        }
        if (exception instanceof SocketException || exception.getCause() instanceof SocketException) {
            Logger.log(2000, TAG, null, "Could not send request. General network connectivity problem: ", exception.toString());
            return ConnectivityProblem.NETWORK;
        }
        return ConnectivityProblem.NONE;
    }

    /**
     * A null input returns null rather than throwing; the lock guards the shared formatter.
     */
    @Nullable
    public static String httpDateStringFromMillis(@NonNull Long systemClockMillis) {
        synchronized (httpDateFormatter) {
            return systemClockMillis == null ? null :
                    httpDateFormatter.format(new Date(systemClockMillis));
        }
    }

    /**
     * Returns null for an invalid string or one that fails to parse; the parse error is only
     * logged.
     */
    @Nullable
    public static Long millisFromHttpDateString(@NonNull String httpDateString) {
        Long millis = null;
        if (StringUtil.isValid(httpDateString)) {
            try {
                synchronized (httpDateFormatter) {
                    millis = httpDateFormatter.parse(httpDateString).getTime();
                }
            } catch (Exception e) {
                Logger.log(2000, TAG, e, "Error parsing httpDateString");
            }
        }
        return millis;
    }

    /**
     * A missing scheme is set to http before the intent is built. FLAG_ACTIVITY_NEW_TASK lets the
     * activity start from a non-Activity context. Returns true only when some app resolves the
     * intent and startActivity does not throw.
     */
    public static boolean openURLFromString(@NonNull Context context, @NonNull String targetURLString) {
        boolean opened = false;
        if(!StringUtil.isValid(targetURLString)) return opened;
        try {
            Uri uri = Uri.parse(targetURLString);
            if (!StringUtil.isValid(uri.getScheme())) {
                uri = uri.buildUpon().scheme("http").build();
            }
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);

            if (intent.resolveActivity(context.getPackageManager()) == null) {
                Logger.log(2000, TAG, null, "Could not resolve Activity for url: ", targetURLString);
            } else {
                context.startActivity(intent);
                Logger.log(3000, TAG, null, "Started Activity for url: ", targetURLString);
                opened = true;
            }
        } catch (Exception e) {
            Logger.log(2000, TAG, e, "Could not start Activity for url: ", targetURLString);
        }
        return opened;
    }
}
