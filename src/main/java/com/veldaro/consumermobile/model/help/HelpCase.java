/*
 * Immutable help case record holding a case number, description, status, refund remedies and an
 * escalation flag, parcelled in a fixed field order. The Parcel constructor reads the fields in
 * exactly the order writeToParcel writes them. Status travels as its enum constant name, and the
 * remedies travel as a typed list.
 */
package com.veldaro.consumermobile.model.help;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.help.data.HelpCaseStatus;
import com.veldaro.consumermobile.help.data.RefundRemedy;

import java.util.List;

import parcel.IndexedParcelableCreator;

public class HelpCase extends BaseParcelable {

	private final String caseNumber;

	private final String helpDescription;

	private final HelpCaseStatus status;

	private final List<RefundRemedy> remedies;

	private final boolean escalated;

	public static final Parcelable.Creator<HelpCase> CREATOR = new IndexedParcelableCreator(11);

	public HelpCase(Parcel in) {
		caseNumber = in.readString();
		helpDescription = in.readString();
		// A null status name becomes HelpCaseStatus.NONE. A non-null name that matches no constant
		// makes valueOf throw IllegalArgumentException.
		String statusName = in.readString();
		if (statusName == null) {
			status = HelpCaseStatus.NONE;
		} else {
			status = HelpCaseStatus.valueOf(statusName);
		}
		// createTypedArrayList rebuilds each element through RefundRemedy.CREATOR, pairing with
		// writeTypedList in writeToParcel.
		remedies = in.createTypedArrayList(RefundRemedy.CREATOR);
		// The flag is stored as one byte, 1 for true and 0 for false, and any nonzero byte reads
		// back as true.
		escalated = in.readByte() != 0;
	}

	public HelpCase(String caseNumber, String helpDescription, HelpCaseStatus status, List<RefundRemedy> remedies, boolean escalated) {
		this.caseNumber = caseNumber;
		this.helpDescription = helpDescription;
		this.status = status;
		this.remedies = remedies;
		this.escalated = escalated;
	}

	public String getCaseNumber() {
		return caseNumber;
	}

	public String getHelpDescription() {
		return helpDescription;
	}

	public List<RefundRemedy> getRemedies() {
		return remedies;
	}

	public HelpCaseStatus getStatus() {
		return status;
	}

	public boolean isEscalated() {
		return escalated;
	}

	@Override
	public void writeToParcel(@NonNull Parcel parcel, int i) {
		parcel.writeString(caseNumber);
		parcel.writeString(helpDescription);
		// status must be non-null here because name() is called on it, while the public
		// constructor accepts any value.
		parcel.writeString(status.name());
		parcel.writeTypedList(remedies);
		parcel.writeByte((byte) (escalated ? 1 : 0));
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
