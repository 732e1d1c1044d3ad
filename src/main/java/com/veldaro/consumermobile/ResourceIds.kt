package com.veldaro.consumermobile

/**
 * Resource arrays that views reach by this name instead of R, so they resolve to the same
 * generated values as R.
 */
object ResourceIds {
    object styleable {
        @JvmField
        val VeldaroTag: IntArray = R.styleable.VeldaroTag
    }
}
