/*
 * Contract for a suspending last-known-location lookup that may return null.
 */
package com.garsatia.core.location

import android.location.Location

interface LocationsContract {
    suspend fun getLastLocation(): Location?
}
