package com.veldaro.consumermobile.order.data;

/**
 * The order bag that OrderBagViewModel publishes: the number of items in it.
 */
public class OrderBag {

    private int count;

    public void setCount(int count) {
        this.count = count;
    }
}
