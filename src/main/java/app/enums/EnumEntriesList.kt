/*
 * Exposes an enum's constants as a read-only list backed by the given array, and answers
 * membership and index queries by ordinal instead of scanning. Java serialization writes a proxy
 * in its place, and reading this class directly from a stream is refused.
 */
package app.enums

import java.io.InvalidObjectException
import java.io.ObjectInputStream
import java.io.Serializable
import kotlin.collections.AbstractList
import kotlin.collections.getOrNull
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesSerializationProxy

/**
 * Implementation of [EnumEntries] over an array.
 */
class EnumEntriesList<E : Enum<E>>(private val entries: Array<E>) : AbstractList<E>(), EnumEntries<E>, Serializable {
    override val size: Int get() = entries.size

    override fun get(index: Int): E {
        // An index outside 0 until size throws IndexOutOfBoundsException before the array is
        // touched.
        checkElementIndex(index, entries.size)
        return entries[index]
    }

    override fun contains(element: E): Boolean {
        // An entry's ordinal is its position in the array, so a single lookup is enough.
        val ordinal = element.ordinal
        return ordinal in entries.indices && entries[ordinal] === element
    }

    override fun indexOf(element: E): Int {
        val ordinal = element.ordinal
        // getOrNull yields null for an ordinal past the end, and the identity check turns an
        // ordinal-matching but different constant into -1.
        return if (entries.getOrNull(ordinal) === element) ordinal else -1
    }

    /**
     * Enum constants are unique in the array, so the first index is also the last.
     */
    override fun lastIndexOf(element: E): Int = indexOf(element)

    private fun writeReplace(): Any = EnumEntriesSerializationProxy(entries)

    /**
     * A stream that holds this class itself, instead of the proxy, fails here.
     */
    private fun readObject(stream: ObjectInputStream): Unit =
        throw InvalidObjectException("Deserialization is supported via proxy only")
}
