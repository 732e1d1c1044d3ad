/*
 * Wraps a car wash package and its bundle as a display cell, passing the package's item and -1 to
 * CommonItemCell.
 */
package com.veldaro.consumermobile.carwash.ui.view

import com.veldaro.consumermobile.carwash.data.CarWashBundle
import com.veldaro.consumermobile.carwash.data.CarWashPackage
import com.veldaro.consumermobile.common.ui.cell.CommonItemCell
import com.veldaro.consumermobile.common.util.CommonCellConstants

/**
 * Display cell for Carwash packages, uses CommonItem to fill in fields.
 */
class CarWashPackageItemCell constructor(
        val carWashPackage: CarWashPackage,
        val carWashBundle: CarWashBundle)
    : CommonItemCell(carWashPackage.item, -1) {

    /**
     * Every instance returns the same car wash package constant as its adapter id.
     */
    override fun getAdapterId() = CommonCellConstants.CARWASH_PACKAGE_CELL

    /**
     * The fixed literal matches the class name, so renaming the class leaves the reported name
     * unchanged.
     */
    override fun getAnalyticsName() = "CarWashPackageItemCell"
}
