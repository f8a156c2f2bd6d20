/*
 * Data holder for an order details answer: an int status and a Data block whose goods rows reuse
 * the order goods shape.
 */
package com.pridatec.chienyun.distribution.entity;

import java.util.List;

/** The answer of /order/details. */
public class OrderDetailsInfo {
    private int sta;
    private Data data;

    public int getSta() {
        return sta;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        private String peisongtime;
        private String fapiaotaitou;
        private String shouhuoren;
        private String phone;
        private String address;
        /**
         * ConfirmInfo.DataBean extends OrderForm.Goods, so this list can go straight to
         * OrderCAdapter, which shows the same rows as an order.
         */
        private List<ConfirmInfo.DataBean> goods;
        private String youhuijuan;
        /**
         * Amounts are kept as the strings received, so any arithmetic on them needs parsing first.
         */
        private String price;
        private String zhifujine;

        public String getPeisongtime() {
            return peisongtime;
        }

        public String getFapiaotaitou() {
            return fapiaotaitou;
        }

        public String getShouhuoren() {
            return shouhuoren;
        }

        public String getPhone() {
            return phone;
        }

        public String getAddress() {
            return address;
        }

        public List<ConfirmInfo.DataBean> getGoods() {
            return goods;
        }

        /** Null when the order used no coupon. */
        public String getYouhuijuan() {
            return youhuijuan;
        }

        public String getPrice() {
            return price;
        }

        public String getZhifujine() {
            return zhifujine;
        }
    }
}
