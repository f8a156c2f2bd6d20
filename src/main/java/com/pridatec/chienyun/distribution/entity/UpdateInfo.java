package com.pridatec.chienyun.distribution.entity;

/** The answer of /index/peisong_banbenhao. */
public class UpdateInfo {
    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {
        private int banbenhao;
        private String link;

        /** The newest version code. */
        public int getBanbenhao() {
            return banbenhao;
        }

        /** Where its package is. */
        public String getLink() {
            return link;
        }
    }
}
