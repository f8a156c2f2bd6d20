/*
 * Application subclass that publishes itself through a static instance set in onCreate, creates
 * the single LocationService and keeps the user and update info in memory. The token goes through
 * SharedPreferencesUtils and so survives a restart. userInfo and updateInfo are lost when the
 * process ends. setImage reads instance, so it works only after onCreate has run.
 */
package com.pridatec.chienyun.distribution.app;

import android.app.Application;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pridatec.chienyun.distribution.entity.UpdateInfo;
import com.pridatec.chienyun.distribution.entity.UserInfo;
import com.pridatec.chienyun.distribution.service.LocationService;
import com.pridatec.chienyun.distribution.utils.SharedPreferencesUtils;

import java.io.File;
import java.io.IOException;

public class Distribution extends Application {
    private static Distribution instance;
    public LocationService locationService;
    private UserInfo userInfo;
    private UpdateInfo updateInfo;

    public static Distribution getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else can call getInstance or setImage; until then both see null.
        instance = this;
        locationService = new LocationService(getApplicationContext());
    }

    /** The token lives where SharedPreferencesUtils.getAccessToken reads it, so it outlasts a restart. */
    public String getToken() {
        return SharedPreferencesUtils.getAccessToken(this);
    }

    public void setToken(String token) {
        SharedPreferencesUtils.saveString(this, SharedPreferencesUtils.ACCESS_TOKEN, token);
    }

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public UpdateInfo getUpdateInfo() {
        return updateInfo;
    }

    public void setUpdateInfo(UpdateInfo updateInfo) {
        this.updateInfo = updateInfo;
    }

    /** The folder on external storage where updates are downloaded. */
    public void createSDCardDir() {
        new File(Environment.getExternalStorageDirectory(), "chienyun/download").mkdirs();
    }

    /**
     * Loads a goods picture into the view, from the cache once it has been fetched; a recycled
     * view keeps only the newest picture asked for.
     */
    public static void setImage(final String url, final ImageView view) {
        // Tagged first, so a later call on the same recycled view replaces the tag and stops an
        // older download from setting its picture.
        view.setTag(url);
        // The cache name is "goods" plus the hex of the URL's hash: a hashCode of 255 gives
        // goodsff, and -1 gives goodsffffffff because toHexString treats the int as unsigned.
        final File cached = new File(instance.getCacheDir(), "goods" + Integer.toHexString(url.hashCode()));
        if (cached.exists()) {
            view.setImageBitmap(BitmapFactory.decodeFile(cached.getPath()));
            return;
        }
        final File file;
        try {
            // Downloads into a fresh temp file and renames it on success, so a partial file is
            // never under the cached name. If the temp file cannot be made, the view keeps
            // whatever it showed before.
            file = File.createTempFile("goods", null, instance.getCacheDir());
        } catch (IOException e) {
            return;
        }
        new HttpUtils().download(url, file.getPath(), false, false, new RequestCallBack<File>() {
            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                file.renameTo(cached);
                if (url.equals(view.getTag())) {
                    view.setImageBitmap(BitmapFactory.decodeFile(cached.getPath()));
                }
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                file.delete();
            }
        });
    }
}
