/*
 * Splash screen that waits 2000 ms and then opens either LoginActivity or HomeActivity. It opens
 * LoginActivity when no access token is stored in SharedPreferences and HomeActivity when one is,
 * then finishes itself so Back does not return to it.
 */
package com.pridatec.chienyun.distribution.activity;

import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;

import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.basic.BaseActivity;
import com.pridatec.chienyun.distribution.utils.SharedPreferencesUtils;
import com.pridatec.mclibrary.app.AppManager;

public class LoadingActivity extends BaseActivity {

    @Override
    public void initView() {
        setContentView(R.layout.activity_loading);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {

        // The Handler binds to the looper of the thread that calls setOthers, so the Runnable runs
        // on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                String token= SharedPreferencesUtils.getAccessToken(LoadingActivity.this);
                if (TextUtils.isEmpty(token)){
                    startActivity(new Intent(LoadingActivity.this,LoginActivity.class));
                }else {
                    startActivity(new Intent(LoadingActivity.this,HomeActivity.class));
                }
                finish();
            }
        },2000);
    }

    @Override
    public void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }
}
