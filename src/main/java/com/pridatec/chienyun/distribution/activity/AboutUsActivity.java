/*
 * Shows the app version, prefixed with "V", on a screen whose only action is a back button that
 * closes it. The activity also registers itself with the AppManager singleton.
 */
package com.pridatec.chienyun.distribution.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.basic.BaseActivity;
import com.pridatec.chienyun.distribution.utils.Utils;
import com.pridatec.mclibrary.app.AppManager;

public class AboutUsActivity extends BaseActivity {

    @BindView(R.id.ib_head_back)
    ImageButton ibHeadBack;
    @BindView(R.id.tv_aau_version)
    TextView tvAauVersion;

    @Override
    public void initView() {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        ibHeadBack.setVisibility(View.VISIBLE);
        // The text is the value from Utils.getVersion with a "V" in front, so a returned "1.2"
        // shows as "V1.2".
        tvAauVersion.setText("V"+ Utils.getVersion(this));
    }

    @OnClick(R.id.ib_head_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void addActivity() {
        AppManager.getAppManager().addActivity(this);
    }
}
