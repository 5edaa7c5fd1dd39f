/*
 * General-purpose web screen that loads the "url" extra into an AgentWeb view inside ll_web, with
 * no URL filtering. A JavaScript bridge named "phbmark" lets the page call OnSuccess, which opens
 * Mine_FBActivity with the passed mark under "ilomark". The tv_know image reaches onClick through
 * the generated binding and opens WebViewActivity on the ranking-rules page. onCreate follows the
 * same order as WebViewActivity: bind, register, style the status bar, then build the web view.
 */
package com.privavan.aimian.publicactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.privavan.aimian.R;
import com.privavan.aimian.myutil.AppActivityManag;
import com.privavan.aimian.myutil.AppUtil;
import com.privavan.aimian.user.activity.base.BaseActivity;
import com.privavan.aimian.user.activity.mine.Mine_FBActivity;
import com.jaeger.library.StatusBarUtil;
import com.just.agentweb.AgentWeb;

/**
 * 通用 WebView
 */
public class WebViewEveryOneActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.ll_web)
    LinearLayout llWeb;
    @BindView(R.id.tv_know)
    ImageView tvKnow;

    private AgentWeb webview;

    @Override
    public int intiLayout() {
        return R.layout.activity_webview_everyone;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        if (!AppActivityManag.activityList.contains(this)) {
            AppActivityManag.addActivity(this);
        }
        StatusBarUtil.setTransparentForImageView(this, null);
        StatusBarUtil.setLightMode(this);
        initView();
        initData();
    }

    private void initView() {
        llWeb = (LinearLayout) findViewById(R.id.ll_web);
        webview = AgentWeb.with(WebViewEveryOneActivity.this)
                .setAgentWebParent(llWeb, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator().createAgentWeb().ready().go(getIntent().getStringExtra("url"));
        // Page script reaches this object as phbmark. This name differs from the "plmessage" used
        // in WebViewActivity, so a page written for one screen won't find the bridge on the other.
        webview.getJsInterfaceHolder().addJavaObject("phbmark", new WebViewEveryOneActivity.JsInterfacegoon(this));
    }


    private void initData() {
    }

    @OnClick(R.id.tv_know)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_know:
                // Builds the rules URL as AppUtil.MyURL plus "Index/Rule". WebViewActivity shows
                // the title extra in its header.
                Intent intent = new Intent(this, WebViewActivity.class)
                        .putExtra("url", AppUtil.MyURL + "Index/Rule")
                        .putExtra("title", "积分榜排行规则");
                startActivity(intent);
                break;
        }
    }


    //与js交互时用到的方法，在js里直接调用的
    class JsInterfacegoon {

        private Context mContext;

        public JsInterfacegoon(Context mContext) {
            Log.i("==", "======Context===");
            this.mContext = mContext;
        }

        @JavascriptInterface//仍然必不可少
        public void OnSuccess(String markk) {
            // Starts the activity through mContext, which is the activity passed in when the
            // bridge was created.
            mContext.startActivity(new Intent(mContext, Mine_FBActivity.class).putExtra("ilomark", markk));
        }
    }
}
