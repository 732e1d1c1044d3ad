/*
 * Contract for views that start, stop and report skeleton loading.
 */
package com.veldaro.consumermobile.common.ui.view

interface VeldaroSkeletonLoadable {
    fun startLoading()
    fun stopLoading()
    fun getIsLoading(): Boolean
}
