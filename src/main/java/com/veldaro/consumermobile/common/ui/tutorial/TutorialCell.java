/*
 * Describes one tutorial page: title, HTML description text, an optional image resource, optional
 * top and bottom button settings, whether skipping is allowed and how many pages the whole
 * tutorial has. It can be written to a Parcel and rebuilt from one. The reading constructor must
 * consume the fields in exactly the order writeToParcel writes them.
 */
package com.veldaro.consumermobile.common.ui.tutorial;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.veldaro.consumermobile.common.ui.cell.CommonCell;
import com.veldaro.consumermobile.common.util.CommonCellConstants;
import com.veldaro.consumermobile.model.ButtonInfo;

import parcel.ParcelCreator;

public class TutorialCell extends CommonCell implements Parcelable {

	// The shared creator picks the type to build from the given index.
	public static final Creator<TutorialCell> CREATOR = new ParcelCreator(16);

	private String title;
	private String description;
	/**
	 * -1 marks no image; the view holder hides the image for it.
	 */
	private int drawableId = -1;
	private ButtonInfo topButtonInfo;
	private ButtonInfo bottomButtonInfo;
	private boolean skipEnabled = false;
	/**
	 * Compared with the page position to hide the skip button on the last page, e.g. with 3 pages
	 * the page at position 2 gets none.
	 */
	private int tutorialSize = 0;

	public TutorialCell(String title, String description, int drawableId, ButtonInfo topButtonInfo, ButtonInfo bottomButtonInfo, boolean skipEnabled, int tutorialSize) {
		this.title = title;
		this.description = description;
		this.drawableId = drawableId;
		this.topButtonInfo = topButtonInfo;
		this.bottomButtonInfo = bottomButtonInfo;
		this.skipEnabled = skipEnabled;
		this.tutorialSize = tutorialSize;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public int getAdapterId() {
		return CommonCellConstants.TUTORIAL_CELL;
	}

	/**
	 * Returns the descriptive name for this view for use with analytics.
	 *
	 * @return Name that analytics data to be called under.
	 */
	@Override
	public String getAnalyticsName() {
		return "Tutorial";
	}

	public ButtonInfo getBottomButtonInfo() {
		return bottomButtonInfo;
	}

	public String getDescription() {
		return description;
	}

	public int getDrawableId() {
		return drawableId;
	}

	public String getTitle() {
		return title;
	}

	public ButtonInfo getTopButtonInfo() {
		return topButtonInfo;
	}

	public int getTutorialSize() {
		return tutorialSize;
	}

	public boolean isSkipEnabled() {
		return skipEnabled;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(title);
		dest.writeString(description);
		dest.writeInt(drawableId);
		dest.writeParcelable(topButtonInfo, flags);
		dest.writeParcelable(bottomButtonInfo, flags);
		// The flag travels as an int, 1 for true and 0 for false; the reader treats any nonzero
		// value as true.
		dest.writeInt(skipEnabled ? 1 : 0);
		dest.writeInt(tutorialSize);
	}

	public TutorialCell(Parcel in) {
		super();

		this.title = in.readString();
		this.description = in.readString();
		this.drawableId = in.readInt();
		// From API 33 the typed readParcelable overload is used, which also checks the class;
		// older versions fall back to the untyped call. Both read the same bytes.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			this.topButtonInfo = in.readParcelable(ButtonInfo.class.getClassLoader(), ButtonInfo.class);
		}else {
			this.topButtonInfo = in.readParcelable(ButtonInfo.class.getClassLoader());
		}

		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
			this.bottomButtonInfo = in.readParcelable(ButtonInfo.class.getClassLoader(), ButtonInfo.class);
		}else {
			this.bottomButtonInfo = in.readParcelable(ButtonInfo.class.getClassLoader());
		}
		this.skipEnabled = in.readInt() != 0;
		this.tutorialSize = in.readInt();

	}
}
