/*
 * Reads and writes the app's settings in one private preferences file: the access token, the saved
 * login and the chosen area. Every value is a string under a fixed key, and the object getters
 * treat a missing key as nothing saved.
 */
package com.pridatec.chienyun.distribution.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridatec.chienyun.distribution.entity.LoginInfo;
import com.pridatec.chienyun.distribution.widget.citypicker.model.AreaModel;

public class SharedPreferencesUtils {
    public static final String ACCESS_TOKEN = "access_token";

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("distribution", Context.MODE_PRIVATE);
    }

    public static String getAccessToken(Context context) {
        return getString(context, ACCESS_TOKEN, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }

    /** A null value removes the key. */
    public static void saveString(Context context, String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after this sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    /** Null clears the saved login. */
    public static void saveUserLogin(LoginInfo info, Context context) {
        saveString(context, "phone", info == null ? null : info.getPhone());
        saveString(context, "pwd", info == null ? null : info.getPwd());
    }

    public static LoginInfo getUserLogin(Context context) {
        String phone = getString(context, "phone", null);
        // The phone decides whether a login exists; a saved phone with no password gives a
        // LoginInfo whose password is null.
        return phone == null ? null : new LoginInfo(phone, getString(context, "pwd", null));
    }

    public static void saveAddress(AreaModel model, Context context) {
        saveString(context, "area_id", model.getId());
        saveString(context, "area_name", model.getName());
    }

    public static AreaModel getAddress(Context context) {
        String id = getString(context, "area_id", null);
        // No area id means no saved area, even if a name is stored.
        if (id == null) {
            return null;
        }
        AreaModel model = new AreaModel();
        model.setId(id);
        model.setName(getString(context, "area_name", null));
        return model;
    }
}
