/*
 * Parcelize adapter that writes the map with writeMap and reads it into a fresh LinkedHashMap,
 * using the typed readHashMap on API 33 and above.
 */
package adapters

import android.os.Build
import android.os.Parcel
import java.util.LinkedHashMap
import kotlinx.parcelize.Parceler

/**
 * Lets Parcelable store a LinkedHashMap with String keys.
 */
object LinkedMapParceler : Parceler<LinkedHashMap<String, Any?>?> {

    override fun create(parcel: Parcel): LinkedHashMap<String, Any?> {
        val result = linkedMapOf<String, Any?>()
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU -> parcel.readHashMap(LinkedHashMap::class.java.classLoader, String::class.java, Any::class.java)
            else -> {
                @Suppress("DEPRECATION")
                parcel.readHashMap(LinkedHashMap::class.java.classLoader)
            }
        }?.forEach {
            // Each key is cast to String, so a non-String key throws ClassCastException.
            result[it.key as String] = it.value
        }
        // A null read skips the loop, giving an empty map rather than null.
        return result
    }

    override fun LinkedHashMap<String, Any?>?.write(parcel: Parcel, flags: Int) = parcel.writeMap(this)
}
