/*
 * Static wrappers for order endpoints: cancel, check-in, favourites, status and retrieval. Each
 * method builds a new OrderApiClientInterface with the caller's token, obtains a prepared call
 * from getOrderApi and runs it through execute. When a value is returned, the response is read as
 * a class or as a Gson list Type. Failures reach the caller as ApiException.
 */
package com.veldaro.consumermobile.common.network.mbff;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.veldaro.mbff.dto.ElvetroHereMDTO;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.dto.OrderStatusMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class OrderNetworkManager {
    /**
     * String values for order types. getOrdersByType forwards orderType unchanged, with no check
     * against these here.
     */
    public static final String ORDER_TYPE_ANYWHERE = "ANYWHERE";
    public static final String ORDER_TYPE_MPOS = "MPOS";
    public static final String ORDER_TYPE_PUMP = "PUMP";

    /**
     * Order type for retrieval of orders.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface NETWORK_ORDER_TYPE {}

    public static void cancelOrder(Context context, String authToken, long orderId) throws ApiException {
        OrderApiClientInterface apiClientInterface = new OrderApiClientInterface(context, authToken);

        apiClientInterface.execute(context, apiClientInterface.getOrderApi().cancelOrderUsingDELETECall(orderId, null));
    }

    public static void checkIn(Context context, String authToken, long orderNumber, int parkingSpot) throws ApiException {
        OrderApiClientInterface apiClientInterface = new OrderApiClientInterface(context, authToken);
        // The order number is always set; the spot number is set only when one was given.
        ElvetroHereMDTO elvetroHereMDTO = new ElvetroHereMDTO();
        elvetroHereMDTO.setOrderNumber(orderNumber);

        // -1 means no parking spot, so setSpotNumber is skipped and the DTO keeps its default. For
        // example, checkIn(ctx, token, 5001L, -1) sends only the order number.
        if (parkingSpot != -1) {
            elvetroHereMDTO.setSpotNumber(parkingSpot);
        }

        apiClientInterface.execute(context, apiClientInterface.getOrderApi().elvetroHereUsingPutCall(elvetroHereMDTO, null));
    }

    public static void deleteOrderFavorite(Context context, String authToken, int orderId) throws ApiException {
        OrderApiClientInterface apiClientInterface = new OrderApiClientInterface(context, authToken);

        apiClientInterface.execute(context, apiClientInterface.getOrderApi().deleteOrderFavoriteUsingDELETECall(orderId, null));
    }

    public static Integer favoriteOrder(Context context, String authToken, long orderId) throws ApiException {
        OrderApiClientInterface apiClientInterface = new OrderApiClientInterface(context, authToken);

        // The id of the new favourite is read back as an Integer.
        return apiClientInterface.execute(context, apiClientInterface.getOrderApi().addOrderFavoriteUsingPUTCall(orderId, null), Integer.class);
    }

    public static OrderStatusMDTO getElvetroOrderStatus(Context context, String authToken, long orderNumber) throws ApiException {
        OrderApiClientInterface apiClientInterface = new OrderApiClientInterface(context, authToken);

        return apiClientInterface.execute(context, apiClientInterface.getOrderApi().getElvetroOrderStatusUsingGetCall(orderNumber, null), OrderStatusMDTO.class);
    }

    /**
     * The call takes the order number as a String: String.valueOf turns 90210L into "90210". Its
     * other two arguments are null.
     */
    public static OrderMDTO getOrder(Context context, String authToken, String orderType, long orderNumber) throws ApiException {
        OrderApiClientInterface apiClientInterface = new OrderApiClientInterface(context, authToken);

        // OrderGetWorker, the caller, passes the order type and then the order number.
        return apiClientInterface.execute(context, apiClientInterface.getOrderApi().getOrderByOrderNumberUsingGETCall(String.valueOf(orderNumber), null, null), OrderMDTO.class);
    }

    public static List<OrderMDTO> getOrdersByType(Context context, @NETWORK_ORDER_TYPE String orderType, String authToken) throws ApiException {
        OrderApiClientInterface apiClientInterface = new OrderApiClientInterface(context, authToken);

        // As in LoyaltyNetworkManager, TypeToken yields the runtime Type for ArrayList<OrderMDTO>,
        // so execute can return a typed list.
        Type type = TypeToken.getParameterized(ArrayList.class, OrderMDTO.class).getType();
        return apiClientInterface.execute(context, apiClientInterface.getOrderApi().getOrdersUsingGETCall(orderType, null), type);
    }
}
