/*
 * Wraps a PunchCardInfo as a CommonCell list item; PunchCardViewHolder checks for this type when
 * binding and reads the info back.
 */
package com.veldaro.consumermobile.loyalty.ui.cell

import com.veldaro.consumermobile.common.ui.cell.CommonCell
import com.veldaro.consumermobile.common.util.CommonCellConstants
import com.veldaro.consumermobile.loyalty.data.PunchCardInfo

class PunchCardCell(
        val punchCardInfo: PunchCardInfo
) : CommonCell() {
    override fun getAdapterId() = CommonCellConstants.PUNCH_CARD_CELL
    override fun getAnalyticsName(): String = PunchCardCell::class.java.simpleName
}
