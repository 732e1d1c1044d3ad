package com.veldaro.consumermobile.carwash.ui.view

import com.veldaro.consumermobile.carwash.data.CarWashBundle
import com.veldaro.consumermobile.carwash.data.CarWashPackage
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell

/**
 * Display cell for Carwash packages, uses CommonItem to fill in fields.
 */
class CarWashPackageItemCell constructor(
        val carWashPackage: CarWashPackage,
        val carWashBundle: CarWashBundle)
    : CommonItemCell(carWashPackage.item, -1) {

    /**
     * Every instance returns this same fixed id, whatever package or bundle it holds.
     */
    override fun getAdapterId() = 73

    /**
     * This is a fixed string, so renaming the class does not change the reported name.
     */
    override fun getAnalyticsName() = "CarWashPackageItemCell"
}
