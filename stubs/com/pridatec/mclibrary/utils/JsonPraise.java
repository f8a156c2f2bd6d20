/* Stand-in for the maker's helper library (not served): JSON text to an object, with gson. */
package com.pridatec.mclibrary.utils;

import com.google.gson.Gson;

public class JsonPraise {
    public static <T> T jsonToObj(String json, Class<T> type) {
        return new Gson().fromJson(json, type);
    }
}
