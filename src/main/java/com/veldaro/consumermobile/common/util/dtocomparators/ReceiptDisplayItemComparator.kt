package com.veldaro.consumermobile.common.util.dtocomparators

import com.veldaro.consumermobile.model.order.ReceiptDisplayItem

import java.util.Comparator

/**
 * Comparator for the ReceiptDisplayItem
 */
class ReceiptDisplayItemComparator : Comparator<ReceiptDisplayItem> {

  /**
   * Compares index to determine if o1 > o2, o1 < o2, or o1 == o2
   * @param o1 First ReceiptDisplayItem to compare
   * @param o2 Second ReceiptDisplayItem to compare
   * @return The value 0 if x == y; a value less than 0 if x < y; and a value greater than 0 if x > y.
   */
  override fun compare(o1 : ReceiptDisplayItem, o2: ReceiptDisplayItem): Int {
    // Sorts by index in ascending order; equal indexes return 0, so a stable sort keeps their
    // existing order.
    return (o1.index).compareTo(o2.index)
  }
}
