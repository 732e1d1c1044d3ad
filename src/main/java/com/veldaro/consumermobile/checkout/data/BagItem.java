/*
 * Basket entry type that can express itself as a list of shopping-bag update items.
 */
package com.veldaro.consumermobile.checkout.data;

import com.veldaro.consumermobile.common.data.Item;
import com.veldaro.mbff.dto.UpdateShoppingBagItemMDTO;

import java.util.List;

public interface BagItem extends Item {

  List<UpdateShoppingBagItemMDTO> getBagItems();
}
