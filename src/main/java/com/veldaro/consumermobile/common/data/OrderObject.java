/*
 * Groups the items of one server suborder into a single bag or receipt entry, with its title,
 * total price, transaction and order numbers, and a starting line index. Its items are ItemObjects
 * built from the suborder's ItemMDTOs, and outgoing bag updates number them consecutively from
 * that index. writeToParcel and the Parcel constructor share one field order. Equality and hashing
 * follow the transaction number alone, and clone shares the item list with the original.
 */
package com.veldaro.consumermobile.common.data;

import app.ui.listeners.SavedStateCreator;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.checkout.data.BagItem;
import com.veldaro.consumermobile.checkout.data.CheckoutItem;
import com.veldaro.consumermobile.model.order.ReceiptDisplayItem;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.SuborderMDTO;
import com.veldaro.mbff.dto.UpdateShoppingBagItemMDTO;
import com.veldaro.mbff.dto.UpdateShoppingBagOrderMDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class OrderObject extends BaseParcelable implements CheckoutItem, BagItem, ReceiptDisplayItem, Cloneable {
    public static final Parcelable.Creator<OrderObject> CREATOR = new SavedStateCreator(5);
    private List<ItemObject> itemObjects;
    private String title;
    private boolean isShop;
    private BigDecimal price;
    private int index;
    private int transactionNumber;
    private Long orderNumber;
    private String barcode;

    public OrderObject(Context context, SuborderMDTO suborderMDTO) {
        this(context, suborderMDTO, null);
    }

    /**
     * Reads fields in the same order writeToParcel writes them. Items are rebuilt by the
     * ItemObject class loader into a fresh list.
     */
    public OrderObject(Parcel parcel) {
        this.itemObjects = new ArrayList();
        this.isShop = false;
        this.price = (BigDecimal) parcel.readSerializable();
        parcel.readList(this.itemObjects, ItemObject.class.getClassLoader());
        this.title = parcel.readString();
        this.index = parcel.readInt();
        this.transactionNumber = parcel.readInt();
        this.orderNumber = parcel.readLong();
        this.barcode = parcel.readString();
        this.isShop = readBoolean(parcel);
    }

    public OrderObject(Context context, @NonNull SuborderMDTO suborderMDTO, String barcode) {
        this.itemObjects = new ArrayList();
        this.isShop = false;
        this.price = suborderMDTO.getTotalPrice();
        this.title = suborderMDTO.getTitle();
        this.barcode = barcode;
        // Index is the lowest item line number, capped at 25
        this.index = 25;
        if (suborderMDTO.getItems() != null) {
            for (ItemMDTO itemMDTO : suborderMDTO.getItems()) {
                this.itemObjects.add(new ItemObject(itemMDTO));
                if (itemMDTO.getLineNumber() != null && itemMDTO.getLineNumber().intValue() < this.index) {
                    this.index = itemMDTO.getLineNumber().intValue();
                }
            }
        }
        this.orderNumber = suborderMDTO.getOrderNumber();
        this.transactionNumber = suborderMDTO.getTransactionNumber();
        // An order number of zero marks a shop order. The field is unboxed here, so the suborder
        // must supply an order number.
        this.isShop = this.orderNumber.longValue() == 0;
        // Only shop orders titled exactly "MTO Order" are renamed, through the order_name string
        // resource.
        if (this.isShop && suborderMDTO.getTitle() != null && suborderMDTO.getTitle().equals("MTO Order")) {
            // Title shows the last three digits of the transaction number
            String transactionDigits = String.valueOf(suborderMDTO.getTransactionNumber());
            // For example, transaction 123456 gives "456", while 7 is zero-padded to "007".
            if (transactionDigits.length() >= 3) {
                this.title = String.format(Locale.getDefault(), context.getString(R.string.order_name), transactionDigits.substring(transactionDigits.length() - 3));
            } else {
                this.title = String.format(Locale.getDefault(), context.getString(R.string.order_name), String.format(Locale.getDefault(), "%03d", Integer.valueOf(this.transactionNumber)));
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Compares only transaction numbers, so two suborders with the same transaction are
        // treated as one entry.
        return Integer.valueOf(this.transactionNumber).equals(((OrderObject) obj).getTransactionNumber());
    }

    @Override
    public int hashCode() {
        return Integer.valueOf(this.transactionNumber).hashCode();
    }

    public UpdateShoppingBagOrderMDTO getAsUpdateShoppingBagOrder() {
        UpdateShoppingBagOrderMDTO updateShoppingBagOrderMDTO = new UpdateShoppingBagOrderMDTO();
        ArrayList items = new ArrayList();
        Iterator<ItemObject> it = this.itemObjects.iterator();
        int i = 0;
        while (it.hasNext()) {
            items.add(it.next().getAsUpdateShoppingBagItem(Integer.valueOf(this.index + i)));
            i++;
        }
        updateShoppingBagOrderMDTO.setItems(items);
        updateShoppingBagOrderMDTO.setOrderNumber(this.orderNumber);
        updateShoppingBagOrderMDTO.setTransactionNumber(this.transactionNumber);
        return updateShoppingBagOrderMDTO;
    }

    @Override
    public List<UpdateShoppingBagItemMDTO> getBagItems() {
        ArrayList bagItems = new ArrayList();
        int i = 0;
        for (ItemObject itemObject : getItems()) {
            UpdateShoppingBagItemMDTO updateShoppingBagItemMDTO = new UpdateShoppingBagItemMDTO();
            updateShoppingBagItemMDTO.setLineNumber(Integer.valueOf(this.index + i));
            i++;
            updateShoppingBagItemMDTO.setRetailModifiedItemId(itemObject.getItemId());
            updateShoppingBagItemMDTO.setQuantity(Integer.valueOf(Math.round(itemObject.getQuantity())));
            bagItems.add(updateShoppingBagItemMDTO);
        }
        return bagItems;
    }

    public String getBarcode() {
        return this.barcode;
    }

    @Override
    public int getIndex() {
        return this.index;
    }

    public List<ItemObject> getItems() {
        return this.itemObjects;
    }

    @Override
    public int getLength() {
        return getItems().size();
    }

    @Override
    public String getName() {
        return this.title;
    }

    public Long getOrderNumber() {
        return this.orderNumber;
    }

    public BigDecimal getPrice() {
        return this.price;
    }

    /**
     * The context is not used. The title was already formatted in the constructor.
     */
    public String getTitle(Context context) {
        return this.title;
    }

    public int getTransactionNumber() {
        return this.transactionNumber;
    }

    @Override
    public int getType() {
        // Identifies this entry as an order. ItemObject returns 1.
        return 0;
    }

    public boolean isShop() {
        return this.isShop;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    /**
     * Stores the given list reference as is. Any later changes to that list show up in this order.
     */
    public void setItems(List<ItemObject> itemObjects) {
        this.itemObjects = itemObjects;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeSerializable(this.price);
        parcel.writeList(this.itemObjects);
        parcel.writeString(this.title);
        parcel.writeInt(this.index);
        parcel.writeInt(this.transactionNumber);
        parcel.writeLong(this.orderNumber.longValue());
        parcel.writeString(this.barcode);
        writeBoolean(parcel, this.isShop);
    }

    @Override
    @NonNull
    public OrderObject clone() {
        try {
            OrderObject orderObject = (OrderObject) super.clone();
            orderObject.price = this.price;
            orderObject.itemObjects = this.itemObjects;
            orderObject.title = this.title;
            orderObject.index = this.index;
            orderObject.transactionNumber = this.transactionNumber;
            orderObject.orderNumber = this.orderNumber;
            orderObject.barcode = this.barcode;
            orderObject.isShop = this.isShop;
            return orderObject;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError();
        }
    }
}
