/*
 * Shows a page in a WebView, with a visible back button that finishes the activity. BaseActivity
 * first calls initView to set the layout, then binds the fields, then calls setOthers. setOthers
 * reads the title and url extras, and by then the views are already bound.
 */
package com.pridatec.chienyun.distribution.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.pridatec.chienyun.distribution.R;
import com.pridatec.chienyun.distribution.basic.BaseActivity;
import com.pridatec.mclibrary.app.AppManager;

/** Shows the page of the "url" extra under the "title" extra. */
public class WebActivity extends BaseActivity {

    @BindView(R.id.ib_head_back)
    ImageButton ibHeadBack;
    @BindView(R.id.tv_head_title)
    TextView tvHeadTitle;
    @BindView(R.id.wv_web)
    WebView wvWeb;

    @Override
    public void initView() {
        setContentView(R.layout.activity_web);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void setOthers() {
        ibHeadBack.setVisibility(View.VISIBLE);
        tvHeadTitle.setText(getIntent().getStringExtra("title"));
        wvWeb.loadUrl(getIntent().getStringExtra("url"));
    }

    @OnClick(R.id.ib_head_back)
    public void onViewClicked() {
        finish();
    }

    @Override
    protected void addActivity() {
        // Registered with the library's AppManager as the last step of BaseActivity.onCreate,
        // after the page has started loading.
        AppManager.getAppManager().addActivity(this);
    }
}
