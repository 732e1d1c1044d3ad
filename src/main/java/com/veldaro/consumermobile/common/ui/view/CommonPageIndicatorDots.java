/*
 * A RecyclerView decoration that reserves a strip of indicatorHeight under each item and draws one
 * row of dots in that strip, one dot for each adapter item. onDrawOver draws the inactive dots
 * centred on the parent's width, then paints the active colour over the dot of the first visible
 * item. It finds the active item only through a linear or grid layout manager. With any other
 * layout manager, or with no adapter, no active dot is drawn.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import jakarta.validation.constraints.NotNull;

/**
 * Displays a dot for the active item of a list and inactive dots (one for each item in the list)
 */
public class CommonPageIndicatorDots extends RecyclerView.ItemDecoration
{
	private final Paint inactivePaint = new Paint();
	private final Paint activePaint = new Paint();

	private final int indicatorItemPadding;
	private final int indicatorHeight;
	private final int radius;

	public CommonPageIndicatorDots(int radius, int dotItemPadding,
	                               int indicatorHeight,
	                               @ColorInt int inactiveDotColor,
	                               @ColorInt int activeDotColor)
	{
		// Stroke width is one density-independent pixel in device pixels. Because both paints use
		// FILL, the dots are filled discs.
		float strokeWidth = 1F * Resources.getSystem().getDisplayMetrics().density;
		this.radius = radius;

		inactivePaint.setStrokeCap(Paint.Cap.ROUND);
		inactivePaint.setStrokeWidth(strokeWidth);
		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setAntiAlias(true);
		inactivePaint.setColor(inactiveDotColor);

		activePaint.setStrokeCap(Paint.Cap.ROUND);
		activePaint.setStrokeWidth(strokeWidth);
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setAntiAlias(true);
		activePaint.setColor(activeDotColor);

		this.indicatorItemPadding = dotItemPadding;
		this.indicatorHeight = indicatorHeight;
	}

	private void drawActiveDot(Canvas canvas, float leftXPos, float yPos, int currentPosition)
	{
		// Width of item view that will draw the dot
		int itemWidth = radius * 2;

		float activeDotStart = leftXPos + radius;
		// Finds the centre of dot number currentPosition with the same spacing drawInactiveDots
		// uses, so the active dot lands exactly on an inactive one. For example, with left 80,
		// radius 4 and padding 8, position 2 is centred at 84 + 12 * 2 = 108.
		float activeCildStart = activeDotStart + (float) (itemWidth + indicatorItemPadding) * currentPosition;
		canvas.drawCircle(activeCildStart, yPos, radius, activePaint);
	}

	private void drawInactiveDots(Canvas canvas, float leftXPos, float yPos, int dotCount)
	{
		// Width of item view that will draw the dot
		int itemWidth = radius * 2;

		float start = leftXPos + radius;
		for (int i = 0; i < dotCount; i++)
		{
			canvas.drawCircle(start, yPos, radius, inactivePaint);
			// Each next centre is one diameter plus the padding further right.
			start += itemWidth + indicatorItemPadding;
		}
	}

	@Override
	public void getItemOffsets(@NotNull Rect outRect, @NotNull View view,
	                           @NotNull RecyclerView parent,
	                           @NotNull RecyclerView.State state)
	{
		super.getItemOffsets(outRect, view, parent, state);
		// Every item gets this bottom offset, which leaves room for the dot row below the items.
		outRect.bottom = indicatorHeight;
	}

	@Override
	public void onDrawOver(@NotNull Canvas canvas,
	                       @NotNull RecyclerView parent,
	                       @NotNull RecyclerView.State state)
	{
		super.onDrawOver(canvas, parent, state);

		RecyclerView.Adapter<?> adapter = parent.getAdapter();
		if (adapter == null)
		{
			return;
		}

		int dotCount = adapter.getItemCount();

		// The total row width is every diameter plus a gap between each pair of dots. For example,
		// 3 dots of radius 4 with padding 8 give 24 + 16 = 40, and on a 200-pixel-wide parent left
		// is (200 - 40) / 2 = 80. With zero items the width is 0 and no dots are drawn.
		float dotsWidth = (float) (radius * 2 * dotCount) + Math.max(0, (dotCount - 1)) * indicatorItemPadding;
		float left = (parent.getWidth() - dotsWidth) / 2F;
		// Centres the dots vertically in the bottom strip that getItemOffsets reserved.
		float top = parent.getHeight() - (indicatorHeight / 2F);
		drawInactiveDots(canvas, left, top, dotCount);

		int activePosition;

		//If grid layout, find the first visible item and add draw the active page indicator.
		//Not quite correct as we are showing the indicator for the first item on the page instead of
		//which page is displayed.
		if (parent.getLayoutManager() instanceof GridLayoutManager)
		{
			activePosition = ((GridLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
		}
		else if (parent.getLayoutManager() instanceof LinearLayoutManager)
		{
			activePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
		}
		else
		{
			return;
		}

		if (activePosition == RecyclerView.NO_POSITION)
		{
			return;
		}

		// Even when a position is reported, the active dot is drawn only if the layout manager
		// currently holds a view for it.
		View activeChild = parent.getLayoutManager().findViewByPosition(activePosition);
		if (activeChild == null)
		{
			return;
		}

		drawActiveDot(canvas, left, top, activePosition);
	}
}
