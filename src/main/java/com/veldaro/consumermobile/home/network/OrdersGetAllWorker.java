package com.veldaro.consumermobile.home.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkerParameters;

import com.veldaro.consumermobile.common.network.mbff.OrderNetworkManager;
import com.veldaro.consumermobile.common.network.mbff.PumpAndPayNetworkManager;
import com.veldaro.consumermobile.common.util.sharedpref.PreferenceObjectWriter;
import com.veldaro.consumermobile.model.order.PumpAndPayOrder;
import com.veldaro.consumermobile.order.data.Order;
import com.veldaro.consumermobile.order.data.OrderDetailsStatusEnum;
import com.veldaro.consumermobile.order.network.BaseGetOrderWorker;
import com.veldaro.consumermobile.pump.data.PumpAndPaySession;
import com.veldaro.mbff.dto.OrderMDTO;
import com.veldaro.mbff.dto.PumpAndPayOrderMDTO;
import com.veldaro.mbff.invoker.ApiException;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Worker to retrieve all the stored orders from the MBFF.
 */
public class OrdersGetAllWorker extends BaseGetOrderWorker {
    private static final int PUMP_ORDER_VALID_TIME = 30;
    /**
     * Minutes an MPOS order stays listed after its order time.
     */
    private static final int MPOS_ORDER_VALID_TIME = 10;

    /**
     * Create a OneTimeWorkRequest to perform the work of retrieving all stored orders.
     *
     * @param context A {@link Context}
     * @return A OneTimeWorkRequest to perform the work.
     */
    public static OneTimeWorkRequest getOneTimeWorkRequest(Context context) {
        return new OneTimeWorkRequest.Builder(OrdersGetAllWorker.class)
                .addTag(getTag())
                .build();
    }

    /**
     * Gets the tag to be used for the WorkManager request.
     *
     * @return The tag as a String.
     */
    public static String getTag() {
        return "OrdersWorker";
    }

    /**
     * Instantiates a new OrdersGetAllWorker.
     *
     * @param context      The application {@link Context}
     * @param workerParams Parameters to setup the internal state of this worker
     */
    public OrdersGetAllWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * Method to actually perform the async work. Method is run on background thread.
     *
     * @return the {@link Result} of the work
     */
    @NonNull
    @Override
    public Result doWork() {
        int userId = getUserIdFromInputData();
        String authToken = getAuthTokenFromInputData();
        // A user id of -1 means it was absent from the input.
        if (userId == -1 || authToken == null) {
            return returnResultFailure(createFailureOutputDataBuilder("GetOrdersWorker missing Required fields Auth Token and/or UserId were missing"));
        }
        // Pump and Pay Sync
        try {
            List<PumpAndPayOrderMDTO> listMdtoSessions = PumpAndPayNetworkManager.getPumpOrders(getApplicationContext(), authToken);

            List<PumpAndPayOrder> orderList = new ArrayList<>();
            boolean isActiveSession = false;
            for (PumpAndPayOrderMDTO sessionOrder : listMdtoSessions) {
                if (sessionOrder != null) {
                    // Each listed session is fetched again by id, so N sessions cost N + 1
                    // requests.
                    PumpAndPayOrderMDTO pumpOrder = PumpAndPayNetworkManager.getPumpOrder(getApplicationContext(), authToken, sessionOrder.getSessionId());
                    if (pumpOrder != null) {
                        PumpAndPayOrder pumpAndPayOrder = new PumpAndPayOrder(pumpOrder);
                        // Failed and cancelled orders are neither stored nor counted as an active
                        // session.
                        if (pumpAndPayOrder.getStatus() != OrderDetailsStatusEnum.FAILED && pumpAndPayOrder.getStatus() != OrderDetailsStatusEnum.CANCELLED) {
                            if (pumpAndPayOrder.isActiveSession()) {
                                isActiveSession = true;
                                PumpAndPaySession activeSession = PreferenceObjectWriter.getPumpSession(getApplicationContext());
                                if (activeSession != null) {
                                    //compare stored activeSession's sessionId with the API's sessionId
                                    if (!activeSession.getSessionId().equals(pumpAndPayOrder.getSessionId())) {
                                        PumpAndPaySession newSession = new PumpAndPaySession(getApplicationContext(), pumpAndPayOrder.getSessionId());
                                        PreferenceObjectWriter.putPumpSession(getApplicationContext(), newSession);
                                    }
                                } else if (!pumpAndPayOrder.getStatus().equals(OrderDetailsStatusEnum.COMPLETED)) {
                                    PumpAndPaySession sesh = new PumpAndPaySession(getApplicationContext(), pumpAndPayOrder.getSessionId());
                                    PreferenceObjectWriter.putPumpSession(getApplicationContext(), sesh);
                                }
                            }
                            orderList.add(pumpAndPayOrder);
                        }
                    }
                }
            }
            // Read again after the loop, since the loop may have stored a new session.
            PumpAndPaySession activeSession = PreferenceObjectWriter.getPumpSession(getApplicationContext());
            if (!isActiveSession && (activeSession != null)) {
                //no active session was found, so the stored one is cleared.
                PreferenceObjectWriter.deletePumpSession(getApplicationContext(), activeSession.getSessionId());
            }
            PreferenceObjectWriter.putPumpAndPayOrders(getApplicationContext(), orderList);
        } catch (ApiException apiException) {
            PreferenceObjectWriter.putPumpAndPayOrders(getApplicationContext(), null);
        }

        // get all orders by orderType
        try {
            // Both lists are fetched before anything is written. If either call throws, neither
            // MPOS nor Anywhere orders are updated.
            List<OrderMDTO> listAnywhereOrderMdtos = OrderNetworkManager.getOrdersByType(getApplicationContext(), "ANYWHERE", authToken);
            List<OrderMDTO> listMposOrderMdtos = OrderNetworkManager.getOrdersByType(getApplicationContext(), "MPOS", authToken);

            List<Order> listMposOrders = new ArrayList<>();
            List<Order> listAnywhereOrders = new ArrayList<>();

            for (OrderMDTO temp : listAnywhereOrderMdtos) {
                listAnywhereOrders.add(new Order(temp));
            }

            // Cutoff example: at 12:30 the cutoff is 12:20. An order at 12:20 is kept because it
            // is not before the cutoff, while one at 12:19 is dropped.
            OffsetDateTime FOL = OffsetDateTime.now().minusMinutes(MPOS_ORDER_VALID_TIME);

            for (OrderMDTO temp : listMposOrderMdtos) {
                if (!temp.getOrderTime().isBefore(FOL)) {
                    listMposOrders.add(new Order(temp));
                }
            }
            PreferenceObjectWriter.putMposOrders(getApplicationContext(), listMposOrders);
            PreferenceObjectWriter.putAnywhereOrders(getApplicationContext(), listAnywhereOrders);
            return returnResultSuccess(null);
        } catch (ApiException apiException) {
            return returnResultFailure(createFailureOutputDataBuilder(apiException));
        }
    }

    /**
     * Gets the a name for this worker for use in Analytics. Generally, this will be something like 'SignUp'.
     *
     * @return the a name for this worker for use in Analytics
     */
    @Override
    public String getAnalyticsName() {
        return null;
    }
}
