package com.pridatec.chienyun.distribution.entity;

public class ConfirmInfo {
    /** A goods row of an order's details: the same fields as an order's goods. */
    public static class DataBean extends OrderForm.Goods {
    }
}
