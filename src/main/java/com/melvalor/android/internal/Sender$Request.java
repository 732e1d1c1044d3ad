package com.melvalor.android.internal;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.internal.util.NetworkingUtil;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.ref.WeakReference;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

import app.inapp.RequestErrorCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One HTTP request: the URL built from base, path segments and query, headers, and an optional
 * gzip body. Construction errors are stored in exception and never thrown.
 */
public class Sender$Request {
    public byte[] postData;
    public final HashMap<String,String> headers;
    public final URL url;
    public final String type;
    public Exception exception;

    public final UUID requestId;
    public final WeakReference<RequestErrorCallback> callbackRef;

    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
        String EVENTS = "events";
        String CONFIG = "config";
    }

    /**
     * The only public constructor. It takes only a JSON array body, so the multipart and raw-byte
     * branches are never reached through it.
     */
    public Sender$Request(String type, Uri baseUrl, ArrayList<String> paths, HashMap<String, String> queryParams, JSONArray postData, WeakReference<RequestErrorCallback> callbackRef) {
        this(type, baseUrl, paths, queryParams, postData, null, null, null, callbackRef);
    }

    private Sender$Request(@NonNull String type, @Nullable Uri baseUrlToModify, @Nullable List<String> appendingPaths, @Nullable Map<String, String> queryParams, @Nullable JSONArray postData, @Nullable JSONObject postDataObject, @Nullable byte[] postDataBytes, @Nullable String postDataMimeType, @Nullable WeakReference<RequestErrorCallback> callbackRef) {
        // Stays null until a body has been fully compressed; null also means "no body".
        this.postData = null;
        headers = new HashMap<>();
        // Random id for each request. It also serves as the multipart boundary.
        requestId = UUID.randomUUID();

        this.type = type;
        this.callbackRef = callbackRef;

        String uriStr = baseUrlToModify == null ? null : baseUrlToModify.toString();
        URL url;
        try {
            Uri uri = baseUrlToModify;
            // Path segments are appended only when both a base and a path list exist; appendPath
            // encodes each segment.
            if (appendingPaths != null && baseUrlToModify != null) {
                Uri.Builder builder = baseUrlToModify.buildUpon();

                for (String path : appendingPaths) {
                    builder.appendPath(path);
                }

                uri = builder.build();
            }

            if (queryParams != null) {
                uri = NetworkingUtil.addQueryParams(queryParams, uri);
            }

            // A null base URI ends here and becomes an error, so url stays null.
            if (uri == null) {
                throw new NullPointerException("Uri null");
            } else {
                uriStr = uri.toString();
            }

            url = new URL(uriStr);
        } catch (Exception x) {
            url = null;

            // Only the first error is kept; later steps never overwrite it.
            if (exception == null) {
                exception = x;
            }

            SafetyUtil.assertFail(1000, "Sender issue with " + type
                    + " url: " + uriStr
                    + " paths: " + (appendingPaths == null ? "null" : appendingPaths.toString())
                    + " queries: " + (queryParams == null ? "null" : queryParams.toString())
                    , x, false);
        }

        this.url = url;

        // early return, won't have postData if this url is unavailable.
        if (this.exception != null) {
            return;
        }

        if (postData != null || postDataObject != null || postDataBytes != null) {
            // Bytes and a MIME type must come as a pair: bytes without a valid type, or a type
            // without bytes, are rejected. JSON alone needs no type.
            if (!StringUtil.isValid(postDataMimeType) && postDataBytes != null
                    || (StringUtil.isValid(postDataMimeType) && postDataBytes == null)) {
                // this indicates a code error
                RuntimeException x = new RuntimeException("Unable to send request, postData and postDataMimeType must exist as pair.");
                if (exception == null) {
                    exception = x;
                }

                SafetyUtil.assertFail(1000, "Sender exception", x, true);
                return;
            }

            String postDataJsonString = null;
            if (postData != null) {
                postDataJsonString = postData.toString();
                if (postDataJsonString == null) {
                    RuntimeException x = new RuntimeException("Unable to send request, could not serialize JSON");
                    if (exception == null) {
                        exception = x;
                    }

                    SafetyUtil.assertFail(1000, "Sender exception", x, true);
                    return;
                }
            }
            // If both a JSON array and a JSON object are given, the object replaces the array's
            // string.
            if (postDataObject != null) {
                postDataJsonString = postDataObject.toString();
                if (postDataJsonString == null) {
                    RuntimeException x = new RuntimeException("Unable to send request, could not serialize JSON");

                    if (exception == null) {
                        exception = x;
                    }

                    SafetyUtil.assertFail(1000, "Sender exception", x, true);
                    return;
                }
            }

            OutputStream gzipStream = null;
            ByteArrayOutputStream dataStream = new ByteArrayOutputStream();
            try {
                gzipStream = new GZIPOutputStream(dataStream);
                // Three body shapes: JSON plus bytes gives multipart with parts "meta" and the
                // main type; JSON alone gives application/json; bytes alone get the given MIME
                // type.
                if (postDataJsonString != null && postDataBytes != null) {
                    String boundary = requestId.toString();
                    headers.put("Content-Type", "multipart/form-data; boundary=" + boundary);

                    gzipStream.write(("--" + boundary + "\r\n").getBytes(Constants.CHARSET_UTF_8));
                    gzipStream.write("Content-Disposition: form-data; name=\"meta\"\r\n".getBytes(Constants.CHARSET_UTF_8));
                    gzipStream.write("Content-Type: application/json\r\n\r\n".getBytes(Constants.CHARSET_UTF_8));

                    gzipStream.write(postDataJsonString.getBytes(Constants.CHARSET_UTF_8));
                    gzipStream.write("\r\n".getBytes(Constants.CHARSET_UTF_8));

                    // The part name is the main type: "image/png" gives "image". No slash, or a
                    // slash at index 0 such as "/png", gives "undefined".
                    int slash = postDataMimeType.indexOf('/');
                    String mainType =
                            slash > 0
                            ? postDataMimeType.substring(0, slash)
                            : "undefined";

                    gzipStream.write(("--" + boundary + "\r\n").getBytes(Constants.CHARSET_UTF_8));
                    // size is the raw byte count before compression.
                    gzipStream.write(("Content-Disposition: form-data; "
                            + "name=\"" + mainType + "\"; size=" + String.valueOf(postDataBytes.length) + "\r\n").getBytes(Constants.CHARSET_UTF_8));
                    gzipStream.write(("Content-Type: " + postDataMimeType + "\r\n" + "\r\n").getBytes(Constants.CHARSET_UTF_8));

                    gzipStream.write(postDataBytes);
                    gzipStream.write("\r\n".getBytes(Constants.CHARSET_UTF_8));

                    gzipStream.write(("--" + boundary + "--" + "\r\n").getBytes(Constants.CHARSET_UTF_8));
                } else if (postDataJsonString != null) {
                    // json
                    headers.put("Content-Type", "application/json;charset=utf-8");
                    gzipStream.write(postDataJsonString.getBytes(Constants.CHARSET_UTF_8));
                } else {
                    // mime type explicitly provided. The bytes themselves maybe binary
                    // (like an image, thumbnail, drawing, etc)
                    headers.put("Content-Type", postDataMimeType);
                    gzipStream.write(postDataBytes);
                }
                // Close must run before toByteArray, because closing writes the gzip trailer;
                // without it the body is cut short.
                gzipStream.flush();
                gzipStream.close();

                this.postData = dataStream.toByteArray();

                // Set only after compression succeeds; on failure postData stays null and this
                // header is absent.
                headers.put("Content-Encoding", "gzip");
            } catch(Exception x) {
                if (exception == null) {
                    exception = x;
                }
                SafetyUtil.assertFail(1000, "Sender exception, unable to create request", x, true);
            } finally {
                // This also closes the stream when a write throws before the close above.
                SafetyUtil.closeSafely(gzipStream, true);
            }
        }
    }
}
