/*
 * Holds a title, a description and display options for a two-column row in the common cell grid.
 * The texts and margin are fixed by the constructors, while alignment, gravity, bottom line and
 * text colours can be changed through setters afterwards. A colour value of -1 means no colour
 * override, which TitleDescriptionCellViewHolder checks before applying a colour. The
 * three-argument constructor uses -1 for both colours and hides the bottom line.
 */
package com.veldaro.consumermobile.common.ui.cell;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.ColorRes;
import com.veldaro.consumermobile.common.util.CommonCellConstants;

public class TitleDescriptionCell extends CommonCell
{
	private boolean showBottomLine;
	/**
	 * Both alignments start as TEXT_ALIGNMENT_TEXT_START; the holder applies each one to its text
	 * view whenever that view is shown.
	 */
	private int titleTextAlignment = View.TEXT_ALIGNMENT_TEXT_START;
	private int titleTextColorRes;
	private int descrTextAlignment = View.TEXT_ALIGNMENT_TEXT_START;
	private int descTextColorRes;

	/**
	 * Defaults to Gravity.CENTER and is exposed only through getGravity and setGravity.
	 */
	private int gravity = Gravity.CENTER;
	private final String title;
	private final String description;

	public TitleDescriptionCell(String title, String description, int margin) {
		this(title, description, false, margin, -1, -1);
	}

	public TitleDescriptionCell(String title, String description, boolean showBottomLine, int margin, @ColorRes int titleTextColorRes, @ColorRes int descTextColorRes) {
		this.title = title;
		this.description = description;
		// Sets the inherited column count to 2 for every instance, whichever constructor is used.
		this.cols = 2;
		this.margin = margin;
		this.showBottomLine = showBottomLine;
		this.titleTextColorRes = titleTextColorRes;
		this.descTextColorRes = descTextColorRes;
	}

	@Override
	public String getAnalyticsName() {
		// A null title or description shows up as the word null in this string, since Java string
		// concatenation turns null into that text.
		return "Title/Desc Cell " + this.title + " " + this.description;
	}

	public int getDescTextColorRes() {
		return descTextColorRes;
	}

	public int getDescrTextAlignment() {
		return descrTextAlignment;
	}

	public String getDescription() {
		return description;
	}

	public int getGravity() {
		return gravity;
	}

	public String getTitle() {
		return title;
	}

	public int getTitleTextAlignment() {
		return titleTextAlignment;
	}

	public int getTitleTextColorRes() {
		return titleTextColorRes;
	}

	public void setDescTextColorRes(@ColorRes int descTextColorRes) {
		this.descTextColorRes = descTextColorRes;
	}

	public void setDescrTextAlignment(int descrTextAlignment) {
		this.descrTextAlignment = descrTextAlignment;
	}

	public void setGravity(int gravity) {
		this.gravity = gravity;
	}

	public void setShowBottomLine(boolean showBottomLine) {
		this.showBottomLine = showBottomLine;
	}

	public void setTitleTextAlignment(int titleTextAlignment) {
		this.titleTextAlignment = titleTextAlignment;
	}

	public void setTitleTextColorRes(@ColorRes int titleTextColorRes) {
		this.titleTextColorRes = titleTextColorRes;
	}

	public boolean showBottomLine() {
		return showBottomLine;
	}

	@Override
	public int getAdapterId() {
		return CommonCellConstants.TITLE_DESCRIPTION_CELL;
	}
}
