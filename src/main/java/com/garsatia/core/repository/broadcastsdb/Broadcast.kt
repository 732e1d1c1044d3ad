package com.garsatia.core.repository.broadcastsdb

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One device id broadcast to another app of the family: which app and when.
 */
@Entity(tableName = "broadcasts")
data class Broadcast(
    @PrimaryKey(autoGenerate = true)
    val id: Int? = null,
    val packageName: String? = null,
    val createdAt: Long? = null
)
