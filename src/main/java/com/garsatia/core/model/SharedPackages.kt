package com.garsatia.core.model

import kotlinx.serialization.Serializable

/**
 * The apps on the device that share the device id, as reported to the backend.
 */
@Serializable
data class SharedPackages(val deviceId: String?, val packages: List<String>)
