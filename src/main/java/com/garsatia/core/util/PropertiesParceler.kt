package com.garsatia.core.util

import android.os.Parcel
import kotlinx.parcelize.Parceler

internal object PropertiesParceler : Parceler<LinkedHashMap<String, Any?>> {
    override fun LinkedHashMap<String, Any?>.write(parcel: Parcel, flags: Int) {
        // Entries are written in the map's iteration order.
        parcel.writeMap(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun create(parcel: Parcel): LinkedHashMap<String, Any?> {
        val map: LinkedHashMap<String, Any?> = linkedMapOf()
        // readHashMap returns a plain HashMap, so insertion order is not restored. A non-String
        // key throws ClassCastException.
        parcel.readHashMap(LinkedHashMap::class.java.classLoader)?.forEach {
            map.put(it.key as String, it.value)
        }
        return map
    }

}
