package com.veldaro.consumermobile.jalsatix.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.mbff.dto.MposSessionMDTO;
import com.veldaro.mbff.dto.PickListCategoryMDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * Wrapper class around a list of pick list categories
 */
public class PickList extends BaseParcelable {
    private List<PickListCategory> categoryList;
    private String session;

    /**
     * Creates the PickList based on the passed mposSession object
     * @param mposSession object to use
     */
    public PickList(@NonNull MposSessionMDTO mposSession){
        // With no categories in the session, categoryList stays null, so getCategoryList() can
        // return null.
        if(mposSession.getPickListCategories() != null){
            this.categoryList = new ArrayList<>();
            for(PickListCategoryMDTO pickListCategoryMDTO: mposSession.getPickListCategories()){
                categoryList.add(new PickListCategory(pickListCategoryMDTO));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return the list of PickListCategory
     */
    public List<PickListCategory> getCategoryList() {
        return this.categoryList;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The Parcel constructor must read the list and the session in this same order.
        dest.writeValue(this.categoryList);
        dest.writeString(this.session);
    }

    /**
     * Creates a pick list holding only a session
     * @param location the session to use
     */
    public PickList(String location){
        // This constructor sets no categories, so getCategoryList() returns null.
        this.session = location;
    }

    /**
     * Parcels in a PickList
     * @param in to parcel in
     */
    @SuppressWarnings("unchecked")
    public PickList(Parcel in) {
        // PickListCategory's class loader is passed so the Parcelable entries of the list can be
        // rebuilt.
        this.categoryList = (List<PickListCategory>) in.readValue(PickListCategory.class.getClassLoader());
        this.session = in.readString();
    }

    public static final Parcelable.Creator<PickList> CREATOR = new Parcelable.Creator<PickList>() {
        @Override
        public PickList createFromParcel(Parcel in) {
            return new PickList(in);
        }

        @Override
        public PickList[] newArray(int size) {
            return new PickList[size];
        }
    };
}
