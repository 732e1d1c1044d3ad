/*
 * Saved view state that carries the edit text's string across recreation: writeToParcel stores the
 * superclass state first and then text, and the Parcel constructor reads them back in that same
 * order.
 */
package com.veldaro.consumermobile.common.ui.view;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import parcel.ParcelCreator;

public final class EditTextSavedState extends View.BaseSavedState {
  public String text;

  public EditTextSavedState(Parcel source) {
    super(source);
    text = source.readString();
  }

  /**
   * Leaves text null until the caller assigns it before saving.
   */
  public EditTextSavedState(Parcelable superState) {
    super(superState);
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);

    out.writeString(text);
  }

  public static final Parcelable.Creator<EditTextSavedState> CREATOR = new ParcelCreator(7);
}
