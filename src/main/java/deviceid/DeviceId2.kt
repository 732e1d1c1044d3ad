package deviceid

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored row of the device_ids table: the identifiers kept for this device, which app
 * provided them and when they were stored.
 */
@Entity(tableName = "device_ids")
data class DeviceId2(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    val one: String? = null,
    val two: String? = null,
    val three: String? = null,
    val four: String? = null,
    val five: String? = null,
    val six: String? = null,
    val seven: String? = null,
    val deviceIdProvider: String? = null,
    val createdAt: Long? = null
)
