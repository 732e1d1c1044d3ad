/*
 * Callbacks the activity implements to handle bundle add and details clicks.
 */
package com.veldaro.consumermobile.carwash.ui.buywash

import com.veldaro.consumermobile.common.ui.cell.CommonCell

interface CarWashBundleInterface {
    fun addBundlePressed(commonCell: CommonCell)
    fun viewBundleDetails(commonCell: CommonCell)
}
