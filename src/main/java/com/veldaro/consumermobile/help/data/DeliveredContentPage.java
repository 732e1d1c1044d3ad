/*
 * Parcelable model for one help page, built from CMS content in one of two forms. A topic page
 * holds a list of DeliveredContentTopic entries, each of which may nest another
 * DeliveredContentPage, so a whole CMS tree becomes one recursive object. A content page holds a
 * DeliveredContentInfoPage with paragraphs, buttons, an image name and related-help references.
 * Both forms share a header, a title and an optional footer link, and the form not in use leaves
 * its fields null. The object is passed between screens as a Parcelable, so the field order in
 * writeToParcel must match the Parcel constructor.
 */
package com.veldaro.consumermobile.help.data;

import app.ui.listeners.SavedStateCreator;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.model.ButtonInfo;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredContentInfoPage;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredHeader;
import com.veldaro.consumermobile.model.deliveredcontent.DeliveredTitle;
import com.veldaro.consumermobile.model.deliveredcontent.LinkInfo;
import com.veldaro.mbff.dto.ButtonComponentMDTO;
import com.veldaro.mbff.dto.CMSDeliveredContentMDTO;
import com.veldaro.mbff.dto.CMSPageContentMDTO;
import com.veldaro.mbff.dto.CMSTopicCellMDTO;

import java.util.ArrayList;
import java.util.List;

public class DeliveredContentPage extends BaseParcelable {
	public static final Parcelable.Creator<DeliveredContentPage> CREATOR = new SavedStateCreator(9);

	private final DeliveredHeader deliveredHeader;
	private final LinkInfo linkInfo;
	private final DeliveredTitle deliveredTitle;
	/**
	 * Non-null only for topic pages, or when passed directly to the list constructor.
	 */
	private final List<DeliveredContentTopic> deliveredContentTopicList;
	private final List<String> realtedHelpList;

	/**
	 * Non-null only for pages built from a CMSDeliveredContentMDTO.
	 */
	protected final DeliveredContentInfoPage deliveredContentInfoPage;

	/**
	 * Builds a topic page; deliveredContentInfoPage and realtedHelpList stay null. The header
	 * colour is always veldaro_red.
	 */
	public DeliveredContentPage(Context context, CMSPageContentMDTO cmsPageContent) {
		this.deliveredHeader = new DeliveredHeader(cmsPageContent.getTitle(), R.color.veldaro_red);

		// The footer is optional; a null CMS footer leaves linkInfo null.
		this.linkInfo = cmsPageContent.getCmsPageFooter() != null ? new LinkInfo(cmsPageContent.getCmsPageFooter().getTitle(),  cmsPageContent.getCmsPageFooter().getAction()) : null;

		this.deliveredTitle = new DeliveredTitle(cmsPageContent.getPromptText());

		List<DeliveredContentTopic> list = new ArrayList<>();
		if (cmsPageContent.getCmsTopicCells() != null && !cmsPageContent.getCmsTopicCells().isEmpty()) {
			for (CMSTopicCellMDTO cmsTopicCellMDTO : cmsPageContent.getCmsTopicCells()) {
				DeliveredContentPage deliveredContentPage = null;
				// An action takes priority over nested content. A cell with action "x" and page
				// content gets no nested page and keeps only its action. Without an action, nested
				// page content is tried before delivered content, recursing into the matching
				// constructor.
				if (cmsTopicCellMDTO.getAction() == null && cmsTopicCellMDTO.getCmsPageContent() != null) {
					deliveredContentPage = new DeliveredContentPage(context, cmsTopicCellMDTO.getCmsPageContent());
				} else if (cmsTopicCellMDTO.getAction() == null && cmsTopicCellMDTO.getCmsPageContent() == null && cmsTopicCellMDTO.getCmsDeliveredContent() != null) {
					deliveredContentPage = new DeliveredContentPage(context, cmsTopicCellMDTO.getCmsDeliveredContent());
				}

				// A topic is added for every cell, even when it has neither an action nor a nested
				// page.
				list.add(new DeliveredContentTopic(cmsTopicCellMDTO.getTopicTitle(), cmsTopicCellMDTO.getAction(), deliveredContentPage));
			}
		}

		// A null or empty CMS cell list gives an empty list, not null.
		this.deliveredContentTopicList = list;
		this.deliveredContentInfoPage = null;
		this.realtedHelpList = null;
	}

	public DeliveredContentPage(Context context, CMSDeliveredContentMDTO cmsDeliveredContentMDTO) {
		this(context, null, cmsDeliveredContentMDTO);
	}

	/**
	 * Builds a content page; deliveredContentTopicList stays null. The footer link comes from the
	 * caller, and the two-argument form passes null.
	 */
	public DeliveredContentPage(Context context, LinkInfo linkInfo, CMSDeliveredContentMDTO cmsDeliveredContentMDTO) {
		this.deliveredHeader = new DeliveredHeader(cmsDeliveredContentMDTO.getTitle(), R.color.veldaro_red);

		this.linkInfo = linkInfo;

		this.deliveredTitle = new DeliveredTitle(cmsDeliveredContentMDTO.getPromptText());

		List<ButtonInfo> buttonInfoList = new ArrayList<>();
		// A null or empty button list gives an empty buttonInfoList.
		if (cmsDeliveredContentMDTO.getButtons() != null && !cmsDeliveredContentMDTO.getButtons().isEmpty()) {
			for (ButtonComponentMDTO buttonComponentMDTO : cmsDeliveredContentMDTO.getButtons()) {
				buttonInfoList.add(new ButtonInfo(buttonComponentMDTO.getText(), buttonComponentMDTO.getAction()));
			}
		}

		// The photo is the image name only, and stays null when there is no image.
		String photo = null;
		if (cmsDeliveredContentMDTO.getImage() != null) {
			photo = cmsDeliveredContentMDTO.getImage().getImageName();
		}

		this.deliveredContentInfoPage = new DeliveredContentInfoPage(cmsDeliveredContentMDTO.getParagraphTitle(), cmsDeliveredContentMDTO.getParagraphText(), cmsDeliveredContentMDTO.getPromptText(), buttonInfoList, cmsDeliveredContentMDTO.getCmsDeliveredContentReferences(), photo);

		this.deliveredContentTopicList = null;

		// Holds the same reference list that was also passed to the info page.
		this.realtedHelpList = cmsDeliveredContentMDTO.getCmsDeliveredContentReferences();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * Direct topic-page constructor, with no info page.
	 */
	public DeliveredContentPage(DeliveredHeader deliveredHeader, DeliveredTitle deliveredTitle, LinkInfo linkInfo, List<DeliveredContentTopic> deliveredContentTopicList, List<String> realtedHelpList) {
		this.deliveredContentTopicList = deliveredContentTopicList;
		this.deliveredHeader = deliveredHeader;
		this.deliveredTitle = deliveredTitle;
		this.linkInfo = linkInfo;
		this.deliveredContentInfoPage = null;
		this.realtedHelpList = realtedHelpList;
	}

	/**
	 * Writes six values in a fixed order that the Parcel constructor reads back one for one.
	 */
	@Override
	public void writeToParcel(@NonNull Parcel dest, int flags) {
		dest.writeParcelable(this.deliveredHeader, flags);
		dest.writeParcelable(this.linkInfo, flags);
		dest.writeParcelable(this.deliveredTitle, flags);
		dest.writeTypedList(this.deliveredContentTopicList);
		dest.writeParcelable(this.deliveredContentInfoPage, flags);
		dest.writeStringList(realtedHelpList);
	}

	public DeliveredContentPage(Parcel in) {
		// From TIRAMISU on, the typed readParcelable overload is used; older versions fall back to
		// the class-loader-only form.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.deliveredHeader = in.readParcelable(DeliveredHeader.class.getClassLoader(), DeliveredHeader.class);
		} else {
			this.deliveredHeader = in.readParcelable(DeliveredHeader.class.getClassLoader());
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.linkInfo = in.readParcelable(LinkInfo.class.getClassLoader(), LinkInfo.class);
		} else {
			this.linkInfo = in.readParcelable(LinkInfo.class.getClassLoader());
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.deliveredTitle = in.readParcelable(DeliveredTitle.class.getClassLoader(), DeliveredTitle.class);
		} else {
			this.deliveredTitle = in.readParcelable(DeliveredTitle.class.getClassLoader());
		}

		// Uses DeliveredContentTopic.CREATOR, so each topic, and any page nested in it, is rebuilt
		// recursively.
		this.deliveredContentTopicList = in.createTypedArrayList(DeliveredContentTopic.CREATOR);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			this.deliveredContentInfoPage = in.readParcelable(DeliveredContentInfoPage.class.getClassLoader(), DeliveredContentInfoPage.class);
		} else {
			this.deliveredContentInfoPage = in.readParcelable(DeliveredContentInfoPage.class.getClassLoader());
		}

		this.realtedHelpList = in.createStringArrayList();
	}

	public List<DeliveredContentTopic> getDeliveredContentTopicList() {
		return this.deliveredContentTopicList;
	}

	public DeliveredHeader getDeliveredHeader() {
		return this.deliveredHeader;
	}

	/**
	 * Returns the footer link stored in linkInfo.
	 */
	public LinkInfo getDeliveredFooter() {
		return this.linkInfo;
	}

	public DeliveredTitle getDeliveredTitle() {
		return this.deliveredTitle;
	}

	public DeliveredContentInfoPage getDeliveredContentInfoPage() {
		return this.deliveredContentInfoPage;
	}

	public List<String> getRealtedHelpList() {
		return realtedHelpList;
	}

	/**
	 * Compares only the header, footer link, title and topic list, with two nulls counting as
	 * equal. deliveredContentInfoPage and realtedHelpList are not compared, so two content pages
	 * with the same header, link and title are equal even if their bodies differ.
	 */
	@Override
	public boolean equals(@Nullable Object o) {
		if (o instanceof DeliveredContentPage) {
			DeliveredContentPage deliveredContentPage = (DeliveredContentPage)o;

			if ((this.deliveredHeader == null && deliveredContentPage.deliveredHeader == null) || (this.deliveredHeader != null && this.deliveredHeader.equals(deliveredContentPage.deliveredHeader))) {
				if ((this.linkInfo == null && deliveredContentPage.linkInfo == null) || (this.linkInfo != null && this.linkInfo.equals(deliveredContentPage.linkInfo))) {
					if ((this.deliveredTitle == null && deliveredContentPage.deliveredTitle == null) || (this.deliveredTitle != null && this.deliveredTitle.equals(deliveredContentPage.deliveredTitle))) {
						if ((this.deliveredContentTopicList == null && deliveredContentPage.deliveredContentTopicList == null) || (this.deliveredContentTopicList != null && this.deliveredContentTopicList.equals(deliveredContentPage.deliveredContentTopicList))) {
							return true;
						}
					}
				}
			}
		}

		return false;
	}
}
