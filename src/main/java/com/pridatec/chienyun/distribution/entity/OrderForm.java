/*
 * Data holder for one order: its id, dingdanbianhao, address and goods list, where Goods is the
 * row shape that ConfirmInfo.DataBean extends.
 */
package com.pridatec.chienyun.distribution.entity;

import java.util.List;

/** One order of /peisong/index. */
public class OrderForm {
    private String id;
    private String dingdanbianhao;
    private String address;
    private List<Goods> goods;

    public String getId() {
        return id;
    }

    public String getDingdanbianhao() {
        return dingdanbianhao;
    }

    public String getAddress() {
        return address;
    }

    public List<Goods> getGoods() {
        return goods;
    }

    /**
     * Only getters are offered, so a row cannot be changed once parsed.
     */
    public static class Goods {
        private String pic;
        private String title;
        private String weight;
        private String price;
        /**
         * The only numeric field; price and weight stay strings.
         */
        private int num;

        public String getPic() {
            return pic;
        }

        public String getTitle() {
            return title;
        }

        public String getWeight() {
            return weight;
        }

        public String getPrice() {
            return price;
        }

        public int getNum() {
            return num;
        }
    }
}
