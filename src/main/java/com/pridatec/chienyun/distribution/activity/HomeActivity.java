/*
 * Hosts the main two-tab screen and checks for app updates. setOthers asks for location and
 * storage permissions, builds the tab and fragment arrays, selects the first tab and posts a
 * version query. A tab click goes through setTabSelection, which hides every created fragment and
 * re-enables all tabs, then disables the chosen tab and shows its fragment, creating it on first
 * use. When the server's version number is above the installed version code, a prompt offers to
 * download the new package. The downloaded file is opened only if its package name and signatures
 * match the installed app.
 */
package com.pridatec.chienyun.distribution.activity;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.app.Distribution;
import com.pridatec.chienyun.distribution.basic.BaseActivity;
import com.pridatec.chienyun.distribution.entity.UpdateInfo;
import com.pridatec.chienyun.distribution.fragment.OrderFormFragment;
import com.pridatec.chienyun.distribution.fragment.SettingFragment;
import com.pridatec.chienyun.distribution.utils.InternetInterface;
import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.dialog.DownloadProgressDialog;
import com.pridatec.mclibrary.dialog.PromptDialog;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.JsonPraise;
import com.pridatec.mclibrary.utils.Utils;

import java.io.File;
import java.util.Arrays;

public class HomeActivity extends BaseActivity implements InternetCallBack {
    /**
     * Only storage write is requested here, under code 321. onRequestPermissionsResult answers
     * that code by starting the download.
     */
    private static String[] PERMISSIONS_STORAGE = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE

    };

    /**
     * This is the full set asked for at startup under code 456. That code has no case in
     * onRequestPermissionsResult, so its result falls through the switch with no action.
     */
    private static String[] PERMISSIONS_STORAGE1 = {
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };
    @BindView(R.id.tv_home_tab01)
    TextView tvHomeTab01;
    @BindView(R.id.tv_home_tab02)
    TextView tvHomeTab02;
    /**
     * Filled lazily for each tab index; a null slot means that tab's fragment has not yet been
     * created and added. Its length matches tabs.
     */
    private Fragment[] fragments;
    private TextView[] tabs;
    @Override
    protected void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    public void initView() {
        setContentView(R.layout.activity_home);
    }

    @Override
    public void setListener() {

    }
    /**
     * Stops at the first permission that is missing and requests the whole array at once, so each
     * call makes at most one request even when several permissions are missing.
     */
    private void setPermission(){
        for (int i = 0; i < PERMISSIONS_STORAGE1.length; i++) {
            int permission = ContextCompat.checkSelfPermission(this, PERMISSIONS_STORAGE1[i]);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        PERMISSIONS_STORAGE1,
                        456);
                break;

            }
        }
    }
    @Override
    public void setOthers() {
        setPermission();
        // Both arrays must exist before onViewClicked runs, because setTabSelection indexes them.
        tabs= new TextView[]{tvHomeTab01,tvHomeTab02};
        fragments=new Fragment[tabs.length];
        // Selecting tab 0 here adds OrderFormFragment as the starting content.
        onViewClicked(tvHomeTab01);
        verificaUpdate();
    }

    /**
     * 检测版本更新
     */

    private void verificaUpdate() {
        RequestParams params=new RequestParams();
        params.addBodyParameter("banben","1");
        // Request id 1 goes to onGetting, which does not branch on the id.
        InternetInterface.request("http://api.delivery.example/index/peisong_banbenhao",params,1,this);
    }

    @OnClick({R.id.tv_home_tab01, R.id.tv_home_tab02})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_home_tab01:
                setTabSelection(0);
                break;
            case R.id.tv_home_tab02:
                setTabSelection(1);
                break;
        }
    }
    /**
     * For example, moving from tab 0 to tab 1 hides the order fragment and re-enables both tabs.
     * It then disables tab 1 so it cannot be clicked again, and adds SettingFragment on the first
     * visit or shows it on later ones. Exceptions are printed and swallowed.
     */
    private void setTabSelection(int index) {

        try {
            // A single transaction carries both the hides and the show; showFragment commits it
            // once.
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            hideFragment(ft);
            TextView tab=tabs[index];
            if (tab != null) {
                tabs[index].setEnabled(false);
            }
            showFragment(index, ft);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    private void showFragment(int index, FragmentTransaction ft) {
        try {
            // On the first visit the fragment is created and added with its class name as the tag.
            // Later visits only show the existing instance, so each fragment keeps its state
            // between switches.
            if (fragments[index] == null) {
                switch (index) {
                    case 0:
                        fragments[index] = new OrderFormFragment();
                        break;

                    case 1:
                        fragments[index] = new SettingFragment();
                        break;
                    default:
                        break;
                }

                // commitAllowingStateLoss lets the switch go ahead even after the activity's state
                // has been saved, though the change may be lost when that state is restored.
                ft.add(R.id.fl_home_container, fragments[index], fragments[index].getClass().getName())
                        .commitAllowingStateLoss();
            } else {
                ft.show(fragments[index]).commitAllowingStateLoss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * Hides every fragment created so far and makes every tab clickable again. The caller then
     * disables only the selected tab.
     */
    private void hideFragment(FragmentTransaction ft) {
        for (Fragment fragment : fragments) {
            if (fragment != null) {
                ft.hide(fragment);
            }
        }
        for (TextView tab:tabs) {
            if (tab != null)
                tab.setEnabled(true);
        }
    }
    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // Only successful replies are parsed. For example, a server banbenhao of 5 against an
        // installed version code of 4 shows the prompt, while equal values do nothing.
        if (isSuccess){
            UpdateInfo updateInfo= JsonPraise.jsonToObj(result,UpdateInfo.class);
            if (updateInfo.getData().getBanbenhao()> Utils.getVersionCode(this)){
                showPromitDialog(updateInfo.getData().getLink());
                // Kept on the application singleton because onSure and onRequestPermissionsResult
                // read the download link from there later.
                Distribution.getInstance().setUpdateInfo(updateInfo);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 321:
                // Only the first result is checked; PERMISSIONS_STORAGE has one entry, so that
                // covers the whole request.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    updateApp(Distribution.getInstance().getUpdateInfo().getData().getLink());
                }
                break;


        }
    }

    private void showPromitDialog(String url) {
        PromptDialog dialog = new PromptDialog(this, "监测到新版本，请升级应用", new PromptDialog.PromptClickSureListener() {
            @Override
            public void onSure() {
                // If storage is already granted, the download folder is created and the download
                // starts at once. Otherwise the download waits for the code 321 permission result.
                int permission = ContextCompat.checkSelfPermission(HomeActivity.this, PERMISSIONS_STORAGE[0]);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(HomeActivity.this,
                            PERMISSIONS_STORAGE,
                            321);
                } else {
                    Distribution.getInstance().createSDCardDir();
                    updateApp(Distribution.getInstance().getUpdateInfo().getData().getLink());
                }
            }
        });
        dialog.setOnlyInfo(false);
        dialog.show();
    }
    /**
     * Progress dialog for the running download. updateApp creates a new one on each call, and the
     * download callbacks read it.
     */
    DownloadProgressDialog updateDialog;

    /**
     * Downloads the package with xUtils HttpUtils into a fixed folder under external storage and
     * keeps the returned handle in handler. Progress, completion and failure all go through the
     * callback below.
     */
    public void updateApp(String url) {

        updateDialog = new DownloadProgressDialog(HomeActivity.this, "版本升级中，请稍后。");
        // The local name taken from the url becomes the file name inside
        // /chienyun/download/distribution/.
        final String versionName = Utils.getLocalName(url);
        final String path = Environment.getExternalStorageDirectory().toString() + "/chienyun/download/distribution/" + versionName;
        HttpUtils httpUtils = new HttpUtils();

        handler = httpUtils.download(url,
                path,
                true,
                true, new RequestCallBack<File>() {  // 自定义回调接口，如用不到回调函数可以传入null

                    @Override
                    public void onSuccess(ResponseInfo<File> responseInfo) {
                        Log.e("qyh", "更新包下载完成");
                        updateDialog.cancel();
                        // A finished file is opened for install only if hasOwnSignature accepts
                        // it. Otherwise it is deleted so that a package with a mismatching
                        // signature is not left behind.
                        if (hasOwnSignature(responseInfo.result.getPath())) {
                            Utils.openFile(getApplicationContext(), responseInfo.result);
                        } else {
                            responseInfo.result.delete();
                        }
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);

                        Log.e("qyh", "更新包下载中" + "total==" + total + " current==" + current + "版本名称==" + versionName);


                        // The progress fraction is current over total; for example, 2,500,000 of
                        // 10,000,000 bytes gives 0.25.
                        updateDialog.setData(((double) current / total), "正在下载新版本");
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
                    public void onFailure(HttpException e, String s) {
                        Log.e("qyh", "更新包下载失败");
                        // On failure, a file already at path from an earlier download is still
                        // opened if its signature matches.
                        if (hasOwnSignature(path)) {
                            Utils.openFile(getApplicationContext(), new File(path));
                        }
                        updateDialog.cancel();
                    }
                });
        // The dialog is shown after download() has been issued; the callbacks update it or cancel
        // it.
        updateDialog.show();
    }

    /**
     * Returns true only if the archive at apkPath can be parsed, declares this app's package name
     * and has signatures equal, element by element and in order, to the installed app's. Any
     * missing information, or any exception thrown while checking, gives false.
     */
    private boolean hasOwnSignature(String apkPath) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return getPackageName().equals(archive.packageName)
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }
    /**
     * Handle to the running xUtils download, assigned in updateApp.
     */
    HttpHandler handler = null;

}
