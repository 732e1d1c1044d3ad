package com.veldaro.consumermobile.common.ui.view;

import android.graphics.drawable.Drawable;

import java.util.List;

/** Representation of an individual tab.
 * Tab has common data used in each tab (drawable and bottom tab title) along with baseTabItems.
 */
public class DualTabPagerItem
{
	private String bottomTabTitle;
	private Drawable tabDrawable;
	private List<BaseTabItem> baseTabItems;

	/**
	 * The list is stored as given, so later changes by the caller show up in this tab.
	 */
	public DualTabPagerItem(String bottomTabTitle, List<BaseTabItem> baseTabItems, Drawable tabDrawable)
	{
		this.bottomTabTitle = bottomTabTitle;
		this.tabDrawable = tabDrawable;
		this.baseTabItems = baseTabItems;
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public List<BaseTabItem> getBaseItems()
	{
		return this.baseTabItems;
	}

	public String getBottomTabTitle()
	{
		return this.bottomTabTitle;
	}

	public Drawable getTabDrawable()
	{
		return tabDrawable;
	}

	public void setBaseItems(List<BaseTabItem> baseTabItems)
	{
		this.baseTabItems = baseTabItems;
	}

	public void setBottomTabTitle(String bottomTabTitle)
	{
		this.bottomTabTitle = bottomTabTitle;
	}

	public void setTabDrawable(Drawable tabDrawable)
	{
		this.tabDrawable = tabDrawable;
	}
}
