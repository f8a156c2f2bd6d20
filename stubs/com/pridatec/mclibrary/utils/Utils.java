/* Stand-in for the maker's helper library (not served): the small helpers the app calls. */
package com.pridatec.mclibrary.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.webkit.MimeTypeMap;
import android.widget.TextView;

import java.io.File;
import java.util.Locale;

public class Utils {
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    /** The file name at the end of a URL. */
    public static String getLocalName(String url) {
        return url.substring(url.lastIndexOf('/') + 1);
    }

    /** Opens the file with the app that views its type; an .apk goes to the package installer. */
    public static void openFile(Context context, File file) {
        String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName()).toLowerCase(Locale.ROOT);
        String type = "apk".equals(extension) ? "application/vnd.android.package-archive"
                : MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    /** A mainland China mobile number: 11 digits, 1 and then a network digit. */
    public static boolean isMobileNO(String number) {
        return number != null && number.matches("1[3-9]\\d{9}");
    }
}
