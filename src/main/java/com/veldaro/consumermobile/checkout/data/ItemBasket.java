/*
 * Session-scoped shopping basket that holds loose items and whole orders, each stamped with a
 * running index, with a cap of 25 units in total. Adds and removes that change the basket persist
 * it through updateSharedPrefs, which also assigns a new random basketHash. A server response
 * stored with setUpdatedShoppingBag takes the place of the local total and supplies the sorted
 * updated view. isUpdated compares that response's hash with the current basketHash to tell
 * whether the response still matches the basket. The basket is Parcelable, so writeToParcel and
 * the Parcel constructor must use the same field order.
 */
package com.veldaro.consumermobile.checkout.data;

import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.veldaro.consumermobile.common.data.BaseParcelable;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.NumberFormatUtil;
import com.veldaro.consumermobile.common.util.dtocomparators.ItemComparator;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.jalsatix.AnalyticsSessionExpiredItem;
import com.veldaro.consumermobile.model.jalsatix.UpdatedShoppingBag;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.SuborderMDTO;
import com.veldaro.mbff.dto.UpdateShoppingBagItemMDTO;
import com.veldaro.mbff.dto.UpdateShoppingBagMDTO;
import com.veldaro.mbff.dto.UpdateShoppingBagOrderMDTO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import adapters.ActionCardTypeAdapter;

public class ItemBasket extends BaseParcelable {

  /**
   * Cap on the summed rounded quantities of all loose items and order items, as counted by
   * getSize.
   */
  public static final int MAX_CART_SIZE = 25;
  public static final Parcelable.Creator<ItemBasket> CREATOR = new ActionCardTypeAdapter(12);
  private final List<ItemObject> items = new ArrayList<>();
  private final List<OrderObject> orders = new ArrayList<>();
  private final String session;
  /**
   * Index for the next entry. A loose item takes one slot and an order takes one slot per item it
   * contains.
   */
  private int nextIndex = 1;
  /**
   * Regenerated on each persisted change; it stays null until the first one.
   */
  private String basketHash = null;
  /**
   * Last server view of the bag. When it is set and carries a total, getTotal returns that total
   * instead of the local sum.
   */
  private UpdatedShoppingBag updatedShoppingBag = null;

  public ItemBasket (@NonNull final String session) {
    this.session = session;
  }

  /**
   * Reads fields in exactly the order writeToParcel writes them: items, session, orders,
   * nextIndex, basketHash, updatedShoppingBag.
   */
  public ItemBasket(Parcel parcel) {
    parcel.readList(this.items, ItemObject.class.getClassLoader());
    this.session = parcel.readString();
    parcel.readList(this.orders, OrderObject.class.getClassLoader());
    this.nextIndex = parcel.readInt();
    this.basketHash = parcel.readString();
    // API 33 added the type-checked readParcelable overload; older versions use the untyped one.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
      this.updatedShoppingBag = parcel.readParcelable(UpdatedShoppingBag.class.getClassLoader(),
          UpdatedShoppingBag.class);
    } else {
      this.updatedShoppingBag = parcel.readParcelable(UpdatedShoppingBag.class.getClassLoader());
    }
  }

  public void addItem(@NonNull final Context context, @NonNull final ItemObject item) {
    // A fractional quantity is rounded to an int with Math.round, so 2.5 becomes 3.
    addItem(context, item, Math.round(item.getQuantity()), null);
  }

  public interface BasketActionInterface {
    void onItemAdded(@NonNull Context context, @NonNull String itemName, int quantity);

    void onItemNotAdded();
  }

  public void addItem(@NonNull final Context context,
                      @NonNull final ItemObject item,
                      @Nullable final BasketActionInterface bai
  ) {
    addItem(context, item, Math.round(item.getQuantity()), bai);
  }

  public boolean addOrder(@NonNull final Context context, @NonNull final OrderObject order) {
    OrderObject oo = getOrderFromBasket(order);
    if (oo == null) {
      // A new order takes the next index and advances it by its item count. For example, nextIndex
      // 4 and a 3-item order give the order index 4 and move nextIndex to 7. An order equal to one
      // already present is rejected and nothing is persisted.
      order.setIndex(this.nextIndex);
      this.nextIndex += order.getItems().size();
      this.orders.add(order);
      updateSharedPrefs(context);
      return true;
    }
    return false;
  }

  public void addItem(@NonNull final Context context,
                      @NonNull final ItemObject item,
                      final int quantity
  ) {
    addItem(context, item, quantity, null);
  }

  public void addItem(@NonNull final Context context,
                      @NonNull final ItemObject item,
                      final int quantity,
                      @Nullable final BasketActionInterface bai
  ) {
    // The cap is checked before the lookup, so merging into an existing item is limited the same
    // way as a new add. For example, 20 units held plus quantity 6 gives 26 > 25, so nothing
    // changes and onItemNotAdded fires.
    boolean canAddQuantity = canAddQuantity(quantity);
    if (canAddQuantity) {
      ItemObject io = getItemFromBasket(item);
      if (io == null) {
        // A new item gets the next index, and the requested quantity overwrites whatever quantity
        // it carried. A matching item only has its quantity increased and keeps its index.
        item.setIndex(this.nextIndex);
        item.setQuantity(quantity);
        this.nextIndex += 1;
        this.items.add(item);
      } else {
        io.setQuantity(io.getQuantity() + quantity);
      }
      updateSharedPrefs(context);
    }

    // The callback fires after persistence; a rejected add persists nothing.
    if (bai != null) {
      if (canAddQuantity) {
        bai.onItemAdded(context, item.getName(), quantity);
      } else {
        bai.onItemNotAdded();
      }
    }
  }

  public boolean canAddQuantity(final int quantity) {
    // The bound is inclusive, so 20 units plus quantity 5 passes.
    return getSize() + quantity <= MAX_CART_SIZE;
  }

  @Override
  public int describeContents() {
    return 0;
  }

  public List<AnalyticsSessionExpiredItem> getAnalyticsItems() {
    List<AnalyticsSessionExpiredItem> analyticsSessionExpiredItems = new ArrayList<>();
    // Loose items come first in the list, then each order's items in order.
    for (ItemObject item : this.items) {
      analyticsSessionExpiredItems.add(item.getAsSessionExpiredItem());
    }
    for (OrderObject o : this.orders) {
      for (ItemObject item : o.getItems()) {
        analyticsSessionExpiredItems.add(item.getAsSessionExpiredItem());
      }
    }
    return analyticsSessionExpiredItems;
  }

  public List<BagItem> getBagItems(@NonNull final Context context) {
    List<BagItem> basketList = new ArrayList<>();
    basketList.addAll(this.items);
    basketList.addAll(this.orders);
    // Items and orders share the BagItem type, so a single comparator sorts them together.
    basketList.sort(new ItemComparator());
    return basketList;
  }

  public String getBasketHash() {
    return basketHash;
  }

  public String getFormattedTotal() {
    return NumberFormatUtil.formatCurrency(getTotal());
  }

  /**
   * Matching uses ItemObject.equals. It returns the stored instance rather than the argument, or
   * null when nothing matches.
   */
  public ItemObject getItemFromBasket(@NonNull final ItemObject I) {
    for (ItemObject io : this.items) {
      if (io.equals(I)) {
        return io;
      }
    }
    return null;
  }

  //used for getting the basket ItemObject that corresponds to an UpdatedShoppingBag ItemMDTO
  public ItemObject getItemObjectForUpdatedBagItem(@NonNull final ItemMDTO I) {
    for (ItemObject io : this.items) {
      // Links a basket item to a DTO by comparing the basket item id with the DTO's retail
      // modified item id. The first match wins, and it returns null when none matches.
      if (io.getItemId().equals(I.getRetailModifiedItemId())) {
        return io;
      }
    }
    return null;
  }

  public List<ItemObject> getItems() {
    // Returns the live list, so changes made through it skip index upkeep, hash renewal and
    // persistence.
    return this.items;
  }

  public OrderObject getOrderFromBasket(@NonNull final OrderObject order) {
    for (OrderObject o : this.orders) {
      if (o.equals(order)) {
        return o;
      }
    }
    return null;
  }

  public List<OrderObject> getOrders() {
    return this.orders;
  }

  public int getSize() {
    int size = 0;
    for (ItemObject item : this.items) {
      // Counts units, not entries, with each quantity rounded, so an item at 1.6 counts as 2.
      size += Math.round(item.getQuantity());
    }
    for (OrderObject o : this.orders) {
      for (ItemObject oi : o.getItems()) {
        size += Math.round(oi.getQuantity());
      }
    }
    return size;
  }

  public BigDecimal getTotal() {
    // if updatedShoppingBag != null then return updatedShoppingBag.getUpdatedShoppingBag().getTotal()
    if (this.updatedShoppingBag != null
        && this.updatedShoppingBag.getUpdatedShoppingBag() != null
        && this.updatedShoppingBag.getUpdatedShoppingBag().getTotal() != null) {
      return updatedShoppingBag.getUpdatedShoppingBag().getTotal();
    } else {
      // Fallback sum: each loose item's total price plus each order's price, skipping orders that
      // have no price.
      BigDecimal price = BigDecimal.ZERO;
      if (this.items.size() > 0) {
        for (ItemObject item : this.items) {
          price = price.add(item.getTotalPrice());
        }
      }
      if (this.orders.size() > 0) {
        for (OrderObject o : this.orders) {
          if (o.getPrice() != null) {
            price = price.add(o.getPrice());
          }
        }
      }
      return price;
    }
  }

  public UpdateShoppingBagMDTO getUpdateShoppingBagMDTO() {
    UpdateShoppingBagMDTO updateShoppingBagMDTO = new UpdateShoppingBagMDTO();
    List<UpdateShoppingBagItemMDTO> items = new ArrayList<>();
    List<UpdateShoppingBagOrderMDTO> orders = new ArrayList<>();

    for (ItemObject item : this.items) {
      items.add(item.getAsUpdateShoppingBagItem(null));
    }

    for (OrderObject o : this.orders) {
      orders.add(o.getAsUpdateShoppingBagOrder());
    }

    // Empty lists are set as null rather than as empty lists, for both items and store orders.
    if (!items.isEmpty()) {
      updateShoppingBagMDTO.setItems(items);
    } else {
      updateShoppingBagMDTO.setItems(null);
    }

    if (!orders.isEmpty()) {
      updateShoppingBagMDTO.setStoreOrders(orders);
    } else {
      updateShoppingBagMDTO.setStoreOrders(null);
    }

    return updateShoppingBagMDTO;
  }

  //if we have UpdatedShoppingBag then build both the items AND order items from it, sorted
  public List<BagItem> getUpdatedSortedBagItems(@NonNull final Context context) {
    List<BagItem> basketList = new ArrayList<>();

    // Without a server bag this returns an empty list, not the local items.
    if (updatedShoppingBag != null && updatedShoppingBag.getUpdatedShoppingBag() != null) {
      if (this.updatedShoppingBag.getUpdatedShoppingBag().getSuborders() != null) {
        for (SuborderMDTO suborder :
            this.updatedShoppingBag.getUpdatedShoppingBag().getSuborders()) {
          // Each suborder becomes a new OrderObject; no local order is reused.
          OrderObject updatedOrder = new OrderObject(context, suborder, null);
          basketList.add(updatedOrder);
        }
      }
      if (this.updatedShoppingBag.getUpdatedShoppingBag().getItems() != null) {
        for (ItemMDTO item : this.updatedShoppingBag.getUpdatedShoppingBag().getItems()) {
          ItemObject existingItem = getItemObjectForUpdatedBagItem(item);
          ItemObject updatedItem = null;
          // A server item that matches a basket entry is built from both the local object and the
          // DTO. An unmatched server item is built from the DTO alone.
          if (existingItem != null) {
            updatedItem = new ItemObject(existingItem, item);
            basketList.add(updatedItem);
          } else {
            updatedItem = new ItemObject(item);
            basketList.add(updatedItem);
          }
        }
      }
    }
    basketList.sort(new ItemComparator());
    return basketList;
  }

  public boolean hasPriceUpdate() {
    if (updatedShoppingBag != null
        && updatedShoppingBag.getUpdatedShoppingBag() != null
        && updatedShoppingBag.getUpdatedShoppingBag().getItems() != null) {
      for (ItemMDTO item : updatedShoppingBag.getUpdatedShoppingBag().getItems()) {
        // getPriceUpdated is a Boolean, so null counts as not updated. One updated item is enough
        // to return true.
        if (item.getPriceUpdated() != null && item.getPriceUpdated()) {
          return true;
        }
      }
    }
    return false;
  }

  public boolean isUpdated() {
    if (this.updatedShoppingBag != null) {
      // True only when the stored response carries the same hash as the current basket, compared
      // ignoring case. Any persisted change after the response renews basketHash and so makes this
      // false.
      return this.updatedShoppingBag.getBasketHash().equalsIgnoreCase(basketHash);
    }
    return false;
  }

  public void removeItem(@NonNull final Context context, @NonNull final ItemObject item) {
    int orderBasketIndex = -1;
    // Only the first equal item is removed.
    for (int i = 0; i < this.items.size(); i++) {
      ItemObject io = this.items.get(i);
      if (io.equals(item)) {
        this.items.remove(i);
        orderBasketIndex = io.getIndex();
        break;
      }
    }

    // If no equal item exists, nothing changes and nothing is persisted.
    if (orderBasketIndex != -1) {
      for (ItemObject io : this.items) {
        // Indexes above the removed one move down by one, so removing the item at index 3 moves an
        // item at index 5 to 4.
        if (io.getIndex() >= orderBasketIndex) {
          io.setIndex(io.getIndex() - 1);
        }
      }
      int numItems = 0;
      for (OrderObject o : this.orders) {
        numItems += o.getItems().size();
        if (o.getIndex() > orderBasketIndex) {
          o.setIndex(o.getIndex() - 1);
        }
      }
      // nextIndex is recounted rather than decremented: loose items plus all order items plus one.
      // For example, 2 items and one 3-item order give 6.
      this.nextIndex = this.items.size() + numItems + 1;
      if (this.nextIndex < 1) {
        this.nextIndex = 1;
      }
      updateSharedPrefs(context);
    }
  }

  public void removeOrder(@NonNull final Context context,
                          @NonNull final OrderObject order,
                          final int storeNumber
  ) {
    int orderBasketIndex = -1;
    int numRemoved = 0;
    for (int i = 0; i < this.orders.size(); i++) {
      OrderObject o = this.orders.get(i);
      // Only the first equal order is handled.
      if (o.equals(order)) {
        // Analytics are sent before removal. A missing order number is reported as -1, and
        // storeNumber is used only for analytics.
        if (o.isShop()) {
          Analytics.sendShopOrderRemoved(context, o.getBarcode(),
              o.getItems().size(), o.getPrice() != null ? o.getPrice().floatValue() : 0f, storeNumber);
        } else {
          long orderNumber = o.getOrderNumber() != null ? o.getOrderNumber().longValue() : -1;
          Analytics.sendOnlineOrderRemoved(context, o.getBarcode(), orderNumber,
              o.getItems().size(), o.getPrice() != null ? o.getPrice().floatValue() : 0f, storeNumber);
        }
        // Everything after the removed order shifts down by its item count. For example, removing
        // a 3-item order at index 2 moves an item at index 5 to 2.
        this.orders.remove(i);
        orderBasketIndex = o.getIndex();
        numRemoved = o.getItems().size();
        break;
      }
    }

    if (orderBasketIndex != -1) {
      for (ItemObject io : this.items) {
        if (io.getIndex() >= orderBasketIndex) {
          io.setIndex(io.getIndex() - numRemoved);
        }
      }
      int numItems = 0;
      for (OrderObject o : this.orders) {
        numItems += o.getItems().size();
        if (o.getIndex() > orderBasketIndex) {
          o.setIndex(o.getIndex() - numRemoved);
        }
      }
      this.nextIndex = this.items.size() + numItems + 1;
      if (this.nextIndex < 1) {
        this.nextIndex = 1;
      }
      updateSharedPrefs(context);
    }
  }

  public void setUpdatedShoppingBag(@NonNull final UpdatedShoppingBag updatedShoppingBag) {
    // The response is stored without persisting and without renewing basketHash, so isUpdated can
    // match it.
    this.updatedShoppingBag = updatedShoppingBag;
    // copy each updated item's event onto the matching basket item
    if (updatedShoppingBag.getUpdatedShoppingBag() != null
        && updatedShoppingBag.getUpdatedShoppingBag().getItems() != null
        && !updatedShoppingBag.getUpdatedShoppingBag().getItems().isEmpty()) {
      for (ItemMDTO item : updatedShoppingBag.getUpdatedShoppingBag().getItems()) {
        ItemObject io = getItemObjectForUpdatedBagItem(item);
        if (io != null) {
          io.setItemEventMDTO(item.getItemEvent());
        }
      }
    }
  }

  public void updateItem(@NonNull final Context context,
                         @NonNull final ItemObject item,
                         final float quantity,
                         @Nullable final BasketActionInterface bai
  ) {
    ItemObject ii = getItemFromBasket(item);
    if (ii != null) {
      // The cap is checked against the size without the item's old quantity, and the new quantity
      // replaces the old one. For example, size 20 with this item at 4 and a new quantity of 9
      // gives 16 + 9 = 25, which is allowed.
      float ogQuantity = ii.getQuantity();
      int numTemp = this.getSize() - Math.round(ogQuantity);
      if (numTemp + Math.round(quantity) <= MAX_CART_SIZE) {
        ii.setQuantity(quantity);
        if (bai != null) {
          bai.onItemAdded(context, item.getName(), Math.round(quantity));
        }
      } else {
        if (bai != null) {
          bai.onItemNotAdded();
        }
      }
    } else {
      // A missing item is added with its own quantity, not with the quantity argument.
      addItem(context, item, bai);
    }
    // Persists, and so renews the hash, whether or not the change was accepted.
    updateSharedPrefs(context);
  }

  // replaces each given item in the basket with the given version
  public void updateItemBasket(@NonNull final Context context, @NonNull List<ItemObject> items) {
    for (ItemObject i : items) {
      ItemObject existingItem = getItemFromBasket(i);
      // Removing and then re-adding gives the item a fresh index at nextIndex rather than its old
      // place, and each step persists on its own.
      removeItem(context, existingItem);
      addItem(context, i);
    }
  }

  private void updateSharedPrefs(@NonNull final Context context) {
    // update basketHash to new GUID
    basketHash = UUID.randomUUID().toString();
    // The whole basket is saved under its session key.
    PreferenceObjectWriter.putSessionItemBasket(context, this.session, this);
  }

  @Override
  public void writeToParcel(Parcel dest, int flags) {
    dest.writeList(this.items);
    dest.writeString(this.session);
    dest.writeList(this.orders);
    dest.writeInt(this.nextIndex);
    dest.writeString(this.basketHash);
    // updatedShoppingBag may still be null here; writeParcelable records null, and the Parcel
    // constructor reads it back as null.
    dest.writeParcelable(this.updatedShoppingBag, flags);
  }
}
