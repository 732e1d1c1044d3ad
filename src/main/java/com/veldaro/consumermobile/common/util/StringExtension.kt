/*
 * Parses a string as a Float, logging the error and returning null for non-numeric text such as
 * "abc".
 */
package com.veldaro.consumermobile.common.util

import android.util.Log

fun String.toFloatValue(): Float? {
    return try {
        this.toFloat()
    } catch (e: NumberFormatException) {
        Loggable.log(Log.ERROR, NumberFormatException::class.java.toString(), e.message)
        null
    }
}
