/*
 * Keeps one OrderBag in LiveData, created on the first getLiveDataOrderBag call; setCount changes
 * that same object and sets it again so observers are notified.
 */
package com.veldaro.consumermobile.order.ui.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.veldaro.consumermobile.order.data.OrderBag;

public class OrderBagViewModel extends ViewModel {

    private MutableLiveData<OrderBag> orderBagMutableLiveData;
    private OrderBag orderBag;

    public MutableLiveData<OrderBag> getLiveDataOrderBag() {
        if (orderBagMutableLiveData == null) {
            orderBagMutableLiveData = new MutableLiveData<>();
            orderBagMutableLiveData.setValue(new OrderBag());
            orderBag = orderBagMutableLiveData.getValue();
        }

        return orderBagMutableLiveData;
    }

    /**
     * Needs getLiveDataOrderBag to have been called first, since both fields stay null until then.
     */
    public void setCount(int count) {
        orderBag.setCount(count);
        orderBagMutableLiveData.setValue(orderBag);
    }

}
