package com.pridatec.chienyun.distribution.utils;

public class JsonPraise {
    /** The object that the JSON text holds, or null when the text does not parse into it. */
    public static <T> T optObj(String json, Class<T> type) {
        try {
            return com.pridatec.mclibrary.utils.JsonPraise.jsonToObj(json, type);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
