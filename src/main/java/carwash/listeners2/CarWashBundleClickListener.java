/*
 * Forwards a click on a car wash bundle cell to one of two static handlers on
 * CarWashBundleCellViewHolder, passing along the holder and cell stored at construction together
 * with the clicked view.
 */
package carwash.listeners2;

import android.view.View;

import com.veldaro.consumermobile.carwash.ui.buywash.CarWashBundleCellViewHolder;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;

public final class CarWashBundleClickListener
    implements View.OnClickListener {
  // Selects which click handler runs.
  public final int type;
  public final CarWashBundleCellViewHolder holder;
  public final CommonCell cell;

  @Override
  public final void onClick(View view) {
    // Type 0 runs the add-bundle handler, and any other value runs the details handler.
    switch (type) {
      case 0:
          CarWashBundleCellViewHolder.onAddBundleClicked(holder, cell, view);
          break;
      default:
          CarWashBundleCellViewHolder.onViewBundleDetailsClicked(holder, cell, view);
          break;
    }
  }

  public CarWashBundleClickListener(
          CarWashBundleCellViewHolder carWashBundleCellViewHolder,
          CommonCell commonCell,
          int type) {
    this.type = type;
    holder = carWashBundleCellViewHolder;
    cell = commonCell;
  }
}
