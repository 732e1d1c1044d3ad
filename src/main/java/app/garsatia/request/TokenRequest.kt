/*
 * Sends events with the token through the fingerprint service and reports the outcome to an
 * optional callback. enqueue builds a call through createCall and either reports an
 * already-executed call as a failure or enqueues it. ResponseCallbackAdapter turns Retrofit's
 * callback into GarsatiaRequestCallback calls.
 */
package app.garsatia.request

import android.content.Context
import app.fingerprint.api.FingerprintService
import com.garsatia.core.callback.GarsatiaRequestCallback
import com.garsatia.core.model.GarsatiaError
import collections.AppUtils
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal class TokenRequest(
    context: Context,
    private val authToken: String?,
    endpointService: FingerprintService
) :
    GarsatiaBaseRequest(context, authToken, endpointService) {

    override fun createCall(): Call<*> {
        val api = apiService()
        return api.sendEvents(AppUtils.concat("token ", authToken.orEmpty()), createEvents())
    }

    /**
     * Enqueue the request
     *
     * @param callback the nullable callback listener for the task
     */
    override fun enqueue(callback: GarsatiaRequestCallback?) {
        val call = createCall()
        if (call.isExecuted) {
            callback?.failure(GarsatiaError("This request is already enqueued"))
        } else (call as Call<Any?>).enqueue(ResponseCallbackAdapter(callback))
    }

    /**
     * With a null callback, every outcome is dropped without effect.
     */
    private class ResponseCallbackAdapter(private val callback: GarsatiaRequestCallback?) :
        Callback<Any?> {
        override fun onFailure(call: Call<Any?>, t: Throwable) {
            // Covers transport or conversion failures; the throwable's message may be null and is
            // passed on as it is.
            callback?.failure(GarsatiaError(t.message))
        }

        override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
            // Success means an HTTP 2xx code; the body is never read and success receives an empty
            // array, while other codes report the HTTP status message.
            if (response.isSuccessful) {
                callback?.success(emptyArray()) ?: return
            } else {
                callback?.failure(GarsatiaError(response.message()))
            }
        }
    }
}
