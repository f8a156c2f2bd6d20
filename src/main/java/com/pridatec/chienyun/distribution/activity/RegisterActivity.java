/*
 * Runs one screen for both new-account registration and password recovery, chosen by the launching
 * intent's action. The code label posts a verification-code request under id TIMETASK. A reply
 * with sta 1 seeds timeSeconds and starts a Timer whose task posts TIMETASK messages to
 * RegisterHandler, which counts down once a second on the main thread and re-enables the label at
 * zero. The button validates the form and posts it under id 1, and onGetting receives both replies
 * and branches on the id.
 */
package com.pridatec.chienyun.distribution.activity;

import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lidroid.xutils.http.RequestParams;
import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.basic.BaseActivity;
import com.pridatec.chienyun.distribution.utils.InternetInterface;
import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.port.InternetCallBack;
import com.pridatec.mclibrary.utils.Utils;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity implements InternetCallBack {
    /**
     * Serves as both the request id of the code request and the message code of a countdown tick;
     * onGetting and RegisterHandler each switch on it.
     */
    private static final int TIMETASK = 0;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.tv_code)
    TextView tvCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.et_confirm_pwd)
    EditText etConfirmPwd;
    @BindView(R.id.btn_al_register)
    Button btnAlRegister;

    /**
     * Read from the intent in setOthers; register and sendCode treat every value other than
     * ACTION_FORGET, null included, as registration.
     */
    private String action;
    public static final String ACTION_REGISTER = "register";
    public static final String ACTION_FORGET = "forget";

    @Override
    public void initView() {
        setContentView(R.layout.activity_register);

    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        // Caps typing at 11 characters; the format is still checked by Utils.isMobileNO before any
        // request is sent.
        etPhone.setFilters(new InputFilter[]{new InputFilter.LengthFilter(11)});

        action = getIntent().getAction();
        if(ACTION_REGISTER.equals(action)){
            btnAlRegister.setText("注册");
        }else {
            btnAlRegister.setText("提交");
        }
    }

    @Override
    protected void addActivity() {

        AppManager.getAppManager().addActivity(this);
    }

    @OnClick({R.id.iv_head, R.id.tv_code, R.id.btn_al_register})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_head:
                finish();
                break;
            case R.id.tv_code:
                sendCode();
                break;
            case R.id.btn_al_register:
                register();
                break;
        }
    }

    /**
     * Only the first failing check is toasted, and nothing is sent until all checks pass. For
     * example, password and confirmation both "abc" pass the match check and then stop at the
     * under-6-characters length check.
     */
    private void register() {
        if (TextUtils.isEmpty(Utils.getText(etPhone))) {
            toastMsg("请输入手机号");
        } else if (!Utils.isMobileNO(Utils.getText(etPhone))) {
            toastMsg("请输入正确的手机号");
        } else if (TextUtils.isEmpty(Utils.getText(etCode))) {
            toastMsg("请输入验证码");
        } else if (TextUtils.isEmpty(Utils.getText(etPwd))) {
            toastMsg("请输入密码");
        } else if (!(Utils.getText(etPwd).equals(Utils.getText(etConfirmPwd)))) {
            toastMsg("两次密码输入不一致");
        } else if (Utils.getText(etPwd).length()<6){
            toastMsg("请输入正确的密码格式");
        }else{

            RequestParams params = new RequestParams();
            params.addBodyParameter("phone",Utils.getText(etPhone));
            params.addBodyParameter("password",Utils.getText(etPwd));
            params.addBodyParameter("checkcode",Utils.getText(etCode));
            String url="https://www.shop.example/tourist/doregister";
            if(ACTION_FORGET.equals(action))
                url = "https://www.shop.example/tourist/find";
            // type is 2 for both actions here, whereas sendCode picks 1 or 2 by action.
            params.addBodyParameter("type",String.valueOf(2));
            // Request id 1 makes onGetting close this screen once the server accepts it (sta 1).
            InternetInterface.request(url,params,1,this);
        }
    }

    /**
     * Shows the loading indicator that onGetting dismisses; the countdown starts only when the
     * reply carries sta 1, not when the request is sent.
     */
    private void sendCode(){
        if (TextUtils.isEmpty(Utils.getText(etPhone))) {
            toastMsg("请输入手机号");
        } else if (!Utils.isMobileNO(Utils.getText(etPhone))) {
            toastMsg("请输入正确的手机号");
        } else {
            showLoading();
            RequestParams params = new RequestParams();
            params.addBodyParameter("phone",Utils.getText(etPhone));
            if(ACTION_FORGET.equals(action))
                params.addBodyParameter("type",String.valueOf(2));
            else
                params.addBodyParameter("type",String.valueOf(1));
            params.addBodyParameter("sta",String.valueOf(2));
            InternetInterface.request("https://www.shop.example/tourist/send_mobile_code",params,TIMETASK,this);
        }
    }

    /**
     * Built on the main thread together with the activity, so its messages are handled there even
     * though Timer threads send them.
     */
    private RegisterHandler handler = new RegisterHandler(this);
    /**
     * Static, with a weak reference, so queued ticks don't hold a closed activity; ticks for a
     * collected or finishing activity are dropped.
     */
    public static class RegisterHandler extends Handler {

        private final WeakReference<RegisterActivity> mActivity;

        RegisterHandler(RegisterActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            RegisterActivity activity = mActivity.get();
            if (activity != null && !activity.isFinishing()) {
                switch (msg.what){
                case TIMETASK:
                        // Decrements before testing. With timeSeconds 3, the ticks show 2 and then
                        // 1 while the label is unclickable, and the third tick reaches 0, stops
                        // the Timer and restores a clickable 重新发送 label.
                        activity.timeSeconds--;
                if (activity.timeSeconds <= 0) {
                    activity.timer.cancel();
                    // a cancelled Timer cannot be reused, let setTimer create a new one
                    activity.timer = null;
                    activity.tvCode.setClickable(true);
                    activity.tvCode.setEnabled(true);
                    activity.tvCode.setText("重新发送");
                    activity.tvCode.setClickable(true);
                } else {
                    activity.tvCode.setText("重新发送(" + activity.timeSeconds + ")");
                    activity.tvCode.setClickable(false);
                    break;
                }
            }
            }
        }
    }


    private Timer timer = null;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the Timer thread so no ticks are posted after destruction.
        if (timer != null)
            timer.cancel();
    }
    private TimerTask timerTask = null;
    private int timeSeconds = 60; //定时器计数，60秒
    /**
     * Ticks every 1000 ms with no initial delay, so the first decrement is immediate. A new task
     * replaces the old one when none exists or when cancelling it succeeds, since a TimerTask can
     * be scheduled only once; that cancel also stops an earlier countdown's ticks. Scheduling
     * exceptions are printed and swallowed.
     */
    private void setTimer() {
        try {
            if (timer == null)
                timer = new Timer();
            if (timerTask == null || timerTask.cancel()) {
                timerTask = new TimerTask() {
                    public void run() {
                        handler.sendEmptyMessage(TIMETASK);
                    }
                };
            }
            timer.scheduleAtFixedRate(timerTask, 0, 1000);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every reply dismisses the loading indicator, and a failed request does nothing more. On
     * success the server's msg is toasted whatever sta is, and only sta 1 acts: the code reply
     * seeds the countdown from second (60 if absent), and the submit reply closes the screen. A
     * non-JSON body is printed and ignored.
     */
    @Override
    public void onGetting(Boolean isSuccess, String result, int requstId) {
        dismissLoading();
        if(isSuccess){

            try {
                JSONObject object = new JSONObject(result);
                int sta = object.optInt("sta");
                toastMsg(object.optString("msg"));
                switch (requstId){
                    case TIMETASK:
                        if(sta==1) {
                            timeSeconds = object.optInt("second",60);
                            setTimer();
                        }
                        break;
                    case 1:
                        if (sta == 1)
                            finish();
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }
}
