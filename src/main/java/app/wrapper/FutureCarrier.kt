/*
 * Adapts one stored object, target, to many callback interfaces, and uses the integer kind to
 * choose a branch where one method serves several target types. The constructors fix kind: 12 for
 * a d function, 24 for a token-cancel listener, 13 for a checked Matcher, 21 for a Huffman tree
 * built from code and length arrays, 0 for an empty ArrayDeque, and 20 for a big-endian
 * ByteBuffer. The byte-reading methods consume a ByteBuffer target. The HTTP/2 channel methods
 * treat kind 22 as a server exchange and any other kind as a client exchange. accept routes Play
 * services remote calls by kind, and a method whose cast does not fit target throws
 * ClassCastException.
 */
package app.wrapper

import android.location.Location
import android.os.IBinder
import app.binding.StringHelpers
import app.dispatch2.ResponseOutputStream
import cancellation.ListenerHolder2
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser
import com.google.android.gms.auth.AccountChangeEventsRequest
import com.google.android.gms.auth.zzl
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.zaaz
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.service.zab
import com.google.android.gms.common.internal.service.zaj
import com.google.android.gms.common.internal.service.zak
import com.google.android.gms.common.internal.service.zau
import com.google.android.gms.common.internal.zam
import com.google.android.gms.common.util.BiConsumer
import com.google.android.gms.internal.auth.zze
import com.google.android.gms.internal.location.d0_2
import com.google.android.gms.internal.location.h0_2
import com.google.android.gms.internal.location.r_2
import com.google.android.gms.internal.location.zzdz
import com.google.android.gms.internal.location.zzem
import com.google.android.gms.internal.location.zzv
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.OnTokenCanceledListener
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.gms.wallet.PaymentCardRecognitionIntentRequest
import com.google.android.gms.wallet.PaymentDataRequest
import com.google.android.gms.wallet.PaymentMetadataRequest
import com.google.android.gms.wallet.internal.WalletClientImpl
import com.google.android.play.core.ktx.d
import com.google.common.util.concurrent.z_2
import com.google.firebase.crashlytics.internal.Logger
import com.google.firebase.crashlytics.internal.common.b_2
import com.google.firebase.crashlytics.internal.settings.Settings
import com.google.firebase.iid.GmsRpc
import completion.CompletionHandler
import hpack.HuffmanNode
import http2.Http2ClientExchange
import http2.Http2ServerExchange
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.ArrayDeque
import java.util.concurrent.Future
import java.util.regex.Matcher
import kotlin.math.min
import org.apache.hc.core5.http.EntityDetails
import org.apache.hc.core5.http.HttpException
import org.apache.hc.core5.http.HttpRequest
import org.apache.hc.core5.http.HttpResponse
import org.apache.hc.core5.http.HttpVersion
import org.apache.hc.core5.http.Method
import org.apache.hc.core5.http.impl.ServerSupport
import org.apache.hc.core5.http.impl.nio.MessageState
import org.apache.hc.core5.http.nio.AsyncPushProducer
import org.apache.hc.core5.http.nio.ResponseChannel
import org.apache.hc.core5.http.protocol.HttpContext
import org.apache.hc.core5.http.protocol.HttpCoreContext
import org.apache.hc.core5.http2.H2ConnectionException
import org.apache.hc.core5.http2.H2Error
import org.apache.hc.core5.http2.impl.DefaultH2RequestConverter
import org.apache.hc.core5.http2.impl.DefaultH2ResponseConverter
import org.apache.hc.core5.util.Asserts

// Builds a decoding tree whose nodes each hold a lookup table indexed by the next byte of input.
private fun buildHuffmanTree(codes: IntArray, lengths: ByteArray): HuffmanNode {
    // Every symbol's path starts from this single shared root, and all intermediate nodes are made
    // with the same constructor argument.
    val root = HuffmanNode(1)
    // For symbol i, codes[i] holds its code right-aligned in the low lengths[i] bits.
    for (i in codes.indices) {
        var node = root
        var bitlength = lengths[i].toInt()
        val code = codes[i]
        // A code longer than 8 bits walks down one level per full byte. For example, a 13-bit code
        // uses bits 12 to 5 as the root index and leaves a 5-bit tail for the last level.
        while (bitlength > 8) {
            // A node without a table is a terminal, so a shorter code already ends on this prefix
            // and the code set is not prefix-free.
            val children = node.children as Array<HuffmanNode?>?
                ?: throw IllegalStateException("Invalid Huffman code: prefix not unique")
            bitlength -= 8
            // Shifting right by the bits still left and masking with 0xFF extracts the next byte
            // of the code, counted from the top.
            val index = code.ushr(bitlength) and 0xFF
            var child: HuffmanNode? = children[index]
            // An intermediate node is created on first use and then shared by every later code
            // with the same leading bytes.
            if (child == null) {
                child = HuffmanNode(1)
                children[index] = child
            }
            node = child
        }
        // The remaining 1 to 8 bits end at one terminal, built from the symbol index and that bit
        // count.
        val terminal = HuffmanNode(i, bitlength)
        // The tail is left-aligned within a byte, and every byte value that starts with it points
        // at the same terminal, so a lookup hits whatever bits follow. For example, the 5-bit tail
        // 10110 gives shift 3 and start 0xB0, and fills the 8 slots from 0xB0 to 0xB7.
        val shift = 8 - bitlength
        val start = code shl shift and 0xFF
        val end = 1 shl shift
        for (j in start until start + end) {
            // Unlike the walk above, a missing table here fails through Asserts before any slot is
            // written.
            val children = node.children as Array<HuffmanNode?>?
            Asserts.notNull(children, "Children nodes")
            children!![j] = terminal
        }
    }
    // Any invalid prefix has already thrown, so a caller never receives a partly built tree.
    return root
}

// Reinterprets the result holder with the type parameter the callee expects.
@Suppress("UNCHECKED_CAST")
private fun <T> TaskCompletionSource<Any?>.retyped(): TaskCompletionSource<T> = this as TaskCompletionSource<T>

/**
 * Multi-purpose adapter: [kind] selects which of the implemented callbacks applies to [target].
 */
class FutureCarrier(val target: Any?, val kind: Int) : Callback2,
    zam, RemoteCall<Api.AnyClient, Any?>, OnCompleteListener<Any?>, OnSuccessListener<Any?>, z_2,
    Continuation<Any?, Any?>, EntityDetails, SuccessContinuation<Settings?, Void?>, CompletionHandler,
    ResponseChannel {

    // Kind 12 tells onSuccess to invoke the stored function with the task result.
    constructor(function: d) : this(function, 12)

    // Only the listener is stored. Under kind 24, onSuccess calls its onCanceled.
    constructor(holder: ListenerHolder2, listener: OnTokenCanceledListener) : this(listener, 24)

    // A null matcher fails here with NullPointerException, so target is never null for kind 13.
    constructor(matcher: Matcher) : this(com.google.common.base.Preconditions.checkNotNull(matcher), 13)

    // The tree is built eagerly, so an invalid code set makes this constructor throw.
    constructor(codes: IntArray, lengths: ByteArray) : this(buildHuffmanTree(codes, lengths), 21)

    // Kind 0 starts with an empty ArrayDeque as its target.
    constructor() : this(ArrayDeque<Any>(), 0)

    constructor(buffer: ByteBuffer) : this(buffer, 20) {
        // Setting the order changes the ByteBuffer object itself, so any other holder of the same
        // buffer also sees big-endian order.
        buffer.order(ByteOrder.BIG_ENDIAN)
    }

    // Reads exactly one byte. If none remain, it throws and leaves the position unchanged.
    @Throws(DefaultImageHeaderParser.Reader.EndOfFileException::class)
    override fun readUnsignedByte(): Short {
        val buffer = target as ByteBuffer
        if (buffer.remaining() < 1) {
            throw DefaultImageHeaderParser.Reader.EndOfFileException()
        }
        // Masking with 0xFF maps the signed byte into 0 to 255, so 0xFF reads as 255 and not -1.
        return (buffer.get().toInt() and 0xFF).toShort()
    }
    @Throws(DefaultImageHeaderParser.Reader.EndOfFileException::class)
    override fun readUnsignedShort(): Int {
        // The high byte comes first, so bytes 0x12 0x34 give 0x1234 regardless of the buffer's
        // order. If only one byte remains, that byte is consumed before the second read throws.
        return readUnsignedByte().toInt() shl 8 or readUnsignedByte().toInt()
    }
    override fun skip(bytesToSkip: Long): Long {
        val buffer = target as ByteBuffer
        // The skip is clamped to what remains. For example, with 10 bytes left, skip(100) moves 10
        // and returns 10.
        val toSkip = min(buffer.remaining().toLong(), bytesToSkip).toInt();
        (buffer as Buffer).position(buffer.position() + toSkip)
        return toSkip.toLong()
    }
    // Copies up to byteCount bytes into the start of buffer and returns the number copied.
    override fun readBytes(byteCount: Int, buffer: ByteArray): Int {
        val bb = target as ByteBuffer
        val toRead = min(byteCount, bb.remaining())
        // -1 is returned when the buffer is exhausted, and also whenever byteCount is 0.
        if (toRead == 0) {
            return -1
        }
        // The bulk get copies toRead bytes into index 0 onward and advances the position by the
        // same amount.
        bb[buffer, 0, toRead]
        return toRead
    }
    // Passing false lets a task that is already running finish without being interrupted.
    override fun cancel() {
        (target as Future<*>).cancel(false)
    }
     // Returns the value of the first Content-Encoding header on the wrapped response, or null if
     // there is none.
     override fun getContentEncoding(): String? {
        target as ResponseOutputStream
        val encoding = target.response.getFirstHeader("Content-Encoding")
        return encoding?.value
    }

    // -1 reports the length as unknown to EntityDetails consumers.
    override fun getContentLength(): Long {
        return -1
    }

    override fun getContentType(): String? {
        target as ResponseOutputStream
        val type = target.response.getFirstHeader("Content-Type")
        return type?.value
    }

    // Null reports that no trailers are declared.
    override fun getTrailerNames(): Set<String?>? {
        return null
    }

    // Reports the cancelled state of the Future held in target.
    override fun isCancelled(): Boolean {
        target as Future<*>
        return target.isCancelled()
    }

    override fun isChunked(): Boolean {
        return false
    }

    // Answers with target's own isConnected.
    override fun isConnected(): Boolean {
        target as zaaz
        return target.isConnected()
    }

    // Kind 6 completes an r_2 holder and every other kind a d0_2 holder, with the same mapping.
    // Success gives RESULT_SUCCESS and cancellation gives RESULT_CANCELED. An ApiException passes
    // on its own status, and any other or null exception gives RESULT_INTERNAL_ERROR. A cancelled
    // task is not successful, so the cancel check must come before the exception is read.
    override fun onComplete( complete:Task<Any?>) {
       if (kind!=6){
        val holder = target as d0_2
        if (complete.isSuccessful) {holder.setResult(Status.RESULT_SUCCESS)}
        else if (complete.isCanceled) {holder.setFailedResult(Status.RESULT_CANCELED)}
        else{val ex =complete.exception
            if (ex is ApiException){
                holder.setFailedResult(ex.status)
            }
            else{
                holder.setFailedResult(Status.RESULT_INTERNAL_ERROR)
            }
        }
      }
    else{
      val holder = target as r_2
      if (complete.isSuccessful) {holder.setResult(Status.RESULT_SUCCESS)}
    else if (complete.isCanceled) {holder.setFailedResult(Status.RESULT_CANCELED)}
    else{val ex =complete.exception
         if (ex is ApiException){
             holder.setFailedResult(ex.status)
         }
        else{
             holder.setFailedResult(Status.RESULT_INTERNAL_ERROR)
         }
       }
      }      
    }

    // Only kind 12 uses the result. Every other kind ignores it and signals cancellation on the
    // stored listener.
    override fun onSuccess(result: Any?) {
        when (kind) {
            12 -> {
                val cast = target as d
                cast.invoke(result)
            }
            else -> {
            val cast = target as OnTokenCanceledListener
            cast.onCanceled()}
        }
    }
    // Runs the promised request through the exchange's HTTP processor before converting it, so
    // headers added by the processor go out in the pushed frame. The server branch processes with
    // the exchange's own context, not the context argument.
    override fun pushPromise(promise: HttpRequest,
        responseProducer: AsyncPushProducer, context: HttpContext) {
        when (kind) {
            22->{
             val cast=target as Http2ServerExchange
             cast.httpProcessor.process(promise, null, cast.context)
            val h2Request = DefaultH2RequestConverter.INSTANCE.convert(promise)
            cast.outputChannel.push(h2Request,responseProducer)
            cast.metrics.incrementRequestCount()
        }else -> {
            // The client branch first marks its context as HTTP/2 and stores the promise as the
            // current request, so the processor sees both values.
            val cast=target as Http2ClientExchange
        val httpContext = cast.context
        httpContext.protocolVersion = HttpVersion.HTTP_2
        httpContext.setAttribute(HttpCoreContext.HTTP_REQUEST, promise)
        cast.httpProcessor.process(promise,null,httpContext)
        val h2Request = DefaultH2RequestConverter.INSTANCE.convert(promise)
        cast.outputChannel.push(h2Request,responseProducer)
        cast.metrics.incrementRequestCount()
    }
      }
    }

    // Sends an interim response without ending the stream. The committed flag is only read here,
    // never set, so several interim responses may precede the final one.
    override fun sendInformation(response: HttpResponse, context:HttpContext) {
        when (kind) {
            22 -> {
                val cast= target as Http2ServerExchange
        if (cast.responseCommitted.get()) {
            throw H2ConnectionException(H2Error.INTERNAL_ERROR, "Response already committed")
        }
        val status = response.code
        // Only 1xx responses are intermediate.
        if (status < 100 || status >= 200) {
            throw HttpException(StringHelpers.concatIntString( status, "Invalid intermediate response: "))
        }
        val h2Response = DefaultH2ResponseConverter.INSTANCE.convert(response)
        cast.outputChannel.submit(h2Response,false)
    }else -> {
            val cast= target as Http2ClientExchange
            if (cast.responseCommitted.get()) {throw H2ConnectionException(H2Error.INTERNAL_ERROR, "Response already committed")}
            val status = response.code
            if (status < 100 || status >= 200) {
                throw HttpException(StringHelpers.concatIntString(status, "Invalid intermediate response: "))
            }
            val h2Response = DefaultH2ResponseConverter.INSTANCE.convert(response)
            cast.outputChannel.submit(h2Response,false)
        }
      }
    }

    // compareAndSet lets exactly one final response claim the exchange, and any later call throws
    // H2ConnectionException. The server branch validates the response and details before claiming.
    override fun sendResponse(response: HttpResponse, details: EntityDetails?,
        context:HttpContext) {
        when (kind) {
            22 -> {
                ServerSupport.validateResponse(response, details)
                val cast=target as Http2ServerExchange
        if (cast.responseCommitted.compareAndSet(false, true)) {
            val statusCode = response.code
            if (statusCode < 200) {
                throw HttpException(StringHelpers.concatIntString(statusCode, "Invalid response: "))
            }
            cast.context.setAttribute(HttpCoreContext.HTTP_RESPONSE, response)
            cast.httpProcessor.process(response, details, cast.context)
            val h2Response = DefaultH2ResponseConverter.INSTANCE.convert(response)
            // A response without a body, or one to a HEAD request, ends the stream with its headers.
            val endStream = details == null || cast.receivedRequest != null && Method.HEAD.isSame(cast.receivedRequest.method)
            cast.outputChannel.submit(h2Response,endStream)
            cast.metrics.incrementResponseCount()
            // With no body the response state is COMPLETE. Otherwise it is BODY, and the exchange
            // handler starts producing the body into the same output channel.
            if (details == null) {
                cast.responseState =MessageState.COMPLETE
            } else {
                cast.responseState =MessageState.BODY
                cast.exchangeHandler.produce(cast.outputChannel)
            }
        } else {
            throw H2ConnectionException(H2Error.INTERNAL_ERROR, "Response already committed")
        }
    }
            else -> {
            val cast=target as Http2ClientExchange
        if (cast.responseCommitted.compareAndSet(false, true)) {
        cast.context.protocolVersion = HttpVersion.HTTP_2
        cast.context.setAttribute(HttpCoreContext.HTTP_RESPONSE, response)
        cast.httpProcessor.process(response, details, cast.context)
        val h2Response = DefaultH2ResponseConverter.INSTANCE.convert(response)
        // The client branch ends the stream only when there are no details, and it applies no
        // status-code check.
        cast.outputChannel.submit(h2Response, details == null)
        cast.metrics.incrementResponseCount()
        if (details == null) {
        cast.responseState =MessageState.COMPLETE
        } else {
        cast.responseState =MessageState.BODY
        cast.exchangeHandler.produce(cast.outputChannel)
        }
        }
        }
        }
    }
    // Ignores kind and needs an AccountChangeEventsRequest target. The response goes through zzl.b
    // before its events are returned.
    override fun zza(binder:IBinder): Any? {
        val response = zze.zzb(binder).zzh(target as AccountChangeEventsRequest)
        zzl.b(response)
        return response.getEvents()
    }
    // Kinds 25 and 26 call the service and complete resultHolder with null right away. Kinds 27,
    // 28, 7, 8, 10 and 11 hand resultHolder to the client call, and kind 5 delegates to a stored
    // BiConsumer. Any other kind, including 0, requests a payment card recognition intent.
    override fun accept(client:Api.AnyClient,resultHolder:TaskCompletionSource<Any?>) = when (kind) {
        25 -> {val gmsClient = client as zab
        val cast=target as com.google.android.gms.common.internal.zab
        (gmsClient.service as zaj).zae(cast)
        resultHolder.setResult(null)}
        26 -> {val gmsClient = client as zau
            val cast=target as TelemetryData
            (gmsClient.service as zak).zae(cast)
        resultHolder.setResult(null)}
        27-> {
            val walletClient = client as WalletClientImpl
            val cast=target as PaymentMetadataRequest
            // retyped is an unchecked cast, so a type mismatch shows up only when the result value
            // is used.
            walletClient.getPaymentMetadata(cast,resultHolder.retyped())}
        28 -> {val walletClient = client as WalletClientImpl
            val cast=target as PaymentDataRequest
            walletClient.loadPaymentData(cast,resultHolder.retyped())}
        5 -> {
            val cast = target as BiConsumer<Api.AnyClient, TaskCompletionSource<Any?>>
            cast.accept(client,resultHolder)}
          7 -> {val locationClient = client as zzdz
              val cast = target as LastLocationRequest
          locationClient.zzq(cast,resultHolder.retyped())}
          8 -> {val locationClient = client as zzdz
              val cast = target as Location
          locationClient.zzA(cast,resultHolder.retyped())}
          10 -> {val locationClient = client as zzdz
              val cast = target as List<*>
          // The list passes through zzem.zza before the call.
          locationClient.zzF(zzem.zza(cast), resultHolder.retyped())}
          11 -> {val locationClient = client as zzdz
              val cast = target as LocationSettingsRequest?
              Preconditions.checkArgument(cast != null, "locationSettingsRequest can't be null")
              // The callback wraps resultHolder, so the service's answer completes the caller's
              // task.
              val iLocationSettingsCallback = h0_2(resultHolder.retyped())
              (locationClient.service as zzv).zzD(cast, iLocationSettingsCallback, null)}
        else -> {val walletClient = client as WalletClientImpl
             val cast = target as PaymentCardRecognitionIntentRequest
             walletClient.getPaymentCardRecognitionIntent(cast,
                 resultHolder.retyped())}
    }

    // Returns whatever the GmsRpc target's method a yields for the finished task.
    override fun then(task: Task<Any?>): Any? {
            val cast = target as GmsRpc
            return cast.a(task)
        
    }

    // Both branches return a completed task, so the chain continues even when settings are
    // missing. Null settings only log a warning and skip sending cached reports.
    override fun then(persistedSettings: Settings?): Task<Void?> {
        val cast= target as SettingsHolder
        if (persistedSettings == null) {
            Logger.getLogger()
                    .w("Received null app settings at app startup. Cannot send cached reports")
            return Tasks.forResult(null)
        } else {
            // The controller's a step runs before the reports are sent.
            val controller = cast.controller as b_2
            b_2.a(controller)
            controller.m.sendReports(controller.e_4.common)
            // trySetResult does not throw if the result was already set, unlike setResult.
            controller.r.trySetResult(null)
            return Tasks.forResult(null)
        }
    }
        }
