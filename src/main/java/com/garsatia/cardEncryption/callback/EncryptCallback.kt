/*
 * Receives either a result or an EncryptError from an operation.
 */
package com.garsatia.cardEncryption.callback

import com.garsatia.cardEncryption.model.EncryptError

abstract class EncryptCallback<T> {
    abstract fun success(result: T? = null)
    abstract fun failure(error: EncryptError)
}
