/*
 * Wraps two untyped arguments and an opcode as a zero-argument function. invoke picks a branch by
 * opcode and casts first and second to the types that branch expects. Opcode 0 marks a registered
 * emitter as blocked. Every other opcode passes the pair to a static helper on a WorkManager,
 * image pipeline, kotlinx.serialization or OkHttp class and returns what that helper returns. The
 * caller must pair each opcode with arguments of the matching types.
 */
package app.actions

import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable
import androidx.work.impl.utils.StatusRunnable
import com.facebook.common.webp.WebpBitmapFactory
import com.facebook.imagepipeline.core.ImagePipelineExperiments
import com.facebook.imagepipeline.platform.PlatformDecoderOptions
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedClassSerializer
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.internal.EnumSerializer
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonNamingStrategy
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Http2Stream
import okhttp3.internal.ws.RealWebSocket

// One zero-argument callback shared by several call sites; opcode picks the body to run.
class DispatchThunk(val first: Any?, val second: Any?, val opcode: Int) : Function0<Any?> {
    /**
     * Stores the serializer as first and the name as second, which is the order that opcodes 12
     * and 13 and the else branch cast them in.
     */
    constructor(name: String?, serializer: KSerializer<*>?, opcode: Int) : this(first = serializer, second = name, opcode = opcode)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // If an argument does not match its opcode's expected type, the cast throws
        // ClassCastException; null arguments fail the non-null casts the same way.
        return when (opcode) {
            // Returns Unit, and has no effect if the name is not registered.
            0 -> {
                // Marks the named emitter as blocked.
                (first as CoroutineActionRegistry).emitters[second as String]?.blocked = true
                Unit
            }
            1 -> CancelWorkRunnable.c(first as WorkManagerImpl, second as UUID)
            2 -> StatusRunnable.e(first as (WorkDatabase) -> Any?, second as WorkDatabase)
            3 -> ImagePipelineExperiments.Builder.e(
                first as ImagePipelineExperiments.Builder,
                second as WebpBitmapFactory.WebpErrorLogger
            )
            4 -> ImagePipelineExperiments.Builder.b(
                first as ImagePipelineExperiments.Builder,
                second as ImagePipelineExperiments.ProducerFactoryMethod
            )
            5 -> ImagePipelineExperiments.Builder.G(first as ImagePipelineExperiments.Builder, second as WebpBitmapFactory)
            6 -> ImagePipelineExperiments.Builder.t(
                first as ImagePipelineExperiments.Builder,
                second as PlatformDecoderOptions
            )
            7 -> kotlinx.serialization.json.internal.a(first as SerialDescriptor, second as Json)
            8 -> kotlinx.serialization.json.internal.b(first as SerialDescriptor, second as JsonNamingStrategy)
            9 -> Http2Connection.ReaderRunnable.b(first as Http2Connection, second as Http2Stream)
            10 -> Http2Connection.ReaderRunnable.a(first as Http2Connection, second as Ref.ObjectRef<Any?>)
            11 -> RealWebSocket.d(first as Ref.ObjectRef<Any?>, second as Ref.ObjectRef<Any?>)
            // Here the helper takes the name before the serializer, the reverse of the stored
            // order.
            12 -> SealedClassSerializer.c(second as String, first as SealedClassSerializer<*>)
            13 -> EnumSerializer.a(first as EnumSerializer<*>, second as String)
            else -> ObjectSerializer.b(second as String, first as ObjectSerializer<*>)
        }
    }
}
