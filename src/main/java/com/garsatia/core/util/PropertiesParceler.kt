/*
 * Writes a map to a Parcel and reads it back into a new LinkedHashMap with String keys.
 */
package com.garsatia.core.util

import android.os.Parcel
import kotlinx.parcelize.Parceler

internal object PropertiesParceler : Parceler<LinkedHashMap<String, Any?>> {
    override fun LinkedHashMap<String, Any?>.write(parcel: Parcel, flags: Int) {
        parcel.writeMap(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(parcel: Parcel): LinkedHashMap<String, Any?> {
        val map: LinkedHashMap<String, Any?> = linkedMapOf()
        val entries: LinkedHashMap<Any?, Any?> = linkedMapOf()
        // readMap fills the given LinkedHashMap, so insertion order is restored. A non-String
        // key throws ClassCastException.
        parcel.readMap(entries, LinkedHashMap::class.java.classLoader)
        // Copies each entry in the order it was read, with an unchecked key cast, so the result
        // keeps the same entry order as the written map.
        entries.forEach {
            map.put(it.key as String, it.value)
        }
        return map
    }

}
