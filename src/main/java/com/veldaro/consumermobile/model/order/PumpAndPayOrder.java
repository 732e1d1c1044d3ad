/*
 * Order subtype for pay-at-pump sessions. It is built from a PumpAndPayOrderMDTO and keeps the
 * session id, session state and start time. The pump search result's state string drives
 * donePumping, isActiveSession and getPumpStatus. Non-fuel items and suborders from the inherited
 * orderMDTO feed both the receipt-instruction check and the four-step instruction list. Parcelling
 * appends three fields after the superclass data. The search result is not parcelled, so on an
 * unparcelled copy the state-based methods return false or null.
 */
package com.veldaro.consumermobile.model.order;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.veldaro.consumermobile.R;
import com.veldaro.consumermobile.common.data.ItemObject;
import com.veldaro.consumermobile.common.data.OrderObject;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.order.ui.cell.OrderInstructionLineItemCell;
import com.veldaro.mbff.dto.ItemMDTO;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.dto.PumpAndPayOrderMDTO;
import com.veldaro.mbff.dto.PumpOrderSearchResultMDTO;
import com.veldaro.mbff.dto.SuborderMDTO;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import parcel.IndexedParcelableCreator;

public class PumpAndPayOrder extends Order {

	public static final Parcelable.Creator<PumpAndPayOrder> CREATOR = new IndexedParcelableCreator(14);

	private OffsetDateTime startTime;

	private String sessionId;

	private String sessionState;

	// Not written to the parcel, so null after unparcelling
	private PumpOrderSearchResultMDTO pumpOrderSearchResultMDTO;

	public PumpAndPayOrder(@NonNull PumpAndPayOrderMDTO pumpAndPayOrderMDTO) {
		super(pumpAndPayOrderMDTO.getOrder());
		this.pumpOrderSearchResultMDTO = pumpAndPayOrderMDTO.getPumpOrder();
		this.sessionId = pumpAndPayOrderMDTO.getSessionId();
		this.sessionState = pumpAndPayOrderMDTO.getSessionState();
		this.startTime = pumpAndPayOrderMDTO.getCreationTime();
	}

	/**
	 * True only for COMPLETED or FAILED. equals is called on the state string, so the state must
	 * be non-null whenever a search result is present.
	 */
	public boolean donePumping() {
		return this.pumpOrderSearchResultMDTO != null && (this.pumpOrderSearchResultMDTO.getOrderState().equals("COMPLETED")
			|| this.pumpOrderSearchResultMDTO.getOrderState().equals("FAILED"));
	}

	@Override
	public List<OrderInstructionLineItemCell> getOrderInstructionLineItems(Context context, int storeNumber) {
		List<ReceiptDisplayItem> itemObjectList = getNonFuelItems(context);
		List<OrderInstructionLineItemCell> lineItems = new ArrayList<>();

		String itemName = null;
		// The name for step 3 is taken only when the first entry reports type 1. Otherwise step 3
		// uses the no-name string.
		if (!itemObjectList.isEmpty() && itemObjectList.get(0).getType() == 1) {
			itemName = itemObjectList.get(0).getName();
		}
		int itemQuantity = 0;
		// Only ItemObject instances add to the count. For example, two such entries with
		// quantities 2 and 1 give 3.
		for (ReceiptDisplayItem receiptDisplayItem : itemObjectList) {
			if (receiptDisplayItem instanceof ItemObject) {
				itemQuantity += ((ItemObject) receiptDisplayItem).getQuantity();
			}
		}
		OrderInstructionLineItemCell lineItem1 = new OrderInstructionLineItemCell(1, context.getString(R.string.fuel_receipt_instruction_1));
		OrderInstructionLineItemCell lineItem2 = new OrderInstructionLineItemCell(2, context.getString(R.string.fuel_receipt_instruction_2));
		OrderInstructionLineItemCell lineItem3;
		if (itemName != null) {
			// The format receives the quantity and then the name, so the string resource's
			// placeholders must take them in that order. Numbers are formatted for the device's
			// default locale.
			lineItem3 = new OrderInstructionLineItemCell(3, String.format(Locale.getDefault(), context.getString(R.string.fuel_receipt_instruction_3), itemQuantity, itemName));
		} else {
			lineItem3 = new OrderInstructionLineItemCell(3, String.format(Locale.getDefault(), context.getString(R.string.fuel_receipt_instruction_3_no_name), itemQuantity));
		}
		OrderInstructionLineItemCell lineItem4 = new OrderInstructionLineItemCell(4, context.getString(R.string.fuel_receipt_instruction_4));

		// All four steps are always added in order 1 to 4, and step 3 is present even when the
		// quantity is 0.
		lineItems.add(lineItem1);
		lineItems.add(lineItem2);
		lineItems.add(lineItem3);
		lineItems.add(lineItem4);

		return lineItems;
	}

	@Override
	public OrderTypeEnum getOrderType() {
		return OrderTypeEnum.PUMP_AND_PAY;
	}

	public String getPumpStatus() {
		return pumpOrderSearchResultMDTO != null ? pumpOrderSearchResultMDTO.getOrderState() : null;
	}

	private List<ReceiptDisplayItem> getNonFuelItems(Context context) {
		List<ReceiptDisplayItem> itemList = new ArrayList<>();
		// Get items
		if (orderMDTO != null && orderMDTO.getItems() != null && orderMDTO.getItems().size() > 0) {
			for (ItemMDTO item : orderMDTO.getItems()) {
				// An item is kept when its source is missing or differs from the FUEL source's
				// name. This drops fuel lines and keeps items that have no source.
				if (item.getItemSource() == null || !item.getItemSource().equals(ItemObject.ItemSource.FUEL.name())) {
					itemList.add(new ItemObject(item));
				}
			}
		}

		//Get suborders
		if (orderMDTO != null && orderMDTO.getSuborders() != null) {
			// Each non-null suborder becomes an OrderObject with null as its third argument, and
			// null map values are skipped. Suborders follow the map's key iteration order and come
			// after the items.
			for (String key : orderMDTO.getSuborders().keySet()) {
				SuborderMDTO suborderMDTO = orderMDTO.getSuborders().get(key);
				OrderObject orderObject;
				if (suborderMDTO != null) {
					orderObject = new OrderObject(context, suborderMDTO, null);
					itemList.add(orderObject);
				}
			}
		}
		return itemList;
	}

	public String getSessionId() {
		return sessionId;
	}

	public boolean isActiveSession() {
		if (this.pumpOrderSearchResultMDTO == null) {
			return false;
		}
		// Exactly six states count as active: AUTHORIZING_PUMP, PUMP_AUTHORIZED, PUMPING,
		// CAPTURE_RESPONSE_QUEUED, WAITING_SUMMARY and EMPTY. Any other state returns false,
		// including COMPLETED and FAILED. As in donePumping, the state string must be non-null.
		return this.pumpOrderSearchResultMDTO.getOrderState().equals("AUTHORIZING_PUMP") ||
			this.pumpOrderSearchResultMDTO.getOrderState().equals("PUMP_AUTHORIZED") ||
			this.pumpOrderSearchResultMDTO.getOrderState().equals("PUMPING") ||
			this.pumpOrderSearchResultMDTO.getOrderState().equals("CAPTURE_RESPONSE_QUEUED") ||
			this.pumpOrderSearchResultMDTO.getOrderState().equals("WAITING_SUMMARY") ||
			this.pumpOrderSearchResultMDTO.getOrderState().equals("EMPTY");
	}

	@Override
	public boolean shouldInstructionsStartExpanded(Context context) {
		return super.shouldInstructionsStartExpanded(context);
	}

	@Override
	public boolean shouldShowReceiptInstructions(Context context) {
		// Rebuilds the non-fuel list on each call. Instructions show when at least one non-fuel
		// item or suborder exists.
		return !getNonFuelItems(context).isEmpty();
	}

	@Override
	public boolean showReceiptAddressCell() {
		return false;
	}


	@Override
	public void writeToParcel(Parcel out, int flags) {
		// Superclass data must come first, because the Parcel constructor calls super(in) before
		// reading these three fields.
		super.writeToParcel(out, flags);
		out.writeString(sessionId);
		out.writeString(sessionState);
		// startTime is written through Java serialization. A null value reads back as null, and
		// the cast in the Parcel constructor relies on this field being the last one read.
		out.writeSerializable(startTime);
	}

	public PumpAndPayOrder(Parcel in) {
		super(in);
		sessionId = in.readString();
		sessionState = in.readString();
		startTime = (OffsetDateTime) in.readSerializable();
	}

}
