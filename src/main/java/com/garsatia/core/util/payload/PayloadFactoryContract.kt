/*
 * Contract for building a Payload from a library version, a device id and optional customer ids,
 * and for producing the session string it carries.
 */
package com.garsatia.core.util.payload

import com.garsatia.core.callback.GarsatiaCallback
import com.garsatia.core.model.Payload
import java.security.NoSuchAlgorithmException

interface PayloadFactoryContract{
    fun generatePayload(libVer : String, deviceId : String, customerId:String? = null, tempCustomerId:String? = null, callback: GarsatiaCallback<Payload>? = null) : Payload
    @Throws(NoSuchAlgorithmException::class)
    fun generateRandomSession() : String
}
