/*
 * Binds a SelfSizingImageCell into a grid item: it shows or hides the title and description, sets
 * the image's accessibility text, wires the container click and starts a remote image load through
 * RemoteImageLoader with a SelfSizingImageCallback that carries this holder, the cell, its
 * position and columnWidth. performSizing works out the cell's width and height through setDimens,
 * and performMargins then works out margins that depend on which edges the cell touches. After
 * that, performMargins marks the cell with setLayoutDimensionsSet(true), so both calculations
 * happen only once per cell. All computed sizes and margins are stored on the cell, so later binds
 * only copy them into layout params.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.ui.BaseActivity;
import com.veldaro.consumermobile.common.ui.fragment.GridRecyclerViewFragment.GridViewListener;
import com.veldaro.consumermobile.common.ui.view.WrapContentDraweeView;
import com.veldaro.consumermobile.common.util.Loggable;
import com.veldaro.consumermobile.common.util.RemoteImageLoader;
import com.veldaro.consumermobile.common.util.VeldaroDisplay;
import com.veldaro.consumermobile.common.util.UiUtil;

/**
 * View holder used to bind item data to views for self sizing image cells. It sizes the image
 * container and its margins so that the images fit the grid layout.
 */
public class SelfSizingImageCellViewHolder extends BaseViewHolder {

  /**
   * Receives the click listener, and its view id is the item id reported on click.
   */
  protected View container;
  protected WrapContentDraweeView cellImage;
  protected RelativeLayout cellImageContainer;
  /**
   * Hosts the cell's optional overlay view, sized to match the image.
   */
  protected RelativeLayout cellOverlay;
  protected TextView titleTextView;
  protected TextView descriptionTextView;

  /**
   * Resolves the six child views once per holder, and bindData and the sizing methods reuse them
   * on every bind.
   */
  public SelfSizingImageCellViewHolder(@NonNull View itemView) {
    super(itemView);
    this.container = itemView.findViewById(R.id.cell_container);
    this.titleTextView = itemView.findViewById(R.id.cell_image_title);
    this.descriptionTextView = itemView.findViewById(R.id.cell_image_description);
    this.cellOverlay = itemView.findViewById(R.id.cell_overlay);
    this.cellImageContainer = itemView.findViewById(R.id.cell_image_container);
    this.cellImage = itemView.findViewById(R.id.cell_image);
  }

  @Override
  public void bindData(
      BaseActivity activity,
      int position,
      CommonCell cell,
      int columnWidth,
      GridViewListener gridViewListener) {

    super.bindData(activity, position, cell, columnWidth, gridViewListener);

    // Any cell that is not a SelfSizingImageCell fails here with a ClassCastException.
    SelfSizingImageCell selfSizingImageCell = (SelfSizingImageCell) cell;

    // A null title hides the view with GONE so it takes no layout space, while an empty string
    // still shows it.
    if (selfSizingImageCell.getTitleText() != null) {
      titleTextView.setVisibility(View.VISIBLE);
      titleTextView.setText(selfSizingImageCell.getTitleText());
    } else {
      titleTextView.setVisibility(View.GONE);
    }

    if (selfSizingImageCell.getDescriptionText() != null) {
      descriptionTextView.setVisibility(View.VISIBLE);
      descriptionTextView.setText(selfSizingImageCell.getDescriptionText());
    } else {
      descriptionTextView.setVisibility(View.GONE);
    }

    loadRemoteImage(activity, selfSizingImageCell, position, columnWidth);

    // The description is cleared when the text is null, so a reused holder does not keep the
    // description from its previous binding.
    if (selfSizingImageCell.getAccessibleText() != null) {
      cellImage.setContentDescription(selfSizingImageCell.getAccessibleText());
    } else {
      cellImage.setContentDescription(null);
    }

    // The listener captures this cell and position and replaces any listener from an earlier bind.
    setClickListener(activity, gridViewListener, selfSizingImageCell, position);
  }

  public void applyMargins(SelfSizingImageCell selfSizingImageCell) {
    // The params are changed in place, and the cast needs cellImageContainer's params to be
    // RelativeLayout params.
    RelativeLayout.LayoutParams params =
        (RelativeLayout.LayoutParams) cellImageContainer.getLayoutParams();
    params.setMargins(
        selfSizingImageCell.getLeftMargin(),
        selfSizingImageCell.getTopMargin(),
        selfSizingImageCell.getRightMargin(),
        selfSizingImageCell.getBottomMargin());
  }

  public void loadRemoteImage(
      Context context,
      SelfSizingImageCell selfSizingImageCell,
      int position,
      int columnWidth) {
    RemoteImageLoader.loadImageUsingAspectRatio(
        context,
        cellImage,
        selfSizingImageCell.getUrl(),
        new SelfSizingImageCallback(
            this, context, selfSizingImageCell, position, columnWidth));
  }

  /**
   * Writes three VERBOSE lines tagged SelfSizing: the size, the four margins and the left and
   * right edge flags.
   */
  public void logMargins(SelfSizingImageCell selfSizingImageCell, int position) {
    Loggable.log(
        Log.VERBOSE,
        "SelfSizing",
        selfSizingImageCell.getClass().getSimpleName()
            + " Position: "
            + position
            + " Dimens: "
            + selfSizingImageCell.getWidth()
            + " / "
            + selfSizingImageCell.getHeight());

    Loggable.log(
        Log.VERBOSE,
        "SelfSizing",
        "Position: "
            + position
            + " Left: "
            + selfSizingImageCell.getLeftMargin()
            + " Right "
            + selfSizingImageCell.getRightMargin()
            + " bottom: "
            + selfSizingImageCell.getBottomMargin()
            + " top "
            + selfSizingImageCell.getTopMargin());

    Loggable.log(
        Log.VERBOSE,
        "SelfSizing",
        "Position "
            + position
            + " - On Left: "
            + selfSizingImageCell.isOnLeft()
            + " On Right: "
            + selfSizingImageCell.isOnRight());
  }

  /**
   * Computes margins only while the cell's flag is unset, then applies and logs the stored values
   * on every call.
   */
  public void performMargins(Context context, SelfSizingImageCell selfSizingImageCell, int position) {
    if (!selfSizingImageCell.isLayoutDimensionsSet()) {
      final int standardMargin = selfSizingImageCell.getMargin();
      int screenWidth = VeldaroDisplay.getScreenWidth(context);
      int totalSpanCount = selfSizingImageCell.getTotalSpanCount();
      // The gutter is the screen width left over after all columns and both outer margins. For
      // example, a 1080 screen with width 328, three spans and margin 24 gives 1080 - 984 - 48 =
      // 48.
      int horizontalGutterWidth = screenWidth - (selfSizingImageCell.getWidth() * totalSpanCount) - (standardMargin * 2);
      // With more than one span the leftover is split across span - 1 gaps, so 48 / 2 = 24. With a
      // single span the division is skipped, which avoids dividing by zero.
      if (selfSizingImageCell.getTotalSpanCount() - 1 != 0) {
        horizontalGutterWidth /= selfSizingImageCell.getTotalSpanCount() - 1;
      }

      // A left-edge cell takes the outer margin on its left. Its right margin is the gutter only
      // with three or more spans, and 0 otherwise.
      if (selfSizingImageCell.isOnLeft()) {
        selfSizingImageCell.setLeftMargin(standardMargin);
        if (selfSizingImageCell.getTotalSpanCount() > 2) {
          selfSizingImageCell.setRightMargin(horizontalGutterWidth);
        } else {
          selfSizingImageCell.setRightMargin(0);
        }
      }

      // This runs after the left-edge branch. A cell that is both on the left and on the right
      // keeps the standard margin as its left margin.
      if (selfSizingImageCell.isOnRight()) {
        selfSizingImageCell.setRightMargin(standardMargin);
        selfSizingImageCell.setLeftMargin(
            selfSizingImageCell.isOnLeft() ? standardMargin : horizontalGutterWidth);
      }
      // Every cell gets the standard top margin, but only bottom-row cells get a bottom margin.
      // Cells that are on neither side keep whatever left and right margins they already held.
      selfSizingImageCell.setTopMargin(standardMargin);
      if (selfSizingImageCell.isOnBottom()) {
        selfSizingImageCell.setBottomMargin(standardMargin);
      }

      // Once set, the flag makes later calls skip both this block and setDimens in performSizing.
      selfSizingImageCell.setLayoutDimensionsSet(true);
    }

    applyMargins(selfSizingImageCell);
    logMargins(selfSizingImageCell, position);
  }

  /**
   * Sizes the image container and the image to the cell's stored width and height, computing them
   * first if the cell is not yet marked. targetWidth and targetHeight are the hint size for the
   * ratio, and columnWidth is passed to setDimens in its totalSpanCount slot.
   */
  public void performSizing(
      Context context,
      SelfSizingImageCell selfSizingImageCell,
      int targetWidth,
      int targetHeight,
      int position,
      int columnWidth) {
    if (!selfSizingImageCell.isLayoutDimensionsSet()) {
      // This has to run before performMargins, which reads the width and span count stored here
      // and then sets the flag.
      setDimens(context, selfSizingImageCell, columnWidth, targetWidth, targetHeight);
    }

    cellImageContainer.getLayoutParams().width = selfSizingImageCell.getWidth();
    cellImageContainer.getLayoutParams().height = selfSizingImageCell.getHeight();

    cellImage.getLayoutParams().width = selfSizingImageCell.getWidth();
    cellImage.getLayoutParams().height = selfSizingImageCell.getHeight();

    // Margins come after sizing because the gutter calculation reads the width that was just
    // stored.
    performMargins(context, selfSizingImageCell, position);

    if (selfSizingImageCell.getOverlay() != null) {
      cellOverlay.getLayoutParams().width = selfSizingImageCell.getWidth();
      cellOverlay.getLayoutParams().height = selfSizingImageCell.getHeight();
      // Old overlay views are removed first so that rebinding does not stack overlays. The
      // overlay view is detached from any other parent before it is added.
      cellOverlay.setVisibility(View.VISIBLE);
      cellOverlay.removeAllViews();
      View overlay = selfSizingImageCell.getOverlay();
      if (overlay.getParent() instanceof ViewGroup) {
        ((ViewGroup) overlay.getParent()).removeView(overlay);
      }
      cellOverlay.addView(overlay);
    } else if (cellOverlay != null) {
      // Without an overlay the container is hidden, so a reused holder does not keep showing the
      // previous cell's overlay.
      cellOverlay.setVisibility(View.GONE);
    }
  }

  public void setClickListener(
      Context context,
      GridViewListener gridViewListener,
      SelfSizingImageCell selfSizingImageCell,
      int position) {
    container.setOnClickListener(
        view -> onContainerClick(context, selfSizingImageCell, position, gridViewListener, view));
  }

  /**
   * Splits the screen into totalSpanCount columns with a margin-wide gap at each end and between
   * columns, then multiplies the column width by the cell's cols. For example, a 1080 screen with
   * margin 24 and two spans gives (1080 - 72) / 2 = 504, so a cell with cols 2 is 1008 wide.
   * Integer division drops any remainder, and totalSpanCount must not be zero. The height comes
   * from UiUtil.getHeightFromRatio using the hint size and the new width.
   */
  public void setDimens(
      Context context,
      SelfSizingImageCell selfSizingImageCell,
      int totalSpanCount,
      int hintWidth,
      int hintHeight) {
    int screenWidth = VeldaroDisplay.getScreenWidth(context);
    int width =
        (screenWidth - selfSizingImageCell.getMargin() * (totalSpanCount + 1)) / totalSpanCount;

    selfSizingImageCell.setWidth(width * selfSizingImageCell.getCols());
    selfSizingImageCell.setHeight(
        UiUtil.getHeightFromRatio(hintWidth, hintHeight, selfSizingImageCell.getWidth()));
    // Stored so that performMargins can use it in the gutter calculation.
    selfSizingImageCell.setTotalSpanCount(totalSpanCount);
  }

  /**
   * Static entry point that runs the private click handler on the given holder.
   */
  public static void handleContainerClick(
      SelfSizingImageCellViewHolder holder,
      Context context,
      SelfSizingImageCell cell,
      int position,
      GridViewListener gridViewListener,
      View view) {
    holder.onContainerClick(context, cell, position, gridViewListener, view);
  }

  private void onContainerClick(
      Context context,
      SelfSizingImageCell cell,
      int position,
      GridViewListener gridViewListener,
      View view) {
    // Passes the container's view id as the item id to the shared onItemClicked handling.
    onItemClicked(context, cell, position, container.getId(), gridViewListener);
  }
}
