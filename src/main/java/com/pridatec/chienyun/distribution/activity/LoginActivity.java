/*
 * Phone-and-password login screen. When Distribution already holds a token, it goes straight to
 * HomeActivity; otherwise saved credentials prefill the form, and the password is left out when
 * the caller passes hasPwd=false. The login button checks both fields, saves them and posts them.
 * A reply with sta 1 stores the access token on Distribution and moves on to HomeActivity. Two
 * links open RegisterActivity, one in forget-password mode and one in register mode.
 */
package com.pridatec.chienyun.distribution.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.app.Distribution;
import com.pridatec.chienyun.distribution.basic.BaseActivity;
import com.pridatec.chienyun.distribution.entity.LoginInfo;
import com.pridatec.chienyun.distribution.utils.InternetInterface;
import com.pridatec.chienyun.distribution.utils.SharedPreferencesUtils;
import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity implements InternetCallBack{
    @BindView(R.id.ib_head_back)
    ImageButton ib_head_back;
    @BindView(R.id.et_al_phone)
    EditText etAlPhone;
    @BindView(R.id.et_al_pwd)
    EditText etAlPwd;
    @Override
    public void initView() {
        setContentView(R.layout.activity_login);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        String token= Distribution.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            // Defaults to true, so the password is filled in unless the caller explicitly passes
            // false.
            boolean hasPwd=getIntent().getBooleanExtra("hasPwd",true);
            LoginInfo loginInfo= SharedPreferencesUtils.getUserLogin(this);
            // The form is prefilled only when both phone and password were stored; a record with
            // either one empty leaves the form blank.
            if (loginInfo!=null&&!TextUtils.isEmpty(loginInfo.getPhone())&&!TextUtils.isEmpty(loginInfo.getPwd())){
                etAlPhone.setText(loginInfo.getPhone());
                if (hasPwd){
                    etAlPwd.setText(loginInfo.getPwd());
                }
            }
        }else {
            startActivity(new Intent(this,HomeActivity.class));
            finish();
        }
    }

    @Override
    public void addActivity() {
    AppManager.getAppManager().addActivity(this);
    }
    @OnClick({R.id.ib_head_back, R.id.tv_al_pwd, R.id.tv_al_register, R.id.btn_al_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ib_head_back:
                finish();
                break;

            case R.id.tv_al_pwd:
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class).setAction(RegisterActivity.ACTION_FORGET));
                break;
            case R.id.tv_al_register:
                startActivity(new Intent(LoginActivity.this,RegisterActivity.class).setAction(RegisterActivity.ACTION_REGISTER));
                break;
            case R.id.btn_al_login:
                login();
                break;
        }
    }

    private void login() {
        // The checks run in order, so when both fields are empty only the phone prompt is shown.
        if (TextUtils.isEmpty(Utils.getText(etAlPhone))){
            toastMsg("请输入手机号");
        }else if (TextUtils.isEmpty(Utils.getText(etAlPwd))){
            toastMsg("请输入密码");
        }else {
            showLoading();
            RequestParams params=new RequestParams();
            params.addBodyParameter("phone", Utils.getText(etAlPhone));
            params.addBodyParameter("password",Utils.getText(etAlPwd));
            params.addBodyParameter("type",String.valueOf(2));
            // Credentials are saved before the request is sent, so they are kept even if the login
            // fails.
            SharedPreferencesUtils.saveUserLogin(new LoginInfo(Utils.getText(etAlPhone), Utils.getText(etAlPwd)), this);
            // Request id 0 selects the login branch in onGetting.
            InternetInterface.request("https://api.delivery.example/tourist/login",params,0,this);
        }
    }

    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        // The loading indicator is dismissed for every reply, successful or not. The server's msg
        // is shown for any reply that parses, but only sta 1 with request id 0 logs in. Malformed
        // JSON is caught and printed.
        try {
            dismissLoading();
            if (isSuccess) {
                JSONObject object=new JSONObject(result);
                int sta=object.optInt("sta");
                toastMsg(object.optString("msg"));
                switch (requstId){
                    case 0:
                        if (sta==1){
                            String token=object.optString("access_token");
                            Distribution.getInstance().setToken(token);
                            // The token must be stored before HomeActivity starts, because
                            // HomeActivity's requests and LoginActivity's own check both read it
                            // from Distribution.
                            finish();
                            startActivity(new Intent(this,HomeActivity.class));
                        }
                        break;

                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }
}
