/*
 * Models one ordered item that a customer is claiming a refund for: the item and quantity, a
 * chosen problem type with its display text, the condiments picked for that problem, free-text
 * quality issues, and condiment ids saved per problem type. Condiments are added or removed by id
 * by looking them up in the item's own condiment list, so only condiments belonging to the item
 * can be selected. The object moves between screens as a Parcelable, and toRefundClaimItemMDTO
 * turns the final state into the request DTO. There, the selected condiment ids go into either the
 * missing or the incorrect field depending on the problem type.
 */
package com.veldaro.consumermobile.help.data;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.mbff.dto.CondimentMDTO;
import com.veldaro.mbff.dto.RefundClaimItemMDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RefundClaimItem extends BaseParcelable {
    //region Member variables
    @NonNull
    private final ItemObject itemObject;

    /**
     * Null until a problem type is chosen; isComplete, removeAllCondiments and
     * toRefundClaimItemMDTO all branch on it.
     */
    private CondimentProblemType condimentProblemType;
    private String problemTypeText;
    private List<CondimentMDTO> condimentMDTOS = new ArrayList<>();
    private List<String> qualityIssues = new ArrayList<>();
    /**
     * Keyed by problem type so that switching types can keep each type's earlier picks; the key
     * may be null when removeAllCondiments runs before a type is set.
     */
    private HashMap<CondimentProblemType, List<Long>> storedCondimentSelections = new HashMap<>();
    /**
     * Kept equal to the item's own quantity: the constructor and setQuantity write both.
     */
    private int quantity;

    //endregion

    public RefundClaimItem(@NonNull ItemObject itemObject, int quantity){
        this.itemObject = itemObject;
        this.quantity = quantity;
        itemObject.setQuantity(quantity);
    }

    //region Condiments
    public void addCondiment(@NonNull CondimentMDTO condimentMDTO){
        if (condimentMDTOS == null){
            condimentMDTOS = new ArrayList<>();
        }
        condimentMDTOS.add(condimentMDTO);
    }

    /**
     * Null or empty input adds nothing. Each id is resolved separately, so ids unknown to the item
     * are skipped silently.
     */
    public void addCondimentsByIds(@Nullable List<Long> condimentIds){
        if (condimentIds != null && !condimentIds.isEmpty()){
            for (Long id : condimentIds){
                addCondiment(id);
            }
        }
    }

    /**
     * Linear search over the item's condiments, taking the first whose id matches. The selection
     * list has no duplicate check, so adding the same id twice stores it twice.
     */
    public void addCondiment(@NonNull Long condimentId){
        for (CondimentMDTO condimentMDTO : itemObject.getCondimentMDTOS()){
            if (condimentMDTO.getRetailModifiedItemId().equals(condimentId)){
                addCondiment(condimentMDTO);
                break;
            }
        }
    }

    public List<Long> getCondimentIds(){
        List<Long> ids = new ArrayList<>();
        for (CondimentMDTO condimentMDTO : condimentMDTOS){
            ids.add(condimentMDTO.getRetailModifiedItemId());
        }
        return ids;
    }

    public List<CondimentMDTO> getCondimentMDTOS() {
        return condimentMDTOS;
    }

    /**
     * Appends ", " after every receipt text and then trims the final two characters, e.g. Ketchup
     * and Mustard give "Ketchup, Mustard". An empty selection returns "" rather than null, unlike
     * the quality-issue version.
     */
    public String getCondimentsAsCommaSeparatedList(){
        StringBuilder condimentString = new StringBuilder();
        for (CondimentMDTO condiment : condimentMDTOS){
            condimentString.append(condiment.getReceiptText()).append(", ");
        }
        if (condimentString.length() > 0){
            condimentString.delete(condimentString.length()-2, condimentString.length());
        }
        return condimentString.toString();
    }

    /**
     * List.remove drops only the first equal entry, so a condiment added twice needs two calls.
     */
    public void removeCondiment(CondimentMDTO condimentMDTO){
        if (condimentMDTOS != null){
            condimentMDTOS.remove(condimentMDTO);
        }
    }

    /**
     * Uses the same first-match lookup as addCondiment(Long), so it removes by the item's own
     * condiment object.
     */
    public void removeCondiment(Long id){
        for (CondimentMDTO condimentMDTO : itemObject.getCondimentMDTOS()){
            if (condimentMDTO.getRetailModifiedItemId().equals(id)){
                removeCondiment(condimentMDTO);
                break;
            }
        }
    }

    /**
     * Stores the IDs of the current selections under the current problem type, then clears them.
     */
    public void removeAllCondiments(){
        List<Long> ids = new ArrayList<>();
        for (CondimentMDTO condimentMDTO : condimentMDTOS){
            ids.add(condimentMDTO.getRetailModifiedItemId());
        }
        // Overwrites any list already saved for this problem type; call this before changing the
        // type so the picks are filed under the old one.
        storedCondimentSelections.put(condimentProblemType, ids);
        condimentMDTOS.clear();
    }
    //endregion

    //region Item Object
    @NonNull
    public ItemObject getItemObject() {
        return itemObject;
    }
    //endregion

    //region Problem Type
    public void setCondimentProblemType(CondimentProblemType condimentProblemType, String problemTypeText) {
        this.condimentProblemType = condimentProblemType;
        this.problemTypeText = problemTypeText;
    }

    public void removeCondimentProblemType(){
        this.condimentProblemType = null;
        this.problemTypeText = null;
    }

    public String getProblemTypeText(){
        return problemTypeText;
    }

    /**
     * A quality-issue claim needs at least one quality issue. Every other type, including no type
     * at all, needs at least one selected condiment.
     */
    public boolean isComplete(){
        if (condimentProblemType != null && condimentProblemType.equals(CondimentProblemType.QUALITY_ISSUE)) {
            return qualityIssues != null && !qualityIssues.isEmpty();
        }
        return !condimentMDTOS.isEmpty();
    }
    //endregion

    //region Quality Issues
    public void addQualityIssue(String qualityIssue){
        if (qualityIssues == null){
            qualityIssues = new ArrayList<>();
        }
        qualityIssues.add(qualityIssue);
    }

    public List<String> getQualityIssues() {
        return qualityIssues;
    }

    /**
     * Same join-and-trim approach as the condiment list, e.g. "Cold, Soggy". An empty or null list
     * returns null.
     */
    public String getQualityIssuesAsCommaSeparatedString(){
        if (qualityIssues != null && !qualityIssues.isEmpty()){
            StringBuilder issueString = new StringBuilder();
            for (String issue : qualityIssues){
                issueString.append(issue).append(", ");
            }
            issueString.delete(issueString.length()-2, issueString.length());
            return issueString.toString();
        }
        return null;
    }

    public void removeQualityIssue(String qualityIssue){
        if (qualityIssues != null){
            qualityIssues.remove(qualityIssue);
        }
    }
    //endregion

    //region Quantity
    public void setQuantity(int quantity) {
        this.quantity = quantity;
        itemObject.setQuantity(quantity);
    }

    //endregion

    //region Stored Selections
    /**
     * Clears the condiment selections, the problem type, the quality issues and all stored selections.
     */
    public void resetToInitialStatus(){
        // removeAllCondiments saves the current picks into the stored map, and the clear at the
        // end discards that entry too, so nothing survives a reset.
        removeAllCondiments();
        problemTypeText = null;
        condimentProblemType = null;
        qualityIssues = new ArrayList<>();
        storedCondimentSelections.clear();
    }

    /**
     * Returns null when nothing was ever saved for that type.
     */
    public List<Long> getStoredCondimentSelections(CondimentProblemType problemType) {
        return storedCondimentSelections.get(problemType);
    }
    //endregion

    //region Parcelable
    public static final Parcelable.Creator<RefundClaimItem> CREATOR = new Parcelable.Creator<RefundClaimItem>() {
        @Override
        public RefundClaimItem createFromParcel(Parcel in) {
            return new RefundClaimItem(in);
        }

        @Override
        public RefundClaimItem[] newArray(int size) {
            return new RefundClaimItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    public RefundClaimItem(Parcel in){
        // API 33 and above use the typed readParcelable overload; older releases use the
        // class-loader-only form.
        if (Build.VERSION.SDK_INT >= 33) {
            itemObject = in.readParcelable(ItemObject.class.getClassLoader(), ItemObject.class);
        } else {
            itemObject = in.readParcelable(ItemObject.class.getClassLoader());
        }
        // An empty string is written when no problem type is set
        String problemType = in.readString();
        if (problemType != null && !problemType.isEmpty()) {
            // valueOf throws IllegalArgumentException if the name matches no constant.
            condimentProblemType = CondimentProblemType.valueOf(problemType);
        } else {
            condimentProblemType = null;
        }
        problemTypeText = in.readString();
        condimentMDTOS = in.readArrayList(CondimentMDTO.class.getClassLoader());
        quantity = in.readInt();
        // Unchecked cast of the map that writeSerializable stored; the enum keys and Long lists
        // serialize by default.
        storedCondimentSelections = (HashMap<CondimentProblemType, List<Long>>) in.readSerializable();
        qualityIssues = in.createStringArrayList();
    }

    /**
     * The write order must match the Parcel constructor: item, problem type, problem text,
     * condiments, quantity, stored selections, quality issues.
     */
    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeParcelable(itemObject, flags);
        if (condimentProblemType != null) {
            dest.writeString(condimentProblemType.name());
        } else {
            // Writing "" instead of null keeps the field present; the reader maps "" back to null.
            dest.writeString("");
        }
        dest.writeString(problemTypeText);
        dest.writeList(condimentMDTOS);
        dest.writeInt(quantity);
        dest.writeSerializable(storedCondimentSelections);
        dest.writeStringList(qualityIssues);

    }
    //endregion

    //region Helpers
    public RefundClaimItemMDTO toRefundClaimItemMDTO(){
        // Fields are copied from the item and quantity. Condiment ids are attached only for
        // MISSING_ITEMS or INCORRECT_ITEMS, so other types send no condiment ids.
        RefundClaimItemMDTO refundClaimItemMDTO = new RefundClaimItemMDTO();
        refundClaimItemMDTO.setRetailModifiedItemId(itemObject.getItemId());
        refundClaimItemMDTO.setQuantity(quantity);
        refundClaimItemMDTO.setQualityIssues(qualityIssues);
        refundClaimItemMDTO.setLineNumber(itemObject.getLineNumber());

        if (condimentProblemType != null){
            if (condimentProblemType.equals(CondimentProblemType.MISSING_ITEMS)) {
                refundClaimItemMDTO.setMissingCondimentIds(getCondimentIds());
            } else if (condimentProblemType.equals(CondimentProblemType.INCORRECT_ITEMS)){
                refundClaimItemMDTO.setIncorrectCondimentIds(getCondimentIds());
            }
        }
        return refundClaimItemMDTO;
    }
    //endregion

    //region Enum
    public enum CondimentProblemType {
        MISSING_ITEMS("Missing Items"),
        INCORRECT_ITEMS("Incorrect Items"),
        QUALITY_ISSUE("Quality Issue"),
        DID_NOT_RECEIVE_ORDER("Did Not Receive Order"),
        UNABLE_TO_PICK_UP("Unable To Pick Up"),
        CANNOT_CANCEL("Cannot Cancel");

        private final String value;

        CondimentProblemType(String value) {
            this.value = value;
        }
    }
    //endregion
}
