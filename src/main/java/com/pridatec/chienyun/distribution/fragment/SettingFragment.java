/*
 * Settings screen that shows the saved phone number, flags an available update and handles the
 * about, update and logout actions. The phone is read from stored login info when the fragment is
 * set up and again each time it is un-hidden. Tapping the version row, when update info is held
 * app-wide, opens a prompt. Confirming the prompt checks the storage permission: if it is missing
 * it is requested with code 321 and nothing is downloaded; if granted, the package is downloaded
 * behind a progress dialog and the resulting file is opened. Logout clears persisted and in-memory
 * login state before moving to the login screen.
 */
package com.pridatec.chienyun.distribution.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.activity.LoginActivity;
import com.pridatec.chienyun.distribution.activity.WebActivity;
import com.pridatec.chienyun.distribution.app.Distribution;
import com.pridatec.chienyun.distribution.basic.BaseFragment;
import com.pridatec.chienyun.distribution.entity.LoginInfo;
import com.pridatec.chienyun.distribution.utils.SharedPreferencesUtils;
import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.dialog.DownloadProgressDialog;
import com.pridatec.mclibrary.dialog.PromptDialog;
import com.pridatec.mclibrary.utils.Utils;

import java.io.File;

public class SettingFragment extends BaseFragment {

    @BindView(R.id.tv_fs_version)
    TextView tvFsVersion;
    @BindView(R.id.tv_fs_name)
    TextView tvFsName;
    DownloadProgressDialog updateDialog;
    HttpHandler handler = null;
    /**
     * Only the write permission is listed, and onSure checks index 0 alone.
     */
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return View.inflate(getContext(), R.layout.fragment_setting, null);
    }

    @Override
    public void initView() {
    }

    @Override
    public void setListener() {

    }

    /**
     * The update label is set once here and is not reset if the update info later becomes null.
     */
    @Override
    public void setOthers() {
        setPhone();
        if (Distribution.getInstance().getUpdateInfo() != null) {
            tvFsVersion.setText("检测到新版本");
        }
    }

    /**
     * Fires on show/hide transactions, not on resume, so a login changed while this fragment was
     * hidden is picked up when it reappears.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            setPhone();
        }
    }

    /**
     * 设置手机号
     */

    private void setPhone() {
        LoginInfo info = SharedPreferencesUtils.getUserLogin(getContext());
        // The phone is shown only when both phone and password are stored; otherwise the view
        // keeps whatever text it already had.
        if (info != null && !TextUtils.isEmpty(info.getPhone()) && !TextUtils.isEmpty(info.getPwd())) {
            tvFsName.setText(info.getPhone());
        }
    }


    @OnClick({R.id.tv_fs_about_us, R.id.ll_fs_version, R.id.btn_fs_logout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_fs_about_us:
                startActivity(new Intent(getActivity(), WebActivity.class)
                        .putExtra("title", "关于我们")
                        .putExtra("url", "http://www.appvendor.example/index/abouts1"));
                break;
            case R.id.ll_fs_version:
                // With no update info the tap does nothing.
                if (Distribution.getInstance().getUpdateInfo() != null) {
                    showPromitDialog(Distribution.getInstance().getUpdateInfo().getData().getLink());
                }
                break;
            case R.id.btn_fs_logout:
                logout();
                break;
        }
    }

    private void checkVersion() {

    }

    /**
     * 退出登录
     */
    private void logout() {
        //清除登录信息
        SharedPreferencesUtils.saveUserLogin(null, getActivity());
        // Same clearing as the sta == 9 branch of InternetInterface.request: saved login, token
        // and user info all reset.
        Distribution.getInstance().setToken(null);
        Distribution.getInstance().setUserInfo(null);

        AppManager.getAppManager().AppExit(getContext());
        startActivity(new Intent(getContext(), LoginActivity.class));
    }

    private void showPromitDialog(final String link) {
        PromptDialog dialog = new PromptDialog(getActivity(), "监测到新版本，请升级应用", new PromptDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
                int permission = ContextCompat.checkSelfPermission(getActivity(), PERMISSIONS_STORAGE[0]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    //没有读写的权限，去申请读写的权限，会弹出对话框
                    ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, 321);
                } else {
                    Distribution.getInstance().createSDCardDir();
                    // The download URL is read again from the shared update info at confirm time.
                    updateApp(Distribution.getInstance().getUpdateInfo().getData().getLink());
                }

            }
        });
        dialog.setOnlyInfo(false);
        dialog.show();
    }

    public void updateApp(String linkUrl) {
        updateDialog = new DownloadProgressDialog(getActivity(), "版本升级中，请稍后。");
        // The target is under external storage at /chienyun/download/user/, named by
        // Utils.getLocalName(linkUrl).
        final String versionName = Utils.getLocalName(linkUrl);
        final String path = Environment.getExternalStorageDirectory().toString() + "/chienyun/download/user/" + versionName;
        HttpUtils httpUtils = new HttpUtils();
        // The two true flags are the xUtils autoResume and autoRename options; the returned
        // handler is kept in a field.
        handler = httpUtils.download(linkUrl,
                path, true, true, new RequestCallBack<File>() {
                    @Override
                    public void onSuccess(ResponseInfo<File> arg0) {
                        Log.e("qyh", "更新包下载完成");
                        updateDialog.cancel();
                        Utils.openFile(getActivity(), arg0.result);
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        Log.e("qyh", "更新包下载中" + "total==" + total + " current==" + current + "版本名称==" + versionName);

                        // Progress is the fraction done, e.g. 512 of 2048 bytes gives 0.25; the
                        // double cast avoids integer division, which would report 0 until
                        // complete.
                        updateDialog.setData(current / (double) total, "正在下载新版本");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Log.e("qyh", "更新包开始下载");
                        if (!updateDialog.isShowing()) {
                            updateDialog.dismiss();
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {

                        Log.e("qyh", "更新包下载失败");
                        Utils.openFile(getActivity(), new File(path));
                        updateDialog.cancel();
                    }


                });
        // Shown after download() returns, since the callbacks arrive asynchronously.
        updateDialog.show();
    }


}
