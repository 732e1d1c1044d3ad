/*
 * Forwards a click on a car wash package cell to one of two static handlers on
 * CarWashPackageViewHolder. Each handler receives the grid listener, activity, cell, position and
 * holder captured when the listener was built, plus the clicked view. The int type fixed at
 * construction decides which handler gets the click.
 */
package carwash.listeners2;

import android.view.View;

import com.veldaro.consumermobile.carwash.ui.buywash.CarWashPackageViewHolder;
import com.veldaro.consumermobile.carwash.ui.view.CarWashPackageItemCell;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment;

public final class CarWashPackageClickListener
    implements View.OnClickListener {
  // Selects which click handler runs.
  public final int type;
  public final GridRecyclerViewFragment.GridViewListener listener;
  public final BaseActivity activity;
  public final CarWashPackageItemCell cell;
  /**
   * Passed unchanged to whichever handler runs; nothing here checks it against the grid.
   */
  public final int position;
  public final CarWashPackageViewHolder holder;

  @Override
  public final void onClick(View view) {
    // Type 0 opens details and any other value adds the item, which is the reverse of the bundle
    // listener, where 0 means add.
    switch (type) {
      case 0:
          CarWashPackageViewHolder.onViewDetailsClicked(listener, activity, cell, position, holder, view);
          break;
      default:
          CarWashPackageViewHolder.onAddItemClicked(listener, activity, cell, position, holder, view);
          break;
    }
  }

  /**
   * position comes before type. Both are ints, so swapping them still compiles but
   * changes which handler runs.
   */
  public CarWashPackageClickListener(
          GridRecyclerViewFragment.GridViewListener gridViewListener,
          BaseActivity baseActivity,
          CarWashPackageItemCell carWashPackageItemCell,
          int position,
          CarWashPackageViewHolder carWashPackageViewHolder,
          int type) {
    this.type = type;
    listener = gridViewListener;
    activity = baseActivity;
    cell = carWashPackageItemCell;
    this.position = position;
    holder = carWashPackageViewHolder;
  }
}
