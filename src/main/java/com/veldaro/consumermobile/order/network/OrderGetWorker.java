package com.veldaro.consumermobile.order.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.OrderNetworkManager;
import com.veldaro.consumermobile.common.network.mbff.PumpAndPayNetworkManager;
import com.veldaro.consumermobile.common.util.Analytics;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.order.data.ElvetroOrderStatus;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum;
import com.veldaro.consumermobile.order.data.OrderInterface;
import com.veldaro.consumermobile.order.data.OrderTypeEnum;
import com.veldaro.consumermobile.pay.data.PaymentMethod;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.util.ArrayList;
import java.util.List;

/**
 * Class designed for network call to get order by order number
 */
public class OrderGetWorker  extends BaseGetOrderWorker {

    /**
     * This key is stored as a String in the input but as an int in the output. Readers must use
     * getString on the input and getInt on the output.
     */
    public static final String EXTRA_ORDER_NUMBER = "com.veldaro.consumermobile.workers.GetOrderWorker.ORDER_NUMBER";
    private static final String EXTRA_ORDER_TYPE = "com.veldaro.consumermobile.workers.GetOrderWorker.EXTRA_ORDER_TYPE";
    private static final String EXTRA_UPDATE_BALANCE = "com.veldaro.consumermobile.workers.GetOrderWorker.EXTRA_UPDATE_BALANCE";

    /**
     * Create the constructor for this Worker
     *
     * @param context      the Context of the Worker
     * @param workerParams  the WorkerParameters of the Worker
     */
    public OrderGetWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private static Data createInputData( OrderTypeEnum orderType, String orderNumber) {
        Data.Builder builder = new Data.Builder();
        builder.putString(EXTRA_ORDER_NUMBER,orderNumber);
        // The stored value is the enum's getValue() string, because doWork compares against
        // getValue() strings.
        builder.putString(EXTRA_ORDER_TYPE,orderType.getValue());

        return builder.build();
    }

    /**
     * OrderType is important so we know what API to hit
     * @param orderType the type of the order we are getting
     * @return the One Time work request to place in the WorkManager
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context, OrderTypeEnum orderType, String orderNumber) {
        return new OneTimeWorkRequest.Builder(OrderGetWorker.class)
                .setInputData(createInputData( orderType, orderNumber))
                .addTag(getTag())
                .build();
    }

    /**
     *
     * @return       the "tag" to associate with this worker
     */
    public static String getTag(){
         // This fixed tag is not the class name. Any other worker using "OrderWorker" is observed
         // or cancelled together with this one.
         return "OrderWorker";
    }


    @NonNull
    @Override
    public Result doWork() {
        String authToken =  getAuthTokenFromInputData();
        String orderNumber = getInputData().getString(EXTRA_ORDER_NUMBER);
        String orderType =  getInputData().getString(EXTRA_ORDER_TYPE);


        //ensure that all data fields inputData is valid and present.
        if(authToken != null && orderNumber != null && orderType != null) {

            try {

                //we need to send the delivery order type as ANYWHERE
                if(orderType.equals(OrderTypeEnum.DELIVERY.getValue())){
                    // Delivery is swapped for ANYWHERE's constant name, not its getValue(). The
                    // swap runs before the pump check, so delivery never reaches the pump path.
                    orderType = OrderTypeEnum.ANYWHERE.name();
                }
                OrderMDTO orderDto;

                //for PUMP and Pay orders we need to call something different
                if(orderType.equals(OrderTypeEnum.PUMP_AND_PAY.getValue()) ){
                    // Pump-and-pay orders keep the order number as a String. No numeric parse
                    // happens on this path.
                    orderDto = PumpAndPayNetworkManager.getPumpOrder(getApplicationContext(),authToken,orderNumber).getOrder();

                }else{
                    // The order number must be numeric here. parseInt throws
                    // NumberFormatException, which the ApiException handler below does not catch.
                    orderDto = OrderNetworkManager.getOrder(getApplicationContext(),authToken,orderType,Integer.parseInt(orderNumber));
                }

                if(orderDto != null) {

                    Order order = new Order(orderDto);

                    //If the order is elvetro or drive thru, this will add an entry into shared prefs to handle the Elvetro Order Status Cards
                    if(order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.ELVETRO) || order.getPickupLocation().equals(OrderInterface.PickupLocationEnum.DRIVE_THRU)) {
                        // valueOf throws IllegalArgumentException unless the elvetro status
                        // string exactly matches a constant name in OrderDetailsStatusEnum.
                        OrderDetailsStatusEnum statusEnum = OrderDetailsStatusEnum.valueOf(orderDto.getElvetroStatus());
                        ElvetroOrderStatus elvetroOrderStatus = new ElvetroOrderStatus(order.getStoreNumber(), order.getOrderNumber(), statusEnum, order.getPickupLocation());
                        PreferenceObjectWriter.putElvetroOrderStatus(getApplicationContext(), elvetroOrderStatus);
                    }

                    //add the order to preferences for future reference to avoid extra network call
                    PreferenceObjectWriter.putAnywhereOrder(getApplicationContext(),order);

                    //check to see if this is an order to report to GA as well
                    List<Integer> ordersToReport = PreferenceObjectWriter.getOrderToReportList(getApplicationContext());
                    // A missing list is treated as empty, so no event is sent.
                    if(ordersToReport == null){
                        ordersToReport = new ArrayList<>();
                    }
                   if(ordersToReport.contains(order.getOrderNumber())){
                        Analytics.PURCHASE_ARGUMENT_VALUES purchaseType = Analytics.PURCHASE_ARGUMENT_VALUES.IN_STORE;
                        //purchase type stays IN_STORE unless the order is paid online
                        if(order.getPaymentMode().equals(OrderInterface.PaymentModeEnum.PAY_ONLINE)){ //if we are paying online done in app
                            purchaseType = Analytics.PURCHASE_ARGUMENT_VALUES.PAY_ABOVE;
                        }
                        // The event is sent before the order is removed from the list. Removing it
                        // afterwards means later fetches of the same order do not report again.
                        Analytics.sendPurchaseEvent(getApplicationContext(),order, purchaseType);

                       //remove this from the list of orders to report.
                       ordersToReport.remove(Integer.valueOf(order.getOrderNumber()));
                       PreferenceObjectWriter.putOrderToReportList(getApplicationContext(), ordersToReport);

                       //Add a pref for when this order is associated with GPAY
                       if(order.getPaymentType() != null && order.getPaymentType().equals(PaymentMethod.PaymentMethodTypeEnum.GOOGLE_PAY)) {
                           PreferenceObjectWriter.putGooglePayUsedLast(getApplicationContext(), true);
                       }else {
                           PreferenceObjectWriter.putGooglePayUsedLast(getApplicationContext(), false);
                       }
                   }

                    // The order number is returned under the same key as the input, but as an int
                    // parsed from the order.
                    return returnResultSuccess(createBuilder().putInt(EXTRA_ORDER_NUMBER, order.getOrderNumber()).build());

                } else {
                    return returnResultFailure(createFailureOutputDataBuilder("ORDER DTO Was null after network call"));
                }

            } catch (ApiException e) {
                return returnResultFailure(createFailureOutputDataBuilder(e));
            }



        } else {
            return returnResultFailure(createFailureOutputDataBuilder("Get Order missing Required fields, Order Number. Auth Token and/or UserId were missing"));
        }
    }

    @Override
    public String getAnalyticsName() {
        return null;
    }
}
