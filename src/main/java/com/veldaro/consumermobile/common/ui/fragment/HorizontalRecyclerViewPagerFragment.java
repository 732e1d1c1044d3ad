/*
 * Abstract fragment that shows subclass-supplied cells in a horizontal pager that snaps a page at
 * a time and draws indicator dots. The host activity must be both the grid-cell listener and the
 * page-change listener: onAttach casts the context to each, and onCreateView wires them into the
 * adapter and the pager. Subclasses give the cells through getCells and can run extra setup in
 * viewCreationComplete once the view is built.
 */
package com.veldaro.consumermobile.common.ui.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.adapter.BaseHorizontalRecyclerPagerAdapter;
import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.ui.view.CommonPageIndicatorDots;
import com.veldaro.consumermobile.common.ui.view.recyclerviewpager.RecyclerViewPager;

import java.util.List;

// Shows its cells in a horizontally scrolling pager with page indicator dots
public abstract class HorizontalRecyclerViewPagerFragment extends BaseFragment {
   public interface OnPageChanged {
      void onPageChanged(int currentPosition, int oldPosition);
   }

   protected RecyclerViewPager recyclerView;
   protected BaseHorizontalRecyclerPagerAdapter adapter;
   protected List<CommonCell> cells;
   protected GridRecyclerViewFragment.GridViewListener gridViewListener;
   protected OnPageChanged pageChangedListener;

   @Override
   public void onAttach(Context context) {
      super.onAttach(context);
      // Both casts throw ClassCastException if the host context lacks either interface, so such a
      // host fails at attach time.
      gridViewListener = ((GridRecyclerViewFragment.GridViewListener) context);
      pageChangedListener = ((OnPageChanged) context);
   }

   @Nullable
   @Override
   public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      View mainView = inflater.inflate(R.layout.fragment_horizontal_recycler_view_pager, container, false);

      recyclerView = mainView.findViewById(R.id.fragment_horizontal_recyclerview);
      recyclerView.addOnPageChangedListener((currentPosition, oldPosition) -> pageChangedListener.onPageChanged(currentPosition, oldPosition));

      // getCells runs once each time the view is created, and the adapter is built from the list
      // it returns.
      cells = getCells();

      adapter = new BaseHorizontalRecyclerPagerAdapter(parentActivity, cells, gridViewListener);
      recyclerView.setAdapter(adapter);
      // A horizontal, non-reversed linear layout combined with the PagerSnapHelper below makes
      // scrolling settle on one whole item at a time.
      recyclerView.setLayoutManager(new LinearLayoutManager(parentActivity, LinearLayoutManager.HORIZONTAL, false));
      // The dot decoration takes thickness, spacing and vertical space in pixels from dimension
      // resources, then the unselected and selected colours.
      recyclerView.addItemDecoration(new CommonPageIndicatorDots(getResources().getDimensionPixelSize(R.dimen.page_indicator_dot_thickness),
         getResources().getDimensionPixelSize(R.dimen.page_indicator_dot_spacing),
         getResources().getDimensionPixelSize(R.dimen.page_indicator_dot_vertical_space),
                                                                 ContextCompat.getColor(parentActivity, R.color.page_indicator_dot_unselected),
                                                                 ContextCompat.getColor(parentActivity, R.color.page_indicator_dot_selected)));
      new PagerSnapHelper().attachToRecyclerView(recyclerView);

      // Runs after adapter, layout manager, decoration and snap helper are in place, so an
      // override sees a fully configured recyclerView.
      viewCreationComplete();
      return mainView;
   }

   public abstract List<CommonCell> getCells();

   public void viewCreationComplete() {
      //optional
   }
}
