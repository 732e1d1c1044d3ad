package com.veldaro.consumermobile.jalsatix.data;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.PickListCategoryMDTO;

import java.util.ArrayList;
import java.util.List;

/**
 * One category of pick lists objects
 */
public class PickListCategory extends BaseParcelable {
    private List<ItemObject> items;
    private String url;
    private String name;

    /**
     * Builds the PickListCategory based on the given name, url and items list
     * @param name of the category
     * @param url to a category img
     * @param items in the category
     */
    public PickListCategory(String name, String url, List<ItemObject> items){
        // The given list is kept, not copied, so later changes by the caller show up in this
        // category.
        this.name = name; this.url = url; this.items = items;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return list of ItemObject in this category
     */
    public List<ItemObject> getItems() {
        return this.items;
    }

    /**
     * @return name of this PickListCategory
     */
    public String getName() {
        return name;
    }

    /**
     * @return the url for this category
     */
    public String getUrl() {
        return url;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        // The Parcel constructor reads items, url and name in this same order, so the two must
        // change together.
        dest.writeValue(this.items);
        dest.writeString(this.url);
        dest.writeString(this.name);
    }

    /**
     * Builds the PickListCategory based on the given PickListCategoryMDTO
     * @param pickListCategoryMDTO to use
     */
    public PickListCategory(PickListCategoryMDTO pickListCategoryMDTO){
        this.name = pickListCategoryMDTO.getName();
        this.url = pickListCategoryMDTO.getImage();
        List<ItemObject> pickListItems = new ArrayList<>();
        // getItems() is looped over directly, so the DTO must carry a list. An empty list gives an
        // empty category. Each item is built with its own barcode and the PICK_LIST view type.
        for(ItemMDTO itemMDTO: pickListCategoryMDTO.getItems()){
            pickListItems.add(new ItemObject(itemMDTO, itemMDTO.getBarcode(), ItemObject.ItemObjectViewType.PICK_LIST));
        }
        this.items = pickListItems;
    }

    /**
     * Builds the PickListCategory from the given parcel
     * @param in parcel to read
     */
    @SuppressWarnings("unchecked")
    public PickListCategory(Parcel in) {
        // ItemObject's class loader lets the list entries be rebuilt from the parcel.
        this.items = (List<ItemObject>) in.readValue(ItemObject.class.getClassLoader());
        this.url = in.readString();
        this.name = in.readString();
    }

    public static final Parcelable.Creator<PickListCategory> CREATOR = new Parcelable.Creator<PickListCategory>() {
        @Override
        public PickListCategory createFromParcel(Parcel in) {
            return new PickListCategory(in);
        }

        @Override
        public PickListCategory[] newArray(int size) {
            return new PickListCategory[size];
        }
    };
}
