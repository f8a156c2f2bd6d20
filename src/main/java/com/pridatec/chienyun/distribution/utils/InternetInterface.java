/*
 * Sends a POST with xUtils and routes the reply to an optional InternetCallBack tagged with the
 * caller's request id. Network failures and bodies that are not JSON objects reach the callback
 * with success false. A JSON reply whose sta field is 9 ends the session: a toast shows its msg,
 * login state is cleared, all activities are finished and the login screen is started, and the
 * callback is not called. Any other JSON reply reaches the callback with success true and the raw
 * body, which the caller must parse itself.
 */
package com.pridatec.chienyun.distribution.utils;

import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.pridatec.chienyun.distribution.activity.LoginActivity;
import com.pridatec.chienyun.distribution.app.Distribution;
import com.pridatec.mclibrary.app.AppManager;
import com.pridatec.mclibrary.port.InternetCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class InternetInterface {
    public static void request(String url, RequestParams params, final int requstId, final InternetCallBack internetCallBack) {
        HttpUtils utils = new HttpUtils();
        utils.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                Log.e("http-->", "error:" + msg);
                // A null callback is allowed; the error is then only logged.
                if (internetCallBack != null) {
                    internetCallBack.onGetting(false, msg, requstId);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                Log.e("http-->", arg0.result);
                try {
                    JSONObject jsonObject = new JSONObject(arg0.result);

                    // optInt yields 0 when sta is absent or not numeric, so such replies take the
                    // success branch.
                    int sta = jsonObject.optInt("sta");
                    if (9 == sta) {
                        Toast.makeText(Distribution.getInstance(), jsonObject.optString("msg"), Toast.LENGTH_SHORT).show();
                        //清除登录状态
                        SharedPreferencesUtils.saveUserLogin(null, Distribution.getInstance());
                        Distribution.getInstance().setToken(null);
                        Distribution.getInstance().setUserInfo(null);

                        AppManager.getAppManager().finishAllActivity();
                        Intent intent = new Intent(Distribution.getInstance(), LoginActivity.class);
                        // Needed because the activity is started from the application context, not
                        // an activity.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Distribution.getInstance().startActivity(intent);
                    } else {
                        if (internetCallBack != null) {
                            internetCallBack.onGetting(true, arg0.result, requstId);
                        }
                    }
                } catch (JSONException e) {
                    // Thrown when the body does not parse as a JSON object; the raw body is passed
                    // back as the failure message.
                    e.printStackTrace();
                    if (internetCallBack != null) {
                        internetCallBack.onGetting(false, arg0.result, requstId);
                    }
                } catch (Exception e) {
                    // Other exceptions are only printed and the callback is never called.
                    e.printStackTrace();
                }

            }
        });

    }
}
