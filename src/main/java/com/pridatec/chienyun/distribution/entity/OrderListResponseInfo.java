/*
 * Holds the orders of an order list answer as OrderForm items.
 */
package com.pridatec.chienyun.distribution.entity;

import java.util.List;

public class OrderListResponseInfo {
    private List<OrderForm> data;

    public List<OrderForm> getData() {
        return data;
    }
}
