package com.veldaro.consumermobile.model.order;

import com.veldaro.consumermobile.common.data.Item;

/**
 * An entry shown on a receipt: an order or one of its items.
 */
public interface ReceiptDisplayItem extends Item {
}
