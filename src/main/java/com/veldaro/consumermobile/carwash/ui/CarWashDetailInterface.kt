/*
 * Host callback that receives a selected quantity from car-wash fragments.
 */
package com.veldaro.consumermobile.carwash.ui

interface CarWashDetailInterface {
    fun quantitySelected(quantity: Int)
}
