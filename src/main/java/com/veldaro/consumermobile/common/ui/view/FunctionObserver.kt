/*
 * Wraps a plain function as a LiveData Observer whose equality and hash follow the wrapped
 * function instead of the wrapper.
 */
package com.veldaro.consumermobile.common.ui.view

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

class FunctionObserver(val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): kotlin.Function<*> = function

    override fun equals(other: Any?): Boolean {
        if (other is Observer<*> && other is FunctionAdapter) {
            // This matches any observer that also exposes a function delegate, comparing the
            // delegates rather than the wrapper instances.
            return function == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int {
        return function.hashCode()
    }
}
