package com.veldaro.consumermobile.checkout.data

import com.veldaro.consumermobile.common.data.Item

/**
 * Identifies an item that can be part of the shopping cart.
 */
interface CheckoutItem: Item
