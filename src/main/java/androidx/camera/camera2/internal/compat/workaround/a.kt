/*
 * Implements a two-argument function whose behavior is fixed at construction by the integer M, so
 * one class can stand in for several different lambdas. Each call to invoke switches on M, casts
 * both arguments to the types that branch expects, and then either forwards them to a helper,
 * builds a Pair or compares them. No state is kept between calls apart from M.
 */
package androidx.camera.camera2.internal.compat.workaround

import androidx.camera.core.impl.Quirks
import app.reflect.CoroutineContextHolder
import kotlin.coroutines.CombinedContext
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KClass
import kotlinx.coroutines.CoroutineContextKt
import kotlinx.coroutines.ThreadContextElement
import kotlinx.coroutines.debug.internal.ConcurrentWeakMap
import kotlinx.coroutines.flow.internal.SafeCollector
import kotlinx.coroutines.internal.ThreadContextKt
import kotlinx.serialization.SerializersCacheKt

/**
 * Runs one of several two-argument functions, selected by [M].
 */
class a(@JvmField val M: Int) : Function2<Any?, Any?, Any?> {
    /**
     * The casts are checked only in the branch M selects, so a null or wrongly typed argument
     * throws only when that branch runs.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when(this.M) {
            0 -> {
                EncoderProfilesProviderFallback.a(p1 as String, p2 as Quirks)
            }
            // Branches 1, 2 and 5 return Pair(p1, p2) with both values kept as given, nulls
            // included.
            1 -> {
                p1 to p2
            }
            2 -> {
                p1 to p2
            }
            3 -> {
                CoroutineContextKt.c(p1 as Boolean, p2 as CoroutineContext.Element)
            }
            4 -> {
                CoroutineContextKt.b(p1 as CoroutineContext, p2 as CoroutineContext.Element)
            }
            5 -> {
                p1 to p2
            }
            6 -> {
                ConcurrentWeakMap.a(p1, p2)
            }
            7 -> {
                ConcurrentWeakMap.b(p1, p2)
            }
            8 -> {
                // This uses equals semantics and returns a Boolean, so two nulls compare true.
                p1 == p2
            }
            9 -> {
                SafeCollector.a(p1 as Int, p2 as CoroutineContext.Element)
            }
            10 -> {
                ThreadContextKt.b(p1, p2 as CoroutineContext.Element)
            }
            11 -> {
                ThreadContextKt.a(p1 as ThreadContextElement<*>, p2 as CoroutineContext.Element)
            }
            12 -> {
                ThreadContextKt.c(p1 as CoroutineContextHolder, p2 as CoroutineContext.Element)
            }
            13 -> {
                SerializersCacheKt.e(p1 as KClass<*>, p2 as List<*>)
            }
            14 -> {
                SerializersCacheKt.d(p1 as KClass<*>, p2 as List<*>)
            }
            15 -> {
                CombinedContext.a(p1 as String, p2 as CoroutineContext.Element)
            }
            else -> {
                // Any M outside 0 to 15, negative values included, lands here rather than throwing
                // for an unknown selector.
                CoroutineContext.DefaultImpls.a(p1 as CoroutineContext, p2 as CoroutineContext.Element)
            }
        }
    }
}
