/*
 * Reads the app's versionName from the package manager for the running package.
 */
package com.pridatec.chienyun.distribution.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class Utils {
    /** The manifest's versionName. */
    public static String getVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // If the package manager cannot find the package, callers get an empty string instead
            // of an exception.
            return "";
        }
    }
}
