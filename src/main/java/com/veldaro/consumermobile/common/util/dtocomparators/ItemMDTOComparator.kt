package com.veldaro.consumermobile.common.util.dtocomparators

import com.veldaro.mbff.dto.ItemMDTO

import java.util.Comparator

/**
 * Comparator for the ItemMDTO
 */
class ItemMDTOComparator : Comparator<ItemMDTO?> {

  /**
   * Compares lineNumber to determine if o1 > o2, o1 < o2, or o1 == o2
   * @param o1 First ItemMDTO to compare
   * @param o2 Second ItemMDTO to compare
   * @return The value 0 if x == y; a value less than 0 if x < y; and a value greater than 0 if x > y.
   */
  override fun compare(o1 : ItemMDTO?, o2: ItemMDTO?): Int {
    // A null item or a null lineNumber counts as -1, so it sorts before any non-negative line
    // number.
    return (o1?.lineNumber?:-1).compareTo(o2?.lineNumber?:-1)
  }
}
